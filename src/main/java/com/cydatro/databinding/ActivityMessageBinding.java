/*
 * Declares the typed handle to the message screen. The refresh layout, the list and the toolbar
 * are final public fields, and the MessageViewModel is a bindable variable. Its setter is left to
 * the subclass so that setting it can mark bindings dirty.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatro.ui.user.message.MessageViewModel;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binding of activity_message: the message list bound to a MessageViewModel's items, item binding
 * and adapter.
 */
public abstract class ActivityMessageBinding extends ViewDataBinding {
    @NonNull
    public final TwinklingRefreshLayout layoutTwinklingRefresh;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Written only by the subclass's setViewModel and read back through getViewModel.
     */
    @Bindable
    protected MessageViewModel mViewModel;

    protected ActivityMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TwinklingRefreshLayout layoutTwinklingRefresh, RecyclerView rv, Toolbar toolbar) {
        // The local field count sizes the base class's table of observed fields; the subclass
        // passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTwinklingRefresh = layoutTwinklingRefresh;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable MessageViewModel viewModel);

    /**
     * Returns null until setViewModel has been called with a view model.
     */
    @Nullable
    public MessageViewModel getViewModel() {
        return mViewModel;
    }
}
