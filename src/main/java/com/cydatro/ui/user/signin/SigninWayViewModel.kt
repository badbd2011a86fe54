package com.cydatro.ui.user.signin

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.net.UserApiResultMapper
import com.cydatro.module.AppApiModule
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.PrivacyAgreement
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.WxAuthResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class SigninWayViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    private val _appApiModule = AppApiModule()
    private val _userApiModule = UserApiModule()

    /**
     * Set from the WeChat result before the user info is asked for; a missing value counts as false.
     */
    var hasCancelApply = false

    /**
     * Stays null until requestPolicy gets a response.
     */
    var policy: PrivacyAgreement? = null

    val publishSignin = PublishSubject.create<UserInfo>()
    val publishBinding = PublishSubject.create<WxAuthResult>()
    val publishAppInfo = PublishSubject.create<DomainInfo>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    /**
     * A WeChat account that already belongs to a member (non-empty csid) signs in through
     * publishSignin; any other account goes to publishBinding. Failures are toasted.
     */
    fun requestWxAuth(code: String) {
        _userApiModule.requestWxAuth(code)
            .map {
                if (!it.isSuccess) ToastUtils.showLong(it.errMsg)
                it
            }
            .filter { it.isSuccess && it.data != null }
            .map { it.data!! }
            .subscribe(object : ApiResultObserver<WxAuthResult>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: WxAuthResult) {
                    val csid = t.csid
                    if (csid.isNullOrEmpty()) {
                        publishBinding.onNext(t)
                    } else {
                        hasCancelApply = t.hasCancelApply ?: false
                        requestUserInfo(csid)
                    }
                }
            })
    }

    private fun requestUserInfo(csid: String) {
        _userApiModule.requestUserInfo(csid)
            .filter { it.isSuccess }
            .map(UserInfoResultMapper)
            .subscribe(object : ApiResultObserver<UserInfo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: UserInfo) {
                    // The user-info payload has no csid of its own.
                    t.csid = csid
                    publishSignin.onNext(t)
                }
            })
    }

    /**
     * An unsuccessful response sends nothing to publishAppInfo.
     */
    fun requestAppInfo(csid: String?) {
        _appApiModule.requestAppInfo(csid)
            .filter { it.isSuccess }
            .map(AppInfoResultMapper)
            // Not disposed with this view model: the screen finishes right after asking, and the
            // reply is still saved.
            .subscribe(object : ApiResultObserver<DomainInfo>() {
                override fun onNext(t: DomainInfo) {
                    publishAppInfo.onNext(t)
                }
            })
    }

    fun requestPolicy() {
        _userApiModule.getPrivacyAgreement(object : UserApiResultMapper<PrivacyAgreement>() {})
            .subscribe(object : ApiResultObserver<PrivacyAgreement>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: PrivacyAgreement) {
                    policy = t
                }
            })
    }
}
