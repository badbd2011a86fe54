/*
 * Holds references to the five views of the account-binding choice screen, which a concrete
 * subclass finds in the inflated layout and passes in. The layout declares no variables, so there
 * is no view model field or setter, and callers use the views directly.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_binding.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityBindingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnBinding;
    @NonNull
    public final android.widget.Button btnRegister;
    @NonNull
    public final android.widget.ImageView ivImg;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvNickName;

    protected ActivityBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnBinding,
            android.widget.Button btnRegister,
            android.widget.ImageView ivImg,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvNickName) {
        // ActivityBindingBindingImpl passes zero here, since nothing observable is tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBinding = btnBinding;
        this.btnRegister = btnRegister;
        this.ivImg = ivImg;
        this.toolbar = toolbar;
        this.tvNickName = tvNickName;
    }
}
