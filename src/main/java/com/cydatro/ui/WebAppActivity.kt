package com.cydatro.ui

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.cydatro.common.DOMAIN
import com.cydatro.common.ROUTER_MAIN
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.web.LollipopFixedWebView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Web-shell alternative to MainActivity: the whole app is the site's main route, shown under the
 * splash. The site's address is only known once the app info has arrived, which sets DOMAIN.
 */
class WebAppActivity : BaseActivity() {

    companion object {
        const val TAG = "WebAppActivity"
    }

    private lateinit var _viewModel: WebAppViewModel
    private lateinit var _webView: LollipopFixedWebView
    private val _compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _webView = LollipopFixedWebView(this)
        _webView.settings.javaScriptEnabled = true
        _webView.settings.domStorageEnabled = true
        // Links stay inside this web view.
        _webView.webViewClient = WebViewClient()
        setContentView(_webView)

        // Scoped to this activity, so SplashFragment gets the same instance.
        _viewModel = ViewModelProvider(this).get(WebAppViewModel::class.java)
        _viewModel.publishAppInfo.subscribe {
            saveDomainInfo(it)
            _webView.loadUrl(DOMAIN + ROUTER_MAIN)
        }.addTo(_compositeDisposable)
        _viewModel.requestAppInfo(userInfo?.csid)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SplashFragment.newInstance())
                .commit()
        }
    }

    override fun onBackPressed() {
        if (_webView.canGoBack()) {
            _webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        _compositeDisposable.dispose()
        _webView.destroy()
        super.onDestroy()
    }
}
