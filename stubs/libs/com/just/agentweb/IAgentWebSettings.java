// Stand-in for com.just.agentweb.IAgentWebSettings (AgentWeb 4.x), not served by any registry here.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public interface IAgentWebSettings<T extends WebSettings> {
    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}
