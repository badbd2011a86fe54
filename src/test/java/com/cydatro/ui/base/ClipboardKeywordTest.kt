/*
 * Checks what happens when a BaseActivity's window gains focus with text on the clipboard: that
 * text is offered in a ClipDataDialogFragment tagged "ClipDataDialogFragment". In the first test,
 * the offer's search button starts SearchActivity, whose view model must then hold the goods from
 * the copied link. offer() finds the dialog by its tag. offers() collects the content text of
 * every ClipDataDialogFragment, so a text offered twice would show up twice. The second test moves
 * the activity through close, pause, resume and focus changes to show that a text already offered
 * is not offered again, while a newly copied one is.
 */
package com.cydatro.ui.base

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.cydatro.R
import com.cydatro.ServerRule
import com.cydatro.common.SaveObjectUtils
import com.cydatro.pojo.Goods
import com.cydatro.ui.ClipDataDialogFragment
import com.cydatro.ui.search.SearchActivity
import com.cydatro.ui.search.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A keyword copied elsewhere is offered for a search when the app comes to the front. */
@RunWith(RobolectricTestRunner::class)
class ClipboardKeywordTest {

    @get:Rule
    val rule = ServerRule()

    /**
     * The whole string, link included, must appear unchanged in the offer, and its goods_id
     * pdd20012 is the only result the search expects.
     */
    private val copied = "【拼多多】手机壳 https://mobile.yangkeduo.com/goods.html?goods_id=pdd20012 ￥Ab12Cd34Ef￥"

    @Before
    fun setUp() {
        SaveObjectUtils.saveObjectToFile(RuntimeEnvironment.getApplication(), "domain_info", rule.domainInfo())
    }

    /**
     * The label is left empty because only the clip's text is ever read back.
     */
    private fun copy(text: String) = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        .setPrimaryClip(ClipData.newPlainText("", text))

    /** The app comes to the front: its window gets the focus. */
    private fun front(): ActivityController<BaseActivity> =
        Robolectric.buildActivity(BaseActivity::class.java).setup().windowFocusChanged(true)

    private fun offer(activity: BaseActivity): DialogFragment? =
        activity.supportFragmentManager.findFragmentByTag("ClipDataDialogFragment") as DialogFragment?

    /** The texts of the offers showing. */
    private fun offers(activity: BaseActivity) = activity.supportFragmentManager.fragments.filterIsInstance<ClipDataDialogFragment>()
        .mapNotNull { it.dialog?.findViewById<TextView>(R.id.tv_Content)?.text?.toString() }

    private fun waitForOffer(activity: BaseActivity): DialogFragment {
        // The offer is not there as soon as the focus changes, so the tag lookup is repeated until
        // its dialog is showing.
        rule.waitUntil { offer(activity)?.dialog?.isShowing == true }
        // This lookup cannot be null, because the wait above only ends once the fragment was
        // found.
        return offer(activity)!!
    }

    @Test
    fun copiedKeywordOffersASearchThatOpensTheResults() {
        copy(copied)
        val activity = front().get()
        val dialog = waitForOffer(activity)
        assertEquals(copied, dialog.requireDialog().findViewById<TextView>(R.id.tv_Content).text.toString())

        dialog.requireDialog().findViewById<TextView>(R.id.btn_Search).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        // The server placed it on pdd.
        assertEquals("origin_pdd", intent.getStringExtra("category_type"))
        // SearchActivity is built from the started intent itself, so it sees the same extras, and
        // it is given window focus like an app coming to the front.
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().windowFocusChanged(true).get()
        val viewModel = ViewModelProvider(search).get(SearchViewModel::class.java)
        // Only Goods rows are counted, so any other rows in items cannot end the wait early.
        rule.waitUntil { viewModel.items.filterIsInstance<Goods>().isNotEmpty() }
        assertEquals(listOf("pdd20012"), viewModel.items.filterIsInstance<Goods>().map { it.id })
    }

    @Test
    fun clipboardTextIsNotOfferedTwice() {
        copy(copied)
        val controller = front()
        val activity = controller.get()
        waitForOffer(activity).requireDialog().findViewById<TextView>(R.id.btn_Close).performClick()
        // Waiting until the tag lookup returns null ensures the closed dialog is removed before
        // the activity goes back to the front.
        rule.waitUntil { offer(activity) == null }

        // Back to the front with the same text, then with a newly copied one: only the new one is offered.
        controller.pause().windowFocusChanged(false).resume().windowFocusChanged(true)
        val other = "复制这条 ￥Zx98Yw76Vu￥ 打开淘宝"
        copy(other)
        // Losing and regaining focus without a pause is enough for the newly copied text to be
        // read.
        controller.windowFocusChanged(false).windowFocusChanged(true)
        rule.waitUntil { offers(activity).contains(other) }
        // Comparing the whole list shows both that the closed text was not offered again and that
        // the new one was offered exactly once.
        assertEquals(listOf(other), offers(activity))
    }
}
