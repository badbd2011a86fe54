/*
 * Runs MainActivity's first launch under Robolectric against an ApiServer started fresh for each
 * test, with AppUtils shadowed so that quitting only sets ShadowAppUtils.exited. setUp points
 * Config.apiBaseUrl at the server and clears DOMAIN and the exit flag. tearDown pauses whichever
 * activity was built and stops the server. Each test reaches a dialog through policyDialog, which
 * polls with waitUntil until the dialog under a tag has an enabled agree button. It then taps
 * buttons and checks the saved preferences, DOMAIN and the fragments that remain.
 */
package com.cydatro.ui.main

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cydatro.R
import com.cydatro.common.AppPrefs
import com.cydatro.common.Config
import com.cydatro.common.DOMAIN
import com.cydatro.server.ApiServer
import com.cydatro.ui.SplashFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config as RoboConfig
import java.time.Duration

/**
 * The start as a phone runs it, against the API server stand-in: the policy dialog of the first
 * launch, then the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(shadows = [ShadowAppUtils::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class MainActivityTest {

    private lateinit var server: ApiServer
    /**
     * Kept only so tearDown can pause the activity a test built. It stays null if no test built
     * one.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        server = ApiServer()
        // start(0) returns the port that goes into the base URL, so every API call in the test
        // reaches this server.
        Config.apiBaseUrl = "http://localhost:${server.start(0)}/"
        // DOMAIN starts empty each test. firstLaunchAgreedReachesTheMainScreen waits for the app
        // to fill it.
        DOMAIN = ""
        // The flag is static, so it is reset here or a quit in one test would show up in the next.
        ShadowAppUtils.exited = false
    }

    @After
    fun tearDown() {
        // Stops the home tab's timer before the next test.
        controller?.pause()
        server.stop()
    }

    /** Runs the main looper, moving its clock on when advance is set, until done holds. */
    private fun waitUntil(advance: Boolean = true, done: () -> Boolean) {
        // At most 300 rounds of 20 ms real sleep plus 100 ms of looper time: about 6 s of wall
        // time and 30 s of simulated time before the final assert.
        repeat(300) {
            if (done()) return
            Thread.sleep(20)
            // The real sleep gives network threads time to answer. idleFor then runs main-looper
            // tasks due within the next 100 ms, which moves timers on, while idle() runs only what
            // is already due.
            if (advance) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            else shadowOf(Looper.getMainLooper()).idle()
        }
        // A last check after the loop, so a condition that becomes true in the final round still
        // passes.
        assertTrue("timed out", done())
    }

    /**
     * The controller is stored before setup so tearDown can pause this activity.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()

    /** The policy dialog under tag, once its policy has loaded and its buttons are enabled. */
    private fun policyDialog(activity: MainActivity, tag: String): DialogFragment {
        var dialog: DialogFragment? = null
        waitUntil {
            dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
            dialog?.dialog?.findViewById<Button>(R.id.btn_Agree)?.isEnabled == true
        }
        return dialog!!
    }

    private fun DialogFragment.title() = requireDialog().findViewById<TextView>(R.id.tv_Title).text.toString()

    private fun DialogFragment.click(id: Int) = requireDialog().findViewById<Button>(id).performClick()

    @Test
    fun firstLaunchAgreedReachesTheMainScreen() {
        // Sent to the background before the splash's logo animation ends, the policy asks on return.
        val c = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }
        // The activity goes through pause, saved state and stop before any resume. The looper is
        // then moved 3 s on while the activity is stopped.
        c.create().start().postCreate(null).resume().pause().saveInstanceState(Bundle()).stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // restart, resume and visible bring the activity back, and only now should the show_first
        // dialog appear.
        val activity = c.restart().resume().visible().get()
        val policy = policyDialog(activity, "show_first")
        assertEquals("隐私保护提醒", policy.title())

        policy.click(R.id.btn_Agree)
        // Both DOMAIN and domainInfo come from the server after agreeing, so the test polls for
        // them.
        waitUntil { DOMAIN.isNotEmpty() && activity.domainInfo != null }

        assertTrue(AppPrefs.getIsAgreePolicy())
        // 3 is the revision the server holds, as the test below also assumes.
        assertEquals(3, AppPrefs.getPolicyReviseCode())
        assertTrue(DOMAIN, DOMAIN.startsWith("http://localhost:"))
        // Once the start completes, the splash fragment is gone and a fragment fills the
        // container.
        assertFalse(activity.supportFragmentManager.fragments.any { it is SplashFragment })
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }

    @Test
    fun secondDisagreeQuits() {
        val activity = launch()
        // The first disagree only opens a second, confirming dialog; the app has not quit yet.
        policyDialog(activity, "show_first").click(R.id.btn_Disagree)
        val confirm = policyDialog(activity, "show_confirm")
        assertEquals("温馨提示", confirm.title())
        assertFalse(ShadowAppUtils.exited)

        confirm.click(R.id.btn_Disagree)

        // The second disagree calls exitApp, which the shadow records, and the policy stays not
        // agreed.
        assertTrue(ShadowAppUtils.exited)
        assertFalse(AppPrefs.getIsAgreePolicy())
    }

    @Test
    fun newerReviseCodeShowsTheUpdateForm() {
        // Agreed to revision 2 earlier; the server has revision 3.
        AppPrefs.saveIsAgreePolicy(true)
        AppPrefs.savePolicyReviseCode(2)

        val activity = launch()
        // advance = false only idles the looper without moving its clock. The test waits until the
        // app clears the saved agreement after seeing the newer revision.
        waitUntil(advance = false) { !AppPrefs.getIsAgreePolicy() }

        assertEquals("安全协议更新提醒", policyDialog(activity, "show_first").title())
    }
}
