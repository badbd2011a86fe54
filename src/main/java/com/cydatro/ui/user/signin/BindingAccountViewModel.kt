/*
 * Holds the phone and code fields of an account-binding screen and runs its network calls,
 * reporting results through PublishSubjects instead of return values. A caller sets _wxAuthResult
 * and fills phoneField, then asks for an SMS code with requestSmsCode. It then fills
 * phoneVerifyField and calls requestSigninCMS, which signs in, fetches the user, binds the account
 * with the passkey and only then emits on publishSignin. Every request except requestAppInfo is
 * added to one CompositeDisposable disposed in onCleared, and failed replies are filtered out,
 * some after a toast.
 */
package com.cydatro.ui.user.signin

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.AppApiModule
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import com.cydatro.pojo.response.WxAuthResult

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class BindingAccountViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()

    val _appApiModule = AppApiModule()
    val _userApiModule = UserApiModule()
    val phoneField = ObservableField<String>()
    val phoneVerifyField = ObservableField<String>()
    /**
     * Must be assigned before requestSigninCMS reaches requestWxBinding, because reading it unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var _wxAuthResult: WxAuthResult
    val publishSmsCode = PublishSubject.create<Any>()
    val publishSmsError = PublishSubject.create<String>()
    val publishSignin = PublishSubject.create<UserInfo>()
    val publishAppInfo = PublishSubject.create<DomainInfo>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    fun requestSmsCode(smsKey: String, smsCode: String, domainInfo: DomainInfo) {
        // A DomainInfo without cmsId ends the call with no request and no event.
        val cmsId = domainInfo.cmsId ?: return
        // phoneField must hold a value here, since the !! throws on null.
        _userApiModule.requestSmsCode(
            phone = phoneField.get()!!, smsKey = smsKey, smsCode = smsCode,
            act = "登录", cmsId = cmsId
        ).map {
            // Error code "6" goes to publishSmsError for the screen to handle instead of a toast,
            // and any other failure is toasted; either way the filter below keeps the result from
            // reaching publishSmsCode.
            if (it.errCode == "6") {
                publishSmsError.onNext(it.errMsg)
            } else if (!it.isSuccess) {
                ToastUtils.showLong(it.errMsg)
            }
            it
        }
            .filter { it.isSuccess }
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    // Emits the whole result object; subscribers only ever see successful replies.
                    publishSmsCode.onNext(t)
                }
            })
    }

    fun requestSigninCMS(domainInfo: DomainInfo) {
        val cmsId = domainInfo.cmsId ?: return
        // Both phoneField and phoneVerifyField must be set, or the !! throws before any request is
        // made.
        _userApiModule.signInCMS(cmsid = cmsId, phone = phoneField.get()!!, code = phoneVerifyField.get()!!)
            .map {
                if (!it.isSuccess) {
                    ToastUtils.showLong(it.errMsg)
                }
                it
            }
            .filter { it.isSuccess }
            .flatMap {
                // The csid of a successful sign-in fetches the user, and a failed user lookup is
                // dropped below without any toast.
                _userApiModule.requestUserInfo(it.csid)
            }.filter { it.isSuccess }
            .map {
                // The cast is unchecked, so a null or differently typed payload fails the stream
                // instead of emitting.
                it.data as UserInfo
            }
            .subscribe(object : ApiResultObserver<UserInfo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: UserInfo) {
                    // The user is not published yet; publishSignin fires only after the binding
                    // request succeeds.
                    requestWxBinding(t)
                }
            })
    }

    fun requestWxBinding(userInfo: UserInfo) {
        // A user without csid stops here with no event.
        val csid = userInfo.csid ?: return
        _userApiModule.requestWxBinding(csid, _wxAuthResult.passkey)
            .filter { it.isSuccess }
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    // Emits the UserInfo captured from the sign-in chain, not the binding reply.
                    publishSignin.onNext(userInfo)
                }
            })
    }

    fun requestAppInfo(csid: String?) {
        _appApiModule.requestAppInfo(csid)
            .filter { it.isSuccess }
            .map {
                it.data as DomainInfo
            }
            // Not disposed with this view model: the screen finishes right after asking, and the
            // reply is still saved.
            .subscribe(object : ApiResultObserver<DomainInfo>() {
                override fun onNext(t: DomainInfo) {
                    publishAppInfo.onNext(t)
                }
            })
    }
}
