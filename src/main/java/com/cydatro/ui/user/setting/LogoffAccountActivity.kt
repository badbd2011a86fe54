/*
 * Runs a three-step account log-off flow in one fragment container, with a LogoffViewModel scoped
 * to this activity that its fragments also fetch, so all of them share one instance and its
 * streams. Step 1 is added when the activity is created, and the fragments call step2 and step3 to
 * add each next screen. The subscriptions here react to the final apply request: they show or hide
 * loading, show a success dialog whose button requests sign-out, and on sign-out success end the
 * session and return to MainActivity.
 */
package com.cydatro.ui.user.setting

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.databinding.ActivityLogoffBinding
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.user.AppAlert2Dialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import androidx.lifecycle.ViewModelProvider

class LogoffAccountActivity : BaseActivity() {
    /**
     * Holds every subscription made in this activity and is disposed once in onDestroy, after
     * which it accepts no more.
     */
    private val _compositeDisposable = CompositeDisposable()

    private lateinit var _vm: LogoffViewModel

    private lateinit var _binding: ActivityLogoffBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_logoff)
        _vm = ViewModelProvider(this).get(LogoffViewModel::class.java)
        initView()
    }

    /**
     * Back closes the whole flow at once, the same as the toolbar's navigation button, instead of
     * stepping back through the added fragments.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    private fun initView() {
        // Toolbar
        _binding.toolbar.navigationClicks().subscribe {
            finish()
        }.addTo(_compositeDisposable)

        observeLiveData()

        // A recreated activity gets its steps back from the fragment manager.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) FragmentUtils.add(
            supportFragmentManager,
            LogoffStep1Fragment(),
            R.id.fragment_container, true,
            R.anim.fragment_open_enter,
            R.anim.fragment_open_exit,
            R.anim.fragment_close_enter,
            R.anim.fragment_close_exit,
        )
    }

    private fun observeLiveData() {
        _vm.psCancelApplyLoading.subscribe {
            if (it) {
                showLoading("", false, false, null)
            } else {
                dismissLoading()
            }
        }.addTo(_compositeDisposable)

        // Any loading indicator still showing is hidden before the success dialog appears.
        _vm.psCancelApplySuccess.subscribe {
            dismissLoading()
            AppAlert2Dialog.newInstance {
                imgResId = R.drawable.img_success_80
                title = "申请注销成功"
                content = "7日内再次登录即取消注销申请"
                btnText = "我知道了"
                // With no user info or a null csid, no sign-out is requested and the user stays on
                // this screen; the lambda returns true to the dialog in either case.
                btnClick = {
                    this@LogoffAccountActivity.userInfo?.csid?.let { csid ->
                        _vm.requestSignOut(csid)
                    }
                    true
                }
                this
            }.show(supportFragmentManager, "")
        }.addTo(_compositeDisposable)

        // Runs signOut first, then posts to RxBus subscribers of the event_signout tag, then
        // finishes every activity above MainActivity and keeps MainActivity itself open.
        _vm.psSignOutSuccess.subscribe {
            signOut()
            RxBus.getDefault().post("signout", "event_signout")
            ActivityUtils.finishToActivity(MainActivity::class.java, false)
        }.addTo(_compositeDisposable)
    }

    /**
     * LogoffStep1Fragment calls this after its first apply request reports verify success, and it
     * adds step 2 with the same animations used for step 1.
     */
    fun step2() {
        FragmentUtils.add(
            supportFragmentManager,
            LogoffStep2Fragment(),
            R.id.fragment_container, true,
            R.anim.fragment_open_enter,
            R.anim.fragment_open_exit,
            R.anim.fragment_close_enter,
            R.anim.fragment_close_exit,
        )
    }

    /**
     * LogoffStep2Fragment calls this; it changes the toolbar title and adds the phone verification
     * screen.
     */
    fun step3() {
        _binding.tvToolbarTitle.text = "验证手机号码"
        val frag = VerifyTelephoneFragment().apply {
            btnText = "验证并申请注销"
            // The verify button sends cancelApply with a third argument, the value that
            // VerifyTelephoneFragment passes to btnClick; csid and phone are asserted non-null
            // here, and with no user info the tap does nothing.
            btnClick = {
                this@LogoffAccountActivity.userInfo?.let { user ->
                    _vm.cancelApply(user.csid!!, user.phone!!, it)
                }
            }
        }

        FragmentUtils.add(
            supportFragmentManager,
            frag,
            R.id.fragment_container, true,
            R.anim.fragment_open_enter,
            R.anim.fragment_open_exit,
            R.anim.fragment_close_enter,
            R.anim.fragment_close_exit,
        );
    }

}
