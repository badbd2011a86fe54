/*
 * Drives a phone sign-up that ends by binding `_wxAuthResult` to the new account. `requestSmsCode`
 * asks for a verification code and signals `publishSmsCode` or `publishSmsError`.
 * `requestRegisterCMS` then registers with the typed phone, password and code, loads the new
 * user's info and hands it to `requestWxBinding`. That call sends the passkey and emits the user
 * on `publishRegister`. Each call does nothing when its id (`cmsId` or `csid`) is null, and every
 * subscription joins one composite that is disposed in `onCleared`.
 */
package com.cydatro.ui.user.signin

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import com.cydatro.pojo.response.WxAuthResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class BindingRegisterViewModel : ViewModel() {

    private val _compositeDisposable = CompositeDisposable()

    private val _userApiModule = UserApiModule()

    /**
     * Must be assigned before a registration succeeds, because `requestWxBinding` reads its
     * passkey and reading a lateinit before assignment throws.
     */
    lateinit var _wxAuthResult: WxAuthResult

    val phoneField = ObservableField<String>()

    val phoneVerifyField = ObservableField<String>()

    val passwordField = ObservableField<String>()

    var invcodeField = ObservableField<String>()

    /**
     * A PublishSubject passes on only events emitted after subscription, so the view must
     * subscribe before the requests run to see their results.
     */
    val publishSmsCode = PublishSubject.create<Any>()

    val publishSmsError = PublishSubject.create<String>()

    val publishRegister = PublishSubject.create<UserInfo>()

    fun requestSmsCode(smsKey: String, smsCode: String, domainInfo: DomainInfo) {
        domainInfo.cmsId?.let {
            // The phone field must hold a value here; `!!` throws on null instead of sending the
            // request.
            val phone = phoneField.get()!!
            _userApiModule.requestSmsCode(phone, smsKey, smsCode, "注册", cmsId = it)
                .map {
                    // Error code "6" goes to `publishSmsError` for the view to show; any other
                    // failure is toasted. Either way, only successful results pass the filter
                    // below to `publishSmsCode`.
                    when (it.errCode) {
                        "6" -> publishSmsError.onNext(it.errMsg)
                        else ->
                            if (!it.isSuccess) {
                                ToastUtils.showLong(it.errMsg)
                            }
                    }

                    it
                }
                .filter { it.isSuccess }
                .subscribe(object : ApiResultObserver<ApiResult<*>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: ApiResult<*>) {
                        publishSmsCode.onNext(t)
                    }

                })
        }
    }

    fun requestRegisterCMS(domainInfo: DomainInfo, invcode: String?) {
        domainInfo.cmsId?.let {
            val phone = phoneField.get()!!
            val password = passwordField.get()!!
            val phoneVerify = phoneVerifyField.get()!!
            _userApiModule.requestRegisterCMS(it, phone, password, phoneVerify, invcode)
                .map {
                    if (!it.isSuccess) {
                        ToastUtils.showLong(it.errMsg)
                    }

                    it
                }
                .filter { it.isSuccess }
                .flatMap { result -> _userApiModule.requestUserInfo(result.csid) }
                .filter { it.isSuccess }
                .map { result -> result.data as UserInfo }

                .subscribe(object : ApiResultObserver<UserInfo>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: UserInfo) {
                        // Registration is only reported after binding succeeds, since
                        // `publishRegister` is emitted from `requestWxBinding`.
                        requestWxBinding(t)
                    }

                })
        }
    }

    fun requestWxBinding(userInfo: UserInfo) {
        userInfo.csid?.let {
            _userApiModule.requestWxBinding(it, _wxAuthResult.passkey)
                .filter { it.isSuccess }
                .subscribe(object : ApiResultObserver<ApiResult<*>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: ApiResult<*>) {
                        // Emits the user info passed in, not the binding response; a failed
                        // binding is filtered out and emits nothing.
                        publishRegister.onNext(userInfo)
                    }

                })
        }
    }

    override fun onCleared() {
        super.onCleared()

        _compositeDisposable.dispose()
    }
}
