package com.cydatro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lcodecore.tkrefreshlayout.IHeaderView
import com.lcodecore.tkrefreshlayout.OnAnimEndListener
import com.wang.avi.AVLoadingIndicatorView
import com.cydatro.R

/**
 * Pull-to-refresh header for lists on a light background: the loading indicator in the primary
 * colour shows while pulled and animates while refreshing. WhiteRefreshView is the variant for
 * primary-coloured screens.
 */
class RefreshView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), IHeaderView {

    private val avi: AVLoadingIndicatorView

    override fun getView(): View = this

    override fun onPullingDown(fraction: Float, maxHeadHeight: Float, headHeight: Float) {
        avi.visibility = View.VISIBLE
    }

    override fun onPullReleasing(fraction: Float, maxHeadHeight: Float, headHeight: Float) {
    }

    override fun reset() {
        avi.visibility = View.GONE
    }

    override fun startAnim(maxHeadHeight: Float, headHeight: Float) {
        avi.show()
    }

    override fun onFinish(animEndListener: OnAnimEndListener?) {
        animEndListener?.onAnimEnd()
        avi.hide()
    }

    init {
        View.inflate(context, R.layout.view_refresh, this)
        avi = findViewById(R.id.avi)
    }

}
