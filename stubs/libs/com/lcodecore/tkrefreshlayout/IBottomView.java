// Stand-in for com.lcodecore.tkrefreshlayout.IBottomView (TwinklingRefreshLayout 1.0.7), not
// served by any registry here: the load-more footer a TwinklingRefreshLayout shows.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading more has started. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading more is done. */
    void onFinish();

    /** The footer is hidden again. */
    void reset();
}
