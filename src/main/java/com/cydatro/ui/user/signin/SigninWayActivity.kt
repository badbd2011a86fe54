/*
 * A sign-in method chooser that stays locked until the policy checkbox is ticked. Once ticked, it
 * opens password sign-in, registration or WeChat authorization. The WeChat code comes back through
 * an RxBus event and is passed to the view model. The view model then emits either a finished
 * sign-in or a request to bind an account. On sign-in it asks for app info, saves the first reply,
 * broadcasts the signed-in state and finishes with RESULT_OK. Every screen it starts with request
 * code 0 can end it the same way by returning RESULT_OK.
 */
package com.cydatro.ui.user.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.cydatro.App
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivitySigninWayBinding
import com.cydatro.pojo.response.WxAuthResult
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SigninWayActivity : BaseActivity() {

    private lateinit var _binding: ActivitySigninWayBinding
    private lateinit var _viewModel: SigninWayViewModel
    /**
     * Holds the view and view-model subscriptions so that onDestroy can dispose them together.
     */
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_signin_way)
        _viewModel = ViewModelProviders.of(this).get(SigninWayViewModel::class.java)
        initView()
        initClick()
        initCallback()
        // The WeChat callback posts the authorization code under this tag; a null code is ignored,
        // and the registration is removed in onDestroy.
        RxBus.getDefault().subscribe(this, "event_wx_auth_success", object : RxBus.Callback<String?>() {
            override fun onEvent(code: String?) {
                code?.let { _viewModel.requestWxAuth(it) }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The policy is requested again on every resume until it loads, so a failed first request
        // is retried when the user comes back.
        if (_viewModel.policy == null) {
            _viewModel.requestPolicy()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
        RxBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so an OK result from sign-in, registration or binding all
        // mean the user is signed in here too.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initView() {
        _binding.toolbar.navigationClicks().subscribe { onBackPressed() }.addTo(_compositeDisposable)
        // Tints the navigation icon when the toolbar has one.
        _binding.toolbar.navigationIcon?.let { tintDrawable(this, it, R.color.default_icon_color) }

        val appName = resources.getString(R.string.app_name)
        // Each setClickSpan applies to the text appended just before it. The plain connecting
        // words toggle the checkbox, and the two coloured titles open the privacy policy and the
        // user agreement.
        SpanUtils.with(_binding.tvPolicy)
            .append("同意")
            .setClickSpan(_binding.tvPolicy.currentTextColor, false, object : View.OnClickListener {
                override fun onClick(v: View) {
                    _binding.cbPolicy.isChecked = !(_binding.cbPolicy.isChecked)
                }
            })
            .append("《${appName}隐私政策》")
            .setForegroundColor(ColorUtils.getColor(R.color.color_primary))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Until requestPolicy has filled policy, tapping a link does nothing.
                    _viewModel.policy?.let {
                        val intent = Intent(this@SigninWayActivity, WebActivity::class.java)
                        intent.putExtra("url", it.privacyPolicyUrl)
                        intent.putExtra("title", "隐私政策")
                        startActivity(intent)
                    }
                }
            })
            .append("和")
            .setClickSpan(_binding.tvPolicy.currentTextColor, false, object : View.OnClickListener {
                override fun onClick(v: View) {
                    _binding.cbPolicy.isChecked = !(_binding.cbPolicy.isChecked)
                }
            })
            .append("《${appName}用户协议》")
            .setForegroundColor(ColorUtils.getColor(R.color.color_primary))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    _viewModel.policy?.let {
                        val intent = Intent(this@SigninWayActivity, WebActivity::class.java)
                        intent.putExtra("url", it.userAgentUrl)
                        intent.putExtra("title", "用户协议")
                        startActivity(intent)
                    }
                }
            })
            .create()
        // A transparent highlight stops the tapped span from flashing a background colour.
        _binding.tvPolicy.highlightColor = ColorUtils.getColor(android.R.color.transparent)

        // The logo is loaded only when getDomainInfo returns a saved value.
        getDomainInfo()?.let {
            Glide.with(this).load(it.logo).into(_binding.ivLogo)
        }
    }

    private fun initClick() {
        // All four buttons are throttled and share one gate: an unchecked box shows a toast and
        // the filter drops the click.
        _binding.btnSignin.clicksThrottleFirst()
            .filter {
                val isChecked = _binding.cbPolicy.isChecked
                if (!isChecked) ToastUtils.showShort("请勾选协议后继续")
                isChecked
            }
            .subscribe {
                startActivityForResult(Intent(this, SigninActivity::class.java), 0)
            }.addTo(_compositeDisposable)

        _binding.btnRegister.clicksThrottleFirst()
            .filter {
                val isChecked = _binding.cbPolicy.isChecked
                if (!isChecked) ToastUtils.showShort("请勾选协议后继续")
                isChecked
            }
            .subscribe {
                startActivityForResult(Intent(this, RegisterActivity::class.java), 0)
            }.addTo(_compositeDisposable)

        _binding.btnSigninWx.clicksThrottleFirst()
            .filter {
                val isChecked = _binding.cbPolicy.isChecked
                if (!isChecked) ToastUtils.showShort("请勾选协议后继续")
                isChecked
            }
            .subscribe {
                authByWX()
            }.addTo(_compositeDisposable)

        _binding.tvSigninWx.clicksThrottleFirst()
            .filter {
                val isChecked = _binding.cbPolicy.isChecked
                if (!isChecked) ToastUtils.showShort("请勾选协议后继续")
                isChecked
            }
            .subscribe {
                authByWX()
            }.addTo(_compositeDisposable)
    }

    private fun initCallback() {
        // requestAppInfo runs before finish, so its reply reaches the take(1) subscription below.
        _viewModel.publishSignin.subscribe {
            // 请求 AppInfo
            _viewModel.requestAppInfo(it.csid)

            getInfoSuccess(it)
            ToastUtils.showLong("登录成功")
            RxBus.getDefault().post(true, "event_is_signin")
            setResult(Activity.RESULT_OK)
            // finish only schedules closing, so the startActivity below still opens the
            // cancellation screen when hasCancelApply is set.
            finish()

            if (_viewModel.hasCancelApply) {
                startActivity(Intent(this, CancelLogoffActivity::class.java))
            }
        }.addTo(_compositeDisposable)

        // The WeChat result is handed to the binding screen, keyed by its class's simple name;
        // that screen's OK result closes this one through onActivityResult.
        _viewModel.publishBinding.subscribe {
            val intent = Intent(this, BindingActivity::class.java)
            intent.putExtra(WxAuthResult::class.java.simpleName, it)
            startActivityForResult(intent, 0)
        }.addTo(_compositeDisposable)

        // The one reply is saved even after this screen has finished, as it does right after asking.
        _viewModel.publishAppInfo.take(1).subscribe {
            saveDomainInfo(it)
        }
    }

    /**
     * Sends a WeChat authorization request asking for the user-info scope. When getWXApi returns
     * null, nothing is sent and the user sees no message.
     */
    fun authByWX() {
        // send oauth request
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "cydatro_wx_auth"
        val wxApi = (applicationContext as App).getWXApi()
        wxApi?.sendReq(req)
    }
}
