// Stand-in for com.lcodecore.tkrefreshlayout.IHeaderView (TwinklingRefreshLayout 1.0.7), not
// served by any registry here: the pull-to-refresh header a TwinklingRefreshLayout shows.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** While pulled down: fraction = headHeight reached / refresh height. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** While the header moves back after release. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** Refreshing has started. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** Refreshing is done; call animEndListener when the header's own finishing is over. */
    void onFinish(OnAnimEndListener animEndListener);

    /** The header is hidden again. */
    void reset();
}
