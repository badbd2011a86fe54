package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the timed-spike result dialog (dialog_timed_spike). The layout has no variables; the
 * dialog fills image, texts and the confirm button from its type argument.
 */
public abstract class DialogTimedSpikeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btnClose;
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.ImageView ivContent;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvTips;

    protected DialogTimedSpikeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnClose, android.widget.Button btnConfirm, android.view.View divider, android.widget.ImageView ivContent, android.widget.TextView tvContent, android.widget.TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.divider = divider;
        this.ivContent = ivContent;
        this.tvContent = tvContent;
        this.tvTips = tvTips;
    }
}
