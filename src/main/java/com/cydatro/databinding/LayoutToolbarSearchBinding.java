package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_toolbar_search.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 *
 * Included as toolbarSearch (include id toolbar_Search) by activity_category_detail and
 * activity_goods_detail.
 */
public abstract class LayoutToolbarSearchBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final android.widget.LinearLayout layoutSearch;
    @NonNull
    public final android.widget.TextView tvSearch;

    protected LayoutToolbarSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView btnBack,
            android.widget.LinearLayout layoutSearch,
            android.widget.TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.layoutSearch = layoutSearch;
        this.tvSearch = tvSearch;
    }
}
