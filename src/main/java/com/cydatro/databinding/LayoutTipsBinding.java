package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_tips.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class LayoutTipsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnSeeDetail;

    protected LayoutTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView btnSeeDetail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSeeDetail = btnSeeDetail;
    }
}
