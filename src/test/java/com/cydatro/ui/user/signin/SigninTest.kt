/*
 * Drives the sign-in, register, password-reset and WeChat screens through Robolectric against the
 * server rule. launch builds and tracks each activity and remembers its controller in
 * lastLaunched, so a test can recreate or close that screen. opened takes the next intent a screen
 * started, checks its target and launches it, so a flow is followed screen by screen. Dialog
 * fragments are found by their simple class name as tag, and captcha and SMS codes are read back
 * from the server once they exist.
 */
package com.cydatro.ui.user.signin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.cydatro.App
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.Config
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.ext.isSignIn
import com.cydatro.common.net.AppApiManager
import com.cydatro.pojo.DomainInfo
import com.cydatro.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The sign-in screens against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SigninTest {
    @get:Rule
    val server = ServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Domain info is stored before each test, so every screen starts with it cached in the
     * "domain_info" file.
     */
    @Before
    fun setUp() {
        App.instance.initUtilCode()
        SaveObjectUtils.saveObjectToFile(app, "domain_info", server.domainInfo())
    }

    /**
     * Controller of the most recent launch. Tests use it to recreate or close that screen.
     */
    private var lastLaunched: ActivityController<*>? = null

    /**
     * Unlike the settings tests' launch, this one does not idle after setup. The toast() and
     * dialog() helpers idle instead.
     */
    private inline fun <reified T : Activity> launch(intent: Intent? = null): T =
        server.track(Robolectric.buildActivity(T::class.java, intent)).also { lastLaunched = it }.setup().get()

    /** Launches the screen this one opens next. */
    private inline fun <reified T : Activity> Activity.opened(): T {
        // The next screen may be started only after an asynchronous reply, so the shadow is peeked
        // until an intent is queued. nextStartedActivity then consumes it.
        server.waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        val intent = shadowOf(this).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return launch(intent)
    }

    /**
     * Idles first so that a dialog shown by the preceding click has been committed, then looks it
     * up by its class's simple name. The cast fails if no such dialog is shown.
     */
    private inline fun <reified T : DialogFragment> FragmentActivity.dialog(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as T
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun DialogFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    private fun DialogFragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

    /**
     * Idles first so that a toast posted to the main looper is shown. Returns null when no toast
     * has appeared.
     */
    private fun toast(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** The code on the captcha picture of key, once loaded. */
    private fun captcha(key: String): String {
        server.waitUntil { server.server.lastCaptchaCode(key) != null }
        return server.server.lastCaptchaCode(key)!!
    }

    /** The key of the picture PictureVerifyDialogFragment shows. */
    private fun PictureVerifyDialogFragment.key() =
        javaClass.getDeclaredField("verifyKey").apply { isAccessible = true }.get(this) as String

    private fun SigninActivity.signIn(phone: String, password: String) {
        type(R.id.edt_Phone, phone)
        type(R.id.edt_Psw, password)
        // The picture code is read from the server under the random 20-character number kept by
        // the screen's view model module, which is the key of its captcha picture.
        type(R.id.edt_VerifyCode, captcha(ViewModelProviders.of(this)[SigninViewModel::class.java]._userApiModule.getRandom20Num()!!))
        click(R.id.btn_Signin)
    }

    /** Taps 获取验证码 and answers the picture code; returns the SMS code sent to phone. */
    private fun FragmentActivity.smsCode(phone: String): String {
        type(R.id.edt_Phone, phone)
        click(R.id.btn_PhoneVerify)
        val dialog = dialog<PictureVerifyDialogFragment>()
        dialog.type(R.id.edt_VerifyCode, captcha(dialog.key()))
        dialog.click(R.id.btn_Confirm)
        server.waitUntil { !dialog.isAdded }
        assertEquals("短信已发送", toast())
        assertFalse(findViewById<View>(R.id.btn_PhoneVerify).isEnabled)
        return server.server.lastSmsCode(phone)!!
    }

    @Test
    fun signinSucceedsAndAWrongPasswordIsRefused() {
        val host = launch<CancelLogoffActivity>()
        // With nobody signed in, checkSignin returns false and starts the sign-in-way screen.
        assertFalse(host.checkSignin())
        val way = host.opened<SigninWayActivity>()
        way.click(R.id.btn_Signin)
        // Until the policy box is ticked, the tap only shows this warning.
        assertEquals("请勾选协议后继续", toast())
        way.click(R.id.cb_Policy)
        Thread.sleep(600) // past the button's 500 ms throttle
        way.click(R.id.btn_Signin)
        val signin = way.opened<SigninActivity>()
        // The controller is kept so the sign-in screen can be closed the moment it signs in.
        val signinScreen = lastLaunched!!
        signin.click(R.id.cb_Policy)

        signin.signIn("13800138000", "wrong1")
        // A refused sign-in clears the password and the picture code fields.
        server.waitUntil { signin.text(R.id.edt_Psw).isEmpty() }
        assertEquals("手机号或密码错误", toast())
        assertEquals("", signin.text(R.id.edt_VerifyCode))
        assertFalse(isSignIn(app))

        Thread.sleep(600)
        // Destroyed as soon as it has signed in, the screen still saves the app info it asked for.
        SaveObjectUtils.saveObjectToFile(app, "domain_info", server.domainInfo().copy(popType = "saved before"))
        // The screen is closed on the sign-in event. The domain info fetched afterwards must still
        // replace the marker "saved before" with the server's "12h".
        ViewModelProviders.of(signin)[SigninViewModel::class.java].publishSignin.subscribe { signinScreen.close() }
        signin.signIn("13800138000", "123456")
        server.waitUntil { SaveObjectUtils.getObjectFromFile<DomainInfo>(app, "domain_info")!!.popType == "12h" }
        assertEquals("登录成功", toast())
        assertEquals(Activity.RESULT_OK, shadowOf(signin).resultCode)
        assertTrue(isSignIn(app))
    }

    @Test
    fun registerWithSmsAndInviteCodeSignsIn() {
        var register = launch<RegisterActivity>()
        // Recreated (a rotation) with the invite-code dialog open, the dialog has lost its callback and closes.
        register.click(R.id.tv_InvCode)
        register.dialog<InvCodeDialogFragment>()
        register = lastLaunched!!.recreate().get() as RegisterActivity
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(register.supportFragmentManager.findFragmentByTag("InvCodeDialogFragment"))
        // smsCode passes the picture captcha and returns the SMS code sent to the phone.
        register.type(R.id.edt_PhoneVerify, register.smsCode("13700137000"))
        register.type(R.id.edt_Psw, "abc123")
        register.click(R.id.tv_InvCode)
        val invCode = register.dialog<InvCodeDialogFragment>()
        invCode.type(R.id.et_Invcode, "AG2024")
        invCode.click(R.id.btn_Confirm)
        // A valid invite code makes the screen show the inviter's nickname.
        server.waitUntil { register.text(R.id.tv_NickName) == "代理小王" }
        register.click(R.id.cb_Policy)
        register.click(R.id.btn_Register)

        server.waitUntil { register.isFinishing }
        assertEquals("注册成功，已自动登录", toast())
        assertEquals(Activity.RESULT_OK, shadowOf(register).resultCode)
        assertTrue(isSignIn(app))
    }

    @Test
    fun resetThenSignInWithTheNewPassword() {
        val signin = launch<SigninActivity>()
        // Forgot password opens the reset screen. After the reset finishes, the original sign-in
        // screen signs in with the new password.
        signin.click(R.id.tv_ForgotPsw)
        val reset = signin.opened<ResetPswActivity>()
        reset.type(R.id.edt_PhoneVerify, reset.smsCode("13800138000"))
        reset.type(R.id.edt_Psw, "654321")
        reset.click(R.id.btn_Finish)
        server.waitUntil { reset.isFinishing }
        assertEquals("密码已重置，请重新登录", toast())

        signin.click(R.id.cb_Policy)
        signin.signIn("13800138000", "654321")
        server.waitUntil { signin.isFinishing }
        assertTrue(isSignIn(app))
    }

    /** Taps 微信登录 and answers as WeChat does with the given code. */
    private fun signInWithWechat(wxCode: String): SigninWayActivity {
        App.instance.regToWX()
        val way = launch<SigninWayActivity>()
        way.click(R.id.cb_Policy)
        way.click(R.id.btn_SigninWx) // WeChat is not installed: the request goes nowhere

        // WeChat answers through its SDK: the SendAuth.Resp bundle goes to <package>.wxapi.WXEntryActivity.
        val resp = Bundle().also {
            // The response carries the test's code as the auth code, written into the bundle by
            // the SDK's own toBundle.
            SendAuth.Resp().apply { code = wxCode; state = "cydatro_wx_auth" }.toBundle(it)
            it.putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        // Sending to the app's own package delivers the response to WXEntryActivity. The test
        // launches it from the started intent, and it finishes at once.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; content = "weixin://sendresp"; bundle = resp
        })
        assertTrue(way.opened<WXEntryActivity>().isFinishing)
        return way
    }

    @Test
    fun aWechatCodeForAnUnboundUserLeadsThroughBindingToASignedInUser() {
        // An unbound WeChat code leads to the binding screen, which greets a WeChat user.
        val way = signInWithWechat("wx-openid-7")
        val binding = way.opened<BindingActivity>()
        assertTrue(binding.text(R.id.tv_NickName).startsWith("欢迎你，微信用户"))
        binding.click(R.id.btn_Binding)
        val account = binding.opened<BindingAccountActivity>()
        account.type(R.id.edt_PhoneVerify, account.smsCode("13800138000"))
        account.click(R.id.btn_Binding)
        server.waitUntil { account.isFinishing }
        assertEquals("绑定成功", toast())
        assertTrue(isSignIn(app))

        // Results are handed back down the chain by hand. Each screen then acts as it does when
        // its child returns RESULT_OK, and the way screen finishes with RESULT_OK.
        shadowOf(binding).receiveResult(account.intent, Activity.RESULT_OK, null)
        shadowOf(way).receiveResult(binding.intent, Activity.RESULT_OK, null)
        assertTrue(way.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(way).resultCode)
        // The WeChat account now signs its member in directly.
        val auth = AppApiManager.getInstance().userApiService.requestWxAuth("wx-openid-7").blockingFirst()
        assertTrue(auth.data!!.csid!!.isNotEmpty())
    }

    @Test
    fun signingInCancelsAPendingLogoffAndSaysSo() {
        // A new member (no orders, so he may log off) applies, as LogoffAccountActivity does.
        val service = AppApiManager.getInstance().userApiService
        val cmsId = server.domainInfo().cmsId
        // Fetches a captcha picture with cmsId as key, answers it, and returns the SMS code sent
        // for the given action ("注册" or "注销").
        fun sms(act: String): String {
            URL("${Config.apiBaseUrl}api/createImg?key=$cmsId").readBytes()
            service.requestSmsCode("13700137000", cmsId, captcha(cmsId), act, cmsId).blockingFirst()
            return server.server.lastSmsCode("13700137000")!!
        }
        val csid = service.requestRegisterCMS(cmsId, "13700137000", "abc123", sms("注册"), null).blockingFirst().csid
        assertTrue(service.cancelApply(csid, "13700137000", sms("注销")).blockingFirst().isSuccess)

        val signin = launch<SigninActivity>()
        signin.click(R.id.cb_Policy)
        signin.signIn("13700137000", "abc123")
        server.waitUntil { signin.isFinishing }
        // Because a logoff is pending, the finished sign-in screen opens CancelLogoffActivity,
        // which shows the cancellation notice exactly once.
        val notice = signin.opened<CancelLogoffActivity>()
        val found = ArrayList<View>()
        notice.window.decorView.findViewsWithText(found, "已取消注销申请", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
        // Back does not close the notice. Only the enter button finishes it.
        notice.onBackPressed()
        assertFalse(notice.isFinishing)
        notice.click(R.id.btn_Enter)
        assertTrue(notice.isFinishing)

        // The same after a WeChat sign-in with a code already bound to him.
        val passkey = service.requestWxAuth("wx-openid-8").blockingFirst().data!!.passkey
        assertTrue(service.requestWxBinding(csid, passkey).blockingFirst().isSuccess)
        assertTrue(service.cancelApply(csid, "13700137000", sms("注销")).blockingFirst().isSuccess)
        val way = signInWithWechat("wx-openid-8")
        server.waitUntil { way.isFinishing }
        way.opened<CancelLogoffActivity>()
    }

    @Test
    fun aWrongPictureCodeShowsItsError() {
        val register = launch<RegisterActivity>()
        register.type(R.id.edt_Phone, "13700137000")
        register.click(R.id.btn_PhoneVerify)
        val dialog = register.dialog<PictureVerifyDialogFragment>()
        val key = dialog.key()
        dialog.type(R.id.edt_VerifyCode, "0000") // 0 is never drawn
        dialog.click(R.id.btn_Confirm)

        val error = dialog.requireView().findViewById<TextView>(R.id.tv_Error)
        // The error appears after the server's reply. The field is cleared and a picture with a
        // new key is shown while the dialog stays open.
        server.waitUntil { error.visibility == View.VISIBLE }
        assertEquals("图形验证码错误", error.text.toString())
        assertEquals("", dialog.requireView().findViewById<EditText>(R.id.edt_VerifyCode).text.toString())
        assertTrue(dialog.isAdded && dialog.key() != key)
    }

    @Test
    fun aPhoneThatIsNoMobileNumberGetsNoCode() {
        val register = launch<RegisterActivity>()
        // Eleven digits that fail the mobile-number check are refused with a toast before any
        // captcha dialog opens.
        register.type(R.id.edt_Phone, "12345678901")
        register.click(R.id.btn_PhoneVerify)
        assertEquals("手机号码不正确", toast())
        assertEquals(null, register.supportFragmentManager.findFragmentByTag(PictureVerifyDialogFragment::class.java.simpleName))
    }

    @Test
    fun aRequiredInviteCodeGatesRegistration() {
        // With regInvcodeRequire set to 1, the invite code is mandatory. The label says so, and
        // register stays disabled with phone, code and password filled until a valid invite code
        // is confirmed.
        SaveObjectUtils.saveObjectToFile(app, "domain_info", server.domainInfo().copy(regInvcodeRequire = 1))
        val register = launch<RegisterActivity>()
        assertEquals("添加邀请码（必填）", register.text(R.id.tv_InvCode))
        register.type(R.id.edt_Phone, "13700137000")
        register.type(R.id.edt_PhoneVerify, "123456")
        register.type(R.id.edt_Psw, "abc123")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(register.findViewById<View>(R.id.btn_Register).isEnabled)

        register.click(R.id.tv_InvCode)
        val invCode = register.dialog<InvCodeDialogFragment>()
        invCode.type(R.id.et_Invcode, "AG2024")
        invCode.click(R.id.btn_Confirm)
        server.waitUntil { register.findViewById<View>(R.id.btn_Register).isEnabled }
    }
}
