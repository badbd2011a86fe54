/*
 * Checks that a consent flag stored under the old "is_agree_privacy" key is read as consent, moved
 * to "is_agree_policy", and that the old key is removed.
 */
package com.cydatro.common

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPrefsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        PrefUtil.init(context)
    }

    @Test
    fun legacyConsentMovesToPolicyKey() {
        val prefs = context.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)
        // commit writes synchronously, so the old key is in place before AppPrefs reads it.
        prefs.edit().putBoolean("is_agree_privacy", true).commit()

        assertTrue(AppPrefs.getIsAgreePolicy())
        assertTrue(prefs.getBoolean("is_agree_policy", false))
        // The old key must be gone, or it would be migrated again on a later read.
        assertFalse(prefs.contains("is_agree_privacy"))
    }
}
