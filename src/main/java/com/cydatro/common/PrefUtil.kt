/*
 * Reads and writes single values in private SharedPreferences files, where the caller's name picks
 * the file and the key picks the entry. init must run first, because prefs reads the lateinit
 * context and any call before init throws UninitializedPropertyAccessException.
 */
package com.cydatro.common

import android.content.Context
import android.content.SharedPreferences

/**
 * Typed access to SharedPreferences: each name is its own preferences file.
 */
object PrefUtil {

    private lateinit var context: Context

    fun init(context: Context) {
        // Keeps the application context rather than the one passed in, so no Activity stays
        // referenced.
        this.context = context.applicationContext
    }

    private fun prefs(name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun setConfigParams(name: String, key: String, value: Any) {
        val editor = prefs(name).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass}")
        }
        // apply queues the write to disk and returns at once.
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getConfigParams(name: String, key: String, default: T): T {
        val prefs = prefs(name)
        // The default's type picks the getter. A key stored with another type throws
        // ClassCastException, and a null default fails in the else branch.
        return when (default) {
            is String -> prefs.getString(key, default)
            is Int -> prefs.getInt(key, default)
            is Long -> prefs.getLong(key, default)
            is Boolean -> prefs.getBoolean(key, default)
            is Float -> prefs.getFloat(key, default)
            else -> throw IllegalArgumentException("Unsupported type: ${default?.javaClass}")
        } as T
    }

    fun removeKey(name: String, key: String) {
        prefs(name).edit().remove(key).apply()
    }
}
