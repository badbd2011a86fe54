package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of layout_list_end.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class LayoutListEndBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    @NonNull
    public final android.widget.TextView tvTips;

    @Bindable
    protected com.cydatro.ui.base.ListEndViewModel mViewModel;

    protected LayoutListEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ProgressBar pbLoading,
            android.widget.TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pbLoading = pbLoading;
        this.tvTips = tvTips;
    }

    public abstract void setViewModel(@Nullable com.cydatro.ui.base.ListEndViewModel viewModel);

    @Nullable
    public com.cydatro.ui.base.ListEndViewModel getViewModel() {
        return mViewModel;
    }
}
