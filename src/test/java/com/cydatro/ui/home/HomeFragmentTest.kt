/*
 * Launches MainActivity with the policy agreed and checks the home tab, which a Tangram
 * GroupBasicAdapter on R.id.rv renders from the server's cards. launchHome waits for the recommend
 * card, and the tests read groups, components and cards from that adapter. View.all flattens the
 * view tree so that a laid-out goods cell can be found and clicked. channel() pages a recommend
 * channel straight from the API until it gets an empty page, which gives the expected order of
 * ids. Releases published through the rule's server switch the home into check mode or into the
 * update banner.
 */
package com.cydatro.ui.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.AppPrefs
import com.cydatro.common.net.AppApiManager
import com.cydatro.tangram.FlashSaleView
import com.cydatro.tangram.GoodsListItemView
import com.cydatro.ui.detail.GoodsDetailActivity
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.main.ShadowAppUtils
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter
import com.tmall.wireless.tangram.dataparser.concrete.Card
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.cell.BannerCell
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config as RoboConfig
import java.util.SimpleTimeZone
import java.util.TimeZone

/**
 * The home tab of MainActivity against the API server stand-in (the policy was agreed on an
 * earlier launch, so the splash leaves by itself).
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(shadows = [ShadowAppUtils::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class HomeFragmentTest {
    @get:Rule
    val api = ServerRule()
    /**
     * Nullable so tearDown can skip pausing when launch() was never called, as in the flash sale
     * test.
     */
    private var controller: ActivityController<MainActivity>? = null
    private lateinit var activity: MainActivity

    @After
    fun tearDown() {
        // Stops the home tab's timer before the next test.
        controller?.pause()
    }

    private fun launch() {
        AppPrefs.saveIsAgreePolicy(true)
        AppPrefs.savePolicyReviseCode(3)
        activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
    }

    private val rv get() = activity.findViewById<RecyclerView>(R.id.rv)

    @Suppress("UNCHECKED_CAST")
    private val tangram get() = rv.adapter as GroupBasicAdapter<Card, BaseCell<*>>?

    /** Launches and waits until the home data is shown (the recommend card is there). */
    private fun launchHome(): GroupBasicAdapter<Card, BaseCell<*>> {
        launch()
        api.waitUntil { tangram?.getCardById("recommend") != null }
        return tangram!!
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The goods ids of a recommend channel as the server pages them, until an empty page. */
    private fun channel(cmsId: String, channel: Int): List<String> = generateSequence(1) { it + 1 }
        .map { AppApiManager.getInstance().appApiService.requestHomePageRecommend(cmsId, null, channel, it).blockingFirst().data.asJsonArray }
        .takeWhile { it.size() > 0 }
        .flatMap { page -> page.map { it.asJsonObject["id"].asString } }
        .toList()

    @Test
    fun homeShowsTheServerCardsAndAGoodsCellOpensItsDetail() {
        val home = launchHome()

        // The group ids must match this list in order, not just as a set.
        assertEquals(listOf("search", "banner", "operation-channel", "flash-sale", "brand-header", "brand", "pdd-jd", "recommend"),
            home.groups.map { it.id })
        assertEquals(setOf("cell-Search", "cell-PageBannerItem", "cell-BrandFeatured", "cell-FlashSale", "cell-Header", "cell-BrandItem",
            "cell-PddJdOneItem", "cell-PddJdTwoItem", "cell-GoodsListItem"),
            home.components.flatMap { (it as? BannerCell)?.mCells ?: listOf(it) }.map { it.stringType }.toSet())
        // Signed out, outside check mode: the sign-in tip shows; the check-in plugin has expired.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_Signin).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vg_CheckIn).visibility)

        val goods = home.components.first { it.stringType == "cell-GoodsListItem" }
        // Scrolling the goods cell into range lets its view be created so that it can be clicked.
        rv.scrollToPosition(home.components.indexOf(goods))
        api.waitUntil { rv.all().any { it is GoodsListItemView } }
        // Drains the activities started during launch, so the next read is the one the click
        // started.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        rv.all().first { it is GoodsListItemView }.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GoodsDetailActivity::class.java.name, started.component?.className)
        // The detail's goods_id must equal the cell's id parameter.
        assertEquals(goods.optStringParam("id"), started.getStringExtra("goods_id"))

        // A goods cell with no coupon value hides the coupon badge.
        val cell = rv.all().first { it is GoodsListItemView } as GoodsListItemView
        // With the coupon extra removed, binding the same cell again runs its setup for a goods
        // without a coupon value.
        goods.extras.remove("coupon")
        cell.cellInited(goods)
        cell.postBindView(goods)
        assertEquals(View.INVISIBLE, cell.findViewById<View>(R.id.layout_Coupon).visibility)
    }

    @Test
    fun flashSaleAfterThe17SlotComesNext20Then0() {
        // A zone where it is now 18:30, in the 17 slot.
        val utcMinutes = (System.currentTimeMillis() / 60_000 % 1440).toInt()
        // The offset in minutes that makes local time 18:30, folded into -720..719; at 10:00 UTC,
        // for example, 1110 - 600 + 720 = 1230, and 1230 - 720 = 510, which is UTC+8:30.
        val offset = Math.floorMod(18 * 60 + 30 - utcMinutes + 720, 1440) - 720
        val zone = TimeZone.getDefault()
        // The default zone is process-wide, so it is restored in finally even when an assertion
        // fails.
        TimeZone.setDefault(SimpleTimeZone(offset * 60_000, "18:30"))
        try {
            val view = FlashSaleView(RuntimeEnvironment.getApplication())
            // Built straight from the application, without the home tab, because only its sale
            // time texts are read.
            view.setUpSaleTimeUI()
            assertEquals(listOf("17:00场进行中", "20:00", "00:00"),
                listOf(R.id.btn_FlashSale, R.id.tv_NextTime1, R.id.tv_NextTime2).map { view.findViewById<TextView>(it).text.toString() })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun anEmptyRecommendPageSwitchesToChannel1AndAnEmptyPageThereEnds() {
        val home = launchHome()
        val card = home.getCardById("recommend")!!

        // Scrolling to the end asks for the next page until paging ends.
        repeat(10) {
            // Ten rounds must cover every page of both channels, and hasMore being false
            // afterwards proves that paging stopped within them.
            rv.scrollToPosition(home.itemCount - 1)
            shadowOf(Looper.getMainLooper()).idle()
            api.waitUntil { !card.loading }
        }
        assertFalse(card.hasMore)

        val cmsId = activity.domainInfo!!.cmsId
        // Channel 2's goods come first and channel 1's follow, because the card moved to channel 1
        // after channel 2 returned an empty page.
        assertEquals(channel(cmsId, 2) + channel(cmsId, 1),
            card.cells.filter { it.stringType == "cell-GoodsListItem" }.map { it.optStringParam("id") })
        // Nothing but goods follows the final page of channel 1.
        assertEquals("cell-GoodsListItem", card.cells.last().stringType)
    }

    @Test
    fun checkModeDropsTheFlashSaleAndTheSuperEntry() {
        // The published release is older than this build, so the server reports it in review.
        api.server.publishRelease("1.6.1", 161)
        val home = launchHome()

        assertNull(home.getCardById("flash-sale"))
        val channel = home.getCardById("operation-channel")!!
        // In check mode the operation channel becomes a two-column container holding just two
        // titled cells.
        assertEquals("container-twoColumn", channel.stringType)
        assertEquals(listOf("9块9包邮", "人工精选"), channel.cells.map { it.optStringParam("title") })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_Signin).visibility)
    }

    @Test
    fun aPageForAVersionAbove162ShowsTheUpdateBanner() {
        // Version code 163, above 162, makes MainActivity show the update container instead of
        // loading the home cards.
        api.server.publishRelease("1.6.3", 163)
        launch()

        api.waitUntil { activity.findViewById<View>(R.id.container_Update).visibility == View.VISIBLE }
        // No Tangram groups are loaded while the update banner shows; a missing adapter counts as
        // empty too.
        assertTrue(tangram?.groups.isNullOrEmpty())
    }
}
