/*
 * Holds the spike-records page's refresh layout and RecyclerView as final fields plus a nullable
 * SpikeRecordsFragmengViewModel; a subclass implements setViewModel, and getViewModel returns the
 * stored field.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of one spike-records page (fragment_spike_records). Variable: viewModel (BR 17), the
 * SpikeRecordsFragmengViewModel whose items, itemBinding and adapter feed the list.
 */
public abstract class FragmentSpikeRecordsBinding extends ViewDataBinding {
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;

    @Bindable
    protected com.cydatro.ui.home.SpikeRecordsFragmengViewModel mViewModel;

    /**
     * The subclass passes slots 2 and 1 of its bindings array, in that order, for these two views.
     */
    protected FragmentSpikeRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount, com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh, androidx.recyclerview.widget.RecyclerView rv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTwinklingRefresh = layoutTwinklingRefresh;
        this.rv = rv;
    }

    /**
     * Null is accepted; the model then supplies no items, item binding or adapter to the list.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.home.SpikeRecordsFragmengViewModel viewModel);

    @Nullable
    public com.cydatro.ui.home.SpikeRecordsFragmengViewModel getViewModel() {
        return mViewModel;
    }
}
