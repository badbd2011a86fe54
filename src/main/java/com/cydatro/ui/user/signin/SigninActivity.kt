/*
 * Runs a sign-in screen that binds its layout to a SigninViewModel, turns view clicks into
 * view-model requests, and lets view-model events drive navigation and field resets. onCreate
 * wires the view, then the click handlers, then the event callbacks, and onResume fetches the
 * policy links if none are loaded. A sign-in request goes out only when the policy box is ticked
 * and domain info is present. A successful reply saves the phone number, asks for app info, posts
 * a signed-in event and closes the screen with RESULT_OK. Registration is launched for a result
 * with request code 5, and its outcome can close this screen too.
 */
package com.cydatro.ui.user.signin

import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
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
import com.cydatro.R
import com.cydatro.common.ACTIVITY_RESULT_SIGNIN
import com.cydatro.common.SaveObjectUtils

import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.loadImage
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivitySigninBinding
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SigninActivity : BaseActivity() {
    private lateinit var _binding: ActivitySigninBinding
    private lateinit var _viewModel: SigninViewModel
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_signin)
        _viewModel = ViewModelProviders.of(this).get(SigninViewModel::class.java)
        _binding.viewModel = _viewModel

        initView()
        initClick()
        initCallback()
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than once in onCreate retries an unfinished policy load each time
        // the screen comes back into view; once policy is set, no further request is made.
        if (null == _viewModel.policy) {
            _viewModel.requestPolicy()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every subscription in this class but the app-info reply's is added to
        // _compositeDisposable, so disposing it here ends them with the activity.
        _compositeDisposable.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK from registration is passed on as this screen's own RESULT_OK, so the caller
        // sees a completed sign-in.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
        // An ACTIVITY_RESULT_SIGNIN result from registration closes this screen without setting a
        // result of its own.
        if (requestCode == 5 && resultCode == ACTIVITY_RESULT_SIGNIN) {
            finish()
        }
    }

    private fun initView() {
        _binding.toolbar.navigationClicks().subscribe { onBackPressed() }.addTo(_compositeDisposable)
        _binding.toolbar.navigationIcon?.let {
            tintDrawable(this, it, R.color.default_icon_color)
        }

        // The logo is loaded only when domain info exists; with none, the image view keeps
        // whatever the layout gives it.
        getDomainInfo()?.let {
            Glide.with(this)
                    .load(it.logo)
                    .into(_binding.ivLogo)
        }

        // Prefills the phone number that the success callback in initCallback saves under this
        // same key; before any sign-in it is null and the field stays empty.
        val lastPhone = SaveObjectUtils.getObjectFromFile(this, "last_signin_phone") as String?
        _viewModel.phoneField.set(lastPhone)

        val appName = resources.getString(R.string.app_name)
        // Builds the agreement line from four spans. Tapping either plain-text piece toggles the
        // checkbox, so the whole line acts as its label, while the two titled pieces open
        // WebActivity with the matching URL and title. Those links do nothing until policy has
        // loaded.
        SpanUtils.with(_binding.tvPolicy)
                .append("同意").setClickSpan(_binding.tvPolicy.currentTextColor, false, View.OnClickListener {
                    _binding.cbPolicy.isChecked = !_binding.cbPolicy.isChecked
                })
                .append("《${appName}隐私政策》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        _viewModel.policy?.let {
                            val intent = Intent(this@SigninActivity, WebActivity::class.java)
                            intent.putExtra("url", it.privacyPolicyUrl)
                            intent.putExtra("title", "隐私政策")
                            startActivity(intent)
                        }
                    }
                })
                .append("和").setClickSpan(_binding.tvPolicy.currentTextColor, false, View.OnClickListener {
                    _binding.cbPolicy.isChecked = !_binding.cbPolicy.isChecked
                })
                .append("《${appName}用户协议》").setForegroundColor(ColorUtils.getColor(R.color.color_primary)).setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        _viewModel.policy?.let {
                            val intent = Intent(this@SigninActivity, WebActivity::class.java)
                            intent.putExtra("url", it.userAgentUrl)
                            intent.putExtra("title", "用户协议")
                            startActivity(intent)
                        }
                    }
                }).create()
        // A transparent highlight stops a tinted box from flashing behind a span when it is
        // tapped.
        _binding.tvPolicy.highlightColor = ColorUtils.getColor(android.R.color.transparent)

        refreshVerifyCode()
    }

    private fun initClick() {
        // Throttled clicks pass the filter only with the box ticked; otherwise a toast is shown
        // and the click is dropped. Without domain info the click is also dropped, with no
        // message.
        _binding.btnSignin.clicksThrottleFirst()
                .filter {
                    val result = _binding.cbPolicy.isChecked
                    if (!result) {
                        ToastUtils.showShort("请勾选协议后继续")
                    }
                    return@filter result
                }
                .subscribe {
                    getDomainInfo()?.let { info ->
                        _viewModel.requestSigninCMS(info, _viewModel._userApiModule.getRandom20Num()!!)
                    }
                }.addTo(_compositeDisposable)

        _binding.tvRegister.clicksThrottleFirst().subscribe {
            startActivityForResult(Intent(this, RegisterActivity::class.java), 5)
        }.addTo(_compositeDisposable)

        _binding.ivPsw.clicksThrottleFirst().subscribe {
            // isSelected holds the visibility state: selected means the password is shown as plain
            // text. Moving the selection to the end keeps the cursor after the last character once
            // the transformation is swapped.
            if (_binding.ivPsw.isSelected) {
                _binding.edtPsw.transformationMethod = PasswordTransformationMethod.getInstance()
                _binding.ivPsw.isSelected = false
            } else {
                _binding.edtPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                _binding.ivPsw.isSelected = true
            }
            _binding.edtPsw.setSelection(_binding.edtPsw.length())
        }.addTo(_compositeDisposable)

        _binding.ivVerifyCode.clicksThrottleFirst().subscribe {
            refreshVerifyCode()
        }.addTo(_compositeDisposable)

        _binding.tvForgotPsw.clicksThrottleFirst().subscribe {
            startActivity(Intent(this, ResetPswActivity::class.java))
        }.addTo(_compositeDisposable)
    }

    private fun initCallback() {
        // requestAppInfo is called before finish so that its reply reaches the take(1)
        // subscription below. When hasCancelApply is set, CancelLogoffActivity is started after
        // finish, so it opens over whatever screen this one returns to.
        _viewModel.publishSignin.subscribe {
            _viewModel.requestAppInfo(it.csid)
            SaveObjectUtils.saveObjectToFile(this, "last_signin_phone", _viewModel.phoneField.get()!!)
            getInfoSuccess(it)
            ToastUtils.showLong("登录成功")
            RxBus.getDefault().post(true, "event_is_signin")
            setResult(RESULT_OK)
            finish()
            if (_viewModel.hasCancelApply) {
                startActivity(Intent(this, CancelLogoffActivity::class.java))
            }
        }.addTo(_compositeDisposable)

        // A password error loads a new verification image and clears both the password and code
        // fields, so the user types a new code against the new image; a verification error clears
        // only the code.
        _viewModel.publishPwdError.subscribe {
            refreshVerifyCode()
            _binding.edtPsw.setText(null)
            _binding.edtVerifyCode.setText(null)
        }.addTo(_compositeDisposable)

        _viewModel.publishVerifyError.subscribe {
            _binding.edtVerifyCode.setText(null)
        }.addTo(_compositeDisposable)

        // The one reply is saved even after this screen has finished, as it does right after asking.
        _viewModel.publishAppInfo.take(1).subscribe {
            saveDomainInfo(it)
        }
    }

    /**
     * Each call asks the API module for a new image URL and loads it into the code image view; it
     * runs on start, on tap of the image and after a password error.
     */
    private fun refreshVerifyCode() {
        val url = _viewModel._userApiModule.createImgUrl()
        _binding.ivVerifyCode.loadImage(url)
    }
}
