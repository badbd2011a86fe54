package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the share writing page (layout_share_writing): three copyable texts, the third inside
 * containerPYQ, which stays hidden unless the goods has share text. The layout has no variables.
 */
public abstract class LayoutShareWritingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnCopy1;
    @NonNull
    public final android.widget.Button btnCopy2;
    @NonNull
    public final android.widget.Button btnCopy3;
    @NonNull
    public final android.widget.LinearLayout containerPYQ;
    @NonNull
    public final android.widget.TextView tvWriting1;
    @NonNull
    public final android.widget.TextView tvWriting2;
    @NonNull
    public final android.widget.TextView tvWriting3;

    protected LayoutShareWritingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button btnCopy1, android.widget.Button btnCopy2, android.widget.Button btnCopy3, android.widget.LinearLayout containerPYQ, android.widget.TextView tvWriting1, android.widget.TextView tvWriting2, android.widget.TextView tvWriting3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCopy1 = btnCopy1;
        this.btnCopy2 = btnCopy2;
        this.btnCopy3 = btnCopy3;
        this.containerPYQ = containerPYQ;
        this.tvWriting1 = tvWriting1;
        this.tvWriting2 = tvWriting2;
        this.tvWriting3 = tvWriting3;
    }
}
