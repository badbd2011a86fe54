/*
 * Shows a web page in an AgentWeb-managed WebView and lays loading and error views over it, with
 * an optional toolbar title. It also lets page scripts call native code through a JavaScript
 * object named "android". The URL and title come from saved state or from the intent extras
 * written by openWeb or taobaoAuth, and the view model holds them. Page events pass through two
 * middleware clients: one handles Taobao authorization and one rewrites Taobao links. The outer
 * clients toggle the overlays, catch the site's login page and close the screen once authorization
 * succeeds. Permission and toolbar subscriptions share one CompositeDisposable, which is released
 * in onDestroy.
 */
package com.cydatro.ui.web

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.MiddlewareWebClientBase
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cydatro.App
import com.cydatro.R
import com.cydatro.common.ACTIVITY_REQUEST_WEB_AUTH
import com.cydatro.common.AppPrefs
import com.cydatro.common.DOMAIN
import com.cydatro.common.DOMAIN_SIMPLE
import com.cydatro.common.ext.analysisUrlAndJump2Fun
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivityWebBinding
import com.cydatro.module.GlideApp
import com.cydatro.pojo.PermissionDescription
import com.cydatro.ui.WebAppActivity
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.common.AppPermissionDialog
import com.cydatro.ui.detail.GoodsDetailActivity
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.search.SearchActivity

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class WebActivity : BaseActivity() {

    /**
     * These are assigned in onCreate. The clients, the JS bridge and the lifecycle overrides all
     * read them, so none of that code may run before onCreate has set them.
     */
    private lateinit var _agentWeb: AgentWeb
    private lateinit var _binding: ActivityWebBinding
    private lateinit var _viewModel: WebViewModel

    /**
     * These overlays are added to vgRoot and sit above the web container. Only the page callbacks
     * below show or hide them.
     */
    private lateinit var _layoutLoading: View
    private lateinit var _layoutError: View

    private var isWebLoading = false

    private lateinit var rxPermission: RxPermissions

    /**
     * Holds the permission-request and toolbar-click subscriptions so that onDestroy can dispose
     * them together.
     */
    private val _compositeDisposable = CompositeDisposable()

    /**
     * Drives the overlays for each page load: a start shows the loading view and hides any error
     * view left from an earlier load.
     */
    private val _webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            LogUtils.dTag(WebAppActivity.TAG, "onPageStarted:$url")
            isWebLoading = true
            _layoutLoading.visibility = View.VISIBLE
            _layoutError.visibility = View.GONE
        }

        // The error view depends on connectivity when the page finishes, not on the load result. A
        // page that finishes while offline shows the error layout, and its Refresh button reloads.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            LogUtils.dTag(WebAppActivity.TAG, "onPageFinished:$url")
            isWebLoading = false
            _layoutLoading.visibility = View.GONE
            if (NetworkUtils.isConnected()) {
                _layoutError.visibility = View.GONE
            } else {
                _layoutError.visibility = View.VISIBLE
            }

            // The page's own title is used only when no title was passed in. For example,
            // openWeb(ctx, url, "") makes isNullOrEmpty true, so the document title replaces the
            // empty text.
            if (view != null && _viewModel.title.isNullOrEmpty()) {
                _binding.title.text = view.title
            }
            // Any page on DOMAIN whose URL contains "login" is handed to the native sign-in flow
            // from BaseActivity, and this screen closes instead of staying on the web login form.
            if (url != null && url.contains(DOMAIN) && url.contains("login")) {
                needToSignIn()
                finish()
            }
        }
    }

    /**
     * Progress callbacks fire several times during each load. While the page is on either domain
     * and the user has a csid, every callback asks the base view model to refresh user info.
     */
    private val _webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (view?.url?.contains(DOMAIN) == true || view?.url?.contains(DOMAIN_SIMPLE) == true) {
                userInfo?.csid?.apply {
                    baseActivityViewModel.requestUserInfo(this)
                    // Only the taobaoAuth entry point adds this extra. The screen then reports
                    // RESULT_OK to the caller's onActivityResult under ACTIVITY_REQUEST_WEB_AUTH
                    // and closes as soon as a domain page starts loading.
                    if (intent.hasExtra("finish_activity")) {
                        setResult(Activity.RESULT_OK)
                        ToastUtils.showLong("授权成功")
                        finish()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Plain launch with no result expected. The title extra decides whether the toolbar is
         * shown.
         */
        fun openWeb(context: Context, url: String, title: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        /**
         * Starts the screen for a result. The finish_activity extra makes the chrome client close
         * the screen with RESULT_OK once the flow lands back on the site's domain.
         */
        fun taobaoAuth(activity: Activity, url: String) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", "授权")
            intent.putExtra("finish_activity", true)
            activity.startActivityForResult(intent, ACTIVITY_REQUEST_WEB_AUTH)
        }
    }

    /**
     * Methods on this object are called from the page by name and run on the WebView's JavaBridge
     * thread, not the main thread. For that reason, UI work in save, share and backToHome is
     * posted to the main looper through deliver.
     */
    inner class JSInterface {
        private val deliver = Handler(Looper.getMainLooper())

        /**
         * When storage permission is missing, an explanation dialog appears first, and the system
         * request happens only after the user taps allow. When the permission is already granted,
         * the photo is saved at once. A toast appears only if savePhoto returns a non-null result.
         */
        @JavascriptInterface
        fun save(bitmapData: String) {
            deliver.post {
                if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AppPermissionDialog.newInstance {
                        this.setPermissions(
                            PermissionDescription(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "储存权限",
                                "保存图片到相册，用于分享"
                            )
                        )
                        this.allowRequestClick {
                            rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe { permission ->
                                    if (permission.granted) {
                                        _viewModel.savePhoto(bitmapData)?.apply {
                                            Toast.makeText(
                                                this@WebActivity,
                                                "图片已保存到相册",
                                                Toast.LENGTH_SHORT
                                            )
                                                .show()
                                        }
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        println("权限已禁止")
                                    } else {
                                        ToastUtils.showLong("请在系统设置打开权限")
                                    }
                                }
                                .addTo(_compositeDisposable)
                        }
                        // The builder lambda must return the configured dialog, so its last
                        // expression is the receiver itself.
                        this
                    }.show(supportFragmentManager, null)
                } else {
                    _viewModel.savePhoto(bitmapData)?.apply {
                        Toast.makeText(this@WebActivity, "图片已保存到相册", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }

        /**
         * Unlike save, this asks for storage permission directly with no explanation dialog. On
         * grant, the saved image Uri goes to the chooser in share(Uri, ...). If savePhoto returns
         * null, nothing is shown.
         */
        @JavascriptInterface
        fun share(bitmapData: String) {
            deliver.post {
                rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { permission ->
                        if (permission.granted) {
                            _viewModel.savePhoto(bitmapData)?.apply {
                                this@WebActivity.share(this)
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            println("权限已禁止")
                        } else {
                            Toast.makeText(this@WebActivity, "请在系统设置打开权限", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                    .addTo(_compositeDisposable)
            }
        }

        /**
         * Runs on the bridge thread and starts GoodsDetailActivity directly. The page's id string
         * is passed through unchanged as the goods_id extra.
         */
        @JavascriptInterface
        fun goodsDetail(id: String) {
            val intent = Intent(this@WebActivity, GoodsDetailActivity::class.java)
            intent.putExtra("goods_id", id)
            startActivity(intent)
        }

        /**
         * 跳转到搜索，只用于0元购
         */
        @JavascriptInterface
        fun search0yg() {
            // The extra is a fixed string that SearchActivity reads. This screen does not
            // interpret it.
            val intent = Intent(this@WebActivity, SearchActivity::class.java)
            intent.putExtra("search_0yg", "58")
            startActivity(intent)
        }

        /**
         * Every live MainActivity switches to its home tab on the main thread. This screen then
         * closes, and finish is called straight from the bridge thread.
         */
        @JavascriptInterface
        fun backToHome() {
            deliver.post { App.instance.activities.filterIsInstance<MainActivity>().forEach { it.go2HomeTab() } }
            finish()
        }
    }

    /**
     * Order matters here: the overlays and the view model's URL must exist before the AgentWeb
     * builder calls go(), because that load starts the callbacks that use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, R.layout.activity_web)
        _viewModel = ViewModelProviders.of(this).get(WebViewModel::class.java)
        rxPermission = RxPermissions(this)

        // Saved-state values take precedence over intent extras, and either can be null. A null
        // title leaves the toolbar hidden.
        _viewModel.url = savedInstanceState?.getString("url") ?: intent.getStringExtra("url")
        _viewModel.title = savedInstanceState?.getString("title") ?: intent.getStringExtra("title")

        _layoutLoading = layoutInflater.inflate(R.layout.layout_web_loading, _binding.vgRoot, false)
        _binding.vgRoot.addView(_layoutLoading)
        // Glide loads the loading drawable into the overlay's image so the indicator can animate.
        GlideApp.with(_layoutLoading).load(R.drawable.loading).fitCenter()
            .into(_layoutLoading.findViewById<ImageView>(R.id.iv_Loading))


        _layoutError = layoutInflater.inflate(R.layout.layout_web_unknow, _binding.vgRoot, false)
        _binding.vgRoot.addView(_layoutError)
        // Reloads whatever URL AgentWeb currently holds. This is the same action the error view
        // built into AgentWeb binds to its own Refresh button.
        _layoutError.findViewById<Button>(R.id.btn_Refresh).setOnClickListener {
            _agentWeb.urlLoader.reload()
        }
        // The error overlay starts hidden and appears only through onPageFinished.
        _layoutError.visibility = View.GONE


        // 设置Cookie
        AgentWebConfig.syncCookie(
            DOMAIN,
            "cms_sid=${userInfo?.csid}"
        )

        // The web content goes into its own LinearLayout, pushed down by the action bar height so
        // the toolbar stays visible above the page.
        val vgWebParent = LinearLayout(this)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.setMargins(0, BarUtils.getActionBarHeight(), 0, 0)
        _binding.vgRoot.addView(vgWebParent, layoutParams)

        // On SDK versions above M the WebView fills its parent with frame params. On M and below,
        // the LinearLayout params, including the top margin, are reused. Both middleware clients
        // are registered, unknown-scheme URLs are intercepted, and go() starts loading the view
        // model's URL.
        _agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                vgWebParent,
                if (DeviceUtils.getSDKVersionCode() > Build.VERSION_CODES.M) FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ) else layoutParams

            )
            .useDefaultIndicator(ContextCompat.getColor(this, R.color.color_primary), 4)
            .setWebView(LollipopFixedWebView(this))
            .setMainFrameErrorView(R.layout.layout_web_unknow, R.id.btn_Refresh)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setAgentWebWebSettings(CustomWebSettings())
            .setWebViewClient(_webViewClient)
            .setWebChromeClient(_webChromeClient)
            .useMiddlewareWebClient(CheckTaobaoAuthWebViewClient())
            .useMiddlewareWebClient(TaoBaoUrlWebViewClient())
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(_viewModel.url)

        // A white background behind the page avoids showing the root layout's color while content
        // draws.
        _agentWeb.webCreator.webParentLayout.setBackgroundColor(Color.WHITE)

        // The page reaches the JSInterface methods under the name android, for example
        // android.save(data).
        _agentWeb.jsInterfaceHolder.addJavaObject("android", JSInterface())

        // When the app broadcasts a connectivity change, a reconnect reloads the page. A
        // disconnect or a null payload is ignored.
        RxBus.getDefault()
            .subscribe(this, "event_is_network_connect", object : RxBus.Callback<Boolean>() {
                override fun onEvent(isNetworkConnect: Boolean?) {
                    isNetworkConnect?.apply {
                        onNetworkChanged(this)
                    }
                }
            })

        // The toolbar appears only when a title exists, even an empty one. Its back arrow goes
        // through onBackPressed, so it follows the same web-history rules as the hardware back
        // key.
        _viewModel.title?.apply {
            _binding.toolbar.isVisible = true
            _binding.title.text = this
            _binding.toolbar.navigationClicks().subscribe {
                onBackPressed()
            }.addTo(_compositeDisposable)

            // The navigation icon is tinted only if the toolbar layout defines one.
            _binding.toolbar.navigationIcon?.apply {
                tintDrawable(this@WebActivity, this, R.color.default_icon_color)
            }
        }
    }

    /**
     * Each lifecycle step is forwarded so AgentWeb can pause or resume the WebView's timers and
     * media along with the activity.
     */
    override fun onResume() {
        super.onResume()
        _agentWeb.webLifeCycle.onResume()
    }

    override fun onPause() {
        super.onPause()
        _agentWeb.webLifeCycle.onPause()
    }

    /**
     * The WebView is torn down and subscriptions are disposed before super.onDestroy, so pending
     * permission or click callbacks cannot reach a destroyed activity.
     */
    override fun onDestroy() {
        _agentWeb.webLifeCycle.onDestroy()
        _compositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * The check uses the URL the screen was opened with, not the current page. If the screen was
     * opened on a Taobao authorize URL, back exits at once instead of walking web history.
     */
    override fun onBackPressed() {
        if (_viewModel.url?.contains("oauth.m.taobao.com/authorize") == true) {
            super.onBackPressed()
            return
        }

        // Otherwise back steps through web history first, and the activity closes only when
        // AgentWeb reports there was nothing to go back to.
        if (!webBack()) {
            super.onBackPressed()
        }
    }

    /**
     * Adds an app marker to the default user agent so the site can detect the native shell, its
     * version and, once the policy is accepted, whether Taobao is installed. For example, with
     * version code 120, an accepted policy and Taobao installed, the suffix is "
     * Android-cydatroAPP-native-channeldomain-ver120-tbInstalled". Without an accepted policy, the
     * tb part is left out and no installed-app check runs.
     */
    private inner class CustomWebSettings : AbsAgentWebSettings() {
        override fun toSetting(webView: WebView?): IAgentWebSettings<*> {
            super.toSetting(webView)

            val tbInfo = if (!AppPrefs.isAgreePolicy) {
                ""
            } else {
                if (AppUtils.isAppInstalled("com.taobao.taobao")) {
                    "-tbInstalled"
                } else {
                    "-tbNotInstalled"
                }
            }

            val versionInfo = "-channeldomain-ver${AppUtils.getAppVersionCode()}"
            webSettings.userAgentString += " Android-cydatroAPP-native$versionInfo$tbInfo"
            return this
        }

        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
        }
    }

    /**
     * Handles Taobao authorization inside the page flow. Guide pages start a Taobao login, and
     * authorize links are passed to the Alibaba trade SDK instead of loading in this WebView.
     */
    private inner class CheckTaobaoAuthWebViewClient : MiddlewareWebClientBase() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // On the member or agent guide routes, the current load is stopped and the Taobao
            // login flow begins. Its callbacks reload the page afterwards.
            if (url?.contains("#/private/memberguide") == true || url?.contains("#/private/agentguide") == true) {
                _agentWeb.urlLoader.stopLoading()
                authByTaobaoLogin()
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A null request becomes the text "null", which never matches, so the call falls
            // through to the next client.
            val url = request?.url.toString()
            if (url.contains("oauth.m.taobao.com/authorize")) {
                authByTaobao(url)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * The string-based overload serves WebView versions that call only the older callback, and
         * it uses the same authorize check.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url?.contains("oauth.m.taobao.com/authorize") == true) {
                authByTaobao(url)
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Logs out of the Alibaba SDK first. If the session still reports logged in afterwards, the
     * page just reloads. Otherwise the SDK login screen opens: success reloads the guide page so
     * the site can continue to authorization, and failure steps back in web history.
     */
    private fun authByTaobaoLogin() {
        val alibcLogin = AlibcLogin.getInstance()
        alibcLogin.logout(object : AlibcLoginCallback {
            override fun onSuccess(code: Int, openId: String?, nick: String?) {
                if (AlibcLogin.getInstance().isLogin) {
                    reloadWeb()
                } else {
                    alibcLogin.showLogin(object : AlibcLoginCallback {
                        override fun onSuccess(code: Int, openId: String?, nick: String?) {
                            if (AlibcLogin.getInstance().isLogin) {
                                ToastUtils.showLong("登录成功，正在跳转授权页面")
                                reloadWeb()
                            }
                        }

                        override fun onFailure(code: Int, msg: String?) {
                            webBack()
                        }
                    })
                }
            }

            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }

    /**
     * Opens the authorize URL through AlibcTrade inside this screen's existing WebView, using this
     * screen's own clients. The chrome client's domain check can then see the redirect back to the
     * site and finish a taobaoAuth launch. Taoke and tracking parameters are left empty.
     */
    private fun authByTaobao(authUrl: String) {
        val showParams = AlibcShowParams()
        val taokeParams = AlibcTaokeParams("", "", "")
        val trackParams = mutableMapOf<String, String>()
        AlibcTrade.openByUrl(
            this, "", authUrl,
            _agentWeb.webCreator.webView,
            _webViewClient,
            _webChromeClient,
            showParams,
            taokeParams,
            trackParams,
            object : AlibcTradeCallback {
                override fun onTradeSuccess(result: AlibcTradeResult?) {
                }

                override fun onFailure(code: Int, msg: String?) {
                }
            }
        )
    }

    /**
     * Returns false when the WebView has no history to go back to. Callers use that to decide
     * whether to close the activity.
     */
    fun webBack(): Boolean {
        return _agentWeb.back()
    }

    fun reloadWeb() {
        _agentWeb.urlLoader.reload()
    }

    private fun onNetworkChanged(isConnect: Boolean) {
        if (isConnect) {
            _agentWeb.urlLoader.reload()
        }
    }

    /**
     * Sends an image Uri through the system chooser. The subject, text, sms_body and Kdescription
     * extras carry the same optional content, and from the JS share path they stay null. A null
     * title gives the chooser no heading.
     */
    private fun share(photoUri: Uri, title: String? = null, content: String? = null) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri)
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        shareIntent.putExtra(Intent.EXTRA_TEXT, content)
        shareIntent.putExtra("sms_body", content) //信息
        shareIntent.putExtra("Kdescription", content)
        startActivity(Intent.createChooser(shareIntent, title))
    }

    inner class TaoBaoUrlWebViewClient : MiddlewareWebClientBase() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            if (request != null) {
                val openUrl =
                    if (request.url.toString() == "taobao://" || request.url.toString() == "https://" || request.url.toString() == "http://") {
                        "https://m.taobao.com"
                    } else if (request.url.toString().contains("taobao://uland.taobao.com/coupon")) {
                        request.url.toString().replace("taobao://", "https://")
                    } else {
                        null
                    }

                if (openUrl != null) {
                    val showParams = AlibcShowParams()
                    // Native open type with the alisdk back URL asks the SDK to leave for the
                    // Taobao app and come back here. No WebView is passed, so the current page is
                    // left as it is.
                    showParams.openType = OpenType.Native
                    showParams.backUrl = "alisdk://"
                    val taokeParams = AlibcTaokeParams("", "", "")
                    val trackParams = mutableMapOf<String, String>()
                    AlibcTrade.openByUrl(
                        this@WebActivity, "", openUrl,
                        null,
                        WebViewClient(),
                        WebChromeClient(),
                        showParams,
                        taokeParams,
                        trackParams,
                        object : AlibcTradeCallback {
                            override fun onTradeSuccess(result: AlibcTradeResult?) {
                            }

                            override fun onFailure(code: Int, msg: String?) {
                            }
                        }
                    )
                    // Returning true stops this WebView from also loading the intercepted URL.
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * This overload is for WebView versions that deliver only the URL string, and it repeats
         * the same mapping and native open.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (url != null) {
                val openUrl =
                    if (url == "taobao://" || url == "https://" || url == "http://") {
                        "https://m.taobao.com"
                    } else if (url.contains("taobao://uland.taobao.com/coupon")) {
                        url.replace("taobao://", "https://")
                    } else {
                        null
                    }

                if (openUrl != null) {
                    val showParams = AlibcShowParams()
                    showParams.openType = OpenType.Native
                    showParams.backUrl = "alisdk://"
                    val taokeParams = AlibcTaokeParams("", "", "")
                    val trackParams = mutableMapOf<String, String>()
                    AlibcTrade.openByUrl(
                        this@WebActivity, "", openUrl,
                        null,
                        WebViewClient(),
                        WebChromeClient(),
                        showParams,
                        taokeParams,
                        trackParams,
                        object : AlibcTradeCallback {
                            override fun onTradeSuccess(result: AlibcTradeResult?) {
                            }

                            override fun onFailure(code: Int, msg: String?) {
                            }
                        }
                    )
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private inner class Route2NativeWebViewClient : MiddlewareWebClientBase() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (url != null) {
                analysisUrlAndJump2Fun(this@WebActivity, url)?.apply {
                    if (this.isEmpty()) {
                        // 解析结果为空时返回上一页
                        _agentWeb.back()
                    }
                }
            }
        }
    }
}
