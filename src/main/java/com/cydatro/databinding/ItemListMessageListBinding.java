/*
 * Typed handle for one message session row: four views and two bindable variables.
 * ItemListMessageListBindingImpl supplies the views and implements the setters. A new session
 * refills the title and content, while the listener is read only when the row is tapped. Getters
 * return the last value set, or null.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_list_message_list.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ItemListMessageListBinding extends ViewDataBinding {
    /**
     * ivImg and ivPoint are located by view id, and no binding expression here writes to them.
     */
    @NonNull
    public final android.widget.ImageView ivImg;
    /**
     * Typed as a plain View, so any kind of view in the layout fits the cast.
     */
    @NonNull
    public final android.view.View ivPoint;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvTitle;

    @Bindable
    protected com.cydatro.pojo.MessageList mMessageList;

    /**
     * Invoked with the tapped row view and the current session, even when that session is null.
     */
    @Bindable
    protected com.cydatro.ui.user.message.MessageViewModel.OnItemClickListener mOnItemClickListener;

    protected ItemListMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView ivImg,
            android.view.View ivPoint,
            android.widget.TextView tvContent,
            android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.ivPoint = ivPoint;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    public abstract void setMessageList(@Nullable com.cydatro.pojo.MessageList messageList);

    @Nullable
    public com.cydatro.pojo.MessageList getMessageList() {
        return mMessageList;
    }

    public abstract void setOnItemClickListener(@Nullable com.cydatro.ui.user.message.MessageViewModel.OnItemClickListener onItemClickListener);

    @Nullable
    public com.cydatro.ui.user.message.MessageViewModel.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
}
