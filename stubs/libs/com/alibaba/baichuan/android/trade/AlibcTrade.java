// Stand-in for Alibaba's Baichuan trade SDK (alibc, served only from Alibaba's own repository,
// not by any registry here). Opening a Taobao page or trade.
//
// openByUrl hands the URL on as the SDK does: into the given WebView (with the given clients), or,
// without a WebView, to the app that views it (ACTION_VIEW: the Taobao app or a browser), whatever
// the OpenType; the show params' back URL and the taoke ids have no use here. It
// answers 0 once the page is handed on; no trade result comes back (onTradeSuccess is never
// called). When no app can open the link it answers onFailure and returns CODE_NO_APP.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public final class AlibcTrade {

    public static final int CODE_NO_APP = -2;

    private AlibcTrade() {
    }

    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (webView != null) {
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            webView.loadUrl(url);
            return 0;
        }
        try {
            if (url == null) {
                throw new ActivityNotFoundException();
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return 0;
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onFailure(CODE_NO_APP, "no app can open " + url);
            }
            return CODE_NO_APP;
        }
    }
}
