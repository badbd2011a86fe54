// Stand-in for com.just.agentweb.WebChromeClient (AgentWeb 4.x), not served by any registry here.
// A framework WebChromeClient whose onProgressChanged also moves AgentWeb's progress indicator
// when AgentWeb installed it.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /** Set by AgentWeb when this client is installed with an indicator. */
    AgentWeb.IndicatorController indicator;

    public WebChromeClient() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
        }
    }
}
