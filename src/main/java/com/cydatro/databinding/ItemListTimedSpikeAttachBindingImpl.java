/*
 * Stores the timedSpikeAttach variable, marks it dirty and requests a rebind. executeBindings then
 * reads the item's type and count once and passes them to display adapters for three texts. The
 * two header texts get only the type, while the third text gets the count as its content and the
 * type for its visibility. sViewsWithIds is null, so every view comes from its tag, and the views
 * are kept privately because the parent declares none.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a timed-spike marker row. The key of timedSpikeAttach shows exactly one of three texts:
 * "list" the list header, "new_user_list" the new-user header, "spike_num" the goods count taken
 * from num.
 */
public class ItemListTimedSpikeAttachBindingImpl extends ItemListTimedSpikeAttachBinding  {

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
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemListTimedSpikeAttachBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root and the three tagged texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 1 takes the list-header visibility, slot 2 the new-user header and slot 3 the count,
     * matching the calls in executeBindings.
     */
    private ItemListTimedSpikeAttachBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside mask 0x3, so the next pass rereads the item, provided one is
                // bound, even if setTimedSpikeAttach was never called.
                mDirtyFlags = 0x2L;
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
        if (BR.timedSpikeAttach == variableId) {
            setTimedSpikeAttach((com.cydatro.pojo.TimedSpikeAttach) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimedSpikeAttach(@Nullable com.cydatro.pojo.TimedSpikeAttach TimedSpikeAttach) {
        this.mTimedSpikeAttach = TimedSpikeAttach;
        synchronized(this) {
            // Example: the flags become 0x1, and 0x1 & 0x3 is nonzero, so the next pass refreshes
            // all three texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.timedSpikeAttach);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local-field count of 0 there is no observed field to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so a setter call during the pass keeps its
            // bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydatro.pojo.TimedSpikeAttach timedSpikeAttach = mTimedSpikeAttach;

        // The adapters take a non-null key, so nothing is written while the row has no item.
        if ((dirtyFlags & 0x3L) != 0 && timedSpikeAttach != null) {
            java.lang.String timedSpikeAttachType = timedSpikeAttach.getType();
            // Read once here and reused below, so each getter runs a single time per pass.
            int timedSpikeAttachNum = timedSpikeAttach.getNum();

            com.cydatro.common.ext.BindingUtilKt.visibleSpikeList(this.mboundView1, timedSpikeAttachType);
            com.cydatro.common.ext.BindingUtilKt.visibleSpikeNewUserList(this.mboundView2, timedSpikeAttachType);
            // The count is written before the visibility call on the same view, so the text is set
            // whichever way the type decides visibility.
            com.cydatro.common.ext.BindingUtilKt.showSpikeNum(this.mboundView3, timedSpikeAttachNum);
            com.cydatro.common.ext.BindingUtilKt.visibleSpikeNum(this.mboundView3, timedSpikeAttachType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timedSpikeAttach
        flag 1 (0x2L): null
    flag mapping end*/
}
