/*
 * Each setter stores its variable, sets one dirty bit under the lock, notifies observers and
 * requests a rebind; executeBindings then reads and clears the bits and updates the two texts. The
 * rule text's click handler is a fixed object that looks up the listener at tap time, so replacing
 * the listener needs no view work, and the handler is attached only on a full invalidation. The
 * texts follow the record's type only while a record is bound.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a spike-records marker row. The key of spikeRecordsAttach shows the "no_result" text or the
 * "new_user_rule" text; a tap on the rule text calls onNewUserRuleClickListener.onNewUserRule().
 */
public class ItemListSpikeRecordsAttachBindingImpl extends ItemListSpikeRecordsAttachBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // The click reads the listener when it happens, so it is attached once and never replaced.
    private final View.OnClickListener mCallback1 = new View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // Copied to a local so a setter running at the same time cannot swap the listener
            // between the null check and the call.
            com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnNewUserRuleClickListener onNewUserRuleClickListener = mOnNewUserRuleClickListener;
            if (onNewUserRuleClickListener != null) {
                onNewUserRuleClickListener.onNewUserRule();
            }
        }
    };

    public ItemListSpikeRecordsAttachBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: the root and the two tagged texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * In executeBindings, slot 1 gets the no-result visibility, and slot 2 gets the rule
     * visibility and the click handler. The parent takes no views, so they stay in private fields
     * here.
     */
    private ItemListSpikeRecordsAttachBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs last so the first pass sees all three views set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is inside both masks, 0x5 and 0x4, so the pass after this redoes
                // the texts and reattaches the click handler.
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
        if (BR.spikeRecordsAttach == variableId) {
            setSpikeRecordsAttach((com.cydatro.pojo.SpikeRecordsAttach) variable);
        }
        else if (BR.onNewUserRuleClickListener == variableId) {
            setOnNewUserRuleClickListener((com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnNewUserRuleClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpikeRecordsAttach(@Nullable com.cydatro.pojo.SpikeRecordsAttach SpikeRecordsAttach) {
        this.mSpikeRecordsAttach = SpikeRecordsAttach;
        synchronized(this) {
            // Bit 0x1 is in mask 0x5 only, so the next pass rereads the type but leaves the click
            // handler alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.spikeRecordsAttach);
        super.requestRebind();
    }

    @Override
    public void setOnNewUserRuleClickListener(@Nullable com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnNewUserRuleClickListener OnNewUserRuleClickListener) {
        this.mOnNewUserRuleClickListener = OnNewUserRuleClickListener;
        synchronized(this) {
            // Bit 0x2 is in neither mask, so the pass after this changes no view; mCallback1 reads
            // the new listener on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onNewUserRuleClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local-field count passed to the parent is 0, so no observed field can report a
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydatro.pojo.SpikeRecordsAttach spikeRecordsAttach = mSpikeRecordsAttach;

        // The adapters take a non-null key, so nothing is written while the row has no item.
        if ((dirtyFlags & 0x5L) != 0 && spikeRecordsAttach != null) {
            // Both adapters get the same type, so the two texts are decided from one value in a
            // single pass.
            java.lang.String spikeRecordsAttachType = spikeRecordsAttach.getType();

            com.cydatro.common.ext.BindingUtilKt.visibleSpikeNoResult(this.mboundView1, spikeRecordsAttachType);
            com.cydatro.common.ext.BindingUtilKt.visibleSpikeNewUserRule(this.mboundView2, spikeRecordsAttachType);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Example: after setSpikeRecordsAttach alone the flags are 0x1, and 0x1 & 0x4 is 0, so
            // this line is skipped.
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): spikeRecordsAttach
        flag 1 (0x2L): onNewUserRuleClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
