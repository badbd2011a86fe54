package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_splash.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class FragmentSplashBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.TextView tvAppVer;

    protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView ivLogo,
            android.widget.TextView tvAppVer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.tvAppVer = tvAppVer;
    }
}
