package com.cydatro.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Tab strip for a ViewPager: one scrollable tab per page, titled by the adapter's page titles;
 * tapping a tab selects its page and swiping the pager selects its tab.
 */
class SlidingTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TabLayout(context, attrs, defStyleAttr) {

    init {
        tabMode = MODE_SCROLLABLE
    }

    fun setViewPager(viewPager: ViewPager) {
        setupWithViewPager(viewPager)
    }
}
