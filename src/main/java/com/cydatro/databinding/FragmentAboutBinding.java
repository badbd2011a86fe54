package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_about.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvBeiAnHao;
    @NonNull
    public final android.widget.TextView tvCheckUpdate;
    @NonNull
    public final android.widget.TextView tvVersion;

    protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvBeiAnHao,
            android.widget.TextView tvCheckUpdate,
            android.widget.TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvBeiAnHao = tvBeiAnHao;
        this.tvCheckUpdate = tvCheckUpdate;
        this.tvVersion = tvVersion;
    }
}
