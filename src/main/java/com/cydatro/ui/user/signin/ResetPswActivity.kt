/*
 * Runs the password-reset screen: the user types a phone number, passes a picture-code dialog that
 * asks for an SMS code, then sends that code with a new password. Clicks call ResetPswViewModel,
 * and its three PublishSubjects report back: a sent SMS starts a 60-second countdown and closes
 * the dialog, a picture-code error is shown in the dialog, and a finished reset toasts and closes
 * the screen. Every Rx subscription goes into one CompositeDisposable, which onDestroy disposes
 * along with the countdown. The domain info from getDomainInfo supplies the logo and goes with
 * each request; when it is null, no request is sent.
 */
package com.cydatro.ui.user.signin

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.removePhoneSpace
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityResetPswBinding
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale

/**
 *Description:找回密码，手机号 + 图形验证码 + 短信验证码，设置新密码
 */
class ResetPswActivity : BaseActivity() {

    private lateinit var _binding: ActivityResetPswBinding
    private lateinit var _viewModel: ResetPswViewModel
    /**
     * Holds every subscription this screen makes. Once disposed in onDestroy it cannot take new
     * ones.
     */
    private val _compositeDisposable = CompositeDisposable()

    /**
     * Points to the most recently opened dialog, and the SMS results act on it. It stays null
     * until the first valid phone click, so those calls then do nothing.
     */
    private var verifyDialogFragment: PictureVerifyDialogFragment? = null
    /**
     * Cancelled before a new timer starts and in onDestroy, so onTick never writes to the button
     * after the screen is gone.
     */
    private var smsCountDown: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_psw)
        _viewModel = ViewModelProviders.of(this).get(ResetPswViewModel::class.java)
        // The view model is bound before the init steps, so the layout's enable rules read its
        // fields from the start.
        _binding.viewModel = _viewModel
        initView()
        initClick()
        // The subjects are PublishSubjects and do not replay. This still works because requests
        // only start from clicks, which come after onCreate has subscribed.
        initCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this cancel, the timer would keep ticking and touch the binding after destroy.
        smsCountDown?.cancel()
        _compositeDisposable.dispose()
    }

    private fun initView() {
        _binding.toolbar.navigationClicks()
            .subscribe { onBackPressed() }
            .addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.let {
            tintDrawable(this, it, R.color.default_icon_color)
        }
        // When domain info is null, the logo keeps whatever the layout sets.
        getDomainInfo()?.let {
            Glide.with(this).load(it.logo).into(_binding.ivLogo)
        }
    }

    private fun initClick() {
        _binding.ivPsw.clicksThrottleFirst()
            .subscribe {
                // isSelected is the only record of the mode: selected means the password is shown
                // as plain text, and each click flips it.
                if (_binding.ivPsw.isSelected) {
                    _binding.edtPsw.transformationMethod = PasswordTransformationMethod.getInstance()
                    _binding.ivPsw.isSelected = false
                } else {
                    _binding.edtPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    _binding.ivPsw.isSelected = true
                }
                // Changing the transformation resets the cursor, so it is moved back to the end of
                // the text.
                _binding.edtPsw.setSelection(_binding.edtPsw.length())
            }
            .addTo(_compositeDisposable)

        // The binding enables the button only with a phone typed.
        _binding.btnPhoneVerify.clicksThrottleFirst()
            .subscribe {
                // A null field counts as empty and fails the check. Only a number that passes
                // opens the dialog.
                if (RegexUtils.isMobileExact(_viewModel.phoneField.get().orEmpty().removePhoneSpace())) {
                    showPictureVerifyDialog()
                } else {
                    ToastUtils.showLong("手机号码不正确")
                }
            }
            .addTo(_compositeDisposable)

        // The binding enables the button only with phone, SMS code and password typed.
        _binding.btnFinish.clicksThrottleFirst()
            .subscribe {
                // When domain info is null, the click does nothing and shows no message.
                getDomainInfo()?.let { _viewModel.requestResetPsw(it) }
            }
            .addTo(_compositeDisposable)
    }

    private fun initCallback() {
        _viewModel.publishSmsCode
            .subscribe {
                // The dismiss call uses ?. so it does nothing if no dialog was opened.
                startSMSCountDown()
                verifyDialogFragment?.dismiss()
            }
            .addTo(_compositeDisposable)

        // A wrong picture code keeps the dialog open with the code cleared.
        _viewModel.publishSmsError
            .subscribe {
                verifyDialogFragment?.showError(it)
                verifyDialogFragment?.cleanErrorVerifyCode()
            }
            .addTo(_compositeDisposable)

        _viewModel.publishResetPsw
            .subscribe {
                ToastUtils.showLong("密码已重置，请重新登录")
                finish()
            }
            .addTo(_compositeDisposable)
    }

    private fun showPictureVerifyDialog() {
        // A new dialog is made on each valid click. The field is pointed at it so that later SMS
        // results reach this one.
        verifyDialogFragment = PictureVerifyDialogFragment()
        verifyDialogFragment?.setCallback(object : PictureVerifyDialogFragment.Callback {
            override fun onSubmitVerifyCode(key: String, code: String) {
                // Without domain info no SMS is requested and the dialog stays open.
                getDomainInfo()?.let { _viewModel.requestSmsCode(key, code, it) }
            }
        })
        verifyDialogFragment?.show(supportFragmentManager, verifyDialogFragment?.javaClass?.simpleName)
    }

    private fun startSMSCountDown() {
        ToastUtils.showLong("短信已发送")
        // An earlier timer is cancelled first, so two timers never write the button text.
        smsCountDown?.cancel()
        // Stays disabled for 60 seconds, which blocks repeated SMS requests.
        _binding.btnPhoneVerify.isEnabled = false
        // The timer runs 60000 ms in total and ticks every 1000 ms. Integer division rounds down,
        // so 59400 ms left shows "59s".
        smsCountDown = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                _binding.btnPhoneVerify.text =
                    String.format(Locale.getDefault(), "%ds", (millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                _binding.btnPhoneVerify.isEnabled = true
                // Restores the label that the countdown replaced.
                _binding.btnPhoneVerify.text = "获取验证码"
            }
        }
        smsCountDown?.start()
    }
}
