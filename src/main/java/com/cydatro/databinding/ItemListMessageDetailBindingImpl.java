/*
 * Binds a message to its row through dirty bits: each setter that affects views ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears the bits and updates
 * only the views whose bits are set. Bit 0x1 stands for the message and 0x4 for a full
 * invalidation, which the constructor raises so the first pass fills the texts and attaches the
 * click listener. The listener setter raises no bit, because the click callback reads the field at
 * tap time.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydatro.R;
import com.cydatro.pojo.MessageDetail;
import com.cydatro.ui.user.message.MessageDetailViewModel;

/**
 * One message row: messageDetail (BR 3) gives the title and content, and a tap on the row calls
 * onItemClickListener (BR 7) with the message. MessageDetailAdapter sets the date and the
 * content's line breaks after this binding has run.
 */
public class ItemListMessageDetailBindingImpl extends ItemListMessageDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The date view keeps its real id, so mapBindings files it at index 3 by that id; it gets
        // no setTag(null) below and no binding expression.
        sViewsWithIds.put(R.id.tv_Date, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // The row's click listener; it reads the variables when the tap happens.
    private final View.OnClickListener mCallback = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MessageDetailViewModel.OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                // Only the listener is null-checked; a null message is passed through as it is.
                listener.onItemClick(mMessageDetail);
            }
        }
    };

    public ItemListMessageDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root layout, 1 the title, 2 the content, 3 the date.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemListMessageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which writes both texts (null until a message is set) and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value instead of ORing into it; 0x4 alone is enough,
                // because both masks in executeBindings include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidation until executeBindings clears the flags.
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
        if (BR.messageDetail == variableId) {
            // A variable of the wrong type fails here with a ClassCastException from the cast.
            setMessageDetail((MessageDetail) variable);
        }
        else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((MessageDetailViewModel.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageDetail(@Nullable MessageDetail MessageDetail) {
        this.mMessageDetail = MessageDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messageDetail);
        super.requestRebind();
    }

    @Override
    public void setOnItemClickListener(@Nullable MessageDetailViewModel.OnItemClickListener OnItemClickListener) {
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
            // Taking and clearing the flags under the lock means a setter that runs during this
            // pass raises its bit again and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageDetail messageDetail = mMessageDetail;
        java.lang.String messageDetailTitle = null;
        java.lang.String messageDetailContent = null;

        // 0x5 is message | invalidation. Example: after only setMessageDetail, dirtyFlags is 0x1,
        // so 0x1 & 0x5 is nonzero and both texts are rewritten, while 0x1 & 0x4 is 0 and the click
        // listener stays as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            // With no message, both text views are cleared to null.
            if (messageDetail != null) {
                messageDetailTitle = messageDetail.getTitle();
                messageDetailContent = messageDetail.getContent();
            }
            TextViewBindingAdapter.setText(this.tvTitle, messageDetailTitle);
            TextViewBindingAdapter.setText(this.tvContent, messageDetailContent);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageDetail
        flag 1 (0x2L): onItemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
