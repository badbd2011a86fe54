/*
 * Declares the ranking screen's views and its CategoryDetailViewModel variable for a subclass to
 * fill in. The subclass calls the constructor with each view already located and cast, then stores
 * the model through setViewModel, while getViewModel only returns the stored field. The view
 * fields are final, so each reference is fixed once construction ends.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of fragment_ranking.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class FragmentRankingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btnToTop;
    @NonNull
    public final android.widget.ImageView ivArrangement;
    @NonNull
    public final android.widget.ImageView ivPriceAse;
    @NonNull
    public final android.widget.ImageView ivPriceDesc;
    @NonNull
    public final android.widget.ImageView ivSalesAse;
    @NonNull
    public final android.widget.ImageView ivSalesDesc;
    @NonNull
    public final android.widget.LinearLayout layoutArrangement;
    @NonNull
    public final android.widget.LinearLayout layoutPrice;
    @NonNull
    public final android.widget.LinearLayout layoutSales;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;
    @NonNull
    public final android.widget.LinearLayout toolbar;
    @NonNull
    public final android.widget.TextView tvComplex;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvSales;

    @Bindable
    protected com.cydatro.ui.category.CategoryDetailViewModel mViewModel;

    /**
     * Six ImageView and four LinearLayout parameters share types, so swapping two of them still
     * compiles but stores the wrong view in each field; the subclass must keep this exact order.
     */
    protected FragmentRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView btnToTop,
            android.widget.ImageView ivArrangement,
            android.widget.ImageView ivPriceAse,
            android.widget.ImageView ivPriceDesc,
            android.widget.ImageView ivSalesAse,
            android.widget.ImageView ivSalesDesc,
            android.widget.LinearLayout layoutArrangement,
            android.widget.LinearLayout layoutPrice,
            android.widget.LinearLayout layoutSales,
            com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh,
            androidx.recyclerview.widget.RecyclerView rv,
            android.widget.LinearLayout toolbar,
            android.widget.TextView tvComplex,
            android.widget.TextView tvPrice,
            android.widget.TextView tvSales) {
        // _localFieldCount sets how many observable slots the base tracks; the ranking subclass
        // passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnToTop = btnToTop;
        this.ivArrangement = ivArrangement;
        this.ivPriceAse = ivPriceAse;
        this.ivPriceDesc = ivPriceDesc;
        this.ivSalesAse = ivSalesAse;
        this.ivSalesDesc = ivSalesDesc;
        this.layoutArrangement = layoutArrangement;
        this.layoutPrice = layoutPrice;
        this.layoutSales = layoutSales;
        this.layoutTwinklingRefresh = layoutTwinklingRefresh;
        this.rv = rv;
        this.toolbar = toolbar;
        this.tvComplex = tvComplex;
        this.tvPrice = tvPrice;
        this.tvSales = tvSales;
    }

    /**
     * The subclass stores the model, flags it dirty and requests a rebind; null is accepted and
     * leaves the list's items, item binding and adapter null at the next pass.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.category.CategoryDetailViewModel viewModel);

    @Nullable
    public com.cydatro.ui.category.CategoryDetailViewModel getViewModel() {
        return mViewModel;
    }
}
