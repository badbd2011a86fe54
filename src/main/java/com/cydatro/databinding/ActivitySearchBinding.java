/*
 * Gives typed, final references to the thirty views of the search screen and holds its
 * SearchViewModel. The views include a search bar, two chip groups, several containers, four
 * same-typed icons, a refresh layout around a RecyclerView and ten text labels. All of them are
 * set once in the constructor from arguments a subclass supplies. The subclass implements
 * setViewModel, while getViewModel only returns the stored field.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_search.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnSearch;
    /**
     * Typed only as View, so callers get click listeners and visibility without a cast, but no
     * text or image methods.
     */
    @NonNull
    public final android.view.View btnToTop;
    /**
     * Both groups are ChipGroup. The chips themselves are not fields here and must be reached
     * through the group's children.
     */
    @NonNull
    public final com.google.android.material.chip.ChipGroup cgCategory;
    @NonNull
    public final com.google.android.material.chip.ChipGroup cgHotSearch;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerPrice;
    /**
     * Unlike the other containers, this one is a NestedScrollView, which takes a single direct
     * child and scrolls it.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView containerRecommend;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerSales;
    @NonNull
    public final android.widget.LinearLayout containerSearch;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerSearchResult;
    @NonNull
    public final android.widget.LinearLayout containerSort;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.EditText edtSearch;
    @NonNull
    public final android.widget.ImageView ivDelete;
    /**
     * ivPriceAse, ivPriceDesc, ivSalesAse and ivSalesDesc are four ImageViews in a row. Their
     * constructor arguments are told apart only by position.
     */
    @NonNull
    public final android.widget.ImageView ivPriceAse;
    @NonNull
    public final android.widget.ImageView ivPriceDesc;
    @NonNull
    public final android.widget.ImageView ivSalesAse;
    @NonNull
    public final android.widget.ImageView ivSalesDesc;
    /**
     * Typed as the refresh library's own layout class, so callers can reach its refresh API
     * without casting.
     */
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Counting title, ten fields are TextView. Passing tvCoupon where tvDiscount belongs, for
     * example, still compiles and runs, with only the two labels exchanged.
     */
    @NonNull
    public final android.widget.TextView tvCategory;
    @NonNull
    public final android.widget.TextView tvClipBoard;
    @NonNull
    public final android.widget.TextView tvCoupon;
    @NonNull
    public final android.widget.TextView tvDiscount;
    @NonNull
    public final android.widget.TextView tvHot;
    @NonNull
    public final android.widget.TextView tvHotSearch;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvSales;
    @NonNull
    public final android.widget.TextView tvType;

    @Bindable
    protected com.cydatro.ui.search.SearchViewModel mViewModel;

    /**
     * Many parameters share a type, so argument order is the only thing that keeps each field
     * bound to its intended view. A mismatch between two different types fails at the cast in the
     * subclass, but a mismatch between two same-typed views does not.
     */
    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatButton btnSearch,
            android.view.View btnToTop,
            com.google.android.material.chip.ChipGroup cgCategory,
            com.google.android.material.chip.ChipGroup cgHotSearch,
            androidx.constraintlayout.widget.ConstraintLayout containerPrice,
            androidx.core.widget.NestedScrollView containerRecommend,
            androidx.constraintlayout.widget.ConstraintLayout containerSales,
            android.widget.LinearLayout containerSearch,
            androidx.constraintlayout.widget.ConstraintLayout containerSearchResult,
            android.widget.LinearLayout containerSort,
            android.view.View divider,
            android.widget.EditText edtSearch,
            android.widget.ImageView ivDelete,
            android.widget.ImageView ivPriceAse,
            android.widget.ImageView ivPriceDesc,
            android.widget.ImageView ivSalesAse,
            android.widget.ImageView ivSalesDesc,
            com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh,
            androidx.recyclerview.widget.RecyclerView rv,
            android.widget.TextView title,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvCategory,
            android.widget.TextView tvClipBoard,
            android.widget.TextView tvCoupon,
            android.widget.TextView tvDiscount,
            android.widget.TextView tvHot,
            android.widget.TextView tvHotSearch,
            android.widget.TextView tvPrice,
            android.widget.TextView tvSales,
            android.widget.TextView tvType) {
        // Must come first. The base class stores the root view and the count of observed local
        // fields before these final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSearch = btnSearch;
        this.btnToTop = btnToTop;
        this.cgCategory = cgCategory;
        this.cgHotSearch = cgHotSearch;
        this.containerPrice = containerPrice;
        this.containerRecommend = containerRecommend;
        this.containerSales = containerSales;
        this.containerSearch = containerSearch;
        this.containerSearchResult = containerSearchResult;
        this.containerSort = containerSort;
        this.divider = divider;
        this.edtSearch = edtSearch;
        this.ivDelete = ivDelete;
        this.ivPriceAse = ivPriceAse;
        this.ivPriceDesc = ivPriceDesc;
        this.ivSalesAse = ivSalesAse;
        this.ivSalesDesc = ivSalesDesc;
        this.layoutTwinklingRefresh = layoutTwinklingRefresh;
        this.rv = rv;
        this.title = title;
        this.toolbar = toolbar;
        this.tvCategory = tvCategory;
        this.tvClipBoard = tvClipBoard;
        this.tvCoupon = tvCoupon;
        this.tvDiscount = tvDiscount;
        this.tvHot = tvHot;
        this.tvHotSearch = tvHotSearch;
        this.tvPrice = tvPrice;
        this.tvSales = tvSales;
        this.tvType = tvType;
    }

    /**
     * The base class leaves open what happens beyond storing the model, and each subclass supplies
     * that.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.search.SearchViewModel viewModel);

    @Nullable
    public com.cydatro.ui.search.SearchViewModel getViewModel() {
        // Returns the last model stored, or null if setViewModel was never called or was called
        // with null.
        return mViewModel;
    }
}
