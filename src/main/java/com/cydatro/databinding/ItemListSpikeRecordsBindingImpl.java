/*
 * Finds the row's eleven views by mapping each child's id to a slot and passes ten of them to the
 * parent, keeping the root. Setters store a variable, set a dirty bit, notify observers and
 * request a rebind, but executeBindings reacts only to the invalidation bit, which attaches one
 * fixed click handler to the root. That handler reads the record and the listener when tapped, so
 * changing either needs no view update.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.R;

/**
 * Binds a spike-record row: a tap anywhere on the row passes the bound record to
 * onItemClickListener. Every other view is only held in a field for SpikeRecordsAdapter.
 */
public class ItemListSpikeRecordsBindingImpl extends ItemListSpikeRecordsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each child's view id to its slot in the bindings array. mapBindings puts the view
        // with that id at that slot, and the constructor casts by the same numbers, so the two
        // must agree.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.tv_Title, 2);
        sViewsWithIds.put(R.id.tv_OrderNum, 3);
        sViewsWithIds.put(R.id.tv_Reward, 4);
        sViewsWithIds.put(R.id.tv_Price, 5);
        sViewsWithIds.put(R.id.tv_Status, 6);
        sViewsWithIds.put(R.id.tv_Time, 7);
        sViewsWithIds.put(R.id.tv_StatusDes, 8);
        sViewsWithIds.put(R.id.custom_Countdown, 9);
        sViewsWithIds.put(R.id.iv_Settle, 10);
    }
    /**
     * The outer root from slot 0, the view that gets the click handler.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // The click reads the variables when it happens, so it is attached once and never replaced.
    private final View.OnClickListener mCallback1 = new View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // onItemClickListener.onItemClick(spikeRecords); nothing happens while either is null.
            com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnSpikeRecordsItemClickListener onItemClickListener = mOnItemClickListener;
            // Both fields are copied to locals so each is read once per tap.
            com.cydatro.pojo.SpikeRecords spikeRecords = mSpikeRecords;
            if (onItemClickListener != null && spikeRecords != null) {
                onItemClickListener.onItemClick(spikeRecords);
            }
        }
    };

    public ItemListSpikeRecordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, slots 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemListSpikeRecordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's field-name parameter order, for example container from slot 1
        // and tvTitle from slot 2, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.cydatro.common.widget.CountdownView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root's tag is cleared; the children are found through the id table, not by tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so this is what attaches the click
                // handler.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Setting spikeRecords alone leaves bit 0x1 set, which counts as pending even though
            // the next pass changes no view.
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
        if (BR.spikeRecords == variableId) {
            setSpikeRecords((com.cydatro.pojo.SpikeRecords) variable);
        }
        else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnSpikeRecordsItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSpikeRecords(@Nullable com.cydatro.pojo.SpikeRecords SpikeRecords) {
        this.mSpikeRecords = SpikeRecords;
        synchronized(this) {
            // Example: the flags are 0x1 after this call, and 0x1 & 0x4 is 0, so the next pass
            // does nothing; the new record reaches the click handler through the field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.spikeRecords);
        super.requestRebind();
    }

    @Override
    public void setOnItemClickListener(@Nullable com.cydatro.ui.home.SpikeRecordsFragmengViewModel.OnSpikeRecordsItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onItemClickListener);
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
            // Taking and clearing the flags in one locked step means a setter running during the
            // pass sets its bit for the following pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full invalidation; variable changes need no view work.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): spikeRecords
        flag 1 (0x2L): onItemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
