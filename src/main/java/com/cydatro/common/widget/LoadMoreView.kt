/*
 * Footer for the refresh layout's bottom-view interface, holding one loading indicator inflated
 * from view_load_more. Pulling up makes it visible, starting the load fades it in with
 * smoothToShow, finishing hides it and a reset removes it from layout with GONE.
 */
package com.cydatro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lcodecore.tkrefreshlayout.IBottomView
import com.wang.avi.AVLoadingIndicatorView
import com.cydatro.R

/**
 * Load-more footer: the loading indicator in the primary colour fades in while the next page
 * loads and hides when loading is done.
 */
class LoadMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), IBottomView {

    /**
     * Assigned in the init block right after the layout is inflated; the overrides rely on that.
     */
    private val avi: AVLoadingIndicatorView

    override fun getView(): View = this

    override fun onPullingUp(fraction: Float, maxBottomHeight: Float, bottomHeight: Float) {
        avi.visibility = View.VISIBLE
    }

    override fun startAnim(maxBottomHeight: Float, bottomHeight: Float) {
        avi.smoothToShow()
    }

    /**
     * Releasing the pull leaves the indicator as it is until startAnim or reset.
     */
    override fun onPullReleasing(fraction: Float, maxBottomHeight: Float, bottomHeight: Float) {
    }

    override fun onFinish() {
        avi.hide()
    }

    override fun reset() {
        avi.visibility = View.GONE
    }

    init {
        View.inflate(context, R.layout.view_load_more, this)
        avi = findViewById(R.id.avi)
    }

}
