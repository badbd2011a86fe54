package com.cydatro.ui.user.setting

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * Activity-scoped; bound to fragment_verify_telephone as the variable vm.
 */
class VerifyTelephoneViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()

    /**
     * Set by the fragment from its activity's signed-in user.
     */
    var userInfo: UserInfo? = null

    /**
     * Two-way bound to the SMS code input.
     */
    val verifyCodeField = ObservableField<String>()

    /**
     * Wrong picture code; carries errMsg for the picture dialog.
     */
    val psRequestSmsFail = PublishSubject.create<String>()
    val psRequestSmsCodeSuccess = PublishSubject.create<Any>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    /**
     * Sends the cancellation SMS code to accountName. Without a cms id nothing is sent. Error code
     * "6" goes to psRequestSmsFail, other failures are toasted.
     */
    fun requestSmsCode(accountName: String, verifyKey: String, verifyCode: String, cSMSId: String?) {
        val cmsId = cSMSId ?: return
        _userApiModule.requestSmsCode(accountName, verifyKey, verifyCode, "注销", cmsId)
            .map {
                when (it.errCode) {
                    "6" -> psRequestSmsFail.onNext(it.errMsg)
                    else -> if (!it.isSuccess) ToastUtils.showLong(it.errMsg)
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
                    psRequestSmsCodeSuccess.onNext(t)
                }
            })
    }
}
