/*
 * Holds final references to sixteen views of the customer-service layout, set once through the
 * protected constructor after the ViewDataBinding base is initialised. It declares no bindable
 * variable and no setters, so callers use it only to reach views, and each reference stays fixed
 * for the life of the object.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_customer_service.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityCustomerServiceBinding extends ViewDataBinding {
    /**
     * This is a RelativeLayout, while the three row containers below are ConstraintLayouts, so
     * layout params added to its children must use the RelativeLayout type.
     */
    @NonNull
    public final android.widget.RelativeLayout containerQrcode;
    @NonNull
    public final android.widget.ImageView ivQQ;
    @NonNull
    public final android.widget.ImageView ivQrcode;
    @NonNull
    public final android.widget.ImageView ivWeChat;
    @NonNull
    public final android.widget.ImageView ivWeChatGZH;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutQQ;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutWeChat;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutWeChatGZH;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvCopyGZH;
    @NonNull
    public final android.widget.TextView tvCopyQQ;
    @NonNull
    public final android.widget.TextView tvCopyWeChat;
    @NonNull
    public final android.widget.TextView tvQQ;
    @NonNull
    public final android.widget.TextView tvSave;
    @NonNull
    public final android.widget.TextView tvWeChat;
    @NonNull
    public final android.widget.TextView tvWeChatGZH;

    /**
     * Eleven of the sixteen parameters are ImageViews or TextViews in long runs of the same type.
     * A caller that passes two of them in swapped order still compiles and leaves the fields
     * pointing at the wrong views, so keep the order exactly as declared.
     */
    protected ActivityCustomerServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.RelativeLayout containerQrcode,
            android.widget.ImageView ivQQ,
            android.widget.ImageView ivQrcode,
            android.widget.ImageView ivWeChat,
            android.widget.ImageView ivWeChatGZH,
            androidx.constraintlayout.widget.ConstraintLayout layoutQQ,
            androidx.constraintlayout.widget.ConstraintLayout layoutWeChat,
            androidx.constraintlayout.widget.ConstraintLayout layoutWeChatGZH,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvCopyGZH,
            android.widget.TextView tvCopyQQ,
            android.widget.TextView tvCopyWeChat,
            android.widget.TextView tvQQ,
            android.widget.TextView tvSave,
            android.widget.TextView tvWeChat,
            android.widget.TextView tvWeChatGZH) {
        // Java requires the super call first, and each final field below must then be assigned
        // exactly once before the constructor returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerQrcode = containerQrcode;
        this.ivQQ = ivQQ;
        this.ivQrcode = ivQrcode;
        this.ivWeChat = ivWeChat;
        this.ivWeChatGZH = ivWeChatGZH;
        this.layoutQQ = layoutQQ;
        this.layoutWeChat = layoutWeChat;
        this.layoutWeChatGZH = layoutWeChatGZH;
        this.toolbar = toolbar;
        this.tvCopyGZH = tvCopyGZH;
        this.tvCopyQQ = tvCopyQQ;
        this.tvCopyWeChat = tvCopyWeChat;
        this.tvQQ = tvQQ;
        this.tvSave = tvSave;
        this.tvWeChat = tvWeChat;
        this.tvWeChatGZH = tvWeChatGZH;
    }
}
