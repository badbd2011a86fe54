package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydatro.common.ext.BindingUtilKt;
import com.cydatro.common.interfaces.OnGoodsItemClickListener;
import com.cydatro.pojo.Goods;

/**
 * One goods row of a list (item_list_goods): goods (BR 2) fills picture, name, shop, coupon
 * and rebate badges, prices and sales through the BindingUtil adapters, and a tap on the row
 * calls onItemClickListener (BR 7) with the goods.
 */
public class ItemListGoodsBindingImpl extends ItemListGoodsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Every bound view is found by its binding_N tag.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // The row's click listener; it reads the variables when the tap happens.
    private final View.OnClickListener mCallback = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OnGoodsItemClickListener listener = mOnItemClickListener;
            Goods goods = mGoods;
            if (listener != null && goods != null) {
                listener.onItemClick(goods);
            }
        }
    };

    public ItemListGoodsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemListGoodsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivImg.setTag(null);
        this.layoutCommission.setTag(null);
        this.layoutCommissionEstimate.setTag(null);
        this.layoutCoupon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCommission.setTag(null);
        this.tvCommissionEstimate.setTag(null);
        this.tvCoupon.setTag(null);
        this.tvOgPrice.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSales.setTag(null);
        this.tvShop.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.goods == variableId) {
            setGoods((Goods) variable);
        }
        else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((OnGoodsItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGoods(@Nullable Goods Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.goods);
        super.requestRebind();
    }

    @Override
    public void setOnItemClickListener(@Nullable OnGoodsItemClickListener OnItemClickListener) {
        // The click listener reads it at tap time, so no rebind is needed.
        this.mOnItemClickListener = OnItemClickListener;
        notifyPropertyChanged(BR.onItemClickListener);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Goods goods = mGoods;

        // Without goods the views keep what they show; the adapters need a value.
        if ((dirtyFlags & 0x5L) != 0 && goods != null) {
            BindingUtilKt.loadImage(this.ivImg, goods.getPic());
            BindingUtilKt.goodsName(this.tvTitle, goods);
            BindingUtilKt.drawStart(this.tvShop, goods.getOrigin());
            TextViewBindingAdapter.setText(this.tvShop, goods.getShopName());
            BindingUtilKt.visibleCoupon(this.layoutCoupon, goods.getCouponPrice());
            BindingUtilKt.rmbText(this.tvCoupon, goods.getCouponPrice());
            // rebate is the buyer's own rebate, commission the estimate shown to an agent; at
            // most one of the two badges is visible.
            BindingUtilKt.visibleCommission(this.layoutCommission, goods.getRebate());
            BindingUtilKt.priceText(this.tvCommission, goods.getRebate());
            BindingUtilKt.visibleCommissionEstimate(this.layoutCommissionEstimate, goods.getCommission());
            BindingUtilKt.priceText(this.tvCommissionEstimate, goods.getCommission());
            BindingUtilKt.priceText(this.tvPrice, goods.getPrice());
            // discountPrice is the original price, shown struck through.
            BindingUtilKt.deleteText(this.tvOgPrice, goods.getDiscountPrice());
            BindingUtilKt.salesText(this.tvSales, goods.getSales());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): onItemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
