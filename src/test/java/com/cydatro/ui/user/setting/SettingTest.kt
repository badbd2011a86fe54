/*
 * Drives the settings screens of a signed-in member through Robolectric. Each test builds an
 * activity with launch, which hands the controller to the server rule's track, runs it to the
 * resumed state and drains the main looper. Views are driven through the small click, type and
 * text helpers, and each click is followed by an idle so that posted work runs before the next
 * step. Outcomes are read from the latest toast, from intents captured by the activity shadows,
 * and from the UserInfo that saved() reads from the "user_info" file.
 */
package com.cydatro.ui.user.setting

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.blankj.rxbus.RxBus
import com.cydatro.App
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.Config
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.net.AppApiManager
import com.cydatro.pojo.UserInfo
import com.cydatro.ui.AppInfoActivity
import com.cydatro.ui.common.AppPermissionDialog
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.user.AppAlert2Dialog
import com.cydatro.ui.user.AppAlertDialog
import com.cydatro.ui.user.signin.PictureVerifyDialogFragment
import com.cydatro.ui.web.WebActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.*
import java.io.File
import java.net.URL

/** Settings, account changes, log-off, about and app info against the API server stand-in, as 小美. */
@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * JUnit rule for the server. Tests also use it to sign in, track activity controllers and read
     * captcha and SMS codes back.
     */
    @get:Rule
    val server = ServerRule()
    /**
     * These are getters, so each read fetches the current application and API service instead of
     * holding one value across tests.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val service get() = AppApiManager.getInstance().userApiService

    /**
     * Runs before every test, so each test starts with the utilities initialised and a member
     * signed in.
     */
    @Before
    fun setUp() {
        App.instance.initUtilCode()
        server.signIn()
    }

    /**
     * Builds T, passes the controller to server.track, runs setup() (create, start, resume) and
     * idles the main looper, so work posted during startup has run before the test reads views.
     * With a null intent, Robolectric builds a default one.
     */
    private inline fun <reified T : Activity> launch(intent: Intent? = null): T =
        server.track(Robolectric.buildActivity(T::class.java, intent)).setup().get().also { idle() }

    /**
     * Runs every task queued on the paused main looper. The click helpers call it so that work
     * posted by a click handler is done before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun Activity.click(id: Int) = window.decorView.click(id)
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun Activity.text(id: Int) = window.decorView.text(id)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String?) = window.decorView.type(id, text)
    /**
     * Unlike click, typing does not idle. Tests that rely on a text watcher to enable a button
     * call idle() themselves.
     */
    private fun View.type(id: Int, text: String?) = findViewById<EditText>(id).setText(text)
    /**
     * Returns null once the member's file is gone, which the sign-out and logoff tests assert.
     */
    private fun saved() = SaveObjectUtils.getObjectFromFile<UserInfo>(app, "user_info")

    /** The latest toast's text (ToastUtils shows it in a view of its own). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.text(android.R.id.message)

    /** Types the code of the captcha dialog's picture (once loaded) and submits it. */
    private fun submitCaptcha(fm: FragmentManager) {
        // last() picks the most recently added captcha dialog in this manager. It throws if none
        // is attached.
        val dialog = fm.fragments.filterIsInstance<PictureVerifyDialogFragment>().last()
        // verifyKey is private, so it is read by reflection. The key ties the picture the dialog
        // asked for to the code the server recorded for it.
        val key = PictureVerifyDialogFragment::class.java.getDeclaredField("verifyKey").apply { isAccessible = true }.get(dialog) as String
        // The picture is requested after the dialog opens, so its code exists only once that
        // request has reached the server.
        server.waitUntil { server.server.lastCaptchaCode(key) != null }
        dialog.requireView().type(R.id.edt_VerifyCode, server.server.lastCaptchaCode(key))
        dialog.requireView().click(R.id.btn_Confirm)
    }

    @Test
    fun settingsShowTheMember() {
        // The member signed in by setUp is shown with its nickname and with no WeChat account
        // bound.
        val a = launch<SettingActivity>()
        assertEquals("小美", a.text(R.id.tv_NickName))
        assertEquals("未绑定", a.text(R.id.tv_Wechat))
        // Nothing cached says otherwise, so check mode is on.
        assertEquals(View.GONE, a.findViewById<View>(R.id.layout_PaySetting).visibility)
        // nextStartedActivity also removes that intent from the shadow's queue.
        a.click(R.id.tv_Copyright)
        assertEquals(WebActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun faceIsUploadedAndSet() {
        val a = launch<SettingActivity>()
        // Tapping the face row first asks for storage permission through AppPermissionDialog.
        // Granting the permission on the shadow application before tapping Allow lets the code go
        // on to the MaterialDialog list.
        a.click(R.id.layout_Face)
        val permission = a.supportFragmentManager.fragments.filterIsInstance<AppPermissionDialog>().single()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permission.requireView().click(R.id.btn_Allow)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val pick = shadowOf(a).nextStartedActivityForResult
        // Three bytes are enough, because the test only checks that the upload is accepted and
        // that the saved face URL points under the upload path.
        val photo = File(app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Delivering RESULT_OK with a file URI for the pending request starts the upload and the
        // profile update.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        server.waitUntil { toast() == "修改成功" }
        assertTrue(saved()!!.face!!.startsWith("${Config.apiBaseUrl}upload/"))
    }

    /**
     * Fills the password form in order and checks the confirm button. It stays disabled with only
     * the old and new passwords, and is enabled once the repeat matches and an idle has let the
     * watchers run. Returns the screen after confirm is tapped.
     */
    private fun changePassword(old: String): Activity = launch<ChangePswActivity>().apply {
        type(R.id.edt_OldPsw, old)
        type(R.id.edt_NewPsw, "654321")
        assertFalse(findViewById<View>(R.id.btn_Confirm).isEnabled)
        type(R.id.edt_AgainPsw, "654321")
        idle()
        assertTrue(findViewById<View>(R.id.btn_Confirm).isEnabled)
        click(R.id.btn_Confirm)
    }

    @Test
    fun nicknameAndPasswordAreChanged() {
        val a = launch<ChangeNicknameActivity>()
        a.type(R.id.edt_NickName, "美美")
        a.click(R.id.btn_Confirm)
        server.waitUntil { a.isFinishing && toast() == "修改成功" }
        assertEquals("美美", saved()!!.nickName)

        // The password change is judged by the screen finishing, then proved by signing in again
        // with the new password.
        val b = changePassword("123456")
        server.waitUntil { b.isFinishing }
        server.signIn(password = "654321")
    }

    @Test
    fun wrongOldPasswordIsRefused() {
        // With an old password that does not match, the refusal arrives as a toast and the screen
        // stays open.
        val a = changePassword("000000")
        server.waitUntil { toast() == "原密码错误" }
        assertFalse(a.isFinishing)
    }

    @Test
    fun alipayIsBound() {
        val a = launch<BindingAlipayActivity>(Intent(app, BindingAlipayActivity::class.java).putExtra("alipay", "绑定"))
        // Asking for the SMS code first opens the picture captcha. The SMS is only requested after
        // that captcha is submitted.
        a.click(R.id.btn_PhoneVerify)
        submitCaptcha(a.supportFragmentManager)
        // Once the SMS is sent, the button shows a countdown ending in "s", so its code can now be
        // read from the server.
        server.waitUntil { a.text(R.id.btn_PhoneVerify).endsWith("s") }
        a.type(R.id.edt_Name, "王小美")
        a.type(R.id.edt_Account, "xiaomei@example.com")
        a.type(R.id.edt_PhoneVerify, server.server.lastSmsCode("13800138000"))
        idle()
        a.click(R.id.btn_Confirm)
        server.waitUntil { a.isFinishing && toast() == "绑定成功" }
        assertEquals("xiaomei@example.com", saved()!!.alipayAccount)
    }

    /**
     * Robolectric shadow that makes AlibcLogin.isLogin() return true. The test's
     * instrumentedPackages setting is what lets this shadow apply to that library's class.
     */
    @Implements(AlibcLogin::class)
    class SignedInTaobao {
        @Implementation
        fun isLogin() = true
    }

    @Test
    @RoboConfig(shadows = [SignedInTaobao::class], instrumentedPackages = ["com.alibaba.baichuan"])
    fun weChatIsBoundAndTaobaoAuthorised() {
        // Check mode is turned off in the cache before launch, so the screen reads it as off at
        // start-up.
        SaveObjectUtils.saveObjToCache(app, "is_check_mode", false)
        val a = launch<SettingActivity>()
        // WXEntryActivity hands WeChat's auth code on like this.
        RxBus.getDefault().post("wx-openid-7", "event_wx_auth_success")
        server.waitUntil { toast() == "绑定成功" }
        assertEquals("已绑定", a.text(R.id.tv_Wechat))
        assertEquals("wx-openid-7", saved()!!.wxid)

        a.click(R.id.layout_Taobao)
        // The authorisation page is started for a result only after an asynchronous step, so the
        // shadow is peeked until something is queued.
        server.waitUntil { shadowOf(a).peekNextStartedActivityForResult() != null }
        assertTrue(shadowOf(a).nextStartedActivityForResult.intent.getStringExtra("url")!!.startsWith("https://oauth.m.taobao.com/"))
    }

    @Test
    fun privacyAgreementOpensTheServersPages() {
        val a = launch<PrivacyAgreementActivity>()
        // The tap is repeated inside the condition until one of the taps starts an activity.
        // Peeking leaves that intent in place for the assertion below.
        server.waitUntil { a.click(R.id.layout_PrivacyPolicy); shadowOf(a).peekNextStartedActivity() != null }
        assertEquals("${Config.apiBaseUrl}#/privacy", shadowOf(a).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun signOut() {
        // The session id is kept before signing out, so that afterwards the test can show the
        // server no longer accepts it.
        val csid = saved()!!.csid!!
        var event: String? = null
        // Subscribes with the test itself as tag, to capture the event the screen posts under
        // "event_signout".
        RxBus.getDefault().subscribe(this, "event_signout", object : RxBus.Callback<String>() {
            override fun onEvent(t: String?) { event = t }
        })
        val a = launch<SettingActivity>()
        a.click(R.id.tv_Signout)
        server.waitUntil { a.isFinishing && toast() == "退出成功" }
        assertEquals("signout", event)
        assertNull(saved())
        // A user-info request with the old session id now answers with error code 8684.
        assertEquals("8684", service.requestUserInfo(csid).blockingFirst().errCode)
    }

    /**
     * The fragment now in the logoff container, which is the current step of the flow.
     */
    private fun LogoffAccountActivity.step() = supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    @Test
    fun logoffIsRefusedWithBalanceLeft() {
        val a = launch<LogoffAccountActivity>()
        val step1 = a.step()
        // The member from setUp still has a balance, so step 1 shows an AppAlertDialog in its
        // child fragment manager and the container keeps the same fragment.
        step1.requireView().click(R.id.btn_ApplyLogOff)
        server.waitUntil { step1.childFragmentManager.fragments.isNotEmpty() }
        assertEquals("您的账户余额尚未提现，暂不能注销", (step1.childFragmentManager.fragments.single() as AppAlertDialog).content)
        assertTrue(a.step() === step1)
    }

    @Test
    fun logoffIsAppliedAndSignsOut() {
        // A new member, with nothing left to settle.
        val (phone, key, cmsId) = Triple("13700137000", "1".repeat(20), server.domainInfo().cmsId!!)
        // Fetching the captcha picture under this 20-character key makes the server record its
        // code. The SMS request then supplies that code.
        URL("${Config.apiBaseUrl}api/createImg?key=$key").readBytes()
        service.requestSmsCode(phone, key, server.server.lastCaptchaCode(key)!!, "注册", cmsId).blockingFirst()
        // The new phone number is registered through the API directly, and the next line signs in
        // as that member.
        service.requestRegisterCMS(cmsId, phone, "123456", server.server.lastSmsCode(phone), null).blockingFirst()
        server.signIn(phone)
        // The controller is kept so the activity can be recreated once step 2 is showing.
        val screen = server.track(Robolectric.buildActivity(LogoffAccountActivity::class.java)).setup()
        var a = screen.get()
        a.step().requireView().click(R.id.btn_ApplyLogOff)
        server.waitUntil { a.step() is LogoffStep2Fragment }
        // Recreated (a rotation), the flow stays on step 2, and only the new screen answers.
        a = screen.recreate().get()
        assertTrue(a.step() is LogoffStep2Fragment)
        // Going on from step 2 moves to the phone check at once, so the cast needs no wait.
        a.step().requireView().click(R.id.btn_ApplyLogOff)
        val step3 = a.step() as VerifyTelephoneFragment
        val v = step3.requireView()
        v.click(R.id.btn_RequestSMSCode)
        submitCaptcha(step3.childFragmentManager)
        // The countdown ending in "秒" shows the SMS was sent, so its code can be read for this
        // phone.
        server.waitUntil { v.text(R.id.btn_RequestSMSCode).endsWith("秒") }
        v.type(R.id.edt_VerifyCode, server.server.lastSmsCode(phone))
        v.click(R.id.btn_Finish)
        // Finishing asks for confirmation in an AppAlertDialog, and its right button confirms.
        step3.childFragmentManager.fragments.filterIsInstance<AppAlertDialog>().single().requireView().click(R.id.btn_Right)
        // After the logoff request the activity shows an AppAlert2Dialog. Confirming it finishes
        // the screen, and the saved member is gone.
        server.waitUntil { a.supportFragmentManager.fragments.any { it is AppAlert2Dialog } }
        val done = a.supportFragmentManager.fragments.filterIsInstance<AppAlert2Dialog>().single()
        assertEquals("申请注销成功", done.title)
        done.requireView().click(R.id.btn_Confirm)
        server.waitUntil { a.isFinishing }
        assertNull(saved())
    }

    /** The about page of the settings, with the site's app info as it is now. */
    private fun about(): Pair<SettingActivity, View> {
        // Saves the domain info the server returns for the current session, so the about page
        // reads the site's current values.
        SaveObjectUtils.saveObjectToFile(app, "domain_info", server.domainInfo(saved()!!.csid))
        val a = launch<SettingActivity>()
        a.click(R.id.layout_About)
        return a to a.supportFragmentManager.fragments.filterIsInstance<AboutFragment>().single().requireView()
    }

    @Test
    fun aboutOffersANewerVersion() {
        // The release is published before the page opens, so the page's version check sees it.
        // sameVersionIsNotOffered publishes nothing and gets no offer.
        server.server.publishRelease("1.6.3", 163)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val v = about().second
        assertEquals("Android版-2.3.8.3", v.text(R.id.tv_Version))
        server.waitUntil { v.text(R.id.tv_BeiAnHao) == "ICP备案号：浙ICP备00000000号-1" }
        val offer = v.findViewById<TextView>(R.id.tv_CheckUpdate)
        assertEquals("检测到最新版本，点击下载", offer.text.toString())
        (offer.text as Spanned).getSpans(0, offer.length(), ClickableSpan::class.java).single().onClick(offer)
        server.waitUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // Confirming the download ends in an install intent for an APK, with a content URI from
        // the app's FileProvider authority.
        val install = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("net.sbsj.fileProvider", install.data!!.authority)
    }

    @Test
    fun sameVersionIsNotOffered() {
        assertEquals("当前已是最新版本", about().second.text(R.id.tv_CheckUpdate))
    }

    @Test
    fun appInfoClearsTheWebCacheAndTheAppStartsAgain() {
        val (a, v) = about()
        // Tapping the version starts AppInfoActivity for a result. The test builds that screen by
        // hand from the captured intent.
        v.click(R.id.tv_Version)
        val open = shadowOf(a).nextStartedActivityForResult
        val info = Robolectric.buildActivity(AppInfoActivity::class.java, open.intent).setup().get()
        server.waitUntil { info.text(R.id.tv_IPAddrs).isNotEmpty() }
        assertEquals(server.domainInfo().clientIP, info.text(R.id.tv_IPAddrs))
        // A web cache directory is created so the clean-up can be seen removing it.
        val cached = File(app.cacheDir, "web").apply { mkdirs() }
        info.click(R.id.btn_CleanCache)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(cached.exists())
        assertTrue(info.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(info).resultCode)
        shadowOf(a).receiveResult(open.intent, Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
