/*
 * Hosts a web page in an AgentWeb view for account authorization and closes with RESULT_OK once
 * the flow lands back on the app's own domain. onCreate builds the loading and error overlays, the
 * content container and the AgentWeb instance, then loads url. PageWebViewClient toggles the
 * overlays and, on reaching the authorize URL, hands the page to the Baichuan trade SDK through
 * authByTaobao, whose progress callback finishes the activity. SidMiddlewareWebViewClient keeps
 * the stored sid and the page's sid in step through JavaScript calls. Lifecycle callbacks are
 * forwarded to AgentWeb, and the toolbar subscription is held in _compositeDisposable until
 * onDestroy.
 */
package com.cydatro.ui.web

import android.app.Activity
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.MiddlewareWebClientBase
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.cydatro.R
import com.cydatro.common.AppPrefs
import com.cydatro.common.DOMAIN
import com.cydatro.common.DOMAIN_SIMPLE
import com.cydatro.databinding.ActivityWebAuthBinding
import com.cydatro.ui.base.BaseActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/** 淘宝授权页面 */
@Deprecated("在WebActivity里面处理授权")
class WebAuthActivity : BaseActivity() {
    /**
     * Taken from the saved state when present, otherwise from the "url" intent extra; AgentWeb is
     * started with this value.
     */
    var url: String? = null
    private lateinit var _agentWeb: AgentWeb
    private lateinit var _binding: ActivityWebAuthBinding
    /**
     * Holds the toolbar navigation-click subscription so onDestroy can dispose it.
     */
    private val _compositeDisposable = CompositeDisposable()
    private val _webViewClient = PageWebViewClient()
    private val _webChromeClient = DefaultWebChromeClient()
    /**
     * Set to true after the stored sid has been pushed into the page once and never cleared in
     * this class, so a later empty page sid causes no further reload.
     */
    private var isTrySetSid = false
    /**
     * Overlay shown from every page start until that page finishes.
     */
    private lateinit var _layoutLoading: View
    /**
     * Overlay shown after a page finishes only while the device has no network; its button reloads
     * the current URL.
     */
    private lateinit var _layoutError: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = DataBindingUtil.setContentView(this, R.layout.activity_web_auth)
        url = savedInstanceState?.getString("url") ?: intent.getStringExtra("url")

        // The overlays are inflated against vgRoot for its layout params and added before the web
        // container.
        _layoutLoading = layoutInflater.inflate(R.layout.layout_web_loading, _binding.vgRoot, false)
        _binding.vgRoot.addView(_layoutLoading)
        Glide.with(_layoutLoading).load(R.drawable.loading).fitCenter()
            .into(_layoutLoading.findViewById<ImageView>(R.id.iv_Loading))

        _layoutError = layoutInflater.inflate(R.layout.layout_web_unknow, _binding.vgRoot, false)
        _binding.vgRoot.addView(_layoutError)
        _layoutError.findViewById<Button>(R.id.btn_Refresh).setOnClickListener {
            _agentWeb.urlLoader.reload()
        }
        _layoutError.visibility = View.GONE

        val contentFrameLayout = LinearLayout(this)
        var layoutParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // The top margin of one action-bar height keeps the web content below the toolbar.
        layoutParams.setMargins(0, BarUtils.getActionBarHeight(), 0, 0)
        _binding.vgRoot.addView(contentFrameLayout, layoutParams)

        // Above SDK M (23), AgentWeb gets plain match-parent FrameLayout params for its view
        // inside the container; the container itself keeps the margin params it was added with.
        if (DeviceUtils.getSDKVersionCode() > Build.VERSION_CODES.M) {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
        }

