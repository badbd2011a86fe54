/*
 * Holds the two bindable variables of the spike-records marker row and leaves their setters
 * abstract for the subclass, which marks changes and rebinds. The getters only read the protected
 * fields that the subclass writes. No view fields are declared, so the subclass keeps its views
 * privately.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A marker row of the spike-records list (item_list_spike_records_attach). Variables:
 * spikeRecordsAttach (BR 13) picks the no-result or new-user-rule text; onNewUserRuleClickListener
 * (BR 8) gets taps on the rule text.
 */
public abstract class ItemListSpikeRecordsAttachBinding extends ViewDataBinding {

    @Bindable
    protected com.cydatro.pojo.SpikeRecordsAttach mSpikeRecordsAttach;

    @Bindable
    protected com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnNewUserRuleClickListener mOnNewUserRuleClickListener;

    protected ItemListSpikeRecordsAttachBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSpikeRecordsAttach(@Nullable com.cydatro.pojo.SpikeRecordsAttach spikeRecordsAttach);

    /**
     * Returns the last record set, or null before any.
     */
    @Nullable
    public com.cydatro.pojo.SpikeRecordsAttach getSpikeRecordsAttach() {
        return mSpikeRecordsAttach;
    }

    public abstract void setOnNewUserRuleClickListener(@Nullable com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnNewUserRuleClickListener onNewUserRuleClickListener);

    @Nullable
    public com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnNewUserRuleClickListener getOnNewUserRuleClickListener() {
        return mOnNewUserRuleClickListener;
    }
}
