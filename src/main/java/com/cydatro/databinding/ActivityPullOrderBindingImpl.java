/*
 * Turns the pull-order layout into an ActivityPullOrderBinding whose only job is holding views.
 * mapBindings fills twelve slots and the constructor casts them into fields. Because nothing
 * observes data, the dirty bits are only set by invalidateAll and cleared by executeBindings. The
 * viewModel variable is accepted through setVariable or setViewModel and stored for getViewModel.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydatro.R;

/**
 * Binds activity_pull_order.xml. The viewModel variable feeds no expression, so only the views are held.
 */
public class ActivityPullOrderBindingImpl extends ActivityPullOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.tv_Auth, 3);
        sViewsWithIds.put(R.id.tv_StepTwo, 4);
        sViewsWithIds.put(R.id.iv_Correct, 5);
        sViewsWithIds.put(R.id.view, 6);
        sViewsWithIds.put(R.id.tv_TipsTwo, 7);
        sViewsWithIds.put(R.id.layout_Order, 8);
        sViewsWithIds.put(R.id.btn_Submit, 9);
        sViewsWithIds.put(R.id.layout_Success, 10);
        sViewsWithIds.put(R.id.btn_Confirm, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPullOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root plus the eleven ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityPullOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields. The arguments follow field-name order, so the slots come out
        // shuffled: btnConfirm takes 11, btnSubmit 9, container 2, and so on down to view at 6.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings used to find it; the next line then stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues one pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; no method here sets 0x1, the view model bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between invalidateAll and the next executeBindings.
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
        if (BR.viewModel == variableId) {
            // A value of another type under this id fails the cast with ClassCastException.
            setViewModel((com.cydatro.ui.user.PullOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets no dirty bit and calls no notifyPropertyChanged, so observers of BR.viewModel on this
     * binding hear nothing when the value changes.
     */
    @Override
    public void setViewModel(@Nullable com.cydatro.ui.user.PullOrderViewModel ViewModel) {
        // Nothing in the layout reads it, so no rebind is needed.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; no view is written.
        synchronized(this) {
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
