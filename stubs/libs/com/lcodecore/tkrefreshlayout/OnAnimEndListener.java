// Stand-in for com.lcodecore.tkrefreshlayout.OnAnimEndListener (TwinklingRefreshLayout 1.0.7), not
// served by any registry here: a header tells the layout its finishing animation is over.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
