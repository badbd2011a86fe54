// Stand-in for com.just.agentweb.AgentWeb (AgentWeb 4.x), not served by any registry here.
// Builds what the library builds around a framework WebView, with only the members the app calls:
// a parent FrameLayout (getWebCreator().getWebParentLayout()) holding the WebView, a thin progress
// indicator driven by the WebChromeClient and a main frame error view; the client chain (middleware
// clients in the order added, then DefaultWebClient, then the app's WebViewClient); the settings;
// and the URL loader, back navigation, lifecycle, JavaScript objects and JavaScript calls, all
// handed on to the WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class AgentWeb {

    public enum SecurityType {
        /** Only objects with @JavascriptInterface methods may be added to the page. */
        STRICT_CHECK
    }

    private final AgentBuilder builder;
    private final WebView webView;
    private final FrameLayout webParentLayout;
    private final IndicatorController indicatorController;
    private final ErrorController errorController;

    private final UrlLoader urlLoader = new UrlLoader();
    private final WebCreator webCreator = new WebCreator();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final JsAccessEntrace jsAccessEntrace = new JsAccessEntrace();
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();

    private AgentWeb(AgentBuilder builder) {
        this.builder = builder;
        Activity activity = builder.activity;
        webView = builder.webView != null ? builder.webView : new WebView(activity);
        webParentLayout = new FrameLayout(activity);
        webParentLayout.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View bar = null;
        if (builder.indicatorHeightDp > 0) {
            bar = new View(activity);
            bar.setBackgroundColor(builder.indicatorColor);
            bar.setPivotX(0);
            bar.setVisibility(View.GONE);
            int height = (int) (builder.indicatorHeightDp * activity.getResources().getDisplayMetrics().density);
            webParentLayout.addView(bar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        indicatorController = new IndicatorController(bar);
        errorController = new ErrorController();
        if (builder.parent != null) {
            builder.parent.addView(webParentLayout, builder.layoutParams);
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private void ready() {
        IAgentWebSettings settings = builder.settings;
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        if (settings != null) {
            settings.toSetting(webView);
        }

        android.webkit.WebViewClient next = new DefaultWebClient(builder.activity, builder.webViewClient,
                errorController, builder.openOtherPageWays, builder.interceptUnknownUrl);
        for (int i = builder.middlewares.size() - 1; i >= 0; i--) {
            MiddlewareWebClientBase middleware = builder.middlewares.get(i);
            middleware.delegate = next;
            next = middleware;
        }
        webView.setWebViewClient(next);

        WebChromeClient chromeClient = builder.webChromeClient != null
                ? builder.webChromeClient : new WebChromeClient();
        chromeClient.indicator = indicatorController;
        webView.setWebChromeClient(chromeClient);
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public UrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public IndicatorController getIndicatorController() {
        return indicatorController;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return jsAccessEntrace;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeightDp;
        private WebView webView;
        private int errorLayout;
        private int errorClickId;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private SecurityType securityType;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private final List<MiddlewareWebClientBase> middlewares = new ArrayList<>();
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A progress line of the given color and height (dp) along the top of the page. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            this.indicatorColor = color;
            this.indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** Shown over the page when the main frame fails to load; clickId reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickId;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            middlewares.add(middleware);
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean ready;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            if (!ready) {
                agentWeb.ready();
                ready = true;
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    public final class UrlLoader {
        public void reload() {
            webView.reload();
        }

        public void stopLoading() {
            webView.stopLoading();
        }
    }

    public final class WebCreator {
        public FrameLayout getWebParentLayout() {
            return webParentLayout;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public final class WebLifeCycle {
        /**
         * This stub only pauses this WebView. AgentWeb's own lifecycle also calls pauseTimers(),
         * which pauses JavaScript timers for every WebView in the process.
         */
        public void onPause() {
            webView.onPause();
        }

        /**
         * This stub only resumes this WebView. AgentWeb's own lifecycle also calls resumeTimers(),
         * so after pausing through this stub the JavaScript timers stay as they were.
         */
        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }

    public final class JsAccessEntrace {
        /** Calls method('param', …) in the page; the callback gets the JSON-encoded result. */
        public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append('\'')
                        .append(String.valueOf(params[i]).replace("\\", "\\\\").replace("'", "\\'"))
                        .append('\'');
            }
            js.append(')');
            webView.evaluateJavascript(js.toString(), callback);
        }

        public void quickCallJs(String method, String... params) {
            quickCallJs(method, (ValueCallback<String>) null, params);
        }
    }

    public final class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (builder.securityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                throw new IllegalArgumentException(name + " has no @JavascriptInterface method");
            }
            webView.addJavascriptInterface(object, name);
            return this;
        }

        private boolean hasJavascriptInterface(Object object) {
            for (Method method : object.getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static final class IndicatorController {
        private final View bar;

        IndicatorController(View bar) {
            this.bar = bar;
        }

        /** Shows the line at progress% of the width while 0 < progress < 100, hides it otherwise. */
        public void setProgress(int progress) {
            if (bar == null) {
                return;
            }
            bar.setScaleX(progress / 100f);
            bar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    final class ErrorController {
        private View errorView;

        void show() {
            if (builder.errorLayout == 0) {
                return;
            }
            if (errorView == null) {
                errorView = LayoutInflater.from(webParentLayout.getContext())
                        .inflate(builder.errorLayout, webParentLayout, false);
                webParentLayout.addView(errorView);
                View click = errorView.findViewById(builder.errorClickId);
                (click != null ? click : errorView).setOnClickListener(v -> webView.reload());
            }
            errorView.setVisibility(View.VISIBLE);
        }

        void hide() {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }
}
