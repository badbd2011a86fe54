/*
 * Lets the user bind or replace a payment account after verifying their phone by SMS. The
 * phone-verify button opens a picture-verification dialog, and submitting that dialog asks the
 * view model to send an SMS code. The view model's streams drive the rest: a sent code starts a
 * 60-second button countdown and closes the dialog, an error is shown inside the dialog, and a
 * successful account update triggers a user-info refresh. The screen closes only in
 * getInfoSuccess, after that refresh. The intent extra read into alipayAction chooses the title
 * texts and the success toast.
 */
package com.cydatro.ui.user.setting

import android.os.Bundle
import android.os.CountDownTimer
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.hidePhone
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityBindingAlipayBinding
import com.cydatro.pojo.UserInfo
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.user.signin.PictureVerifyDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale

class BindingAlipayActivity : BaseActivity() {
    private lateinit var _binding: ActivityBindingAlipayBinding
    private lateinit var _viewModel: BindingAlipayViewModel
    private val _compositeDisposable = CompositeDisposable()

    /**
     * Holds the most recently shown dialog so the SMS result callbacks can dismiss it or show
     * errors in it; each call to showPictureVerifyDialog replaces it.
     */
    private var verifyDialogFragment: PictureVerifyDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_binding_alipay)
        _viewModel = ViewModelProviders.of(this).get(BindingAlipayViewModel::class.java)
        _binding.viewModel = _viewModel
        initView()
        initClick()
        initCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the subscriptions and the countdown stops callbacks from touching views after
        // the activity is destroyed.
        _compositeDisposable.dispose()
        smsCountDown?.cancel()
    }

    private fun initView() {
        _binding.toolbar.navigationClicks()
                .subscribe {
                    onBackPressed()
                }.addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.let {

            tintDrawable(this, it, R.color.default_icon_color)
        }

        // Only the two known action strings change the title and tips. Any other value, or no
        // extra, leaves the layout's default texts, and the screen later finishes without a toast.
        alipayAction = intent.getStringExtra("alipay")
        alipayAction?.let {
            when (it) {
                "更换" -> {
                    _binding.title.text = "更换支付宝账号"
                    _binding.tvTips.text = "支付宝账号信息"
                }
                "绑定" -> {
                    _binding.title.text = "绑定支付宝"
                    _binding.tvTips.text = "绑定支付账号，提现轻松到账"
                }
            }
        }

        // If userInfo is null, the phone hint keeps its layout text. Otherwise the number is shown
        // masked by hidePhone.
        userInfo?.let { userInfo ->
            _binding.tvPhone.text = "※验证码将发送至您绑定的手机上(${userInfo.phone?.hidePhone()})"
        }
    }

    private fun initClick() {
        _binding.btnPhoneVerify.clicksThrottleFirst()
                .subscribe {
                    // Without user info there is no phone number to send a code to, so the dialog
                    // is not opened.
                    if (userInfo == null) {
                        return@subscribe
                    }

                    showPictureVerifyDialog()
                }.addTo(_compositeDisposable)

        _binding.btnConfirm.clicksThrottleFirst()
                .subscribe {
                    // If the user has no csid, the tap does nothing.
                    userInfo?.csid?.let {
                        _viewModel.requestSetAlipay(it)
                    }
                }.addTo(_compositeDisposable)

    }

    private fun initCallback() {
        // A successful update does not close the screen directly. It reloads user info through the
        // base view model, and getInfoSuccess finishes the activity once that load succeeds.
        _viewModel.publishSetAlipay
                .subscribe {
                    userInfo?.csid?.let {
                        baseActivityViewModel.requestUserInfo(it)
                    }
                }.addTo(_compositeDisposable)

        _viewModel.publishSmsCode
                .subscribe {
                    startSMSCountDown()
                    dismissPictureVerifyDialog()
                }.addTo(_compositeDisposable)

        _viewModel.publishSmsError
                .subscribe {
                    showPictureVerifyDialogError(it)
                }.addTo(_compositeDisposable)

    }

    /**
     * Shows the toast that matches alipayAction and then finishes every time this callback runs.
     */
    override fun getInfoSuccess(userInfo: UserInfo) {
        super.getInfoSuccess(userInfo)

        alipayAction?.let {
            when (it) {
                "更换" -> {
                    ToastUtils.showLong("更换成功")
                }
                "绑定" -> {
                    ToastUtils.showLong("绑定成功")
                }
            }
        }
        finish()
    }

    fun showPictureVerifyDialog() {
        verifyDialogFragment = PictureVerifyDialogFragment()
        verifyDialogFragment?.setCallback(object : PictureVerifyDialogFragment.Callback {
            override fun onSubmitVerifyCode(key: String, code: String) {
                // Both the domain cmsId and the user's phone must be present. If either is
                // missing, submitting does nothing and the dialog stays open.
                domainInfo?.cmsId?.let { cmsId ->
                    userInfo?.phone?.let { phone ->
                        _viewModel.requestSmsCode(key, code, cmsId, phone)
                    }
                }
            }
        })
        verifyDialogFragment?.show(supportFragmentManager, verifyDialogFragment?.javaClass?.simpleName)
    }

    fun dismissPictureVerifyDialog() {
        verifyDialogFragment?.dismiss()
    }

    fun showPictureVerifyDialogError(errorMsg: String) {
        verifyDialogFragment?.showError(errorMsg)

        // Clears the entered code after an error so the user must type a new one.
        verifyDialogFragment?.cleanErrorVerifyCode()
    }

    private var smsCountDown: CountDownTimer? = null

    private var alipayAction: String? = null
    private var isSMSCountintDown = false
    fun startSMSCountDown() {
        ToastUtils.showLong("短信已发送")
        // Cancels any earlier timer so two countdowns never write to the button at once.
        smsCountDown?.cancel()
        _binding.btnPhoneVerify.isEnabled = false

        // Counts down 60 seconds with a tick every 1000 ms. Seconds are found by integer division,
        // so 45,700 ms left shows "45s".
        val verifyTimeout = 60 * 1000
        smsCountDown = object : CountDownTimer(verifyTimeout.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                isSMSCountintDown = true

                _binding.btnPhoneVerify.text = String.format(Locale.getDefault(), "%ds", seconds)
            }

            override fun onFinish() {
                isSMSCountintDown = false
                // Re-enables the button so the user can request a new code once the countdown
                // ends.
                _binding.btnPhoneVerify.isEnabled = true
                _binding.btnPhoneVerify.text = "获取验证码"
            }
        }
        smsCountDown?.start()
    }


}
