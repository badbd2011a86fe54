/*
 * Drives MainActivity, with the policy agreed, a member signed in through the rule and a cached
 * flag saying the app is not in review, until it shows the dialog tagged auth_remind. Each test
 * then clicks one of that dialog's two buttons and checks the sign-in state and the activity
 * started next. remind() stores the activity's controller in a lateinit field that tearDown
 * pauses, so every test has to call remind() first. The shadow class at the end makes
 * AlibcLogin.isLogin return true, only for the test that enables it.
 */
package com.cydatro.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.AppPrefs
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.ext.isSignIn
import com.cydatro.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The reminder MainActivity shows a signed-in member without Taobao authorisation, and its two buttons. */
@RunWith(RobolectricTestRunner::class)
class AuthRemindDiglogFragmentTest {
    @get:Rule
    val rule = ServerRule()
    private lateinit var controller: ActivityController<MainActivity>

    @After
    fun tearDown() {
        // controller is only set inside remind(), so a test that failed before building the
        // activity also throws here.
        controller.pause()
    }

    private fun remind(): Pair<MainActivity, DialogFragment> {
        AppPrefs.saveIsAgreePolicy(true)
        // Both policy preferences are saved before launch, as the other MainActivity tests do, so
        // the launch behaves as one after the policy was agreed.
        AppPrefs.savePolicyReviseCode(3)
        rule.signIn()
        // An earlier launch cached that the app is not under review.
        SaveObjectUtils.saveObjToCache(RuntimeEnvironment.getApplication(), "is_check_mode", false)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // The nullable cast lets the tag lookup return null until the fragment is added, and the
        // wait only ends once its dialog is actually showing.
        rule.waitUntil { (main.supportFragmentManager.findFragmentByTag("auth_remind") as DialogFragment?)?.dialog?.isShowing == true }
        val dialog = main.supportFragmentManager.findFragmentByTag("auth_remind") as DialogFragment
        // The test fails if the dialog can be cancelled, so the two buttons stay the only ways out
        // of it.
        assertFalse(shadowOf(dialog.requireDialog()).isCancelable)
        return main to dialog
    }

    @Test
    fun switchAccountSignsOutAndOpensSignIn() {
        val (main, dialog) = remind()
        dialog.requireDialog().findViewById<View>(R.id.tv_SwitchAccount).performClick()
        // Waiting for the fragment to leave the manager ensures the click's handling has finished
        // before the sign-in state and the started activity are read.
        rule.waitUntil { !dialog.isAdded }
        assertFalse(isSignIn(main))
        // Only the part after the last dot of the short class name is compared, so the package
        // that SigninWayActivity sits in does not matter.
        assertEquals("SigninWayActivity", shadowOf(main).nextStartedActivity.component!!.shortClassName.substringAfterLast('.'))
    }

    @Test
    @Config(shadows = [SignedInAlibcLogin::class], instrumentedPackages = ["com.alibaba.baichuan.trade.biz.login"])
    fun authoriseOpensTheTaobaoAuthorisation() {
        val (main, dialog) = remind()
        dialog.requireDialog().findViewById<View>(R.id.btn_Auth).performClick()
        rule.waitUntil { !dialog.isAdded }
        val request = shadowOf(main).nextStartedActivityForResult
        // The activity must be started for a result with request code 7, and its url extra must
        // begin with the authorize endpoint.
        assertEquals(7, request.requestCode)
        assertTrue(request.intent.getStringExtra("url")!!.startsWith("https://oauth.m.taobao.com/authorize"))
        assertTrue(request.intent.hasExtra("finish_activity"))
    }
}

/** A signed-in Taobao session, which the Baichuan stand-in never has. */
@Implements(AlibcLogin::class)
class SignedInAlibcLogin {
    @Implementation
    fun isLogin() = true
}
