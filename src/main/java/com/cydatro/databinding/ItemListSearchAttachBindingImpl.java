/*
 * Keeps the three variables in fields and records which of them changed as bits in mDirtyFlags.
 * Each setter stores its value, sets its bit under the object lock, notifies observers and asks
 * for a rebind. executeBindings later takes and clears the bits in one locked step and updates
 * only the views whose inputs changed, so several setter calls before one pass cost a single
 * update. The constructor finishes picking views and clearing their tags before invalidateAll,
 * because the first pass touches every bound view.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydatro.common.ext.BindingUtilKt;

/**
 * A marker row of the search results: resultType (BR 11, "no_more", "find_more", "loading",
 * "no_result" or "other_result") shows the matching child only. The find-more text calls
 * onShowMoreClickListener (BR 9), the again-search button onAgainSearchClickListener (BR 6).
 */
public class ItemListSearchAttachBindingImpl extends ItemListSearchAttachBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Every bound view is found by its binding_N tag.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemListSearchAttachBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, slots 0 to 6: the root at 0 and the six tagged
        // children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemListSearchAttachBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order: btnAgainSearch comes from
        // slot 5, tvNoMore from slot 1, and so on. A wrong index binds the wrong view or fails the
        // cast.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the binding tags frees each view's tag once the view has been found.
        this.btnAgainSearch.setTag(null);
        this.layoutLoading.setTag(null);
        this.layoutNoResult.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFindMore.setTag(null);
        this.tvNoMore.setTag(null);
        this.tvOtherResult.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 alone is inside every mask in executeBindings
                // (0x9, 0xa, 0xc), so the next pass redoes all three groups. It also replaces the
                // all-ones start value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one a setter added after the last pass, counts as pending.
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
        if (BR.resultType == variableId) {
            // A value of the wrong type throws ClassCastException here, before any state changes.
            setResultType((java.lang.String) variable);
        }
        else if (BR.onShowMoreClickListener == variableId) {
            setOnShowMoreClickListener((View.OnClickListener) variable);
        }
        else if (BR.onAgainSearchClickListener == variableId) {
            setOnAgainSearchClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setResultType(@Nullable java.lang.String ResultType) {
        this.mResultType = ResultType;
        synchronized(this) {
            // OR keeps the bits of other pending changes. The lock pairs with the read-and-clear
            // in executeBindings, so no bit is lost between them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resultType);
        super.requestRebind();
    }

    @Override
    public void setOnShowMoreClickListener(@Nullable View.OnClickListener OnShowMoreClickListener) {
        this.mOnShowMoreClickListener = OnShowMoreClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onShowMoreClickListener);
        super.requestRebind();
    }

    @Override
    public void setOnAgainSearchClickListener(@Nullable View.OnClickListener OnAgainSearchClickListener) {
        this.mOnAgainSearchClickListener = OnAgainSearchClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onAgainSearchClickListener);
        super.requestRebind();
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
        // The visibility adapters take a non-null type; with none set every child is hidden.
        java.lang.String resultType = mResultType == null ? "" : mResultType;

        // 0x9 is resultType | invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
            // Example: after only setResultType the flags are 0x1. Since 0x1 & 0x9 is nonzero
            // these five calls run, while 0x1 & 0xa and 0x1 & 0xc are 0, so neither listener is
            // reattached.
            BindingUtilKt.visibleNoMore(this.tvNoMore, resultType);
            BindingUtilKt.visibleFindMore(this.tvFindMore, resultType);
            BindingUtilKt.visibleloading(this.layoutLoading, resultType);
            BindingUtilKt.visibleNoResult(this.layoutNoResult, resultType);
            BindingUtilKt.visibleOtherResult(this.tvOtherResult, resultType);
        }
        // 0xa is onShowMoreClickListener | invalidation. The view gets the current field value, so
        // a listener set back to null is applied too.
        if ((dirtyFlags & 0xaL) != 0) {
            this.tvFindMore.setOnClickListener(mOnShowMoreClickListener);
        }
        // 0xc is onAgainSearchClickListener | invalidation.
        if ((dirtyFlags & 0xcL) != 0) {
            this.btnAgainSearch.setOnClickListener(mOnAgainSearchClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): resultType
        flag 1 (0x2L): onShowMoreClickListener
        flag 2 (0x4L): onAgainSearchClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
