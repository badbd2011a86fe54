/*
 * Runs the screen that submits a new-account registration tied to a WxAuthResult, or hands off to
 * BindingAccountActivity to bind an existing account. The auth result is read from the intent on
 * first creation and from saved state after recreation. It must be on the view model before
 * initView, which shows its avatar and name. A valid phone number opens a picture-verify dialog
 * whose submitted code asks the view model for an SMS code, and three view-model streams then
 * drive the countdown, dialog errors and the final save-and-finish. All subscriptions share one
 * CompositeDisposable, which onDestroy disposes.
 */
package com.cydatro.ui.user.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.loadCircleImage
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityBindingRegisterBinding
import com.cydatro.pojo.Inviter
import com.cydatro.pojo.response.WxAuthResult
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale

class BindingRegisterActivity : BaseActivity() {

    private lateinit var _binding: ActivityBindingRegisterBinding
    private lateinit var _viewModel: BindingRegisterViewModel
    /**
     * Holds only the most recently shown picture-verify dialog, which the SMS success and error
     * callbacks act on; it stays null until the phone check first passes.
     */
    private var verifyDialogFragment: PictureVerifyDialogFragment? = null
    /**
     * Collects every click and view-model subscription made here, including the ones added each
     * time showInviter runs.
     */
    private val _compositeDisposable = CompositeDisposable()

