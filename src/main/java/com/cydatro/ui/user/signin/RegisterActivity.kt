/*
 * Drives a phone-number registration screen: it wires views to a RegisterViewModel through data
 * binding, turns clicks into throttled Rx streams, and reacts to the view model's publish streams.
 * Getting an SMS code goes through a picture verification dialog, whose submitted key and code are
 * passed to requestSmsCode. Success starts a 60-second button lockout and closes the dialog, while
 * failure shows the error inside the dialog. Registration is sent only once the policy checkbox is
 * ticked, and success posts a sign-in event, sets RESULT_OK and finishes. Every Rx subscription
 * joins one CompositeDisposable, which onDestroy disposes along with the countdown timer.
 */
package com.cydatro.ui.user.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ACTIVITY_RESULT_SIGNIN
import com.cydatro.common.ext.clicksThrottleFirst

import com.cydatro.common.ext.removePhoneSpace
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityRegisterBinding
import com.cydatro.pojo.Inviter
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale

class RegisterActivity : BaseActivity() {

    /**
     * Holds the running countdown so that a new one can cancel the old, and so that onDestroy can
     * stop its ticks from touching views after the screen is gone.
     */
    private var smsCountDown: CountDownTimer? = null
    /**
     * Holds only the most recently shown picture verification dialog; the dismiss and error calls
     * act on this one.
     */
    private var verifyDialogFragment: PictureVerifyDialogFragment? = null
    private val _compositeDisposable: CompositeDisposable = CompositeDisposable()

    // Binding
    private lateinit var _binding: ActivityRegisterBinding

    // ViewModel
    private lateinit var _viewModel: RegisterViewModel

