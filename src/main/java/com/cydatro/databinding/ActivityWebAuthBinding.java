package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_web_auth.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityWebAuthBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.FrameLayout vgRoot;

    protected ActivityWebAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.FrameLayout vgRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.vgRoot = vgRoot;
    }
}
