/*
 * Declares ten typed, final views of the spike-records screen and a protected model field that a
 * subclass fills through setViewModel. The constructor must receive views in parameter order,
 * since several share a type. getViewModel returns the stored model or null.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the spike-records screen (activity_spike_records): the totals header, the tab strip
 * and the pager of record pages. Variable: viewModel (BR 17), the SpikeRecordsViewModel; no view is
 * bound to it.
 */
public abstract class ActivitySpikeRecordsBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    /**
     * Here btnToTop is a TextView, while the search binding's btnToTop is a plain View. Code that
     * handles both must not assume one type.
     */
    @NonNull
    public final android.widget.TextView btnToTop;
    @NonNull
    public final android.widget.LinearLayout layoutFindOrder;
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final com.cydatro.common.widget.SlidingTabLayout stl;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvFindOrder;
    /**
     * tvSpikeRewardNum and tvSpikeSuccessNum are adjacent TextViews. Swapped arguments would
     * exchange the two figures on screen with no error.
     */
    @NonNull
    public final android.widget.TextView tvSpikeRewardNum;
    @NonNull
    public final android.widget.TextView tvSpikeSuccessNum;
    @NonNull
    public final com.cydatro.common.widget.WrapContentViewPager vp;

    /**
     * Written only by the subclass's setViewModel, and null until then.
     */
    @Bindable
    protected com.cydatro.ui.home.SpikeRecordsViewModel mViewModel;

    /**
     * Four parameters are TextView (btnToTop, tvFindOrder, tvSpikeRewardNum and
     * tvSpikeSuccessNum), so their positions alone keep each field on the right view.
     */
    protected ActivitySpikeRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appbar, android.widget.TextView btnToTop, android.widget.LinearLayout layoutFindOrder, androidx.core.widget.NestedScrollView scrollView, com.cydatro.common.widget.SlidingTabLayout stl, androidx.appcompat.widget.Toolbar toolbar, android.widget.TextView tvFindOrder, android.widget.TextView tvSpikeRewardNum, android.widget.TextView tvSpikeSuccessNum, com.cydatro.common.widget.WrapContentViewPager vp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.btnToTop = btnToTop;
        this.layoutFindOrder = layoutFindOrder;
        this.scrollView = scrollView;
        this.stl = stl;
        this.toolbar = toolbar;
        this.tvFindOrder = tvFindOrder;
        this.tvSpikeRewardNum = tvSpikeRewardNum;
        this.tvSpikeSuccessNum = tvSpikeSuccessNum;
        this.vp = vp;
    }

    /**
     * Left abstract so the subclass can pair storing the model with its change notification and
     * rebind request.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.home.SpikeRecordsViewModel viewModel);

    @Nullable
    public com.cydatro.ui.home.SpikeRecordsViewModel getViewModel() {
        // Returns the last stored model, or null.
        return mViewModel;
    }
}
