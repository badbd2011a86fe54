package com.cydatro.ui.user.signin

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.net.UserApiResultMapper
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.PrivacyAgreement
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class RegisterViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()

    val phoneField = ObservableField<String>()
    val phoneVerifyField = ObservableField<String>()
    val passwordField = ObservableField<String>()

    /**
     * Set only by the invite-code dialog; the layout shows it nowhere, it only gates the button.
     */
    val invcodeField = ObservableField<String>()

    /**
     * Text of the "add invite code" link, （必填） or （选填）.
     */
    val invcodeTextField = ObservableField<String>()

    /**
     * True when the domain requires an invite code; then the register button also waits for it.
     */
    val needInvcodeField = ObservableBoolean()

    val publishSmsCode = PublishSubject.create<Any>()
    val publishSmsError = PublishSubject.create<String>()
    val publishRegister = PublishSubject.create<UserInfo>()

    /**
     * Stays null until requestPolicy gets a response.
     */
    var policy: PrivacyAgreement? = null

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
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

    /**
     * Error code "6" (wrong picture code) goes to publishSmsError, other failures are toasted, and
     * only successes reach publishSmsCode.
     */
    fun requestSmsCode(smsKey: String, smsCode: String, domainInfo: DomainInfo) {
        val phone = phoneField.get()!!
        _userApiModule.requestSmsCode(phone, smsKey, smsCode, "注册", domainInfo.cmsId)
            .map {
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
     * Registers, then loads the new member by the returned csid. The user-info payload has no
     * csid, so it is copied in before publishRegister emits.
     */
    fun requestRegisterCMS(domainInfo: DomainInfo, invcode: String?) {
        val phone = phoneField.get()!!
        val password = passwordField.get()!!
        val phoneVerify = phoneVerifyField.get()!!
        var csid = ""
        _userApiModule.requestRegisterCMS(domainInfo.cmsId, phone, password, phoneVerify, invcode)
            .map {
                if (!it.isSuccess) ToastUtils.showLong(it.errMsg)
                it
            }
            .filter { it.isSuccess }
            .flatMap {
                csid = it.csid
                _userApiModule.requestUserInfo(it.csid)
            }
            .filter { it.isSuccess }
            .map(UserInfoResultMapper)
            .subscribe(object : ApiResultObserver<UserInfo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: UserInfo) {
                    t.csid = csid
                    publishRegister.onNext(t)
                }
            })
    }
}
