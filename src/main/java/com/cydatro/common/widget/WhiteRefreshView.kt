/*
 * Serves as a pull-to-refresh header that inflates a layout holding a loading indicator on a
 * gradient background. The refresh layout calls it through IHeaderView: pulling shows and
 * positions the indicator, startAnim starts its animation, onFinish tells the listener and then
 * hides the indicator, and reset removes it from the layout.
 */
package com.cydatro.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lcodecore.tkrefreshlayout.IHeaderView
import com.lcodecore.tkrefreshlayout.OnAnimEndListener
import com.wang.avi.AVLoadingIndicatorView
import com.cydatro.R

class WhiteRefreshView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), IHeaderView {

    private val avi: AVLoadingIndicatorView

    override fun getView(): View = this

    override fun onPullingDown(fraction: Float, maxHeadHeight: Float, headHeight: Float) {
        avi.visibility = View.VISIBLE
        // 2.toFloat() is applied first, so the division is in floating point; a 120 by 40
        // indicator is shifted right by 40f.
        avi.translationX = (avi.width - avi.height) / 2.toFloat()
    }

    override fun onPullReleasing(fraction: Float, maxHeadHeight: Float, headHeight: Float) {
        avi.translationX = (avi.width - avi.height) / 2.toFloat()
    }

    override fun reset() {
        avi.visibility = View.GONE
    }

    override fun startAnim(maxHeadHeight: Float, headHeight: Float) {
        avi.show()
    }

    override fun onFinish(animEndListener: OnAnimEndListener?) {
        // The listener is told the animation has ended before the indicator is hidden.
        animEndListener?.onAnimEnd()
        avi.hide()
    }

    init {
        // The layout has to be inflated before findViewById can find the indicator.
        View.inflate(context, R.layout.view_refresh_white, this)

        avi = findViewById(R.id.avi)

        setBackgroundResource(R.drawable.gradient_primary)
    }

}