    /**
     * Set to true on each tick and back to false when the countdown finishes.
     */
    private var isSMSCountingDown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_register)
        _viewModel = ViewModelProviders.of(this).get(RegisterViewModel::class.java)
        _binding.viewModel = _viewModel
        initView()
        initClick()
        initCallback()
    }

    override fun onResume() {
        super.onResume()
        // The policy stays null until requestPolicy returns, so each resume retries the request
        // until the links exist; the link spans do nothing while it is null.
        if (_viewModel.policy == null) {
            // 请求协议链接
            _viewModel.requestPolicy()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends every click and view model subscription, and the timer is cancelled so that onTick
        // and onFinish cannot run against a destroyed screen.
        _compositeDisposable.dispose()
        smsCountDown?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK that comes back for request code 6 is passed on to this screen's caller and
        // closes registration as well.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initView() {
        _binding.toolbar.navigationClicks()
            .subscribe { onBackPressed() }
            .addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.let {
            tintDrawable(this, it, R.color.default_icon_color)
        }
        // psd
        _binding.edtPsw.transformationMethod = PasswordTransformationMethod.getInstance()
        // isSelected records whether the password is visible; the eye toggle in initClick reads it
        // to choose which way to switch, so it must start false to match the hidden
        // transformation.
        _binding.ivPsw.isSelected = false
        // policy
        //同意 隐私政策 和 用户协议
        val appName = resources.getString(R.string.app_name)
        // The policy line is built from four spans: the plain words toggle the checkbox, and the
        // two bracketed titles open WebActivity with the privacy policy URL or the user agreement
        // URL.
        SpanUtils.with(_binding.tvPolicy)
            .append("同意")
            .setClickSpan(_binding.tvPolicy.currentTextColor, false, View.OnClickListener {
                // 切换勾选状态
                _binding.cbPolicy.isChecked = !_binding.cbPolicy.isChecked
            })
            .append("《${appName}隐私政策》")
            .setForegroundColor(ColorUtils.getColor(R.color.color_primary))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Nothing happens if the policy has not loaded yet.
                    _viewModel.policy?.let {
                        val intent: Intent = Intent(this@RegisterActivity, WebActivity::class.java)
                        intent.putExtra("url", it.privacyPolicyUrl)
                        intent.putExtra("title", "隐私政策")
                        startActivity(intent)
                    }
                }
            })
            .append("和")
            .setClickSpan(_binding.tvPolicy.currentTextColor, false, View.OnClickListener {
                // 切换勾选状态
                _binding.cbPolicy.isChecked = !_binding.cbPolicy.isChecked
            })
            .append("《${appName}用户协议》")
            .setForegroundColor(ColorUtils.getColor(R.color.color_primary))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    _viewModel.policy?.let {
                        val intent: Intent = Intent(this@RegisterActivity, WebActivity::class.java)
                        intent.putExtra("url", it.userAgentUrl)
                        intent.putExtra("title", "用户协议")
                        startActivity(intent)
                    }
                }
            })
            .create()
        // logo
        getDomainInfo()?.let {
            Glide.with(this)
                .load(it.logo)
                .into(_binding.ivLogo)
            // 邀请码
            if (it.regInvcodeRequire == 1) {
                // A regInvcodeRequire of 1 marks the invite code as required and sets
                // needInvcodeField; any other value changes only the label and leaves
                // needInvcodeField as the view model holds it. Without domain info, neither the
                // logo nor the label is set.
                _viewModel.invcodeTextField.set("添加邀请码（必填）")
                _viewModel.needInvcodeField.set(true)
            } else {
                _viewModel.invcodeTextField.set("添加邀请码（选填）")
            }
        }
    }

    private fun initClick() {
        _binding.btnPhoneVerify
            .clicksThrottleFirst()
            .subscribe {
                // Spaces are stripped from the number before the exact mobile check; only a valid
                // number opens the picture verification step that leads to the SMS request.
                if (RegexUtils.isMobileExact(removePhoneSpace(_viewModel.phoneField.get()!!))) {
                    // 弹窗输入验证码
                    showPictureVerifyDialog()
                } else {
                    ToastUtils.showLong("手机号码不正确")
                }
            }.addTo(_compositeDisposable)
        // 注册
        _binding.btnRegister
            .clicksThrottleFirst()
            .filter {
                // The filter drops the click entirely when the box is unchecked, so no request is
                // made and only a toast appears.
                val isChecked = _binding.cbPolicy.isChecked
                if (!isChecked) {
                    ToastUtils.showShort("请勾选协议后继续")
                }
                isChecked

            }
            .subscribe {
                // Registration needs the domain info, and if it is null the click does nothing.
                // The invite code passed is whatever InvCodeDialogFragment last confirmed, and it
                // may be null.
                getDomainInfo()?.let {
                    _viewModel.requestRegisterCMS(it, _viewModel.invcodeField.get())
                }
            }.addTo(_compositeDisposable)
        // 登录
        _binding.tvSignin
            .clicksThrottleFirst()
            .subscribe {
                // ACTIVITY_RESULT_SIGNIN is a custom result code, separate from RESULT_OK, that lets
                // the caller tell "go to sign-in" apart from a finished registration.
                setResult(ACTIVITY_RESULT_SIGNIN)
                finish()
            }.addTo(_compositeDisposable)
        _binding.ivPsw
            .clicksThrottleFirst()
            .subscribe {
                if (_binding.ivPsw.isSelected) {
                    // 隐藏
                    _binding.edtPsw.transformationMethod = PasswordTransformationMethod.getInstance()
                    _binding.ivPsw.isSelected = false
                } else {
                    // 显示
                    _binding.edtPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    _binding.ivPsw.isSelected = true
                }
                // Swapping the transformation method can move the cursor, so this puts it back at
                // the end of the text.
                _binding.edtPsw.setSelection(_binding.edtPsw.length())
            }.addTo(_compositeDisposable)
        // 邀请码
        _binding.tvInvCode
            .clicksThrottleFirst()
            .subscribe {
                showInvCodeDialog()
            }.addTo(_compositeDisposable)
    }

    private fun initCallback() {
        // 获取验证码
        _viewModel.publishSmsCode
            .subscribe {
                // A successful SMS send locks the button and closes the verification dialog.
                startSMSCountDown()
                dismissPictureVerifyDialog()
            }
            .addTo(_compositeDisposable)
        // 验证码错误，再次刷新验证码
        _viewModel.publishSmsError
            .subscribe {
                // The dialog stays open so the user can retry: it shows the message and clears the
                // rejected code.
                showPictureVerifyDialogError(it)
            }
            .addTo(_compositeDisposable)
        // 注册成功
        _viewModel.publishRegister
            .subscribe {
                // On registration success the result goes to getInfoSuccess first, then true is
                // posted on the "event_is_signin" tag, and the screen closes with RESULT_OK.
                getInfoSuccess(it)
                // 关闭当前页，返回app
                ToastUtils.showLong("注册成功，已自动登录")
                RxBus.getDefault().post(true, "event_is_signin")
                setResult(Activity.RESULT_OK)
                finish()
            }.addTo(_compositeDisposable)
    }

    // 显示邀请码窗口
    fun showInvCodeDialog() {
        // A fresh dialog is created on each call; on confirm, the code lands in invcodeField,
        // which the register click reads.
        val dialog = InvCodeDialogFragment()
        dialog.setCallback(object : InvCodeDialogFragment.Callback {
            override fun onConfirm(invcode: String, inviter: Inviter) {
                _viewModel.invcodeField.set(invcode)
                showInviter(inviter)
                dialog.dismiss()
            }
        })
        dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
    }

    // 显示邀请人
    private fun showInviter(inviter: Inviter) {
        // Replaces the "add invite code" entry with the inviter card; tvReplace reopens the dialog
        // so another code can be chosen.
        _binding.tvInvCode.visibility = View.GONE
        _binding.containerInviter.visibility = View.VISIBLE
        Glide.with(this)
            .load(inviter.face)
            .into(_binding.ivFace)
        _binding.tvNickName.text = inviter.nickname
        getDomainInfo()?.let {
            _binding.tvAppName.text = "邀请您加入${it.title}"
        }
        // 重新输入点击
        _binding.tvReplace
            .clicksThrottleFirst()
            .subscribe {
                showInvCodeDialog()
            }.addTo(_compositeDisposable)
    }

    fun showPictureVerifyDialog() {
        // Each call creates a new dialog and tracks it, and the submitted key and code are sent
        // only when domain info is available.
        verifyDialogFragment = PictureVerifyDialogFragment()
        verifyDialogFragment?.setCallback(object : PictureVerifyDialogFragment.Callback {
            override fun onSubmitVerifyCode(key: String, code: String) {
                // 发送短信
                getDomainInfo()?.let {
                    _viewModel.requestSmsCode(key, code, it)
                }
            }
        })
        verifyDialogFragment?.show(
            supportFragmentManager,
            verifyDialogFragment?.javaClass?.simpleName
        )
    }

    fun dismissPictureVerifyDialog() {
        verifyDialogFragment?.dismiss()
    }

    fun showPictureVerifyDialogError(errorMsg: String) {
        verifyDialogFragment?.showError(errorMsg)
        verifyDialogFragment?.cleanErrorVerifyCode()
    }

    // 开始短信倒计时
    fun startSMSCountDown() {
        ToastUtils.showLong("短信已发送")
        // Cancels any previous timer so that two countdowns never write to the button at once.
        smsCountDown?.cancel()
        // 按钮不可点击
        _binding.btnPhoneVerify.isEnabled = false
        // Runs 60000 ms in total with 1000 ms ticks; the button stays disabled until onFinish
        // enables it again and restores its label.
        smsCountDown = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds left, truncated: 59400 ms left gives 59, shown as "59s".
                val i = (millisUntilFinished / 1000).toInt()
                isSMSCountingDown = true
                _binding.btnPhoneVerify.text = String.format(Locale.getDefault(), "%ds", i)
            }

            override fun onFinish() {
                isSMSCountingDown = false
                _binding.btnPhoneVerify.isEnabled = true
                _binding.btnPhoneVerify.text = "获取验证码"
            }
        }
        smsCountDown?.start()
    }

}
