/*
 * Holds the category screen's views in final fields that are set once by the constructor, plus the
 * CategoryViewModel variable. FragmentCategoryBindingImpl passes in the views from its bindings
 * array. Its setViewModel stores mViewModel, marks it dirty and requests a rebind, and
 * getViewModel reads that field back.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of fragment_category.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class FragmentCategoryBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.chip.ChipGroup cgRecommend;
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.LinearLayout layoutSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;
    @NonNull
    public final android.widget.LinearLayout toolbar;
    @NonNull
    public final android.widget.TextView tvKefu;

    @Bindable
    protected com.cydatro.ui.category.CategoryViewModel mViewModel;

    protected FragmentCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.google.android.material.chip.ChipGroup cgRecommend,
            android.widget.ImageView ivLogo,
            android.widget.LinearLayout layoutSearch,
            androidx.recyclerview.widget.RecyclerView rv,
            android.widget.LinearLayout toolbar,
            android.widget.TextView tvKefu) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cgRecommend = cgRecommend;
        this.ivLogo = ivLogo;
        this.layoutSearch = layoutSearch;
        this.rv = rv;
        this.toolbar = toolbar;
        this.tvKefu = tvKefu;
    }

    /**
     * Null is accepted. The subclass then hands a null items list and a null item binding to the
     * RecyclerView adapter.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.category.CategoryViewModel viewModel);

    @Nullable
    public com.cydatro.ui.category.CategoryViewModel getViewModel() {
        // Null until setViewModel has been called.
        return mViewModel;
    }
}
