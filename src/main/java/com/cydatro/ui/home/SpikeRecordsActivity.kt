/*
 * Shows spike records as six status tabs, each a SpikeRecordsFragment page in a ViewPager linked
 * to a tab strip, under a header with a count and a money total. onCreate binds the layout and
 * view model, then calls initView to build the pages once, initClick to wire the find-order and
 * back-to-top buttons, and initCallback to add the page and scroll listeners. Rx click
 * subscriptions go into one CompositeDisposable, which is disposed in onDestroy. Selecting a page
 * re-lays out the pager and calls setSpikeRecords with view-model totals.
 */
package com.cydatro.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.cydatro.R
import com.cydatro.common.ext.clicksThrottleFirst
import com.cydatro.common.ext.formatMoney
import com.cydatro.common.ext.tintDrawable
import com.cydatro.databinding.ActivitySpikeRecordsBinding
import com.cydatro.ui.base.BaseActivity
import com.cydatro.ui.user.FindOrderActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SpikeRecordsActivity : BaseActivity() {
    private lateinit var _binding: ActivitySpikeRecordsBinding

    lateinit var _viewModel: SpikeRecordsViewModel

    /**
     * Holds the toolbar and button subscriptions so that onDestroy can dispose of them together
     * after the activity is gone.
     */
    private val _compositeDisposable = CompositeDisposable()

    /**
     * Stays null until initView runs, so the pages and titles are built only once for each
     * activity instance.
     */
    var adapter: SpikeRecordsVpAdapter? = null

    /**
     * Kept in the same order as pageTitle, because the adapter reads both lists by position.
     */
    private val fragmentList = ArrayList<Fragment>()

    private val pageTitle = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this,R.layout.activity_spike_records)
        _viewModel = ViewModelProviders.of(this).get(SpikeRecordsViewModel::class.java)
        _binding.viewModel = _viewModel

        initView()
        initClick()
        initCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
        _compositeDisposable.dispose()
    }

    private fun initView() {
        _binding.toolbar
            .navigationClicks()
            .subscribe {
                onBackPressed()
            }
            .addTo(_compositeDisposable)
        // The navigation icon can be null, and in that case tinting is skipped.
        _binding.toolbar.navigationIcon?.run {
            tintDrawable(this@SpikeRecordsActivity, this, R.color.default_icon_color)
        }

        SpanUtils.with(_binding.tvFindOrder)
            .append("找回订单>")
            .setUnderline()
            .create()

        _binding.vp.setCanScroll(false)
        //适配器
        if (adapter == null) {
            pageTitle.add("全部")
            pageTitle.add("待下单")
            pageTitle.add("待结算")
            pageTitle.add("已过期")
            pageTitle.add("已到账")
            pageTitle.add("已失效")

            fragmentList.add(SpikeRecordsFragment().newInstance(null))
            fragmentList.add(SpikeRecordsFragment().newInstance("8"))
            fragmentList.add(SpikeRecordsFragment().newInstance("7"))
            fragmentList.add(SpikeRecordsFragment().newInstance("9"))
            fragmentList.add(SpikeRecordsFragment().newInstance("1"))
            fragmentList.add(SpikeRecordsFragment().newInstance("2"))
            
            adapter = SpikeRecordsVpAdapter(supportFragmentManager, pageTitle)
            // With six pages, a limit of 6 keeps every page alive from any position, so switching
            // tabs does not recreate fragments.
            _binding.vp.offscreenPageLimit = 6

            _binding.vp.adapter = adapter
            _binding.stl.setViewPager(_binding.vp)
        }
    }

    private fun initClick() {
        _binding.layoutFindOrder
            .clicksThrottleFirst()
            .subscribe {
                startActivity(Intent(this@SpikeRecordsActivity, FindOrderActivity::class.java))
            }
            .addTo(_compositeDisposable)

        _binding.btnToTop
            .clicksThrottleFirst()
            .subscribe {
                // Expands the app bar and resets the scroll view together, so the header is fully
                // visible again.
                _binding.appbar.setExpanded(true)
                _binding.scrollView.scrollTo(0, 0)
            }
            .addTo(_compositeDisposable)
    }

    private fun initCallback() {
        _binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The pages have different content heights, so the pager is measured again after
                // each switch.
                requestVPLayout()

                // The cast assumes every entry is a SpikeRecordsFragment. Inside run, _viewModel is
                // the selected page's, so the header shows that page's totals.

                fragmentList[position].run {
                    this as SpikeRecordsFragment
                    setSpikeRecords(_viewModel.successNum, _viewModel.discountTotal)
                }
            }
        })

        _binding.scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Scroll offsets are in pixels. For example, scrollY 301 shows the back-to-top
                // button, and 300 or less hides it.
                if (scrollY > 300) {
                    _binding.btnToTop.visibility = View.VISIBLE
                } else {
                    _binding.btnToTop.visibility = View.GONE
                }
            }
        })
    }

    fun requestVPLayout() {
        _binding.vp.requestLayout()
    }

    /**
     * In SpanUtils, setFontSize styles the segment appended just before it. So with successNum 3
     * the text reads "3 次" with only "3" at 24pt, and only the formatted amount, not "¥", is
     * enlarged.
     */
    fun setSpikeRecords(successNum: Int, discountTotal: Double) {
        SpanUtils.with(_binding.tvSpikeSuccessNum)
            .append(successNum.toString())
            .setFontSize(AdaptScreenUtils.pt2Px(24F))
            .append(" 次")
            .create()

        SpanUtils.with(_binding.tvSpikeRewardNum)
            .append("¥")
            .append(discountTotal.formatMoney())
            .setFontSize(AdaptScreenUtils.pt2Px(24F))
            .create()
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and the
     * other pages stop at STARTED.
     */
    inner class SpikeRecordsVpAdapter(
        fm: FragmentManager,
        pageTitle: List<String>
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var pageTitle = pageTitle

        override fun getPageTitle(position: Int): CharSequence? {
            // Returns null when there are no titles. Otherwise it indexes directly, so pageTitle
            // must be at least as long as fragmentList.
            return if (pageTitle.isEmpty()) null else pageTitle[position]
        }

        override fun getItem(position: Int): Fragment {
            // Returns the prebuilt instance from the activity's list, and a blank Fragment only if
            // that list is empty.
            return if (fragmentList.isEmpty()) Fragment() else fragmentList[position]
        }

        override fun getCount(): Int {
            return if (fragmentList.isEmpty()) 0 else fragmentList.size
        }

    }
}
