/*
 * Declares the typed handle to the message detail screen. The refresh layout, list, title and
 * toolbar are final public fields, and the MessageDetailViewModel is a bindable variable. Its
 * setter is supplied by the subclass so that setting it can mark bindings dirty.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_message_detail.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityMessageDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Written only by setViewModel in the subclass; read by getViewModel and by the subclass's
     * executeBindings.
     */
    @Bindable
    protected com.cydatro.ui.user.message.MessageDetailViewModel mViewModel;

    protected ActivityMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh,
            androidx.recyclerview.widget.RecyclerView rv,
            android.widget.TextView title,
            androidx.appcompat.widget.Toolbar toolbar) {
        // The local field count sizes the base class's table of observed fields; the subclass
        // passes 1, for the items list.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTwinklingRefresh = layoutTwinklingRefresh;
        this.rv = rv;
        this.title = title;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable com.cydatro.ui.user.message.MessageDetailViewModel viewModel);

    /**
     * Returns whatever was last set, including null, without triggering any binding.
     */
    @Nullable
    public com.cydatro.ui.user.message.MessageDetailViewModel getViewModel() {
        return mViewModel;
    }
}
