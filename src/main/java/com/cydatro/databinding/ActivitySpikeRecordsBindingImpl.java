/*
 * Wires the spike-records layout. mapBindings fills the views array, the private constructor casts
 * its slots into the base fields, and a dirty-flag word tracks whether a binding pass is due.
 * There are two flags: 0x1 for viewModel and 0x2 for the whole layout. setViewModel and
 * invalidateAll set them and request a rebind, and executeBindings clears both. Because no view
 * reads the model, a pass only resets the flags, although property-change callbacks for viewModel
 * still fire.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.R;

/**
 * Binding for activity_spike_records. The viewModel variable is only stored; every view is found by
 * id in slots 1 to 10, with the root in slot 0.
 */
public class ActivitySpikeRecordsBindingImpl extends ActivitySpikeRecordsBinding  {

    /**
     * No included sub-layouts, so mapBindings has none to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.tv_SpikeSuccessNum, 3);
        sViewsWithIds.put(R.id.tv_SpikeRewardNum, 4);
        sViewsWithIds.put(R.id.layout_FindOrder, 5);
        sViewsWithIds.put(R.id.tv_FindOrder, 6);
        sViewsWithIds.put(R.id.stl, 7);
        sViewsWithIds.put(R.id.scroll_View, 8);
        sViewsWithIds.put(R.id.vp, 9);
        sViewsWithIds.put(R.id.btn_ToTop, 10);
    }
    /**
     * The root LinearLayout is held privately because the base class declares no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySpikeRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySpikeRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in base parameter order, so the slot numbers jump around: appbar takes 2,
        // btnToTop 10, tvSpikeRewardNum 4 and tvSpikeSuccessNum 3. Each must match its id in the
        // map.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (com.cydatro.common.widget.SlidingTabLayout) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.cydatro.common.widget.WrapContentViewPager) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping. setRootTag then ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the layout flag and schedules the first pass while viewModel is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so a pending viewModel bit is dropped. That has no effect,
                // because executeBindings clears every bit anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass runs, and again after each setViewModel
            // until the next pass.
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
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for an object of another type. Null passes the
            // cast and is stored.
            setViewModel((com.cydatro.ui.home.SpikeRecordsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.home.SpikeRecordsViewModel ViewModel) {
        // Stored for getViewModel only: no view reads it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORs in the viewModel bit so a pending layout bit survives. Right after construction
            // the flags go from 0x2 to 0x3, and the next pass takes them to 0.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on this binding under the viewModel id, then the
        // rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is bound to the model, so zeroing both flags is the whole pass. After this,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
