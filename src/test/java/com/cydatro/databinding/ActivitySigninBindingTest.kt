/*
 * Inflates the sign-in layout with a SigninViewModel and checks that btnSignin is enabled only
 * when the phone, password and captcha code are all non-empty. The captcha code is typed into the
 * view, which also checks that the two-way binding writes back to the view model.
 */
package com.cydatro.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.cydatro.R
import com.cydatro.ui.user.signin.SigninViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A plain Application: the binding needs none of App's start-up work.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivitySigninBindingTest {

    @Test
    fun signinIsEnabledOnlyWithPhonePasswordAndCode() {
        // The inflater uses a context with AppTheme applied, so the layout's themed views can
        // inflate.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = DataBindingUtil.inflate<ActivitySigninBinding>(
            LayoutInflater.from(context), R.layout.activity_signin, null, false
        )
        val viewModel = SigninViewModel()
        binding.viewModel = viewModel
        // executePendingBindings applies the changes at once. Without it, the button state would
        // not update before the assertions.
        binding.executePendingBindings()
        assertFalse(binding.btnSignin.isEnabled)

        viewModel.phoneField.set("13800138000")
        viewModel.passwordField.set("secret")
        binding.executePendingBindings()
        // With only two of the three fields set, the button stays disabled.
        assertFalse(binding.btnSignin.isEnabled)

        // Typing into the code input reaches the view model through the two-way binding.
        binding.edtVerifyCode.setText("ab12")
        binding.executePendingBindings()
        assertEquals("ab12", viewModel.verifyCodeField.get())
        assertTrue(binding.btnSignin.isEnabled)

        viewModel.passwordField.set("")
        binding.executePendingBindings()
        // An empty string counts the same as a missing value, so the button is disabled again.
        assertFalse(binding.btnSignin.isEnabled)
    }
}
