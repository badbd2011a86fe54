/*
 * Tests the category grid in MainActivity and the goods list of CategoryDetailActivity, which
 * lives in CategoryDetailViewModel. The grid test compares the rows shown with the categories
 * fetched straight from the API service. It then checks the intent a tap starts and that a
 * recreated activity still fills the grid. The list tests read the view model's items, where
 * skeleton rows fill the list while it loads and a ListEndViewModel row closes it. They also
 * follow currPage, which is always one past the last page loaded. Every controller a test builds
 * is kept so that tearDown can pause it.
 */
package com.cydatro.ui.category

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.AppPrefs
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.net.AppApiManager
import com.cydatro.pojo.Goods
import com.cydatro.pojo.SkeletonGoodsItem
import com.cydatro.ui.base.ListEndViewModel
import com.cydatro.ui.main.MainActivity
import com.cydatro.ui.main.ShadowAppUtils
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The category tab and the goods list of a category or channel, against the API server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(shadows = [ShadowAppUtils::class], instrumentedPackages = ["com.blankj.utilcode.util"])
class CategoryTest {
    @get:Rule
    val server = ServerRule()
    /**
     * Nullable because the view-model-only tests never build an activity, and tearDown then has
     * nothing to pause.
     */
    private var controller: ActivityController<*>? = null

    @After
    fun tearDown() {
        // Stops the home tab's timer before the next test.
        controller?.pause()
    }

    @Test
    fun gridShowsTheServersCategoriesAndATapOpensTheList() {
        AppPrefs.saveIsAgreePolicy(true)
        AppPrefs.savePolicyReviseCode(3)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        server.waitUntil { activity.domainInfo != null }
        activity.go2CategoryTab()
        var found: RecyclerView? = null
        // found is assigned inside the condition so the RecyclerView seen when the wait ends can
        // be reused; the wait needs at least one laid-out child, not just an adapter.
        server.waitUntil {
            found = activity.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().firstOrNull()?.view?.findViewById(R.id.rv)
            (found?.childCount ?: 0) > 0
        }
        val rv = found!!

        // The expected categories are fetched again from the same service, blocking, so the
        // assertions follow whatever the server returns rather than fixed names.
        val categories = AppApiManager.getInstance().appApiService.requestCategoryList().blockingFirst().data!!
        val names = categories.map { it.name }
        assertEquals(names.size, rv.adapter!!.itemCount)
        assertEquals(5, (rv.layoutManager as GridLayoutManager).spanCount)
        val shown = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_Name).text.toString() }
        // Only the laid-out rows are compared, against as many names from the start of the list;
        // for example, with 15 rows on screen and 30 categories, names 0 to 14 are compared.
        assertEquals(names.take(shown.size), shown)

        // Child 1 is the second category, so index 1 of the fetched list gives the expected id and
        // name.
        rv.getChildAt(1).performClick()
        server.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CategoryDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(categories[1].id, intent.getStringExtra("category_id"))
        assertEquals(names[1], intent.getStringExtra("category_name"))

        // Recreated (a rotation), the tab shows the grid it kept.
        val again = (controller!!.recreate().get() as MainActivity).supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        server.waitUntil { (again.view?.findViewById<RecyclerView>(R.id.rv)?.childCount ?: 0) > 0 }
    }

    /** The goods rows of the list; null while skeleton rows are in it. */
    private fun CategoryDetailViewModel.goods(): List<Goods>? =
        if (items.any { it is SkeletonGoodsItem }) null else items.filterIsInstance<Goods>()

    /**
     * Null while no end row exists; singleOrNull also returns null if there were ever two.
     */
    private fun CategoryDetailViewModel.endText(): String? =
        items.filterIsInstance<ListEndViewModel>().singleOrNull()?.text?.get()

    /** The site's info saved as MainActivity saves it; the goods list reads its cmsId from there. */
    private fun saveDomainInfo() =
        SaveObjectUtils.saveObjectToFile(RuntimeEnvironment.getApplication(), "domain_info", server.domainInfo())

    /** The 淘抢购 chip's list: the server's 12 taoQiangGou goods, one page, then the end row. */
    @Test
    fun listPagesToItsEndAndAPriceSortAsksAgainFromPage1() {
        saveDomainInfo()
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity::class.java)
            .putExtra("category_type", "淘抢购")
        val activity = Robolectric.buildActivity(CategoryDetailActivity::class.java, intent).also { controller = it }.setup().get()
        val vm = ViewModelProvider(activity)[CategoryDetailViewModel::class.java]
        // The end row only appears once the last page is in, and all 12 goods fit on that one
        // page.
        server.waitUntil { vm.endText() == "没有更多了" }
        val first = vm.goods()!!
        assertEquals(12, first.size)
        assertTrue(first.all { it.isTQG == "1" })

        // Tapping the price header sets a descending price order, and the waits below show that it
        // reloads the list from page 1 rather than appending.
        activity.findViewById<View>(R.id.layout_Price).performClick()
        assertEquals("item_price DESC", vm.orderType)
        // The goods must be non-empty and differ from first, so the wait cannot end on the old
        // rows that were still there before the sorted page arrived.
        server.waitUntil { vm.endText() == "没有更多了" && vm.goods()?.let { it.isNotEmpty() && it != first } == true }
        // currPage 2 means exactly one page was requested after the reset, since currPage is
        // always one past the last page loaded.
        assertEquals(2, vm.currPage)
        val prices = vm.goods()!!.map { it.price.toDouble() }
        assertEquals(prices.sortedDescending(), prices)
        // Compared as sets, the goods are the same: sorting reorders them but neither adds nor
        // drops any.
        assertEquals(first.toSet(), vm.goods()!!.toSet())
    }

    /** The ranking's list: channel 39 has 21 goods, two pages of 20. */
    private fun channel39(): CategoryDetailViewModel {
        saveDomainInfo()
        // Built directly, without an activity, so requestGoodsList can be called by hand and the
        // rows read step by step.
        return CategoryDetailViewModel(RuntimeEnvironment.getApplication()).apply { channel = "39" }
    }

    @Test
    fun skeletonRowsAreReplacedByTheFirstPage() {
        val vm = channel39()
        vm.requestGoodsList()
        // Before any answer arrives, ten skeleton rows fill the list so it is not empty while
        // loading.
        assertEquals(10, vm.items.size)
        assertTrue(vm.items.all { it is SkeletonGoodsItem })

        server.waitUntil { vm.items.any { it is Goods } }
        // The first page replaces every skeleton: 20 rows, all of them goods.
        assertEquals(20, vm.items.size)
        assertTrue(vm.items.all { it is Goods })
    }

    @Test
    fun theEndRowFollowsTheLastPage() {
        val vm = channel39()
        vm.requestGoodsList()
        server.waitUntil { vm.currPage == 2 }
        // 21 goods at 20 per page give totalPage 2; with only page 1 loaded there is no end row
        // yet.
        assertEquals(2, vm.totalPage)
        assertNull(vm.endText())

        vm.requestGoodsList()
        server.waitUntil { vm.currPage == 3 }
        assertEquals(21, vm.goods()!!.size)
        // 22 items are the 21 goods plus the end row, which comes last.
        assertEquals(22, vm.items.size)
        assertEquals("没有更多了", (vm.items.last() as ListEndViewModel).text.get())
    }
}
