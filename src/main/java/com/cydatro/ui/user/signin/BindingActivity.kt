/*
 * Shows the name and face from a WxAuthResult and lets the user either bind it to an existing
 * account or register a new one. The WxAuthResult comes from the launching intent on first
 * creation and from saved state afterwards. It is passed on to BindingAccountActivity or
 * BindingRegisterActivity, both started for result. When either returns RESULT_OK this screen
 * returns RESULT_OK too and finishes, and click and toolbar subscriptions live in one
 * CompositeDisposable disposed in onDestroy.
 */
package com.cydatro.ui.user.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.loadCircleImage
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityBindingBinding
import com.cydatro.pojo.response.WxAuthResult
import com.cydatro.ui.base.BaseActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class BindingActivity : BaseActivity() {
    private val _compositeDisposable = CompositeDisposable()
    private lateinit var _binding: ActivityBindingBinding
    private lateinit var _wxAuthResult: WxAuthResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_binding)

        if (savedInstanceState == null) {
            // The extra is keyed by the class's simple name, the same key used when saving state
            // and when starting the next screen; a missing extra makes this cast throw.
            _wxAuthResult = intent.getSerializableExtra(WxAuthResult::class.java.simpleName) as WxAuthResult
        } else {
            _wxAuthResult =
                savedInstanceState.getSerializable(WxAuthResult::class.java.simpleName) as WxAuthResult
        }

        initView()
        initClick()
        initCallback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key so onCreate can restore it when the activity is recreated.
        outState.putSerializable(WxAuthResult::class.java.simpleName, _wxAuthResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both child screens use request code 0, so only resultCode decides; a cancelled child
        // leaves this screen open for the other choice.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initView() {
        val toolbar = _binding.toolbar
        // The toolbar's navigation icon acts like the back key.
        toolbar.navigationClicks().subscribe {
            onBackPressed()
        }.addTo(_compositeDisposable)
        toolbar.navigationIcon?.let { tintDrawable(this, it, R.color.default_icon_color) }

        _binding.ivImg.loadCircleImage(_wxAuthResult.face)
        _binding.tvNickName.text = "欢迎你，${_wxAuthResult.name}"
    }

    private fun initClick() {
        // Each accepted click starts the child screen for result, so onActivityResult can close
        // this screen once binding or registering succeeds.
        _binding.btnBinding.clicksThrottleFirst().subscribe {
            Intent(this, BindingAccountActivity::class.java).apply {
                putExtra(WxAuthResult::class.java.simpleName, _wxAuthResult)
                startActivityForResult(this, 0)
            }
        }.addTo(_compositeDisposable)
        _binding.btnRegister.clicksThrottleFirst().subscribe {
            Intent(this, BindingRegisterActivity::class.java).apply {
                putExtra(WxAuthResult::class.java.simpleName, _wxAuthResult)
                startActivityForResult(this, 0)
            }
        }.addTo(_compositeDisposable)
    }

    private fun initCallback() {

    }
}
