/*
 * Drives the timed-spike screens under Robolectric against the local API server held by
 * ServerRule, with isolate() run before each test. One test signs in, waits for the spike list to
 * fill, taps the first row and checks the goods-detail intent. It then rebinds that same row by
 * hand to check how visibility is reset. The other test buys a spike and claims its order through
 * the blocking user API service, then follows the records action from the list to the records
 * screen, its tabs and a record's detail. Both tests poll with rule.waitUntil, because the lists
 * and headers fill only after the server answers.
 */
package com.cydatro.ui.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.ext.formatMoney
import com.cydatro.common.net.AppApiManager
import com.cydatro.databinding.ItemListTimedSpikeBinding
import com.cydatro.pojo.TimedSpike
import com.cydatro.ui.detail.GoodsDetailActivity
import com.cydatro.ui.detail.isolate
import com.cydatro.ui.detail.newMember
import com.cydatro.ui.user.signin.SigninWayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The timed-spike list and the member's spike records against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class TimedSpikeTest {
    @get:Rule
    val rule = ServerRule()

    @Before
    fun setUp() = isolate()

    @Test
    fun spikeListOpensADetail() {
        // Signs in before the activity is built, so the activity starts with that session already
        // in place.
        rule.signIn()
        val a = Robolectric.buildActivity(TimedSpikeActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rv)
        // The adapter fills only after the server answers, so the test polls until a row is laid
        // out before reading item 0.
        rule.waitUntil { rv.childCount > 0 }
        // The cast assumes the first adapter item is a TimedSpike; any other row type there would
        // make the cast throw.
        val first = (rv.adapter as TimedSpikeAdapter).getAdapterItem(0) as TimedSpike
        rv.getChildAt(0).performClick()
        // nextStartedActivity pops the intent that the click recorded. The spike's id is expected
        // twice, once as spike_id and once as goods_id.
        val detail = shadowOf(a).nextStartedActivity
        assertEquals(GoodsDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(first.id, detail.getStringExtra("spike_id"))
        assertEquals(first.id, detail.getStringExtra("goods_id"))

        // A row reused from an ended item with no reward shows a running one in full.
        val adapter = rv.adapter as TimedSpikeAdapter
        // getBinding returns the binding already attached to the laid-out row, so every bind below
        // reuses one view, as a recycled row would.
        val row = DataBindingUtil.getBinding<ItemListTimedSpikeBinding>(rv.getChildAt(0))!!
        // Calls the adapter's bind step directly with the item layout and position 0, outside the
        // RecyclerView, so each call shows only what binding sets on the row.
        val bind = { item: TimedSpike -> adapter.onBindBinding(row, adapter.itemBinding.variableId(), R.layout.item_list_timed_spike, 0, item) }
        // The first item's window closed in 2000 and its reward is "0", so after binding it
        // tvSpiked is visible.
        bind(first.copy(startTime = "2000-01-01 00:00:00", endTime = "2000-01-02 00:00:00", reward = "0"))
        assertEquals(View.VISIBLE, row.tvSpiked.visibility)
        // Next, on the same binding, an item running from 2000 to 2099 with reward "2". tvSpiked
        // must go back to GONE while reward, schedule and countdown show, which needs each bind to
        // set every view rather than keep the last item's state.
        bind(first.copy(startTime = "2000-01-01 00:00:00", endTime = "2099-01-01 00:00:00", reward = "2"))
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(row.tvSpiked, row.tvReward, row.tvSchedule, row.customCountdown).map { it.visibility })
    }

    @Test
    fun spikeRecordsShowTheTotals() {
        // A new member takes the 0元 spike xs103 and finds its order: one success.
        val service = AppApiManager.getInstance().userApiService
        // newMember returns the csid that the service calls below use. The same phone is signed in
        // later through the UI.
        val csid = rule.newMember("13700000021")
        val cmsId = rule.domainInfo().cmsId
        // blockingFirst waits for the first answer, so the buy and the order claim are both
        // settled on the server before any screen is built.
        assertTrue(service.requestSpikeBuy(cmsId, csid, "xs103").blockingFirst().isSuccess)
        assertTrue(service.requestFindOrder(csid, "202412170000000021").blockingFirst().isSuccess)
        // The discount total is read back from the records API with the same csid and cmsId. The
        // header check below compares against it instead of a fixed amount.
        val reward = service.requestSpikeRecords(csid, cmsId, null, 1).blockingFirst().statis.discountTotal

        // 秒杀记录 on the spike list: signed out it asks to sign in, signed in it opens the records.
        val list = Robolectric.buildActivity(TimedSpikeActivity::class.java).setup().get()
        val action = list.findViewById<TextView>(R.id.tv_SpikeRecords)
        action.performClick()
        // Signed out, the click starts SigninWayActivity instead of the records.
        assertEquals(SigninWayActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
        rule.signIn("13700000021")
        Thread.sleep(600)  // past the action's 500 ms throttle
        action.performClick()
        val records = shadowOf(list).nextStartedActivity
        assertEquals(SpikeRecordsActivity::class.java.name, records.component!!.className)

        // The records screen is built from the intent the list started, so it receives whatever
        // extras the list put there.
        val a = Robolectric.buildActivity(SpikeRecordsActivity::class.java, records).setup().get()
        val count = a.findViewById<TextView>(R.id.tv_SpikeSuccessNum)
        // "1 次" is the one successful spike bought above. The test polls because the header fills
        // only after the records load.
        rule.waitUntil { count.text.toString() == "1 次" }
        // The expected text is the API's discountTotal run through formatMoney, with ¥ in front.
        assertEquals("¥${reward.formatMoney()}", a.findViewById<TextView>(R.id.tv_SpikeRewardNum).text.toString())
        // 已到账 holds none; back on 全部 the header shows its totals again.
        val vp = a.findViewById<ViewPager>(R.id.vp)
        vp.currentItem = 4
        // The fragment at index 4 is taken from the activity's adapter, the same index the pager
        // was just moved to, and its view model is read directly.
        val settled = (a.adapter!!.getItem(4) as SpikeRecordsFragment)._viewModel
        // Waits both for that tab's list to arrive and for the header to drop to 0 次, which shows
        // the count follows the selected tab.
        rule.waitUntil { settled.list.isNotEmpty() && count.text.toString() == "0 次" }
        vp.currentItem = 0
        // idle runs the work posted by the page change, without moving the clock, before the
        // header is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1 次", count.text.toString())

        // A record opens its detail once, also after the tab's view was made again.
        val all = a.adapter!!.getItem(0)
        // Detaching and then attaching with commitNow destroys and recreates the fragment's view
        // while keeping the same fragment, so the click below runs on a view created a second
        // time.
        a.supportFragmentManager.beginTransaction().detach(all).commitNow()
        a.supportFragmentManager.beginTransaction().attach(all).commitNow()
        val rows = all.view!!.findViewById<RecyclerView>(R.id.rv)
        rule.waitUntil { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        val detail = shadowOf(a).nextStartedActivity
        assertEquals("xs103", detail.getStringExtra("spike_id"))
        assertTrue(detail.getBooleanExtra("spike_records", false))
        // A second pop is null, so the one click started exactly one activity.
        assertNull(shadowOf(a).nextStartedActivity)
    }
}
