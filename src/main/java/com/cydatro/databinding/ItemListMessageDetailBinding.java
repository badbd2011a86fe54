/*
 * Typed handle for one message row: three text views and two bindable variables.
 * ItemListMessageDetailBindingImpl supplies the views and implements the setters. A new message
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
 * Views and variables of item_list_message_detail.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ItemListMessageDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvContent;
    /**
     * Not written by any binding expression; the subclass locates it through its view id rather
     * than a binding tag, so nothing in this binding sets its text.
     */
    @NonNull
    public final android.widget.TextView tvDate;
    @NonNull
    public final android.widget.TextView tvTitle;

    @Bindable
    protected com.cydatro.pojo.MessageDetail mMessageDetail;

    /**
     * Invoked with the current message on each tap, even when that message is null.
     */
    @Bindable
    protected com.cydatro.ui.user.message.MessageDetailViewModel.OnItemClickListener mOnItemClickListener;

    protected ItemListMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView tvContent,
            android.widget.TextView tvDate,
            android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
    }

    public abstract void setMessageDetail(@Nullable com.cydatro.pojo.MessageDetail messageDetail);

    @Nullable
    public com.cydatro.pojo.MessageDetail getMessageDetail() {
        return mMessageDetail;
    }

    public abstract void setOnItemClickListener(@Nullable com.cydatro.ui.user.message.MessageDetailViewModel.OnItemClickListener onItemClickListener);

    @Nullable
    public com.cydatro.ui.user.message.MessageDetailViewModel.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
}
