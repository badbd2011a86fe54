/*
 * Holds the fourteen views of the share poster page in public final fields, so code using the
 * binding can reach them directly. The subclass constructor passes each field's view in one by
 * one. No data flows through the class, and it has no mutable state of its own.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the share poster page (layout_share_poster). layoutPoster is the card that is drawn
 * into the saved bitmap; the share and save buttons sit below it. The layout has no variables.
 */
public abstract class LayoutSharePosterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnSave;
    @NonNull
    public final android.widget.Button btnShare;
    @NonNull
    public final android.widget.ImageView ivImg;
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.ImageView ivQrcode;
    @NonNull
    public final android.widget.ImageView ivShopType;
    @NonNull
    public final android.widget.LinearLayout layoutCoupon;
    @NonNull
    public final android.widget.LinearLayout layoutPoster;
    @NonNull
    public final android.widget.TextView tvCoupon;
    @NonNull
    public final android.widget.TextView tvFrom;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvOgPrice;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvSales;

    /**
     * The parameters run in alphabetical field-name order, from btnSave to tvSales. A subclass
     * must pass its views in that same order, because this constructor only assigns them.
     */
    protected LayoutSharePosterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnSave, android.widget.Button btnShare, android.widget.ImageView ivImg, android.widget.ImageView ivLogo, android.widget.ImageView ivQrcode, android.widget.ImageView ivShopType, android.widget.LinearLayout layoutCoupon, android.widget.LinearLayout layoutPoster, android.widget.TextView tvCoupon, android.widget.TextView tvFrom, android.widget.TextView tvName, android.widget.TextView tvOgPrice, android.widget.TextView tvPrice, android.widget.TextView tvSales) {
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final, so this constructor is the only place they can be set. Each one is
        // fixed for the binding's lifetime.
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.ivImg = ivImg;
        this.ivLogo = ivLogo;
        this.ivQrcode = ivQrcode;
        this.ivShopType = ivShopType;
        this.layoutCoupon = layoutCoupon;
        this.layoutPoster = layoutPoster;
        this.tvCoupon = tvCoupon;
        this.tvFrom = tvFrom;
        this.tvName = tvName;
        this.tvOgPrice = tvOgPrice;
        this.tvPrice = tvPrice;
        this.tvSales = tvSales;
    }
}
