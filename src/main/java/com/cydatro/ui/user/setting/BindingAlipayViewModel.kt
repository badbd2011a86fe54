/*
 * Holds the Alipay binding form (name, account and SMS code) as observable fields and runs its two
 * requests: sending the SMS code and saving the account. Results reach the screen through
 * PublishSubjects. publishSmsCode and publishSetAlipay fire only on success, and publishSmsError
 * carries the picture-code error text. Request subscriptions go into one CompositeDisposable
 * disposed in onCleared, so a reply that arrives after the screen is gone is not delivered.
 */
package com.cydatro.ui.user.setting

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.response.ApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class BindingAlipayViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()

    val nameField = ObservableField<String>()
    val accountField = ObservableField<String>()
    val phoneVerifyField = ObservableField<String>()

    val publishSetAlipay = PublishSubject.create<Any>()
    val publishSmsCode = PublishSubject.create<Any>()
    val publishSmsError = PublishSubject.create<String>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    /**
     * Sends the SMS code to the member's own phone. Error code "6" (wrong picture code) goes to
     * publishSmsError, other failures are toasted.
     */
    fun requestSmsCode(smsKey: String, smsCode: String, cmsId: String, phone: String) {
        _userApiModule.requestSmsCode(phone, smsKey, smsCode, "绑定支付宝", cmsId)
            .map {
                // The map step handles errors as a side effect and passes every result on
                // unchanged, and the filter after it lets only successes reach onNext. For
                // example, errCode "6" is sent to publishSmsError and then dropped by the filter.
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
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    publishSmsCode.onNext(t)
                }
            })
    }

    /**
     * The confirm button is enabled only with all three fields filled, so they are set here.
     */
    fun requestSetAlipay(csid: String) {
        // The three values are read once, before the request, so edits made while it runs do not
        // change what is sent.
        val account = accountField.get()!!
        val name = nameField.get()!!
        val code = phoneVerifyField.get()!!
        _userApiModule.requestSetAlipay(csid, account, name, code)
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: ApiResult<Any>) {
                    // A fresh Any() is emitted as a bare signal; the result itself is not passed
                    // on.
                    if (t.isSuccess) {
                        publishSetAlipay.onNext(Any())
                    } else {
                        ToastUtils.showLong(t.errMsg)
                    }
                }
            })
    }
}
