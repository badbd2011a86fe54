package com.cydatro.ui.web

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that can be created on Android 5.0-5.1 (API 21-22): there, a WebView built on an
 * AppCompat context throws Resources.NotFoundException, so it is built on a plain configuration
 * context instead.
 */
class LollipopFixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(getFixedContext(context), attrs, defStyleAttr) {

    companion object {
        private fun getFixedContext(context: Context): Context =
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
    }
}
