package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the share dialog (dialog_share): the tab strip, the close button and the pager that
 * holds the poster and writing pages. The layout has no variables.
 */
public abstract class DialogShareBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btnClose;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tab;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewpage;

    protected DialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnClose, com.google.android.material.tabs.TabLayout tab, androidx.viewpager.widget.ViewPager viewpage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClose = btnClose;
        this.tab = tab;
        this.viewpage = viewpage;
    }
}
