/*
 * Exercises MainActivity's user tab and the screens it opens, under Robolectric, against the
 * server held by ServerRule. userTab saves the policy as agreed and builds MainActivity. It waits
 * for is_check_mode to be cached as false, then moves to the user tab and clears intents started
 * so far, returning the activity and the tab's view. Tests sign in through the rule and set server
 * state with blocking user API calls, then tap views and check texts, toasts and started intents.
 * started pops an activity's next intent, checks its class and builds that activity from it, so
 * each opened screen can be driven in turn.
 */
package com.cydatro.ui.user

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.blankj.rxbus.RxBus
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.AppPrefs
import com.cydatro.common.Config
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.net.AppApiManager
import com.cydatro.pojo.UserInfo
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.user.message.MessageActivity
import com.cydatro.ui.user.message.MessageDetailActivity
import com.cydatro.ui.user.signin.SigninWayActivity
import com.cydatro.ui.web.WebActivity
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

/**
 * MainActivity's fourth tab and the screens it opens, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class UserCentreTest {

    @get:Rule
    val rule = ServerRule()
    private var controller: ActivityController<MainActivity>? = null
    /**
     * A getter rather than a stored value, so AppApiManager is asked for the service each time it
     * is used.
     */
    private val service get() = AppApiManager.getInstance().userApiService

    @After
    fun tearDown() {
        // Stops the home tab's timer before the next test.
        controller?.pause()
    }

    /** MainActivity past its splash, with the site's info and check mode loaded, on the user tab. */
    private fun userTab(): Pair<MainActivity, View> {
        AppPrefs.saveIsAgreePolicy(true)
        AppPrefs.savePolicyReviseCode(3)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        // Waits until the cached is_check_mode is exactly false; a missing entry does not pass.
        rule.waitUntil { SaveObjectUtils.getObjectFromCache(activity, "is_check_mode") == false }
        activity.go2UserTab()
        var tab: View? = null
        rule.waitUntil { tab = activity.supportFragmentManager.fragments.filterIsInstance<UserFragment>().firstOrNull()?.view; tab != null }
        // Clears intents started during launch, so each test's nextStartedActivity sees only what
        // its own taps start.
        shadowOf(activity).clearNextStartedActivities()
        return activity to tab!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Every click is followed by idle, so work posted by the click has run before the next check.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = window.decorView.text(id)
    /**
     * Pairs each child of the layout_JGG grid with its tv_Title text, in child order, which is the
     * order titles checks.
     */
    private fun tiles(tab: View) = tab.findViewById<ViewGroup>(R.id.layout_JGG).let { g -> (0 until g.childCount).map { g.getChildAt(it).text(R.id.tv_Title) to g.getChildAt(it) } }
    /**
     * getValue throws if no tile carries that title.
     */
    private fun tile(tab: View, title: String) = tiles(tab).toMap().getValue(title)
    private fun titles(tab: View) = tiles(tab).map { it.first }
    /** ToastUtils shows its text in a view of its own. */
    private fun toast() = ShadowToast.getLatestToast()?.view?.texts()?.firstOrNull() ?: ShadowToast.getTextOfLatestToast()
    /**
     * Collects TextView texts depth first across the view tree; leaves that are not TextViews add
     * nothing.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

    /** The activity from last started, built from that intent. */
    private inline fun <reified T : Activity> started(from: Activity): T {
        // Popping the intent also removes it, so a later check sees only what comes after.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        // Building from the intent passes its extras to the new activity.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun signedInTabShowsTheUsersFigures() {
        // The returned user carries the csid that the profile edit below needs.
        val agent = rule.signIn("13900139000")
        val (activity, tab) = userTab()
        assertEquals("代理小王", tab.text(R.id.tv_NickName))
        assertEquals("代理", tab.text(R.id.tv_Identity))
        assertEquals("邀请码 AG2024", tab.text(R.id.tv_InvCode))
        // One order settled today, one invalid; one fan with two orders.
        assertEquals("¥ 21.52", tab.text(R.id.tv_UserCommission))
        assertEquals("¥ 21.52", tab.text(R.id.tv_CommissionWeek))
        // Nothing is on the way, shown as ¥ 0 with no decimals.
        assertEquals("¥ 0", tab.text(R.id.tv_CommissionOnWay))
        assertEquals("1个", tab.text(R.id.tv_Fans))
        assertEquals("2个", tab.text(R.id.tv_Distribution))

        tab.click(R.id.layout_InvCode)
        // Only the code reaches the clipboard, without the 邀请码 prefix shown on the tab.
        assertEquals("AG2024", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // 我的小店 needs a plugin the server reports expired.
        tab.click(R.id.iv_ShareCode)
        // The tap gives a toast and no new screen.
        assertEquals("请管理员开通“我的小店”功能后再尝试", toast())
        tab.click(R.id.tv_Tips)
        // The dialog is found by its tag after the click, and its text is read from its own
        // layout.
        val tips = activity.supportFragmentManager.findFragmentByTag("TipsDialogFragment") as TipsDialogFragment
        assertEquals("部分高佣的订单佣金将在结算后的15天内入账，有问题可与客服联系", tips.requireDialog().findViewById<TextView>(R.id.tv_Tips).text.toString())

        // Pulling down fetches the user again.
        service.requestUserInfoEdit(agent.csid!!, "王总", null).blockingFirst()
        // The nickname was changed on the server just before, so seeing 王总 shows the pull-down
        // fetched the user again.
        tab.findViewById<TwinklingRefreshLayout>(R.id.layout_TwinklingRefresh).startRefresh()
        rule.waitUntil { tab.text(R.id.tv_NickName) == "王总" }
    }

    @Test
    fun signedOutTabAsksToSignIn() {
        val (activity, tab) = userTab()
        assertEquals("点击登录", tab.text(R.id.tv_NickName))
        // With no user, the commission total shows a dash and the identity label is hidden.
        assertEquals("—", tab.text(R.id.tv_CommissionTotal))
        assertEquals(View.GONE, tab.findViewById<View>(R.id.tv_Identity).visibility)

        tab.click(R.id.iv_Face)
        // Tapping the avatar while signed out starts SigninWayActivity.
        assertEquals(SigninWayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Pulling down with no user to fetch stops at once.
        val refresh = tab.findViewById<TwinklingRefreshLayout>(R.id.layout_TwinklingRefresh).apply { startRefresh() }
        idle()
        // Reads the layout's private refreshing field by reflection to see whether the refresh has
        // already ended after one idle.
        assertFalse(TwinklingRefreshLayout::class.java.getDeclaredField("refreshing").apply { isAccessible = true }.getBoolean(refresh))
    }

    @Test
    fun messagesListAndPageTheirDetail() {
        rule.signIn()
        val (activity, tab) = userTab()
        tab.click(R.id.iv_Message)
        val messages = started<MessageActivity>(activity)
        val sessions = messages.findViewById<RecyclerView>(R.id.rv)
        // Two sessions are listed. The first is 我的消息, and its unread dot is visible.
        rule.waitUntil { sessions.childCount == 2 }
        val mine = sessions.getChildAt(0)
        assertEquals("我的消息", mine.text(R.id.tv_Title))
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.iv_Point).visibility)

        mine.performClick()
        val detail = started<MessageDetailActivity>(messages)
        assertEquals("我的消息", detail.text(R.id.title))
        val rows = detail.findViewById<RecyclerView>(R.id.rv)
        // The first page holds 10 messages.
        rule.waitUntil { rows.adapter?.itemCount == 10 }
        val newest = rows.getChildAt(0)
        assertEquals("订单已付款", newest.text(R.id.tv_Title))
        // The newest message is dated two days before now (2 × 86,400,000 ms), formatted as the
        // row shows it.
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() - 2 * 86_400_000L)), newest.text(R.id.tv_Date))

        // Pulling up at the end of the first page loads the second, the last.
        rows.scrollToPosition(9)
        // idle lets the scroll take effect before the drag.
        idle()
        val layout = detail.findViewById<View>(R.id.layout_TwinklingRefresh)
        // A drag at x 100 from y 400 up to y 300 is an upward pull, which the refresh layout takes
        // as loading more once the list is at its end.
        listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)
            .forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }
        // 12 rows in all: 10 from the first page and 2 from the second, which is the last.
        rule.waitUntil { rows.adapter?.itemCount == 12 }

        // A message's link opens its page.
        rows.scrollToPosition(0)
        idle()
        rows.getChildAt(0).performClick()
        val web = shadowOf(detail).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The url extra ends with the message's link path, so the page opened is the one the
        // message points to.
        assertTrue(web.getStringExtra("url")!!.endsWith("#/order?showTab=1&active=1"))
    }

    @Test
    fun taobaoAuthorisationReachesTheAuthPage() {
        rule.signIn()
        val (activity, tab) = userTab()
        // The Baichuan stand-in has no Taobao account: its login fails, so no page opens.
        tile(tab, "淘宝授权").performClick()
        idle()
        // The failed login starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        // What a completed login goes on with: the server's auth URL (type 1: agentAutoJoin is 1),
        // opened once after the tab's view was made again.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<UserFragment>().single()
        // Detaching and then attaching recreates the tab's view while keeping the fragment and its
        // view model.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        // Calls directly the view model step that a completed login goes on with.
        ViewModelProvider(fragment).get(UserViewModel::class.java).requestInviteSave()
        rule.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val auth = shadowOf(activity).nextStartedActivityForResult
        // A second pop is null, so the auth page was started once.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(WebActivity::class.java.name, auth.intent.component!!.className)
        // type%3D1 is type=1 URL-encoded inside the authorize URL.
        assertTrue(auth.intent.getStringExtra("url")!!.run { startsWith("https://oauth.m.taobao.com/authorize?") && contains("type%3D1") })
    }

    @Test
    fun pullOrderShowsSuccess() {
        rule.signIn()
        val (activity, tab) = userTab()
        tab.click(R.id.layout_PullOrder)
        val pull = started<PullOrderActivity>(activity)
        // The success layout starts hidden.
        assertEquals(View.GONE, pull.findViewById<View>(R.id.layout_Success).visibility)

        pull.window.decorView.click(R.id.btn_Submit)
        rule.waitUntil { pull.findViewById<View>(R.id.layout_Success).visibility == View.VISIBLE }
        // The refreshed user carries the buyer code: the end of the latest order's number.
        rule.waitUntil { SaveObjectUtils.getObjectFromFile<UserInfo>(pull, "user_info")!!.tradeId == "876543" }

        // Built with trade_id 876543 in its intent, the screen shows success straight away,
        // without a submit.
        val again = Robolectric.buildActivity(PullOrderActivity::class.java, Intent().putExtra("trade_id", "876543")).setup().get()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.layout_Success).visibility)
    }

    @Test
    fun findOrderEnablesAndSubmits() {
        // A new member takes today's 0元 spike, which then waits for its order.
        val phone = "13700137000"
        val cmsId = rule.domainInfo().cmsId
        val key = "98765432109876543210"
        // Fetching createImg with the key makes the server hold a captcha code, which
        // lastCaptchaCode then returns.
        URL("${Config.apiBaseUrl}api/createImg?key=$key").readBytes()
        service.requestSmsCode(phone, key, rule.server.lastCaptchaCode(key), "注册", cmsId).blockingFirst()
        // Registers with password 123456 and the SMS code the server recorded for that phone.
        service.requestRegisterCMS(cmsId, phone, "123456", rule.server.lastSmsCode(phone), null).blockingFirst()
        val csid = rule.signIn(phone).csid!!
        assertTrue(service.requestSpikeBuy(cmsId, csid, "xs103").blockingFirst().isSuccess)

        val (activity, tab) = userTab()
        tile(tab, "找回订单").performClick()
        val find = started<FindOrderActivity>(activity)
        val confirm = find.findViewById<View>(R.id.btn_Confirm)
        // Confirm stays disabled while the order field is empty.
        assertFalse(confirm.isEnabled)
        find.findViewById<EditText>(R.id.edt_Order).setText("2024061822001230000")
        idle()
        // After text is typed and the looper idles, confirm is enabled.
        assertTrue(confirm.isEnabled)

        confirm.performClick()
        rule.waitUntil { toast() == "提交成功" }
        // After the submit, the spike records show one success.
        assertEquals(1, service.requestSpikeRecords(csid, cmsId, null, 1).blockingFirst().statis.successNum)
    }

    @Test
    fun tilesFollowTheModulesAndCheckMode() {
        rule.signIn()
        val (activity, tab) = userTab()
        // The full set of tiles, with the default modules and check mode off.
        assertEquals(listOf("收藏夹", "找回订单", "提现红包", "帮助中心", "加入QQ群", "申请成为代理", "我的足迹", "下载app", "淘宝授权", "0元购", "公众号服务"), titles(tab))

        // Posting event_userinfo on RxBus makes the tab rebuild; idle runs that rebuild before the
        // titles are read.
        val rebuild = { RxBus.getDefault().post("userinfo", "event_userinfo"); idle() }
        // modulesDefault limits the optional tiles to the two it lists, while 收藏夹, 找回订单 and 帮助中心
        // remain; the invite-code row hides too.
        SaveObjectUtils.saveObjectToFile(activity, "domain_info", activity.domainInfo!!.copy(modulesDefault = "提现红包,我的足迹"))
        rebuild()
        assertEquals(listOf("收藏夹", "找回订单", "提现红包", "帮助中心", "我的足迹"), titles(tab))
        assertEquals(View.GONE, tab.findViewById<View>(R.id.layout_InvCode).visibility)

        // Check mode leaves only 收藏夹 and 找回订单 and hides the message icon.
        SaveObjectUtils.saveObjToCache(activity, "is_check_mode", true)
        rebuild()
        assertEquals(listOf("收藏夹", "找回订单"), titles(tab))
        assertEquals(View.GONE, tab.findViewById<View>(R.id.iv_Message).visibility)
    }

    @Test
    fun theDotShowsWhileASessionHasUnreadMessages() {
        val csid = rule.signIn().csid!!
        val (_, tab) = userTab()
        val dot = tab.findViewById<View>(R.id.iv_Point)
        // The dot shows at first because both sessions hold unread messages.
        rule.waitUntil { dot.visibility == View.VISIBLE }

        // Every page of both sessions read.
        for ((session, page) in listOf("1" to 1, "1" to 2, "2" to 1)) {
            // Session 1 has two pages and session 2 has one; fetching each through
            // requestMsgDetail reads them all.
            service.requestMsgDetail(csid, session, "1", page).blockingFirst()
        }
        // Pause and then resume make the tab check again, after which the dot must be gone.
        controller!!.pause().resume()
        rule.waitUntil { dot.visibility == View.GONE }
    }
}
