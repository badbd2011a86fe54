/*
 * Opens GoodsDetailActivity for goods ids the server knows and checks what it shows and does: the
 * name, price and ad text, the favourite toggle, the buy hand-off, the share poster and copy
 * buttons, the timed spike rules and the list paging. open() builds the activity from goods_id,
 * channel_origin and, for spikes, spike_id. It then waits until both share results or some item
 * rows have arrived, and for spikes also until timedSpike is set. setUp moves Robolectric's clock
 * to the wall clock before each test. The file also adds newMember, which registers a phone with
 * captcha and SMS codes read back from the server, and a MediaStoreProvider that keeps the images
 * saved into it.
 */
package com.cydatro.ui.detail

import android.Manifest
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import java.io.ByteArrayOutputStream
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.Config
import com.cydatro.common.net.AppApiManager
import com.cydatro.ui.common.AppPermissionDialog
import com.cydatro.ui.home.TimedSpikeDialogFragment
import com.cydatro.ui.user.TipsDialogFragment
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Goods detail against the API server stand-in: goods, favourite, buy, share and the timed spike. */
@RunWith(RobolectricTestRunner::class)
class GoodsDetailTest {
    @get:Rule
    val rule = ServerRule()
    /**
     * A getter, so each use reads the current application, which Robolectric creates anew for
     * every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    @Before
    fun setUp() = isolate()

    private fun open(id: String, origin: String? = null, spike: Boolean = false): GoodsDetailActivity {
        val i = Intent(app, GoodsDetailActivity::class.java).putExtra("goods_id", id).putExtra("channel_origin", origin)
        // spike_id carries the goods id itself, and only spike openings set it.
        if (spike) i.putExtra("spike_id", id)
        return Robolectric.buildActivity(GoodsDetailActivity::class.java, i).setup().get().also { a ->
            rule.waitUntil { a._viewModel.shareInfoResult1 != null && a._viewModel.shareInfoResult2 != null || a._viewModel.items.isNotEmpty() }
            if (spike) rule.waitUntil { a._viewModel.timedSpike != null }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun GoodsDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun GoodsDetailActivity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun showsTheServersGoodsAndFillsTheAd() {
        val user = rule.signIn()
        val a = open("tb10001")
        assertEquals("法式碎花连衣裙", a.text(R.id.tv_Name))
        assertEquals("券后¥ 119", a.text(R.id.tv_Price))
        assertEquals("1/3", a.text(R.id.tv_PageIndex))
        assertEquals("宝贝描述 4.6 ", a.text(R.id.tv_Description))
        val ad = a.text(R.id.tv_AD)
        // The ad is passed as the message, so a failure prints the whole text.
        assertTrue(ad, ad.startsWith("法式碎花连衣裙\n【原价】129.00元\n【券后价】119.00元\n"))
        // The ad must contain a copy code and the coupon address, and no '#' character anywhere.
        assertTrue(ad, ad.contains("复制￥") && ad.contains("领券地址：https://uland.taobao.com/") && !ad.contains("#"))
        // User info arriving loads the goods again: its two detail pictures are not repeated.
        a.getInfoSuccess(user)
        rule.waitUntil { a._viewModel.goods != null }
        // Idling lets the posted view work finish before the picture container is counted.
        idle()
        assertEquals(2, a.findViewById<android.view.ViewGroup>(R.id.container_GoodsPic).childCount)

        // Turned to landscape while its video plays, the player goes full screen.
        a.onConfigurationChanged(Configuration(a.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertTrue(a._viewModel.detailPlayer!!.isIfCurrentIsFullscreen)
    }

    @Test
    fun favouriteTogglesAgainstTheServer() {
        rule.signIn()
        val a = open("tb10002")
        assertEquals("收藏", a.text(R.id.tv_Favorites))
        a.click(R.id.layout_Favorites)
        rule.waitUntil { a.text(R.id.tv_Favorites) == "已收藏" }
        // A second activity for the same goods also shows the favourite as set, so the state comes
        // from the server and not from the first screen.
        assertEquals("已收藏", open("tb10002").text(R.id.tv_Favorites))
        Thread.sleep(600)  // past the button's 500 ms throttle
        a.click(R.id.layout_Favorites)
        rule.waitUntil { a.text(R.id.tv_Favorites) == "收藏" }
    }

    @Test
    fun buyHandsTheTaobaoUrlToBaichuan() {
        rule.signIn()
        val a = open("tb10001")
        clipboard.setPrimaryClip(ClipData.newPlainText("", "旧内容"))
        a.click(R.id.tv_Buy)
        val view = shadowOf(a).nextStartedActivity
        // The buy click starts an intent whose data is exactly the first share result's uland URL,
        // and the pid must be inside it.
        assertEquals(a._viewModel.shareInfoResult1!!.ulandUrl, view.dataString)
        assertTrue(view.dataString!!.contains("pid=mm_26632101_1234567_109876543"))
        // The elvis turns a missing clip into an empty string, so the check passes whether the
        // clip was cleared or set to empty.
        assertEquals("", clipboard.primaryClip?.getItemAt(0)?.text?.toString() ?: "")
    }

    @Test
    fun posterSavesAnImageAndTheTextsCopy() {
        // The provider is registered under the media store authority, so the poster's insert
        // reaches it and the bytes can be read from images.
        val media = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        rule.signIn()
        val a = open("tb10001")
        a.click(R.id.tv_Share)
        idle()
        val share = a.supportFragmentManager.findFragmentByTag("ShareDialogFragment") as ShareDialogFragment
        val root = share.requireDialog().window!!.decorView
        root.findViewById<View>(R.id.btn_Save).performClick()
        idle()
        // The permission dialog must be the share dialog's only child fragment; single() fails if
        // there is none or more than one.
        val ask = share.childFragmentManager.fragments.single() as AppPermissionDialog
        // The permission is granted before Allow is pressed, so the save that follows finds it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ask.requireDialog().findViewById<View>(R.id.btn_Allow).performClick()
        idle()
        // The saved file is announced to the media scanner with a data URI, and exactly one image
        // with some bytes was inserted.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE && it.data != null })
        assertTrue(media.images.single().size() > 0)

        // Each writing text view pairs with its copy button, and the clipboard must match the
        // shown text exactly.
        for ((text, copy) in listOf(R.id.tv_Writing1 to R.id.btn_Copy1, R.id.tv_Writing2 to R.id.btn_Copy2, R.id.tv_Writing3 to R.id.btn_Copy3)) {
            root.findViewById<View>(copy).performClick()
            val copied = clipboard.primaryClip!!.getItemAt(0).text.toString()
            assertEquals(root.findViewById<TextView>(text).text.toString(), copied)
            assertTrue(copied.isNotEmpty() && !copied.contains("#"))
        }
    }

    private fun spikeDialog(a: GoodsDetailActivity): String {
        // The dialog can arrive after the click returns, so its tag is waited for; the idle then
        // lets its view be built before the content is read.
        rule.waitUntil { a.supportFragmentManager.findFragmentByTag("TimedSpikeDialogFragment") != null }
        val d = a.supportFragmentManager.findFragmentByTag("TimedSpikeDialogFragment") as DialogFragment
        idle()
        return d.requireDialog().findViewById<TextView>(R.id.tv_Content).text.toString()
    }

    @Test
    fun spikeBuyCodesShowTheirDialogs() {
        // xs103 (0元, new members only) runs all day and has 16 places left.
        rule.newMember("13700000001")
        rule.signIn("13700000001")
        val a = open("xs103", spike = true)
        // Two screens for the same member: the first buy wins a place, and the second buy, from
        // the other screen, is refused as already made.
        val b = open("xs103", spike = true)
        a.click(R.id.tv_Buy)
        assertTrue(spikeDialog(a).startsWith("恭喜，抢到秒杀名额"))
        // A winning spike hands the uland URL on in the same way a normal buy does.
        assertEquals(a._viewModel.shareInfoResult1!!.ulandUrl, shadowOf(a).nextStartedActivity.dataString)
        b.click(R.id.tv_Buy)
        assertEquals("抱歉，已秒杀过该商品\n看看其他的吧", spikeDialog(b))

        rule.signIn()  // registered 40 days ago
        val c = open("xs103", spike = true)
        c.click(R.id.tv_Buy)
        assertEquals("仅限新用户参加哟", spikeDialog(c))
        val d = c.supportFragmentManager.findFragmentByTag("TimedSpikeDialogFragment") as DialogFragment
        // Confirming the refusal for non-new members leads on to a tips dialog.
        d.requireDialog().findViewById<View>(R.id.btn_Confirm).performClick()
        idle()
        assertTrue(c.supportFragmentManager.findFragmentByTag("TipsDialogFragment") is TipsDialogFragment)

        // The other 15 places go to other new members.
        val cmsId = rule.domainInfo().cmsId
        // Phones 02 to 16 make fifteen new members, each buying directly through the service with
        // its own csid, so with member 01 all 16 places are taken.
        for (n in 2..16) {
            val csid = rule.newMember("137000000%02d".format(n))
            assertTrue(AppApiManager.getInstance().userApiService.requestSpikeBuy(cmsId, csid, "xs103").blockingFirst().isSuccess)
        }
        rule.newMember("13700000017")
        rule.signIn("13700000017")
        val e = open("xs103", spike = true)
        e.click(R.id.tv_Buy)
        // Member 17 is new but comes too late, because every place is taken.
        assertEquals("抱歉，您的秒杀机会已用完", spikeDialog(e))
    }

    @Test
    fun adPlaceholdersFollowTheOrigin() {
        rule.signIn()
        val pdd = open("pdd20004", "origin_pdd")
        // For origin_pdd the copy code is the pdd short URL, and for origin_jd it is the coupon
        // data; both ads end with an empty coupon address.
        assertTrue(pdd.text(R.id.tv_AD).endsWith("复制${pdd._viewModel.shareInfoResult1!!.pddInfo.shortUrl}打开淘宝领券\n领券地址："))
        val jd = open("jd30002", "origin_jd")
        assertTrue(jd.text(R.id.tv_AD).endsWith("复制${jd._viewModel.shareInfoResult1!!.couponData}打开淘宝领券\n领券地址："))
    }

    @Test
    fun loadMoreStopsPastTotalPage() {
        rule.signIn()
        val a = open("tb99999")
        // The error container shows, yet totalPage and currPage still advance below, so paging can
        // be tested on this screen.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.container_Error).visibility)
        val layout = a.findViewById<TwinklingRefreshLayout>(R.id.layout_TwinklingRefresh)
        // The private listener field is read by reflection so that onLoadMore can be called the
        // way a pull would call it.
        val listener = TwinklingRefreshLayout::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(layout) as RefreshListenerAdapter
        val vm = a._viewModel
        rule.waitUntil { vm.totalPage > 0 }
        // Pages are loaded one at a time while currPage has not passed totalPage, waiting each
        // time for currPage to move, so the loop ends with currPage at totalPage + 1.
        while (vm.currPage <= vm.totalPage) {
            val page = vm.currPage
            listener.onLoadMore(layout)
            rule.waitUntil { vm.currPage > page }
        }
        val rows = vm.items.size
        assertEquals(54, rows)
        listener.onLoadMore(layout)
        // The sleep and idle give any request from the extra call time to land; the row count must
        // stay the same, and load-more must be switched off.
        Thread.sleep(300)
        idle()
        assertEquals(rows, vm.items.size)
        assertFalse(TwinklingRefreshLayout::class.java.getDeclaredField("enableLoadmore").apply { isAccessible = true }.getBoolean(layout))
    }
}

/**
 * The server's spikes follow the wall clock: Robolectric's clock (which instrumented code reads)
 * is moved to it, so the app and the server agree on now either way.
 */
fun isolate() {
    // Both clocks are read and set in one call, so they differ by no more than the time this call
    // takes.
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
}

/** Registers phone today (a new member); returns its csid. */
fun ServerRule.newMember(phone: String): String {
    val service = AppApiManager.getInstance().userApiService
    val cmsId = domainInfo().cmsId
    // This fixed key ties together the captcha fetch and the code read back for it.
    val key = "98765432109876543210"
    // Fetching createImg with the key makes the server issue a captcha, whose code lastCaptchaCode
    // then returns.
    URL("${Config.apiBaseUrl}api/createImg?key=$key").readBytes()
    // The SMS request must come after the captcha fetch, and the registration after the SMS
    // request, because each step reads the code the step before produced.
    service.requestSmsCode(phone, key, server.lastCaptchaCode(key)!!, "注册", cmsId).blockingFirst()
    // Registers with password 123456 and the last SMS code; the !! fails the test if no csid comes
    // back.
    return service.requestRegisterCMS(cmsId, phone, "123456", server.lastSmsCode(phone)!!, null).blockingFirst().csid!!
}

/** The system's media store, which Robolectric lacks: it keeps each inserted image's bytes. */
class MediaStoreProvider : ContentProvider() {
    /**
     * Images are kept in insert order, and the n-th insert gets id n, so the first one is id 1.
     */
    val images = mutableListOf<ByteArrayOutputStream>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        images += ByteArrayOutputStream()
        // The new URI's output stream is registered with the shadow content resolver, so bytes the
        // app writes to it end up in images.last().
        return ContentUris.withAppendedId(uri, images.size.toLong()).also { shadowOf(context!!.contentResolver).registerOutputStream(it, images.last()) }
    }
    /**
     * update always reports one row, query returns no cursor and delete removes nothing; only
     * insert keeps data.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun getType(uri: Uri) = "image/jpeg"
}
