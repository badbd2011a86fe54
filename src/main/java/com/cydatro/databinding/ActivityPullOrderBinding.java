/*
 * Declares the typed handle to the pull-order screen. Buttons, text views, an image, two linear
 * layouts, the toolbar and a plain View are final public fields, and the PullOrderViewModel is a
 * bindable variable whose setter the subclass supplies. The constructor only stores the views it
 * receives, in field-name order; which inflated view fills each parameter is decided by the
 * subclass.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_pull_order.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityPullOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final android.widget.Button btnSubmit;
    @NonNull
    public final android.widget.TextView container;
    @NonNull
    public final android.widget.ImageView ivCorrect;
    @NonNull
    public final android.widget.LinearLayout layoutOrder;
    @NonNull
    public final android.widget.LinearLayout layoutSuccess;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvAuth;
    @NonNull
    public final android.widget.TextView tvStepTwo;
    @NonNull
    public final android.widget.TextView tvTipsTwo;
    /**
     * Typed as a plain View, so callers need a cast to use any widget-specific method.
     */
    @NonNull
    public final android.view.View view;

    /**
     * Written only by the subclass's setViewModel and read back through getViewModel.
     */
    @Bindable
    protected com.cydatro.ui.user.PullOrderViewModel mViewModel;

    /**
     * The eleven views arrive in alphabetical field order, not layout order, and the subclass maps
     * its slots to match; for example, btnConfirm comes from slot 11.
     */
    protected ActivityPullOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnConfirm,
            android.widget.Button btnSubmit,
            android.widget.TextView container,
            android.widget.ImageView ivCorrect,
            android.widget.LinearLayout layoutOrder,
            android.widget.LinearLayout layoutSuccess,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvAuth,
            android.widget.TextView tvStepTwo,
            android.widget.TextView tvTipsTwo,
            android.view.View view) {
        // The local field count sizes the base class's table of observed fields; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnSubmit = btnSubmit;
        this.container = container;
        this.ivCorrect = ivCorrect;
        this.layoutOrder = layoutOrder;
        this.layoutSuccess = layoutSuccess;
        this.toolbar = toolbar;
        this.tvAuth = tvAuth;
        this.tvStepTwo = tvStepTwo;
        this.tvTipsTwo = tvTipsTwo;
        this.view = view;
    }

    public abstract void setViewModel(@Nullable com.cydatro.ui.user.PullOrderViewModel viewModel);

    /**
     * Returns the last value stored, or null before any setViewModel call.
     */
    @Nullable
    public com.cydatro.ui.user.PullOrderViewModel getViewModel() {
        return mViewModel;
    }
}
