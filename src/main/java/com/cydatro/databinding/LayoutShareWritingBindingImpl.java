/*
 * Binds layout_share_writing by letting mapBindings gather the inflated views into an eight-slot
 * array once, then casting those slots into the parent's view fields. The dirty flags only track
 * whether a rebind is pending, since executeBindings has nothing to set. The constructor ends with
 * invalidateAll, so hasPendingBindings reports true until the first executeBindings clears the
 * flag.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.R;

/**
 * Binding for layout_share_writing: no variables or observable fields. It only holds the views
 * found by id in slots 1 to 7, with the root in slot 0.
 */
public class LayoutShareWritingBindingImpl extends LayoutShareWritingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array mapBindings fills; for example
        // R.id.container_PYQ lands in slot 5, which is later passed as containerPYQ.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_Writing1, 1);
        sViewsWithIds.put(R.id.btn_Copy1, 2);
        sViewsWithIds.put(R.id.tv_Writing2, 3);
        sViewsWithIds.put(R.id.btn_Copy2, 4);
        sViewsWithIds.put(R.id.container_PYQ, 5);
        sViewsWithIds.put(R.id.tv_Writing3, 6);
        sViewsWithIds.put(R.id.btn_Copy3, 7);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public LayoutShareWritingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutShareWritingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, as nothing is observed; the casts reorder slots into the parent's
        // parameter order, so btnCopy1 takes slot 2, not 1.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for full invalidation.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is what makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