    /**
     * Each successful SMS request cancels the old timer before replacing it, so only one countdown
     * updates the button at a time.
     */
    private var smsCountDown: CountDownTimer? = null
    private var isSMSCountintDown = false//是否正在进行短信倒计时


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_binding_register)
        _viewModel = ViewModelProviders.of(this)[BindingRegisterViewModel::class.java]
        _binding.viewModel = _viewModel

        // On first launch the auth result comes from the intent extra keyed by the class's simple
        // name, and after recreation from the bundle written under the same key in
        // onSaveInstanceState; either cast throws if the entry is missing.
        if (savedInstanceState == null) {
            _viewModel._wxAuthResult = intent.getSerializableExtra(WxAuthResult::class.java.simpleName) as WxAuthResult
        } else {
            _viewModel._wxAuthResult = savedInstanceState.getSerializable(WxAuthResult::class.java.simpleName) as WxAuthResult
        }

        // The order matters: initView reads the auth result set above, and initCallback must
        // subscribe before any request can publish.
        initView()
        initClick()
        initCallback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(
            WxAuthResult::class.java.simpleName,
            _viewModel._wxAuthResult
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops view-model events reaching a destroyed view, and cancelling the timer
        // stops onTick writing to the button.
        _compositeDisposable.dispose()
        smsCountDown?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 6 is the one used to start BindingAccountActivity in initClick, so a
        // successful bind there also closes this screen with OK.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initView() {

        _binding.toolbar.navigationClicks().subscribe {
            onBackPressed()
        }.addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.run {
            tintDrawable(this@BindingRegisterActivity, this, R.color.default_icon_color)
        }

        // The password starts masked; ivPsw.isSelected mirrors whether it is currently visible,
        // and the toggle in initClick relies on that.
        _binding.edtPsw.transformationMethod = PasswordTransformationMethod.getInstance()
        _binding.ivPsw.isSelected = false
        _binding.ivImg.loadCircleImage(_viewModel._wxAuthResult.face)
        _binding.tvName.text =
            "欢迎你，${_viewModel._wxAuthResult.name}"
    }

    private fun initClick() {
        _binding.btnPhoneVerify.clicksThrottleFirst().subscribe {
            val phone = _viewModel.phoneField.get()
            // Only a number that passes the exact mobile check opens the picture-verify dialog;
            // otherwise a toast is shown and no request is made.
            if (RegexUtils.isMobileExact(phone)) {
                showPictureVerifyDialog()
            } else {
                ToastUtils.showLong("手机号码不正确")
            }
        }.addTo(_compositeDisposable)

        _binding.btnFinish.clicksThrottleFirst().subscribe {

            // Nothing is sent if getDomainInfo returns null; the invite code is sent as the field
            // currently holds it.
            getDomainInfo()?.let {
                _viewModel.requestRegisterCMS(
                    domainInfo = it,
                    invcode = _viewModel.invcodeField.get()
                )
            }
        }.addTo(_compositeDisposable)

        _binding.tvBinding.clicksThrottleFirst().subscribe {
            val intent = Intent(this, BindingAccountActivity::class.java)
            intent.putExtra(WxAuthResult::class.java.simpleName, _viewModel._wxAuthResult)
            startActivityForResult(intent, 6)
        }.addTo(_compositeDisposable)

        _binding.ivPsw.clicksThrottleFirst().subscribe {
            // Selected means visible: a selected icon switches back to masking, otherwise the text
            // is shown plainly and the icon is selected.
            if (_binding.ivPsw.isSelected) {
                _binding.edtPsw.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                _binding.ivPsw.isSelected = false
            } else {
                _binding.edtPsw.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                _binding.ivPsw.isSelected = true
            }
            // Moves the cursor back to the end of the text after the transformation method is
            // swapped.
            _binding.edtPsw.setSelection(_binding.edtPsw.length())
        }.addTo(_compositeDisposable)

        _binding.tvInvCode.clicksThrottleFirst().subscribe {
            showInvCodeDialog()
        }.addTo(_compositeDisposable)
    }

    private fun initCallback() {
        // A sent code starts the 60-second countdown and closes the picture dialog.
        _viewModel.publishSmsCode.subscribe {
            startSMSCountDown()
            dismissPictureVerifyDialog()
        }.addTo(_compositeDisposable)

        // On failure the dialog stays open, shows the message and has its entered code cleared so
        // the user can retry.
        _viewModel.publishSmsError.subscribe {
            showPictureVerifyDialogError(it)
        }.addTo(_compositeDisposable)

        // On success the user info is saved, listeners on the event_is_signin tag receive true,
        // and this screen returns OK to its caller.
        _viewModel.publishRegister.subscribe {
            saveUserInfo(it)
            ToastUtils.showLong("绑定成功")
            RxBus.getDefault().post(true, "event_is_signin")
            setResult(Activity.RESULT_OK)
            finish()
        }.addTo(_compositeDisposable)
    }

    /**
     * Confirming a code stores it in invcodeField, which the finish button sends, and swaps the
     * invite link for the inviter card.
     */
    fun showInvCodeDialog() {
        val dlg = InvCodeDialogFragment()
        dlg.setCallback(object : InvCodeDialogFragment.Callback {
            override fun onConfirm(invcode: String, inviter: Inviter) {
                _viewModel.invcodeField.set(invcode)
                showInviter(inviter)
                dlg.dismiss()
            }
        })
        dlg.show(supportFragmentManager, dlg.javaClass.simpleName)
    }

    /**
     * Each call adds another click subscription on tvReplace to the shared disposable; that link
     * reopens the invite-code dialog.
     */
    private fun showInviter(inviter: Inviter) {
        _binding.tvInvCode.visibility = View.GONE
        _binding.containerInviter.visibility = View.VISIBLE

        Glide.with(this).load(inviter.face).into(_binding.ivFace)
        _binding.tvNickName.text = inviter.nickname
        // The invitation line is set only when domain info is available.
        getDomainInfo()?.let {
            _binding.tvAppName.text = "邀请您加入${it.title}"
        }
        _binding.tvReplace.clicksThrottleFirst().subscribe {
            showInvCodeDialog()
        }.addTo(_compositeDisposable)
    }


    /**
     * Each call replaces the field's reference with a new dialog. Its submit callback sends the
     * image key, the code and the domain info, and sends nothing when getDomainInfo returns null.
     */
    fun showPictureVerifyDialog() {
        verifyDialogFragment = PictureVerifyDialogFragment()
        verifyDialogFragment?.setCallback(object : PictureVerifyDialogFragment.Callback {
            override fun onSubmitVerifyCode(key: String, code: String) {
                getDomainInfo()?.let {
                    _viewModel.requestSmsCode(key, code, it)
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
        verifyDialogFragment?.cleanErrorVerifyCode()
    }

    fun startSMSCountDown() {
        ToastUtils.showLong("短信已发送")
        smsCountDown?.cancel()
        //60秒倒数
        _binding.btnPhoneVerify.isEnabled = false
        // Ticks every 1000 ms over 60000 ms. onTick divides the remaining milliseconds by 1000
        // with truncation, so 59400 ms left shows "59s". The button stays disabled until onFinish
        // restores its label.
        smsCountDown = object : CountDownTimer(
            60000, 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                val num = (millisUntilFinished / 1000).toInt()
                isSMSCountintDown = true
                _binding.btnPhoneVerify.text = String.format(
                    Locale.getDefault(), "%ds", num
                )
            }

            override fun onFinish() {
                isSMSCountintDown = false
                _binding.btnPhoneVerify.isEnabled = true
                _binding.btnPhoneVerify.text = "获取验证码"
            }
        }
        smsCountDown?.start()
    }
}
