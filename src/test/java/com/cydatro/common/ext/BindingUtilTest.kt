/*
 * Tests two binding helpers: the coupon badge's visibility for a given amount, and the phone tail
 * built by subPhone4End.
 */
package com.cydatro.common.ext

import android.view.View
import com.cydatro.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Values bound into goods rows and the phone tail shown for an account. */
@RunWith(RobolectricTestRunner::class)
class BindingUtilTest {

    @Test
    fun couponBadgeHidesForNoAmount() {
        val badge = View(RuntimeEnvironment.getApplication())
        // An empty amount and "0" both hide the badge. INVISIBLE keeps its space in the row,
        // unlike GONE.
        for ((amount, visibility) in listOf("5" to View.VISIBLE, "" to View.INVISIBLE, "0" to View.INVISIBLE)) {
            visibleCoupon(badge, amount)
            // The amount is the assertion message, so a failure names the case that broke.
            assertEquals(amount, visibility, badge.visibility)
        }
    }

    @Test
    fun phoneTailIsTheLastFourDigits() {
        // initUtilCode runs first, before subPhone4End is called. For example, "13800138000" gives
        // "8000".
        App.instance.initUtilCode()
        assertEquals("8000", "13800138000".subPhone4End())
    }
}
