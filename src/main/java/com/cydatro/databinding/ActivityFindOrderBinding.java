/*
 * Holds final references to seven views of the find-order layout plus a bindable
 * FindOrderViewModel slot. The views come in once through the protected constructor, a subclass
 * supplies setViewModel, and getViewModel returns mViewModel, which is null until assigned.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_find_order.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityFindOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnConfirm;
    /**
     * Typed as a TextView despite its name, so it cannot hold child views and a cast to a layout
     * type would fail.
     */
    @NonNull
    public final android.widget.TextView container;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtOrder;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvBinding;
    @NonNull
    public final android.widget.TextView tvOrderNum;
    @NonNull
    public final android.widget.TextView tvTips;

    @Bindable
    protected com.cydatro.ui.user.FindOrderViewModel mViewModel;

    /**
     * Four of the seven view arguments are TextViews, so swapping two of them in the call still
     * compiles; pass them in the declared order.
     */
    protected ActivityFindOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnConfirm,
            android.widget.TextView container,
            com.cydatro.common.widget.ClearEditText edtOrder,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvBinding,
            android.widget.TextView tvOrderNum,
            android.widget.TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.container = container;
        this.edtOrder = edtOrder;
        this.toolbar = toolbar;
        this.tvBinding = tvBinding;
        this.tvOrderNum = tvOrderNum;
        this.tvTips = tvTips;
    }

    public abstract void setViewModel(@Nullable com.cydatro.ui.user.FindOrderViewModel viewModel);

    @Nullable
    public com.cydatro.ui.user.FindOrderViewModel getViewModel() {
        return mViewModel;
    }
}
