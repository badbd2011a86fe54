/*
 * Binds a phone number to the account described by a WxAuthResult, which comes from the intent or
 * from saved state, and shows its face and name. A valid mobile number opens a picture-verify
 * dialog. The key and code submitted there go to the view model, whose publishSmsCode stream
 * closes the dialog and starts a 60-second countdown, while publishSmsError shows the message
 * inside the dialog. Binding sends the domain info to requestSigninCMS, and a publishSignin result
 * saves the user, posts the sign-in on RxBus and finishes with RESULT_OK. Registering opens
 * BindingRegisterActivity, and an OK result from it also finishes this screen with OK.
 */
package com.cydatro.ui.user.signin

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.loadCircleImage
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityBindingAccountBinding
import com.cydatro.pojo.response.WxAuthResult
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale

/**
 * 绑定账号
 */
class BindingAccountActivity : BaseActivity() {
    private lateinit var _binding: ActivityBindingAccountBinding
    private lateinit var _viewModel: BindingAccountViewModel

    private var smsCountDown: CountDownTimer? = null
    /**
     * True from the first countdown tick until onFinish.
     */
    private var isSMSCountintDown = false//是否正在短信倒计时中

    private val _compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the most recently shown dialog so that the SMS success and error callbacks reach it;
     * each showPictureVerifyDialog call replaces it.
     */
    private var verifyDialogFragment: PictureVerifyDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_binding_account)
        _viewModel = ViewModelProviders.of(this).get(BindingAccountViewModel::class.java)
        _binding.viewModel = _viewModel
        // A null bundle means a first launch, so the result is read from the intent; otherwise it
        // is read back from the bundle under the same simple-name key that onSaveInstanceState
        // uses. The cast throws if the value is absent.
        _viewModel._wxAuthResult = if (savedInstanceState == null) {
            intent.getSerializableExtra(WxAuthResult::class.java.simpleName) as WxAuthResult
        } else {
            savedInstanceState.getSerializable(WxAuthResult::class.java.simpleName) as WxAuthResult
        }
        // initView reads _wxAuthResult, so it must run after the assignment above.
        initView()
        initClick()
        initCallback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(WxAuthResult::class.java.simpleName, _viewModel._wxAuthResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the click and view-model subscriptions and the countdown once the activity is destroyed.
        _compositeDisposable.dispose()
        smsCountDown?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 5 matches the registration launch below, so a successful registration
        // passes RESULT_OK on to this screen's caller.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun initView() {
        //toolbar
        _binding.toolbar.navigationClicks()
            .subscribe { onBackPressed() }
            .addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.let {
            this.tintDrawable(it, R.color.default_icon_color)
        }
        //用户图像
        _binding.ivImg.loadCircleImage(_viewModel._wxAuthResult.face)
        //用户名称
        _binding.tvName.text = "欢迎你，${_viewModel._wxAuthResult.name}"
    }

    private fun initClick() {
        //获取验证码
        _binding.btnPhoneVerify
            .clicksThrottleFirst()
            .subscribe {
                when {
                    // Only a number that passes the exact mobile check opens the verify dialog;
                    // any other input just shows a toast.
                    !RegexUtils.isMobileExact(_viewModel.phoneField.get()) -> ToastUtils.showLong("手机号码不正确")
                    else -> {
                        showPictureVerifyDialog()
                    }
                }
            }.addTo(_compositeDisposable)
        //绑定
        _binding.btnBinding
            .clicksThrottleFirst()
            .subscribe {
                // If getDomainInfo returns null, no sign-in request is sent and the click does
                // nothing.
                getDomainInfo()?.let {
                    _viewModel.requestSigninCMS(it)
                }
            }.addTo(_compositeDisposable)
        //注册
        _binding.tvRegister.clicksThrottleFirst()
            .subscribe {
                startActivityForResult(
                    Intent(this, BindingRegisterActivity::class.java).apply {
                        putExtra(
                            WxAuthResult::class.java.simpleName,
                            _viewModel._wxAuthResult
                        )
                    }, 5
                )
            }
            .addTo(_compositeDisposable)
    }

    private fun initCallback() {
        _viewModel.publishSmsCode
            .subscribe {
                startSMSCountDown()
                dismissPictureVerifyDialog()
            }.addTo(_compositeDisposable)
        _viewModel.publishSmsError
            .subscribe { showPictureVerifyDialogError(it) }
            .addTo(_compositeDisposable)
        _viewModel.publishSignin
            .subscribe {
                // App info is requested with the new csid before the user is saved and the screen
                // finishes; the single reply is handled by the publishAppInfo subscription below.
                _viewModel.requestAppInfo(it.csid)
                saveUserInfo(it)
                ToastUtils.showLong("绑定成功")
                RxBus.getDefault().post(true, "event_is_signin")
                setResult(RESULT_OK)
                finish()
            }.addTo(_compositeDisposable)
        // The one reply is saved even after this screen has finished, as it does right after asking.
        _viewModel.publishAppInfo.take(1)
            .subscribe {
                saveDomainInfo(it)
            }
    }

    fun showPictureVerifyDialog() {
        verifyDialogFragment = PictureVerifyDialogFragment().apply {
            setCallback(object : PictureVerifyDialogFragment.Callback {
                override fun onSubmitVerifyCode(key: String, code: String) {
                    // With no domain info the submission is dropped and the dialog stays open.
                    getDomainInfo()?.let {
                        _viewModel.requestSmsCode(key, code, it)
                    }
                }
            })
        }
        // The dialog's class simple name is used as the fragment tag.
        verifyDialogFragment?.show(supportFragmentManager, verifyDialogFragment?.javaClass?.simpleName)
    }

    fun dismissPictureVerifyDialog() {
        verifyDialogFragment?.dismiss()
    }

    fun showPictureVerifyDialogError(errorMsg: String) {
        verifyDialogFragment?.showError(errorMsg)
        // After showing the error, the entered code is cleared so the user must type a new one.
        verifyDialogFragment?.cleanErrorVerifyCode()
    }

    fun startSMSCountDown() {
        ToastUtils.showLong("短信已发送")
        // Any running timer is cancelled first, so that two timers never write to the button text
        // at once.
        smsCountDown?.cancel()
        _binding.btnPhoneVerify.isEnabled = false
        smsCountDown = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so a tick with 59,400 ms left shows "59s".
                val tickTime = (millisUntilFinished / 1000).toInt()
                isSMSCountintDown = true
                _binding.btnPhoneVerify.text = String.format(Locale.getDefault(), "%ds", tickTime)
            }

            override fun onFinish() {
                isSMSCountintDown = false
                // Re-enables the button that was disabled when the countdown started, so a new
                // code can be requested.
                _binding.btnPhoneVerify.isEnabled = true
                _binding.btnPhoneVerify.text = "获取验证码"
            }
        }
        smsCountDown?.start()
    }
}
