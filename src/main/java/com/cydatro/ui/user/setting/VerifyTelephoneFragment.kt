/*
 * Shows the user's masked phone number, lets them request an SMS code through a
 * picture-verification dialog, and asks them to confirm account cancellation before handing the
 * entered code to btnClick. A click on the request button opens PictureVerifyDialogFragment, and
 * its submit callback calls _vm.requestSmsCode. The view model answers on psRequestSmsFail, which
 * shows the error in the dialog, or on psRequestSmsCodeSuccess, which closes the dialog and starts
 * a 60-second countdown. All Rx subscriptions go into one CompositeDisposable that is disposed in
 * onDestroy.
 */
package com.cydatro.ui.user.setting

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.hidePhone
import com.cydatro.databinding.FragmentVerifyTelephoneBinding
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.base.BaseFragment
import com.cydatro.ui.user.AppAlertDialog
import com.cydatro.ui.user.signin.PictureVerifyDialogFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale

class VerifyTelephoneFragment : BaseFragment() {
    private var _rootView: View? = null
    private lateinit var _binding: FragmentVerifyTelephoneBinding

    private lateinit var _vm: VerifyTelephoneViewModel

    private val _compositeDisposable = CompositeDisposable()

    private var _verifyDialogFragment: PictureVerifyDialogFragment? = null
    private var _smsCountDown: CountDownTimer? = null
    private var _isSMSCountingDown = false

    var btnText: String? = null
    var btnClick: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so every fragment of that activity that asks
        // for VerifyTelephoneViewModel gets this same instance and its verifyCodeField.
        _vm = ViewModelProvider(requireActivity()).get(VerifyTelephoneViewModel::class.java)
        if (savedInstanceState != null) {
            // The label is overwritten only when a saved value exists; otherwise it keeps whatever
            // the host assigned.
            savedInstanceState.getString("btnText")?.let { btnText = it }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("btnText", btnText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is cached, so if the view is recreated while the fragment lives, the old
        // binding is reused instead of inflated again.
        if (_rootView == null) {
            _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_verify_telephone, container, false)
            _rootView = _binding.root
        }
        if (_binding.vm == null) {
            _binding.vm = _vm
        }
        return _rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeLiveData()
        val activity = requireActivity() as? BaseActivity
        // onSubmitVerifyCode reads the user from the view model, so a request is dropped when the
        // activity has no userInfo.
        _vm.userInfo = activity?.userInfo
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
        // Cancelling stops further onTick calls from writing to the button after destruction.
        _smsCountDown?.cancel()
    }

    private fun initView() {
        // 显示手机号码
        val activity = requireActivity() as? BaseActivity
        activity?.let {
            it.userInfo?.let { userInfo ->
                _binding.tvTelephone.text = userInfo.phone?.hidePhone()
            }
        }
        // 点击请求短信验证码
        _binding.btnRequestSMSCode
            .clicksThrottleFirst()
            .subscribe {
                showPictureVerifyDialog()
            }
            .addTo(_compositeDisposable)
        // The host must set btnText before the view is created for the label to appear.
        _binding.btnFinish.text = btnText
        // 点击完成
        _binding.btnFinish
            .clicksThrottleFirst()
            .subscribe {
                AppAlertDialog.newInstance {
                    title = "确定注销你的账号？"
                    content = "申请注销7日后，账号将自动注销。"
                    btnLeftText = "再想想"
                    btnLeftClick = {
                        true
                    }
                    btnRightText = "确定"
                    // The code is passed on only when the field holds a non-null value.
                    btnRightClick = {
                        _vm.verifyCodeField.get()?.let { code ->
                            btnClick?.invoke(code)
                        }
                        true
                    }
                    this
                }
                    .show(childFragmentManager, "")
            }
            .addTo(_compositeDisposable)
    }

    private fun observeLiveData() {
        // 发送验证码失败
        _vm.psRequestSmsFail
            .subscribe {
                showPictureVerifyDialogError(it)
            }
            .addTo(_compositeDisposable)
        // 发送验证码成功
        _vm.psRequestSmsCodeSuccess
            .subscribe {
                // The picture dialog is closed first, then the resend button is locked for the
                // countdown.
                _verifyDialogFragment?.dismiss()
                startSMSCountDown()
            }
            .addTo(_compositeDisposable)
    }

    private fun showPictureVerifyDialog() {
        _verifyDialogFragment = PictureVerifyDialogFragment()
        _verifyDialogFragment?.setCallback(object : PictureVerifyDialogFragment.Callback {
            override fun onSubmitVerifyCode(key: String, code: String) {
                if (_vm.userInfo == null) {
                    return
                }
                // A missing phone or domainInfo returns silently and leaves the dialog open.
                val phone = _vm.userInfo?.phone ?: return
                val activity = requireActivity() as? BaseActivity
                val domainInfo = activity?.domainInfo ?: return
                _vm.requestSmsCode(accountName = phone, verifyKey = key, verifyCode = code, cSMSId = domainInfo.cmsId)
            }
        })
        _verifyDialogFragment?.show(childFragmentManager, "")
    }

    private fun showPictureVerifyDialogError(errorMsg: String) {
        // The dialog stays open, showing the message and clearing the wrong code so the user can
        // retry.
        _verifyDialogFragment?.showError(errorMsg)
        _verifyDialogFragment?.cleanErrorVerifyCode()
    }

    @SuppressLint("DefaultLocale")
    private fun startSMSCountDown() {
        // Cancelling any earlier timer keeps two timers from updating the same button.
        _smsCountDown?.cancel()
        _binding.btnRequestSMSCode.isEnabled = false
        _smsCountDown = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value: 59,400 ms left gives 59, shown as "59秒".
                val count = (millisUntilFinished / 1000).toInt()
                _isSMSCountingDown = true
                _binding.btnRequestSMSCode.text = String.format(Locale.getDefault(), "%d秒", count)
            }

            // The button is enabled again, so a new picture verification can be requested.
            override fun onFinish() {
                _isSMSCountingDown = false
                _binding.btnRequestSMSCode.isEnabled = true
                _binding.btnRequestSMSCode.text = "重新获取"
            }
        }.apply {
            start()
        }
    }
}
