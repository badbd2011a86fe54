/*
 * Lists the privacy-policy and user-agreement rows and opens each URL in WebActivity under its
 * title. The agreement is fetched once in onCreate. The row handlers read the policy field at tap
 * time, so they start working as soon as the response has stored it. Until then, or when a URL is
 * empty, openPolicy shows a please-wait toast instead of opening a page.
 */
package com.cydatro.ui.user.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.tintDrawable
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.net.UserApiResultMapper
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.PrivacyAgreement
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.web.WebActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

/**
 *Description:服务条款，隐私政策与用户协议的入口，页面由 WebActivity 打开
 */
class PrivacyAgreementActivity : BaseActivity() {

    private val _userApiModule = UserApiModule()
    private val _compositeDisposable = CompositeDisposable()

    /** Stays null until the policy has loaded; the rows only toast until then. */
    private var policy: PrivacyAgreement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_agreement)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.navigationClicks().subscribe { onBackPressed() }.addTo(_compositeDisposable)
        toolbar.navigationIcon?.let { tintDrawable(this, it, R.color.default_icon_color) }

        findViewById<View>(R.id.layout_PrivacyPolicy).clicksThrottleFirst().subscribe {
            openPolicy(policy?.privacyPolicyUrl, "隐私政策")
        }.addTo(_compositeDisposable)
        findViewById<View>(R.id.layout_UserAgreement).clicksThrottleFirst().subscribe {
            openPolicy(policy?.userAgentUrl, "用户协议")
        }.addTo(_compositeDisposable)

        _userApiModule.getPrivacyAgreement(object : UserApiResultMapper<PrivacyAgreement>() {})
            .subscribe(object : ApiResultObserver<PrivacyAgreement>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: PrivacyAgreement) {
                    // If the request fails, policy stays null and every tap keeps toasting; this
                    // screen makes no second request.
                    policy = t
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing also stops the agreement request if it is still running, so onNext cannot run
        // after destruction.
        _compositeDisposable.dispose()
    }

    private fun openPolicy(url: String?, title: String) {
        // isNullOrEmpty covers both cases: a policy not yet loaded gives null through the safe
        // call, and a loaded policy may still lack that URL.
        if (url.isNullOrEmpty()) {
            ToastUtils.showLong("正在加载，请稍后再试")
        } else {
            WebActivity.openWeb(this, url, title)
        }
    }
}
