package com.cydatro.ui.search

import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.Config
import com.cydatro.common.SaveObjectUtils
import com.cydatro.pojo.Goods
import com.cydatro.ui.PromoteDialog
import org.junit.Assert.assertEquals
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

/** Searching goods against the API server stand-in, and the promotion pop-up of a run's first search. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @get:Rule
    val rule = ServerRule()

    @Before
    fun setUp() {
        // The site info as MainActivity saves it at the start.
        SaveObjectUtils.saveObjectToFile(RuntimeEnvironment.getApplication(), "domain_info", rule.domainInfo())
    }

    private fun launch(): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    private fun SearchActivity.viewModel() = ViewModelProvider(this).get(SearchViewModel::class.java)

    private fun SearchActivity.goodsIds() = viewModel().items.filterIsInstance<Goods>().map { it.id }

    /** Waits until nothing is loading and page pageBefore has been answered. */
    private fun SearchActivity.waitForPage(pageBefore: Int = 1) =
        rule.waitUntil { viewModel().run { currPage > pageBefore && !items.contains(loading) } }

    /** Types keyword and taps search once the category chips are in, then waits for the answer. */
    private fun SearchActivity.search(keyword: String) {
        rule.waitUntil { findViewById<ViewGroup>(R.id.cg_Category).childCount > 0 }
        findViewById<EditText>(R.id.edt_Search).setText(keyword)
        findViewById<View>(R.id.btn_Search).performClick()
        waitForPage()
    }

    @Test
    fun keywordSearchShowsMatchesAndSortAsksAgain() {
        // A hot chip tapped while the categories haven't come (no server in reach) searches as well.
        val url = Config.apiBaseUrl
        Config.apiBaseUrl = "http://localhost:1/"
        val offline = launch()
        val chip = offline.findViewById<ViewGroup>(R.id.cg_HotSearch).getChildAt(0) as TextView
        chip.performClick()
        assertEquals(chip.text.toString(), offline.findViewById<EditText>(R.id.edt_Search).text.toString())
        Config.apiBaseUrl = url

        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        // The category picker, recreated by the system, has lost its list and closes.
        rule.waitUntil { controller.get().findViewById<ViewGroup>(R.id.cg_Category).childCount > 0 }
        controller.get().findViewById<View>(R.id.tv_Type).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is PickerDialogFragment })
        val activity = controller.recreate().get()
        assertTrue(activity.supportFragmentManager.fragments.none { it is PickerDialogFragment })

        // An emoji in styled text becomes "$".
        val field = activity.findViewById<EditText>(R.id.edt_Search)
        field.setText(SpannableString("鞋\uD83D\uDE00").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 3, 0) })
        assertEquals("鞋\$", field.text.toString())

        activity.search("鞋")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.container_SearchResult).visibility)
        // The server's matches in hot order.
        assertEquals(listOf("tb10045", "tb10046", "tb10044"), activity.goodsIds())

        activity.findViewById<View>(R.id.container_Price).performClick()
        rule.waitUntil { activity.goodsIds() == listOf("tb10046", "tb10044", "tb10045") }
    }

    @Test
    fun promotionShowsOnceWithinItsInterval() {
        val first = launch()
        first.search("T恤")
        val dialog = first.supportFragmentManager.findFragmentByTag("PopPromote") as PromoteDialog
        rule.waitUntil { dialog.dialog?.isShowing == true }
        dialog.requireDialog().findViewById<View>(R.id.btn_Close).performClick()

        // A new run's first search, within the site's "12h".
        val second = launch()
        second.search("T恤")
        assertEquals(listOf("tb10004", "tb10003"), second.goodsIds())
        assertNull(second.supportFragmentManager.findFragmentByTag("PopPromote"))

        // A monthly interval holds it back too.
        SaveObjectUtils.saveObjectToFile(RuntimeEnvironment.getApplication(), "domain_info", rule.domainInfo().copy(popType = "720h"))
        val third = launch()
        third.search("T恤")
        assertNull(third.supportFragmentManager.findFragmentByTag("PopPromote"))
    }

    @Test
    fun noResultsShowFindMore() {
        val activity = launch()
        activity.search("红色长裙")
        val viewModel = activity.viewModel()
        assertTrue(activity.goodsIds().isEmpty())
        assertTrue(viewModel.items.containsAll(listOf(viewModel.noResult, viewModel.findMore)))

        // The find-more row asks again with material 1, which also takes pieces of the keyword.
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        rule.waitUntil { rv.children.any { it.findViewById<View>(R.id.tv_FindMore).visibility == View.VISIBLE } }
        rv.children.map { it.findViewById<View>(R.id.tv_FindMore) }.first { it.visibility == View.VISIBLE }.performClick()
        activity.waitForPage()
        assertEquals(listOf("tb10001"), activity.goodsIds())
        assertTrue(viewModel.items.containsAll(listOf(viewModel.otherResult, viewModel.noMore)))
    }
}
