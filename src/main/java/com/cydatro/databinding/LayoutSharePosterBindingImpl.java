/*
 * Finds the poster page's views once through mapBindings and passes them to the parent's fields;
 * the root ScrollView stays here. Because there is nothing to bind, the dirty word is the only
 * state. invalidateAll sets its single bit and requests a rebind. executeBindings only zeroes it,
 * so hasPendingBindings turns false.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.R;

/**
 * Binding for layout_share_poster: no variables or observable fields. It only holds the views
 * found by id in slots 1 to 14, with the root in slot 0.
 */
public class LayoutSharePosterBindingImpl extends LayoutSharePosterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers are fixed: layout_Poster goes to slot 1 and btn_Save to slot 14. The
        // constructor's casts depend on these exact numbers.
        sViewsWithIds.put(R.id.layout_Poster, 1);
        sViewsWithIds.put(R.id.iv_Img, 2);
        sViewsWithIds.put(R.id.iv_ShopType, 3);
        sViewsWithIds.put(R.id.tv_Name, 4);
        sViewsWithIds.put(R.id.tv_Price, 5);
        sViewsWithIds.put(R.id.tv_OgPrice, 6);
        sViewsWithIds.put(R.id.tv_Sales, 7);
        sViewsWithIds.put(R.id.layout_Coupon, 8);
        sViewsWithIds.put(R.id.tv_Coupon, 9);
        sViewsWithIds.put(R.id.iv_Logo, 10);
        sViewsWithIds.put(R.id.tv_From, 11);
        sViewsWithIds.put(R.id.iv_Qrcode, 12);
        sViewsWithIds.put(R.id.btn_Share, 13);
        sViewsWithIds.put(R.id.btn_Save, 14);
    }
    /**
     * The root ScrollView comes from slot 0 and is kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public LayoutSharePosterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutSharePosterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's alphabetical parameters, so bindings[14] (btn_Save) comes
        // first. For example, bindings[1] (layout_Poster) becomes layoutPoster, the eighth view
        // argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first rebind clears the all-ones starting value, leaving the single 0x1 flag as the
        // only bit ever set afterwards.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so a full invalidation is the only possible dirty state.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables; every id is reported as set, as generated code does.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into the views. The pass only resets the flag, and the lock
        // keeps it consistent with invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
