/*
 * Data enters through setVariable or the two typed setters. Each stores its value, sets a dirty
 * bit under synchronized(this) and requests a rebind. executeBindings later takes and clears those
 * bits under the same lock. It does view work only on the 0x4 full-invalidation bit, which the
 * constructor sets through invalidateAll, so the root's click listener is attached on the first
 * pass. After that, a tap calls mCallback1, which reads whatever spike and listener the setters
 * last stored.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.R;

/**
 * Binds a timed-spike row: a tap anywhere on the row passes the bound spike to
 * onItemClickListener. Every other view is only held in a field for TimedSpikeAdapter.
 */
public class ItemListTimedSpikeBindingImpl extends ItemListTimedSpikeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the array that mapBindings fills. For example, the view with
        // id iv_Img lands in bindings[1] and is cast to ImageView in the constructor below.
        sViewsWithIds.put(R.id.iv_Img, 1);
        sViewsWithIds.put(R.id.tv_Title, 2);
        sViewsWithIds.put(R.id.tv_TagNew, 3);
        sViewsWithIds.put(R.id.tv_Tag, 4);
        sViewsWithIds.put(R.id.tv_OgPrice, 5);
        sViewsWithIds.put(R.id.tv_Price, 6);
        sViewsWithIds.put(R.id.tv_Reward, 7);
        sViewsWithIds.put(R.id.layout_Total, 8);
        sViewsWithIds.put(R.id.layout_Schedule, 9);
        sViewsWithIds.put(R.id.tv_Schedule, 10);
        sViewsWithIds.put(R.id.tv_Total, 11);
        sViewsWithIds.put(R.id.tv_Spiked, 12);
        sViewsWithIds.put(R.id.tv_Countdown, 13);
        sViewsWithIds.put(R.id.custom_Countdown, 14);
    }
    /**
     * The root LinearLayout, from slot 0, is the only view this class touches after construction:
     * it receives mCallback1.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // The click reads the variables when it happens, so it is attached once and never replaced.
    private final View.OnClickListener mCallback1 = new View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // onItemClickListener.onItemClick(timedSpike); nothing happens while either is null.
            com.cydatro.common.interfaces.OnTimedSpikeItemClickListener onItemClickListener = mOnItemClickListener;
            // Both fields are copied into locals, so the null check and the call use the same pair
            // even if a setter runs between them.
            com.cydatro.pojo.TimedSpike timedSpike = mTimedSpike;
            if (onItemClickListener != null && timedSpike != null) {
                onItemClickListener.onItemClick(timedSpike);
            }
        }
    };

    public ItemListTimedSpikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, slots 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemListTimedSpikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. The casts follow the parent constructor's parameter
        // order, not slot order, so bindings[14] (custom_Countdown) comes first. Changing a slot
        // number above without changing its index here would cast the wrong view.
        super(bindingComponent, root, 0
            , (com.cydatro.common.widget.CountdownView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This clears the tag mapBindings used to find the root; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending 0x1 or 0x2 bits are replaced by 0x4,
                // the only bit executeBindings acts on.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The dirty word starts with every bit set, so this is true until the first pass runs.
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
        if (BR.timedSpike == variableId) {
            setTimedSpike((com.cydatro.pojo.TimedSpike) variable);
        }
        else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((com.cydatro.common.interfaces.OnTimedSpikeItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimedSpike(@Nullable com.cydatro.pojo.TimedSpike TimedSpike) {
        this.mTimedSpike = TimedSpike;
        synchronized(this) {
            // executeBindings ignores bit 0x1, so a new spike only causes an empty pass; the click
            // handler picks the spike up when tapped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.timedSpike);
        super.requestRebind();
    }

    @Override
    public void setOnItemClickListener(@Nullable com.cydatro.common.interfaces.OnTimedSpikeItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onItemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during the pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full invalidation; variable changes need no view work.
        if ((dirtyFlags & 0x4L) != 0) {

            // The same listener instance is used every time, so repeating this after a later
            // invalidateAll changes nothing.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): timedSpike
        flag 1 (0x2L): onItemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
