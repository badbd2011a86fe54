/*
 * Runs a screen where the user authorizes an Alibaba account and then asks for an order pull,
 * switching the layout to a success state when the pull is published. onCreate binds the layout to
 * PullOrderViewModel, wires click streams and view-model streams into one CompositeDisposable, and
 * listens on the RxBus "event_userinfo" tag to refresh the authorization prompt; onDestroy
 * disposes the streams and unregisters the bus. Button clicks send view-model requests keyed by
 * the user's csid. The view model's publishOrder and publishAuthUrl streams drive updateUI and the
 * web authorization page.
 */
package com.cydatro.ui.user

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.SpanUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.isDisplayAuth
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityPullOrderBinding
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class PullOrderActivity : BaseActivity() {
    private lateinit var _binding: ActivityPullOrderBinding
    private lateinit var _viewModel: PullOrderViewModel

    /**
     * Holds every Rx subscription made here so onDestroy can end them together; without this,
     * click and view-model callbacks could reach the binding after the activity is gone.
     */
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_pull_order)

        _viewModel =  ViewModelProviders.of(this)[PullOrderViewModel::class.java]
        _binding.viewModel = _viewModel

        initView()
        initClick()
        initCallback()

        // A "trade_id" extra means the pull has already happened, so the screen opens directly in
        // its success state.
        if (intent.getStringExtra("trade_id") != null) {
            updateUI()
        }

        // Registered with this activity as the subscriber, so the unregister(this) call in
        // onDestroy removes it.
        RxBus.getDefault().subscribe(this, "event_userinfo", object: RxBus.Callback<String>() {
            override fun onEvent(t: String) {
                displayAuth()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
        RxBus.getDefault().unregister(this)
    }

    private fun initView() {
        // 导航条返回
        _binding.toolbar.navigationClicks()
            .subscribe { onBackPressed() }
            .addTo(_compositeDisposable)

        _binding.toolbar.navigationIcon?.let {
            tintDrawable(this, it, R.color.default_icon_color)
        }

        SpanUtils.with(_binding.tvAuth)
            .append("去授权>")
            .setUnderline()
            .create()

        displayAuth()
    }

    private fun initClick() {
        // 获取授权
        _binding.tvAuth.clicksThrottleFirst()
            .subscribe {
                authByTaobaoLogin()
            }.addTo(_compositeDisposable)

        // 淘宝自动拉单
        _binding.btnSubmit.clicksThrottleFirst()
            .subscribe {
                // When user info or its csid is null, no pull request is sent and the click does
                // nothing.
                getUserInfo()?.csid?.also {
                    _viewModel.requestPullOrder(it)
                }
            }.addTo(_compositeDisposable)

        _binding.btnConfirm.clicksThrottleFirst()
            .subscribe {
                getUserInfo()?.csid?.also {
                    getBaseActivityViewModel().requestUserInfo(it)
                }
                // The activity finishes even when the user info refresh was skipped for lack of a
                // csid.
                finish()
            }.addTo(_compositeDisposable)
    }

    private fun initCallback() {
        // On each published order the screen flips to success and user info is reloaded through
        // the base activity's view model.
        _viewModel.publishOrder.subscribe {
            updateUI()
            getUserInfo()?.csid?.also {
                getBaseActivityViewModel().requestUserInfo(it)
            }
        }.addTo(_compositeDisposable)

        _viewModel.publishAuthUrl.subscribe {
            WebActivity.taobaoAuth(this, it)
        }.addTo(_compositeDisposable)
    }

    /**
     * A one-way switch: nothing in this class brings the order layout back once it is hidden.
     */
    private fun updateUI() {
        _binding.tvStepTwo.isEnabled = true
        _binding.tvStepTwo.text = ""
        _binding.ivCorrect.visibility = View.VISIBLE
        _binding.view.background = ContextCompat.getDrawable(this, R.color.green)
        _binding.tvTipsTwo.isEnabled = true
        _binding.layoutOrder.visibility = View.GONE
        _binding.layoutSuccess.visibility = View.VISIBLE
    }

    private fun authByTaobaoLogin() {
        val aliLogin = AlibcLogin.getInstance()
        // Logs out first, so showLogin (when needed) asks for an account again; if logout fails,
        // the callback is empty and nothing further happens.
        aliLogin.logout(object: AlibcLoginCallback {
            override fun onFailure(code: Int, msg: String?) {}

            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (AlibcLogin.getInstance().isLogin) {
                    getUserInfo()?.csid?.also {
                        // An agentAutoJoin of 1 sends type 1; any other value, including null
                        // domain info, sends 3. For example, agentAutoJoin 0 leads to
                        // requestInviteSave(csid, 3).
                        if (getDomainInfo()?.agentAutoJoin == 1) {
                            _viewModel.requestInviteSave(it, 1)
                        } else {
                            _viewModel.requestInviteSave(it, 3)
                        }
                    }
                } else {
                    // Repeats the same invite branch after an interactive login; a failed login,
                    // or one that leaves isLogin false, sends nothing.
                    aliLogin.showLogin(object : AlibcLoginCallback {
                        override fun onFailure(code: Int, msg: String?) {
                        }

                        override fun onSuccess(code: Int, msg: String?, data: String?) {
                            if (AlibcLogin.getInstance().isLogin) {
                                getUserInfo()?.csid?.also {
                                    if (getDomainInfo()?.agentAutoJoin == 1) {
                                        _viewModel.requestInviteSave(it, 1)
                                    } else {
                                        _viewModel.requestInviteSave(it, 3)
                                    }
                                }
                            }
                        }
                    })
                }
            }
        })
    }

    private fun displayAuth() {
        // container and tvAuth are always shown or hidden together, and this also runs on every
        // "event_userinfo" bus event.
        if (isDisplayAuth(this)) {
            _binding.container.visibility = View.VISIBLE
            _binding.tvAuth.visibility = View.VISIBLE
        } else {
            _binding.container.visibility = View.GONE
            _binding.tvAuth.visibility = View.GONE
        }
    }

}
