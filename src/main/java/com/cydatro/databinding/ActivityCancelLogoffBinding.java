package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_cancel_logoff.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityCancelLogoffBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnEnter;
    @NonNull
    public final android.widget.ImageView ivLogo;

    protected ActivityCancelLogoffBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnEnter,
            android.widget.ImageView ivLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEnter = btnEnter;
        this.ivLogo = ivLogo;
    }
}
