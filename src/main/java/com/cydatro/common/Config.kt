package com.cydatro.common

import android.content.Context
import android.content.pm.ApplicationInfo
import com.cydatro.App
import com.cydatro.R

/**
 * App-wide settings.
 */
object Config {
    /**
     * True in a debuggable build; set by syncIsDebug.
     */
    @JvmStatic
    var isDebug: Boolean = false
        private set

    private var _apiBaseUrl: String? = null

    /**
     * The API server's base URL, ending in "/". Unless set (tests point it at their own server),
     * it is the string resource api_base_url.
     */
    @JvmStatic
    var apiBaseUrl: String
        get() = _apiBaseUrl ?: App.instance.getString(R.string.api_base_url)
        set(value) {
            _apiBaseUrl = value
        }

    @JvmStatic
    fun syncIsDebug(context: Context) {
        isDebug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }
}
