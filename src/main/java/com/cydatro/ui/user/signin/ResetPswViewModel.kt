/*
 * Holds the reset form's values in ObservableFields filled from the layout, and makes the two API
 * calls for ResetPswActivity. Results go out through PublishSubjects. requestSmsCode needs the
 * phone; requestResetPsw needs the phone, password and SMS code, and a null field throws on its
 * !!. Each subscription joins one CompositeDisposable that onCleared disposes, so answers that
 * arrive later are dropped.
 */
package com.cydatro.ui.user.signin

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.response.ApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class ResetPswViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()

    /**
     * Holds the phone number exactly as typed; requests send this value unchanged.
     */
    val phoneField = ObservableField<String>()

    /**
     * The SMS code, bound to edtPhoneVerify.
     */
    val verifyCodeField = ObservableField<String>()

    /**
     * The new password, bound to edtPsw.
     */
    val passwordField = ObservableField<String>()

    /**
     * None of the three subjects replay, so anything emitted while no one is subscribed is lost.
     */
    val publishSmsCode = PublishSubject.create<Any>()
    val publishSmsError = PublishSubject.create<String>()
    val publishResetPsw = PublishSubject.create<Any>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    /**
     * Error code "6" (wrong picture code) goes to publishSmsError, other failures are toasted, and
     * only successes reach publishSmsCode.
     */
    fun requestSmsCode(smsKey: String, smsCode: String, domainInfo: DomainInfo) {
        // Throws if the phone is null. The activity calls this only after the phone has passed its
        // mobile check.
        val phone = phoneField.get()!!
        // The purpose text sent here marks the SMS as being for password recovery.
        _userApiModule.requestSmsCode(phone, smsKey, smsCode, "找回密码", domainInfo.cmsId)
            .map {
                // This map only has side effects and passes each result on. For example, errCode
                // "6" goes to publishSmsError, while a failure with any other code is toasted.
                when (it.errCode) {
                    "6" -> publishSmsError.onNext(it.errMsg)
                    else -> if (!it.isSuccess) ToastUtils.showLong(it.errMsg)
                }
                it
            }
            .filter { it.isSuccess }
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Added to the disposable so that onCleared stops a pending request.
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    publishSmsCode.onNext(t)
                }
            })
    }

    /**
     * Sets the new password with the SMS code; failures are toasted.
     */
    fun requestResetPsw(domainInfo: DomainInfo) {
        // Each of these three fields throws if it is null. The layout enables the finish button
        // only when all three are typed.
        val phone = phoneField.get()!!
        val password = passwordField.get()!!
        val code = verifyCodeField.get()!!
        _userApiModule.requestResetPsw(domainInfo.cmsId, phone, password, code)
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    if (t.isSuccess) {
                        // Emits a fresh Any, since the activity only needs the signal.
                        publishResetPsw.onNext(Any())
                    } else {
                        ToastUtils.showLong(t.errMsg)
                    }
                }
            })
    }
}
