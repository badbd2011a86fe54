/*
 * Robolectric tests that open WebActivity and WebAuthActivity against a signed-in ServerRule
 * session and check what the WebView receives. Each test opens a page through WebActivity.openWeb
 * or taobaoAuth and builds the activity from the intent its host recorded. It then finds the
 * WebView by walking the decor view and drives the WebView's clients and JavaScript bridge through
 * their shadows, as a loading page would. setUp must finish before any page opens, because the
 * expected URLs and cookies are built from DOMAIN, which it sets from the server's domain info.
 * The tests share static state (DOMAIN, AppPrefs, CookieManager and the ConnectivityManager
 * shadow). idle() runs main-looper work that calls and broadcasts post.
 */
package com.cydatro.ui.web

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cydatro.App
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.AppPrefs
import com.cydatro.common.DOMAIN
import com.cydatro.common.DOMAIN_SIMPLE
import com.cydatro.common.ROUTER_BALANCE
import com.cydatro.common.ROUTER_HELP
import com.cydatro.common.ext.analysisUrlAndJump2Fun
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.common.AppPermissionDialog
import com.cydatro.ui.main.MainActivity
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
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/** What WebActivity hands the WebView, and its bridge and clients called as a page would. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @get:Rule
    val rule = ServerRule()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A bare BaseActivity that serves only as the starting context. started() reads back the
     * intents it launches.
     */
    private lateinit var host: BaseActivity

    @Before
    fun setUp() {
        // The order matters: utilities are initialised and the policy is agreed before signIn, and
        // DOMAIN is set before host is built.
        App.instance.initUtilCode()
        AppPrefs.saveIsAgreePolicy(true)
        rule.signIn()
        // As MainViewModel.requestAppInfo does with the server's app info.
        DOMAIN_SIMPLE = rule.domainInfo().domain
        DOMAIN = "http://$DOMAIN_SIMPLE"
        host = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    }

    /**
     * The shadow's nextStartedActivity removes the intent it returns. Each call therefore yields
     * the next launch, and null once none is left.
     */
    private fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

    /**
     * setup() runs create, start and resume, so the page has already been handed to the WebView
     * when this returns.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none.
     */
    private fun View.find(): WebView? =
        this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find() } }

    /**
     * The !! fails the test at once when the page holds no WebView.
     */
    private val WebActivity.web get() = window.decorView.find()!!

    /**
     * Posted main-thread tasks, such as dialogs and broadcast receivers, run only when the looper
     * is idled here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun routerPageLoadsWithTheCsidCookie() {
        WebActivity.openWeb(host, ROUTER_BALANCE, "余额明细")
        val page = open(host.started())
        val web = page.web
        // ROUTER_BALANCE reaches the WebView as an absolute address under DOMAIN.
        assertEquals("$DOMAIN#/user/balance", shadowOf(web).lastLoadedUrl)
        assertEquals("cms_sid=${host.userInfo!!.csid}", CookieManager.getInstance().getCookie(DOMAIN))
        // The check uses endsWith because the WebView's default agent comes first. The suffix
        // carries the app's version code.
        assertTrue(web.settings.userAgentString.endsWith(" Android-cydatroAPP-native-channeldomain-ver${AppUtils.getAppVersionCode()}-tbNotInstalled"))
        assertTrue(shadowOf(web).getJavascriptInterface("android") is WebActivity.JSInterface)
        assertEquals("余额明细", page.findViewById<TextView>(R.id.title).text)

        // Loading overlay while loading; the error overlay after loading offline, whose button reloads.
        val client = shadowOf(web).webViewClient
        client.onPageStarted(web, ROUTER_BALANCE, null)
        assertTrue(page.findViewById<View>(R.id.iv_Loading).isShown)
        // Clearing the active network before onPageFinished is what makes the finish show the
        // error overlay instead of the page.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        client.onPageFinished(web, ROUTER_BALANCE)
        assertFalse(page.findViewById<View>(R.id.iv_Loading).isShown)
        page.findViewById<Button>(R.id.btn_Refresh).apply { assertTrue(isShown) }.performClick()
        // reloadInvocations counts reload() calls, so one click gives exactly 1.
        assertEquals(1, shadowOf(web).reloadInvocations)

        // Back goes back in the page first, then closes.
        shadowOf(web).setCanGoBack(true)
        // With canGoBack true, back navigates within the page and the activity stays open.
        page.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(page.isFinishing)
        shadowOf(web).setCanGoBack(false)
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun bridgeCallsDoTheirJobs() {
        AppPrefs.savePolicyReviseCode(3)
        // MainActivity is the host here so that backToHome can change its tab. go2UserTab moves
        // away from home first, so the final tab_home check proves a change.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.go2UserTab()
        WebActivity.openWeb(main, "$DOMAIN#/lyg", "0元购")
        val page = open(main.started())
        val js = shadowOf(page.web).getJavascriptInterface("android") as WebActivity.JSInterface

        // Each bridge call launches an activity, and page.started() reads that launch back.
        js.goodsDetail("tb10012")
        assertEquals("tb10012", page.started().getStringExtra("goods_id"))
        js.search0yg()
        assertEquals("58", page.started().getStringExtra("search_0yg"))

        // An 8×8 PNG sent as a base64 data URL without line breaks, in the form the bridge's save
        // and share calls receive.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val data = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)
        // MediaStore's first images land in these streams (under JDK 17 Robolectric can't close a file descriptor).
        val images = (1L..2L).map { ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it) }
        // Writes to MediaStore image ids 1 and 2 land in these in-memory streams. The save goes to
        // the first and the share to the second.
        val gallery = images.map { ByteArrayOutputStream().apply { shadowOf(app.contentResolver).registerOutputStream(it, this) } }
        js.save(data)
        idle()
        // Saving first shows a permission dialog. single() fails if no dialog or more than one is
        // shown.
        val ask = page.supportFragmentManager.fragments.filterIsInstance<AppPermissionDialog>().single()
        // The grant must come before Allow is clicked, so that the check run by the click
        // succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ask.requireDialog().findViewById<Button>(R.id.btn_Allow).performClick()
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast())
        assertTrue(gallery[0].size() > 0)

        js.share(data)
        idle()
        // Sharing wraps a send intent in a chooser. The inner intent carries the second image's
        // URI as its stream.
        val send = page.started().apply { assertEquals(Intent.ACTION_CHOOSER, action) }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertEquals(images[1], send.getParcelableExtra(Intent.EXTRA_STREAM))

        js.backToHome()
        idle()
        // Both effects come from the one call: the page finishes and the main activity's bottom
        // navigation selects home.
        assertTrue(page.isFinishing)
        assertEquals(R.id.tab_home, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun pageClientsHandleSignInOauthAndTheAuthResult() {
        val oauth = "https://oauth.m.taobao.com/authorize?response_type=code&client_id=33001234&view=wap"
        WebActivity.openWeb(host, "$DOMAIN#/inv", "淘宝授权")
        val page = open(host.started())
        val client = shadowOf(page.web).webViewClient
        // A link to the oauth page goes through Baichuan into this WebView; a DOMAIN login page asks to sign in.
        assertTrue(client.shouldOverrideUrlLoading(page.web, oauth))
        assertEquals(oauth, shadowOf(page.web).lastLoadedUrl)
        // Finishing on DOMAIN's login route sends the user to sign-in and closes the page.
        client.onPageFinished(page.web, "$DOMAIN#/login")
        assertTrue(page.started().component!!.className.endsWith("SigninWayActivity"))
        assertTrue(page.isFinishing)

        // Opened for result 7, it answers RESULT_OK once back on DOMAIN with the user's csid.
        WebActivity.taobaoAuth(host, oauth)
        // Unlike nextStartedActivity, this also exposes the request code the activity was started
        // with.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(7, request.requestCode)
        val auth = open(request.intent)
        // The shadow only records this address, so the progress callback below reads it as the
        // current page.
        auth.web.loadUrl("$DOMAIN#/tbauth?type=1")
        // A progress of 100 is what triggers the check of the current address and the OK result.
        shadowOf(auth.web).webChromeClient.onProgressChanged(auth.web, 100)
        assertEquals(Activity.RESULT_OK, shadowOf(auth).resultCode)
        assertTrue(auth.isFinishing)
    }

    @Test
    fun authPageSyncsTheSidWithDomainPagesOnly() {
        AppPrefs.saveSid("sid-1")
        // WebAuthActivity is built directly with its "url" extra rather than through WebActivity.
        val auth = Robolectric.buildActivity(WebAuthActivity::class.java, Intent(app, WebAuthActivity::class.java).putExtra("url", "$DOMAIN#/tbauth")).setup().get()
        val client = shadowOf(auth.window.decorView.find()!!).webViewClient
        // A foreign page that names DOMAIN in its address leaves the session alone; DOMAIN's login page clears it.
        client.onPageFinished(auth.window.decorView.find(), "https://m.example.com/?back=$DOMAIN#/login")
        assertEquals("sid-1", AppPrefs.sid)
        client.onPageFinished(auth.window.decorView.find(), "$DOMAIN#/login")
        // Only a page on DOMAIN itself reaches the clearing path, as the previous assertion shows
        // for a foreign host.
        assertEquals("", AppPrefs.sid)
    }

    @Test
    fun networkReturnReloadsThePage() {
        WebActivity.openWeb(host, ROUTER_HELP, "帮助中心")
        val web = open(host.started()).web
        // Captured before any change, so this is the default connected network, restored in the
        // second round.
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The counts are cumulative: the offline broadcast leaves 0 reloads, and the later online
        // broadcast brings the total to 1.
        for ((network, reloads) in listOf(null to 0, online to 1)) {
            cm.setActiveNetworkInfo(network)
            app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            idle()
            assertEquals(reloads, shadowOf(web).reloadInvocations)
        }
    }

    @Test
    fun analysisUrlAndJump2FunReturnContract() {
        // Handled: the help page opens, nothing is left to load.
        assertEquals("", analysisUrlAndJump2Fun(host, "$DOMAIN#/help"))
        assertEquals(ROUTER_HELP, host.started().getStringExtra("url"))
        // A plain URL comes back to be loaded.
        assertEquals("https://m.taobao.com/", analysisUrlAndJump2Fun(host, "https://m.taobao.com/"))
        // Passing a URL back to be loaded launches nothing.
        assertNull(shadowOf(host).nextStartedActivity)
        // Signed out, a member page needs sign-in: null, and sign-in opens.
        host.signOut()
        assertNull(analysisUrlAndJump2Fun(host, "$DOMAIN#/user/balance"))
        // Sign-in is started for a result, so it shows up in the for-result queue rather than
        // through started().
        assertTrue(shadowOf(host).nextStartedActivityForResult.intent.component!!.className.endsWith("SigninWayActivity"))
    }
}
