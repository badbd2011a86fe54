/*
 * Checks under Robolectric that MainActivity's ranking tab lists goods from the API server held by
 * ServerRule. The policy is saved as agreed at revision 3 before launch, so the start does not
 * stop at the policy dialog. The test then waits for domainInfo, switches tab and polls until a
 * RankingFragment has rows. Finally it reads that fragment's CategoryDetailViewModel for the total
 * and the first page of goods. The controller is kept so tearDown can pause the activity.
 */
package com.cydatro.ui.ranking

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.AppPrefs
import com.cydatro.pojo.Goods
import com.cydatro.ui.category.CategoryDetailViewModel
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.main.ShadowAppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config as RoboConfig

@RunWith(RobolectricTestRunner::class)
@RoboConfig(shadows = [ShadowAppUtils::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class RankingFragmentTest {
    @get:Rule
    val server = ServerRule()
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // Stops the home tab's timer before the next test.
        controller?.pause()
    }

    @Test
    fun rankingTabShowsChannel39Goods() {
        AppPrefs.saveIsAgreePolicy(true)
        AppPrefs.savePolicyReviseCode(3)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        // Switching tab before domainInfo has loaded could run too early, so the test waits for it
        // first.
        server.waitUntil { activity.domainInfo != null }
        activity.go2RankingTab()
        var fragment: RankingFragment? = null
        // The fragment is looked up inside the poll because it may only be added after the tab
        // switch has been processed.
        server.waitUntil {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<RankingFragment>().firstOrNull()
            (fragment?.view?.findViewById<RecyclerView>(R.id.rv)?.childCount ?: 0) > 0
        }
        // ViewModelProvider on the fragment returns the instance scoped to that fragment, the same
        // one its list reads from.
        val vm = ViewModelProvider(fragment!!)[CategoryDetailViewModel::class.java]
        // items can hold entries that are not Goods, so only Goods are counted.
        server.waitUntil { vm.items.filterIsInstance<Goods>().isNotEmpty() }

        // Channel 39 holds 21 of the catalogue's 54 taobao goods: the first page shows 20 of them.
        assertEquals(21, vm.totalSize)
        val goods = vm.items.filterIsInstance<Goods>()
        // totalSize is the server's full count of 21, while items holds only the first page of 20.
        assertEquals(20, goods.size)
        val rv = fragment!!.requireView().findViewById<RecyclerView>(R.id.rv)
        // Polls until the first row's view has a tv_Shop, then checks its text against the first
        // item's shopName.
        server.waitUntil { rv.getChildAt(0).findViewById<TextView>(R.id.tv_Shop) != null }
        assertEquals(goods[0].shopName, rv.getChildAt(0).findViewById<TextView>(R.id.tv_Shop).text.toString())
    }
}
