package com.cydatro.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager as tall as its current page, for use inside a scrolling parent; requestLayout after
 * a page change or a page's content change measures it again. setCanScroll(false) turns swiping
 * off, so pages change only through setCurrentItem (e.g. from a tab strip).
 */
class WrapContentViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : ViewPager(context, attrs) {

    private var canScroll = true

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return canScroll && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return canScroll && super.onTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val current = currentPage(MeasureSpec.getSize(widthMeasureSpec))
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if ((child.layoutParams as LayoutParams).isDecor) {
                continue
            }
            child.measure(widthMeasureSpec, unspecified)
            // Before the pages are laid out the current one is unknown; the tallest is used then.
            if (current == null || child === current) {
                height = maxOf(height, child.measuredHeight)
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    /** The page laid out at the current item's place: pages sit side by side, one width apart. */
    private fun currentPage(width: Int): View? {
        if (width == 0) {
            return null
        }
        val left = paddingLeft + currentItem * (width - paddingLeft - paddingRight + pageMargin)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // One pixel of slack for ViewPager's rounding of page offsets.
            if (!(child.layoutParams as LayoutParams).isDecor && child.width > 0 && Math.abs(child.left - left) <= 1) {
                return child
            }
        }
        return null
    }
}
