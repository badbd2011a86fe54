/*
 * Lets the user change their password: three password inputs can each be switched between masked
 * and plain text, and a confirm tap sends the request through ChangePswViewModel. onCreate binds
 * the layout, gives it the view model, then wires the toolbar, the visibility toggles, the confirm
 * button and the success listener, in that order. Every Rx subscription goes into one
 * CompositeDisposable that is disposed in onDestroy. When the view model's publishChangePsw emits,
 * a success toast is shown and the screen closes.
 */
package com.cydatro.ui.user.setting

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityChangePswBinding
import com.cydatro.ui.base.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 *Description:修改密码
 */
class ChangePswActivity : BaseActivity() {

    private lateinit var _viewModel: ChangePswViewModel

    private lateinit var _binding: ActivityChangePswBinding

    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is set on the binding here, so the layout can read its old, new and
        // confirm fields.
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_change_psw)
        _viewModel = ViewModelProviders.of(this).get(ChangePswViewModel::class.java)
        _binding.viewModel = _viewModel

        initView()
        initClick()
        initCallback()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing stops the click streams and the success listener, so none of them runs against
        // a destroyed activity.
        _compositeDisposable.dispose()
    }

    private fun initView() {
        _binding.toolbar.navigationClicks()
            .subscribe { onBackPressed() }
            .addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.let {
            // The navigation icon may be null, in which case no tint is applied.
            tintDrawable(this, it, R.color.default_icon_color)
        }
    }

    private fun initClick() {
        _binding.ivOldPsw.clicksThrottleFirst()
            .subscribe {
                // Selected means the text is currently shown in plain form; a tap masks it again,
                // otherwise it is revealed.
                if (_binding.ivOldPsw.isSelected) {
                    _binding.edtOldPsw.transformationMethod = PasswordTransformationMethod.getInstance()
                    _binding.ivOldPsw.isSelected = false
                } else {
                    _binding.edtOldPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    _binding.ivOldPsw.isSelected = true
                }
                // Changing the transformation method can move the cursor, so it is put back after
                // the last character.
                _binding.edtOldPsw.setSelection(_binding.edtOldPsw.length())
            }
            .addTo(_compositeDisposable)
        // Simulates one tap at setup, so the old-password toggle runs once before the user touches
        // it; the new and confirm fields get no such call.
        _binding.ivOldPsw.performClick()

        // Same masked/plain toggle as the old-password field, applied to the new-password input.
        _binding.ivNewPsw.clicksThrottleFirst()
            .subscribe {
                if (_binding.ivNewPsw.isSelected) {
                    _binding.edtNewPsw.transformationMethod = PasswordTransformationMethod.getInstance()
                    _binding.ivNewPsw.isSelected = false
                } else {
                    _binding.edtNewPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    _binding.ivNewPsw.isSelected = true
                }
                _binding.edtNewPsw.setSelection(_binding.edtNewPsw.length())
            }
            .addTo(_compositeDisposable)

        // Same toggle again, for the input that repeats the new password.
        _binding.ivAgainPsw.clicksThrottleFirst()
            .subscribe {
                if (_binding.ivAgainPsw.isSelected) {
                    _binding.edtAgainPsw.transformationMethod = PasswordTransformationMethod.getInstance()
                    _binding.ivAgainPsw.isSelected = false
                } else {
                    _binding.edtAgainPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    _binding.ivAgainPsw.isSelected = true
                }
                _binding.edtAgainPsw.setSelection(_binding.edtAgainPsw.length())
            }
            .addTo(_compositeDisposable)

        _binding.btnConfirm.clicksThrottleFirst()
            .subscribe {
                // If userInfo or its csid is null, the tap does nothing and no request is sent.
                userInfo?.csid?.let { csid -> _viewModel.requestChangePsw(csid) }
            }
            .addTo(_compositeDisposable)
    }

    private fun initCallback() {
        // Emits only after the view model reports a successful response; failures are shown as
        // toasts by the view model and keep this screen open.
        _viewModel.publishChangePsw
            .subscribe {
                ToastUtils.showLong("修改成功")
                finish()
            }
            .addTo(_compositeDisposable)
    }
}
