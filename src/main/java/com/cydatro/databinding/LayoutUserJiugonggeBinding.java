package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_user_jiugongge.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class LayoutUserJiugonggeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivImg;
    @NonNull
    public final android.widget.TextView tvHotSell;
    @NonNull
    public final android.widget.TextView tvTitle;

    protected LayoutUserJiugonggeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView ivImg,
            android.widget.TextView tvHotSell,
            android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.tvHotSell = tvHotSell;
        this.tvTitle = tvTitle;
    }
}
