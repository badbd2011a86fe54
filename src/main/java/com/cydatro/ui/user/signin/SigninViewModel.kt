/*
 * Signs a user in to a CMS with phone, password and verification code, then loads that user's
 * info, and reports outcomes through subjects the screen observes. The three ObservableFields are
 * bound from the screen and all must be non-null before requestSigninCMS, which asserts them with
 * !!. A successful sign-in chains into requestUserInfo with the returned csid. A failed one toasts
 * its message and, for codes "4" and "6", also signals publishPwdError or publishVerifyError. Only
 * the sign-in chain is tied to the CompositeDisposable cleared in onCleared.
 */
package com.cydatro.ui.user.signin

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.net.UserApiResultMapper
import com.cydatro.module.AppApiModule
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.PrivacyAgreement
import com.cydatro.pojo.UserInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class SigninViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    val _appApiModule = AppApiModule()
    val _userApiModule = UserApiModule()

    val phoneField = ObservableField<String>()
    val passwordField = ObservableField<String>()
    val verifyCodeField = ObservableField<String>()

    /**
     * Written from the sign-in reply just before the user-info request starts, so it is already
     * set when publishSignin emits; a null flag becomes false.
     */
    var hasCancelApply = false

    /**
     * PublishSubjects do not replay, so the screen must subscribe before a request is made or the
     * event is lost.
     */
    val publishSignin = PublishSubject.create<UserInfo>()
    val publishPwdError = PublishSubject.create<Any>()
    val publishVerifyError = PublishSubject.create<Any>()
    val publishAppInfo = PublishSubject.create<DomainInfo>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    fun requestSigninCMS(domainInfo: DomainInfo, verifyKey: String) {
        _userApiModule.signInCMS(
                domainInfo.cmsId,
                phoneField.get()!!,
                verifyKey,
                verifyCodeField.get()!!,
                passwordField.get()!!
        )
                .map {
                    // "4": wrong password, "6": wrong verification code
                    when (it.errCode) {
                        "4" -> publishPwdError.onNext(Any())
                        "6" -> publishVerifyError.onNext(Any())
                    }
                    // Every failed reply toasts, including codes "4" and "6", which have already
                    // signalled their subjects.
                    if (!it.isSuccess) ToastUtils.showLong(it.errMsg)
                    it
                }
                .filter { it.isSuccess }
                .flatMap {
                    hasCancelApply = it.hasCancelApply ?: false
                    // Runs only for successful sign-ins; if the user-info reply fails, the next
                    // filter drops it and publishSignin never emits.
                    _userApiModule.requestUserInfo(it.csid)
                }.filter { it.isSuccess }.map { it.data!! }
                .subscribe(object : ApiResultObserver<UserInfo>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: UserInfo) {
                        publishSignin.onNext(t)
                    }
                })
    }

    fun requestAppInfo(csid: String?) {
        _appApiModule.requestAppInfo(csid)
                .filter { it.isSuccess }.map { it.data!! }
                // Not disposed with this view model: the screen finishes right after asking,
                // and the reply is still saved.
                .subscribe(object : ApiResultObserver<DomainInfo>() {
                    override fun onNext(t: DomainInfo) {
                        publishAppInfo.onNext(t)
                    }
                })
    }

    /**
     * Stays null until requestPolicy gets a response.
     */
    var policy: PrivacyAgreement? = null

    fun requestPolicy() {
        _userApiModule.getPrivacyAgreement(object : UserApiResultMapper<PrivacyAgreement>() {})
                .subscribe(object : ApiResultObserver<PrivacyAgreement>() {
                    override fun onNext(t: PrivacyAgreement) {
                        // Replaced on each reply; if no reply arrives, the earlier value stays.
                        policy = t
                    }
                })
    }

}
