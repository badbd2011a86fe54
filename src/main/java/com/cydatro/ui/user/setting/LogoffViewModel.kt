package com.cydatro.ui.user.setting

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.response.ApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * Shared by LogoffAccountActivity and its step fragments (activity-scoped).
 */
class LogoffViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()

    /**
     * true when a cancelApply request starts, false when it ends.
     */
    val psCancelApplyLoading = PublishSubject.create<Boolean>()

    /**
     * The code-less check failed; carries errMsg.
     */
    val psCancelApplyVerify = PublishSubject.create<String>()

    /**
     * The code-less check passed (step 1 → step 2).
     */
    val psCancelApplyVerifySuccess = PublishSubject.create<Any>()

    /**
     * The application with the SMS code was accepted.
     */
    val psCancelApplySuccess = PublishSubject.create<Any>()
    val psSignOutSuccess = PublishSubject.create<Any>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    /**
     * Without code only checks whether the account may be cancelled; with the SMS code it applies.
     * The check's outcome goes only to the psCancelApplyVerify* subjects, so step 1, which stays
     * subscribed, does not move on again when step 3 applies. A failed application is toasted.
     */
    fun cancelApply(csid: String, phone: String, code: String? = null) {
        _userApiModule.cancelApply(csid, phone, code)
            .doOnSubscribe { psCancelApplyLoading.onNext(true) }
            .doFinally { psCancelApplyLoading.onNext(false) }
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    if (code == null) {
                        if (t.isSuccess) {
                            psCancelApplyVerifySuccess.onNext(Any())
                        } else {
                            psCancelApplyVerify.onNext(t.errMsg ?: "")
                        }
                    } else {
                        if (t.isSuccess) {
                            psCancelApplySuccess.onNext(Any())
                        } else {
                            ToastUtils.showLong(t.errMsg)
                        }
                    }
                }
            })
    }

    /**
     * errCode "8684" (csid no longer valid) also counts as signed out.
     */
    fun requestSignOut(csid: String) {
        _userApiModule.requestSignOut(csid)
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    if (t.isSuccess || t.errCode == "8684") {
                        psSignOutSuccess.onNext(Any())
                    } else {
                        ToastUtils.showLong(t.errMsg)
                    }
                }
            })
    }
}
