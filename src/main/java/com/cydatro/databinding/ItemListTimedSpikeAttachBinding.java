package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A marker row of the timed-spike list (item_list_timed_spike_attach). Variable: timedSpikeAttach
 * (BR 15); its type shows the list header, the new-user header or the goods count.
 */
public abstract class ItemListTimedSpikeAttachBinding extends ViewDataBinding {

    @Bindable
    protected com.cydatro.pojo.TimedSpikeAttach mTimedSpikeAttach;

    protected ItemListTimedSpikeAttachBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTimedSpikeAttach(@Nullable com.cydatro.pojo.TimedSpikeAttach timedSpikeAttach);

    @Nullable
    public com.cydatro.pojo.TimedSpikeAttach getTimedSpikeAttach() {
        return mTimedSpikeAttach;
    }
}
