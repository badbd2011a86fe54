/*
 * Typed handle for one goods cell of the grid: twelve views and two bindable variables.
 * ItemListGridGoodsBindingImpl hands the views in from its mapBindings array and implements both
 * setters. A set goods drives all twelve views through the BindingUtil adapters, while the
 * listener is only read when the cell is tapped. The getters return whatever was last set, or null
 * before any setter runs.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_list_grid_goods.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ItemListGridGoodsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivImg;
    /**
     * Shown or hidden by visibleCommission from goods.getRebate(), with tvCommission holding the
     * same value as a price.
     */
    @NonNull
    public final android.widget.LinearLayout layoutCommission;
    /**
     * Driven by getCommission() instead, through visibleCommissionEstimate and
     * tvCommissionEstimate.
     */
    @NonNull
    public final android.widget.LinearLayout layoutCommissionEstimate;
    /**
     * Visibility follows getCouponPrice(), which tvCoupon also shows as an amount through rmbText.
     */
    @NonNull
    public final android.widget.LinearLayout layoutCoupon;
    @NonNull
    public final android.widget.TextView tvCommission;
    @NonNull
    public final android.widget.TextView tvCommissionEstimate;
    @NonNull
    public final android.widget.TextView tvCoupon;
    @NonNull
    public final android.widget.TextView tvOgPrice;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvSales;
    /**
     * Gets two adapters from one goods: drawStart from getOrigin(), then the shop name as its
     * text.
     */
    @NonNull
    public final android.widget.TextView tvShop;
    @NonNull
    public final android.widget.TextView tvTitle;

    @Bindable
    protected com.cydatro.pojo.Goods mGoods;

    @Bindable
    protected com.cydatro.common.interfaces.OnGoodsItemClickListener mOnItemClickListener;

    /**
     * Parameters arrive in field-name order, so the subclass maps each from its layout index; for
     * example, layoutCommission comes from bindings[6] and tvTitle from bindings[2].
     */
    protected ItemListGridGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView ivImg,
            android.widget.LinearLayout layoutCommission,
            android.widget.LinearLayout layoutCommissionEstimate,
            android.widget.LinearLayout layoutCoupon,
            android.widget.TextView tvCommission,
            android.widget.TextView tvCommissionEstimate,
            android.widget.TextView tvCoupon,
            android.widget.TextView tvOgPrice,
            android.widget.TextView tvPrice,
            android.widget.TextView tvSales,
            android.widget.TextView tvShop,
            android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.layoutCommission = layoutCommission;
        this.layoutCommissionEstimate = layoutCommissionEstimate;
        this.layoutCoupon = layoutCoupon;
        this.tvCommission = tvCommission;
        this.tvCommissionEstimate = tvCommissionEstimate;
        this.tvCoupon = tvCoupon;
        this.tvOgPrice = tvOgPrice;
        this.tvPrice = tvPrice;
        this.tvSales = tvSales;
        this.tvShop = tvShop;
        this.tvTitle = tvTitle;
    }

    public abstract void setGoods(@Nullable com.cydatro.pojo.Goods goods);

    @Nullable
    public com.cydatro.pojo.Goods getGoods() {
        return mGoods;
    }

    public abstract void setOnItemClickListener(@Nullable com.cydatro.common.interfaces.OnGoodsItemClickListener onItemClickListener);

    @Nullable
    public com.cydatro.common.interfaces.OnGoodsItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
}