        // Other pages open in this same view, the middleware client reads and restores the sid on
        // each finished page, and go(url) starts loading once the instance is ready.
        _agentWeb = AgentWeb.with(this)
            .setAgentWebParent(contentFrameLayout, layoutParams)
            .useDefaultIndicator(ContextCompat.getColor(this, R.color.color_primary), 4)
            .setWebView(LollipopFixedWebView(this))
            .setMainFrameErrorView(R.layout.layout_web_unknow, R.id.btn_Refresh)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setAgentWebWebSettings(CustomWebSettings())
            .setWebViewClient(_webViewClient)
            .setWebChromeClient(_webChromeClient)
            .useMiddlewareWebClient(SidMiddlewareWebViewClient())
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)

        // Paints AgentWeb's parent layout white.
        _agentWeb.webCreator.webParentLayout.setBackgroundColor(Color.WHITE)

        // A null payload is ignored; only a true payload triggers a reload through
        // onNetworkChanged.
        RxBus.getDefault().subscribe(this, "event_is_network_connect", object : RxBus.Callback<Boolean>() {
            override fun onEvent(t: Boolean?) {
                t?.run { onNetworkChanged(this) }
            }
        })


        _binding.toolbar.navigationClicks().subscribe {
            onBackPressed()
        }.addTo(_compositeDisposable)
    }

    override fun onPause() {
        super.onPause()
        _agentWeb.webLifeCycle.onPause()
    }

    override fun onResume() {
        super.onResume()
        _agentWeb.webLifeCycle.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // AgentWeb's WebView is torn down first, then the toolbar subscription is disposed.
        _agentWeb.webLifeCycle.onDestroy()
        _compositeDisposable.dispose()

    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private fun webBack() = _agentWeb.back()

    private fun onNetworkChanged(isConnect: Boolean) {
        // A lost connection does nothing here; the error overlay is handled by onPageFinished.
        if (isConnect) {
            _agentWeb.urlLoader.reload()
        }
    }

    /** 通过阿里百川打开淘宝授权页面 */
    private fun authByTaobao(url: String) {
        val alibcShowParams = AlibcShowParams()

        val alibcTaokeParams = AlibcTaokeParams("", "", "")
        val exParams: MutableMap<String, String> = mutableMapOf()

        // Loads url through the SDK inside the existing AgentWeb WebView, with a bare
        // WebViewClient and a chrome client that checks each progress update for a return to the
        // app's domain; both trade callbacks are empty.
        AlibcTrade.openByUrl(
            this,
            "",
            url,
            _agentWeb.webCreator.webView,
            WebViewClient(),
            object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)

                    if (view != null) {
                        // Any URL containing neither DOMAIN nor DOMAIN_SIMPLE returns early and
                        // the authorization continues; for example a redirect to a DOMAIN page
                        // passes the check on its next progress update.
                        if (view.url?.contains(DOMAIN) != true && view.url?.contains(DOMAIN_SIMPLE) != true) {
                            return
                        }
                        // User info is requested again only when the current user has a csid.
                        userInfo?.csid?.let {
                            baseActivityViewModel.requestUserInfo(it)
                        }

                        // The WebView is destroyed before the result is set and the activity
                        // finishes.
                        _agentWeb.webCreator.webView.destroy()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            },
            alibcShowParams,
            alibcTaokeParams,
            exParams,
            object : AlibcTradeCallback {
                override fun onTradeSuccess(tradeResult: AlibcTradeResult?) {

                }

                override fun onFailure(code: Int, msg: String?) {

                }
            }

        )
    }

    private inner class PageWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            _layoutLoading.visibility = View.VISIBLE
            _layoutError.visibility = View.GONE

            // Matched by substring anywhere in the URL; the loading overlay has already been
            // shown, and the indicator is forced to 100 because the SDK now drives the page.
            if (url?.contains("oauth.m.taobao.com/authorize") == true) {
                authByTaobao(url)
                _agentWeb.indicatorController.setProgress(100)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            _layoutLoading.visibility = View.GONE
            // The error overlay depends only on connectivity when the page finishes, not on
            // whether that page loaded.
            if (NetworkUtils.isConnected()) {
                _layoutError.visibility = View.GONE
            } else {
                _layoutError.visibility = View.VISIBLE
            }
        }
    }

    private inner class CustomWebSettings : AbsAgentWebSettings() {
        /**
         * Appends an app marker, the version code and whether the Taobao app is installed to the
         * user agent, for example "<default UA>
         * Android-cydatroAPP-native-channeldomain-ver42-tbInstalled".
         */
        override fun toSetting(webView: WebView): IAgentWebSettings<*> {
            // The base settings are applied first, then the user agent read back from webSettings
            // is extended.
            super.toSetting(webView)
            val installedInfo =
                if (AppUtils.isAppInstalled("com.taobao.taobao")) "-tbInstalled" else "-tbNotInstalled"
            webSettings.userAgentString =
                webSettings.userAgentString +
                        " Android-cydatroAPP-native" +
                        "-channeldomain" +
                        "-ver" +
                        AppUtils.getAppVersionCode() +
                        installedInfo
            return this
        }

        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {

        }
    }

    private class DefaultWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    internal inner class SidMiddlewareWebViewClient : MiddlewareWebClientBase() {
        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            // A null URL skips all sid handling.
            url ?: return
            // Only pages served from DOMAIN's host share the sid, not pages that merely name it.
            if (Uri.parse(DOMAIN).host?.equals(Uri.parse(url).host) == true) {
                // On the login route the stored sid is cleared to empty and the page is not asked
                // for its sid.
                if (url.contains("${DOMAIN}#/login")) {
                    AppPrefs.saveSid("")
                    return
                }

                // The result of the page's get_app_sid function comes back asynchronously as a
                // JSON-encoded string.
                _agentWeb.jsAccessEntrace.quickCallJs("get_app_sid", object : ValueCallback<String> {
                    override fun onReceiveValue(value: String) {
                        // A JSON null becomes an empty string and quotes are stripped, so
                        // "\"abc\"" becomes abc.
                        @Suppress("NAME_SHADOWING") val value = if (value == "null") "" else value.replace("\"", "")
                        val sid = AppPrefs.sid
                        // Cases: both empty does nothing; a non-empty page sid overwrites the
                        // stored one; an empty page sid with a stored one pushes the stored sid
                        // into the page once.
                        if (value.isEmpty() && sid.isEmpty()) {
                            return
                        }
                        if (value.isNotEmpty()) {
                            AppPrefs.saveSid(value)
                        } else if (value.isEmpty()) {
                            if (isTrySetSid) {
                                return
                            }
                            // After set_app_sid receives the stored sid, the reload lets the page
                            // start with it, and the flag set afterwards stops a second push.
                            _agentWeb.jsAccessEntrace.quickCallJs("set_app_sid", sid)
                            _agentWeb.urlLoader.reload()
                            isTrySetSid = true
                        }
                    }
                })
            }
        }
    }
}
