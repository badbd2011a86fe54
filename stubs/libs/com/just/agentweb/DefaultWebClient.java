// Stand-in for com.just.agentweb.DefaultWebClient (AgentWeb 4.x), not served by any registry here.
// The last link of AgentWeb's client chain, before the app's own WebViewClient: it shows the main
// frame error view on a main-frame load error and hides it when a page finishes without one, and
// it handles links that are not http(s): with OpenOtherPageWays.DERECT it starts the app that
// handles them; interceptUnkownUrl() makes it swallow those that no app handles.
package com.just.agentweb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;

public class DefaultWebClient extends android.webkit.WebViewClient {

    public enum OpenOtherPageWays {
        DERECT
    }

    private final Activity activity;
    private final android.webkit.WebViewClient appClient;
    private final AgentWeb.ErrorController errorController;
    private final OpenOtherPageWays openOtherPageWays;
    private final boolean interceptUnknownUrl;
    private boolean mainFrameError;

    DefaultWebClient(Activity activity, android.webkit.WebViewClient appClient,
                     AgentWeb.ErrorController errorController, OpenOtherPageWays openOtherPageWays,
                     boolean interceptUnknownUrl) {
        this.activity = activity;
        this.appClient = appClient;
        this.errorController = errorController;
        this.openOtherPageWays = openOtherPageWays;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameError = false;
        if (appClient != null) {
            appClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mainFrameError) {
            errorController.hide();
        }
        if (appClient != null) {
            appClient.onPageFinished(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (appClient != null && appClient.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleOtherScheme(request.getUrl().toString());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (appClient != null && appClient.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return handleOtherScheme(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            onMainFrameError();
        }
        if (appClient != null) {
            appClient.onReceivedError(view, request, error);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onMainFrameError();
        if (appClient != null) {
            appClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    private void onMainFrameError() {
        mainFrameError = true;
        errorController.show();
    }

    /** True when the link was taken over here (opened in another app or swallowed). */
    private boolean handleOtherScheme(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (openOtherPageWays == OpenOtherPageWays.DERECT) {
            try {
                Intent intent = url.startsWith("intent://")
                        ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // A page may only reach activities that accept browsable links.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException | URISyntaxException e) {
                // No app takes it: fall through.
            }
        }
        return interceptUnknownUrl;
    }
}
