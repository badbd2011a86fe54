/*
 * Binds a message session to its row with dirty bits. setMessageList ORs 0x1 into mDirtyFlags and
 * asks for a rebind, and invalidateAll resets the flags to 0x4. executeBindings then takes and
 * clears the flags and updates the views whose bits are set. The constructor's invalidation makes
 * the first pass write both texts and attach the click listener. The listener setter raises no
 * bit; the click callback reads the field when the tap happens.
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
import com.cydatro.pojo.MessageList;
import com.cydatro.ui.user.message.MessageViewModel;

/**
 * One message session row: messageList (BR 4) gives the title and content, and a tap on the row
 * calls onItemClickListener (BR 7) with the row view and the session. MessageListAdapter sets the
 * icon, the unread dot and the content's line breaks after this binding has run.
 */
public class ItemListMessageListBindingImpl extends ItemListMessageListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon and the unread dot both keep their real ids, so mapBindings puts them at
        // indexes 3 and 4; neither gets setTag(null) below or a binding expression.
        sViewsWithIds.put(R.id.iv_Img, 3);
        sViewsWithIds.put(R.id.iv_Point, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // The row's click listener; it reads the variables when the tap happens.
    private final View.OnClickListener mCallback = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MessageViewModel.OnItemClickListener listener = mOnItemClickListener;
            if (listener != null) {
                // Passes the clicked view, which is the root layout because the callback is only
                // set there, plus the session; a null session is passed through.
                listener.onItemClick(view, mMessageList);
            }
        }
    };

    public ItemListMessageListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root layout, 1 the title, 2 the content, 3 the icon, 4 the dot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemListMessageListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the constructor in field-name order: ivImg from 3, ivPoint from 4, tvContent
        // from 2, tvTitle from 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit, including the all-ones start value, with the invalidation
                // bit alone.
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
        if (BR.messageList == variableId) {
            // A variable of the wrong type throws a ClassCastException at this cast.
            setMessageList((MessageList) variable);
        }
        else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((MessageViewModel.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageList(@Nullable MessageList MessageList) {
        this.mMessageList = MessageList;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.messageList);
        super.requestRebind();
    }

    @Override
    public void setOnItemClickListener(@Nullable MessageViewModel.OnItemClickListener OnItemClickListener) {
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
            // Snapshot and clear under the lock, so a setter that runs during this pass raises its
            // bit again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageList messageList = mMessageList;
        java.lang.String messageListTitle = null;
        java.lang.String messageListContent = null;

        // 0x5 is session | invalidation. For example, right after construction dirtyFlags is 0x4,
        // so 0x4 & 0x5 is nonzero and both texts are set, to null if no session has been set yet.
        if ((dirtyFlags & 0x5L) != 0) {
            if (messageList != null) {
                messageListTitle = messageList.getTitle();
                messageListContent = messageList.getContent();
            }
            TextViewBindingAdapter.setText(this.tvTitle, messageListTitle);
            TextViewBindingAdapter.setText(this.tvContent, messageListContent);
        }
        // The listener is attached only on invalidation, so a later setMessageList (0x1) leaves it
        // in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageList
        flag 1 (0x2L): onItemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
