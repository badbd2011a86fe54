/*
 * Holds the home screen's views as final fields, with no binding variables.
 * FragmentHomeBindingImpl finds each view by its id and passes it to this constructor. The
 * subclass's casts must line up with these parameters one by one. Swapping two arguments of the
 * same type, such as ivClose and ivLogo, would still compile but would bind the wrong view to the
 * field.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_home.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView btnToTop;
    @NonNull
    public final android.widget.TextView containerUpdate;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.LinearLayout layoutSignin;
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;
    @NonNull
    public final android.widget.LinearLayout toolbar;
    @NonNull
    public final android.widget.TextView tvSigninTip;
    @NonNull
    public final android.widget.LinearLayout vgCheckIn;

    /**
     * _localFieldCount is the number of observed fields the base class tracks. The home subclass
     * passes 0, because nothing in this layout is observed.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView btnToTop,
            android.widget.TextView containerUpdate,
            android.widget.ImageView ivClose,
            android.widget.ImageView ivLogo,
            android.widget.LinearLayout layoutSignin,
            com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh,
            androidx.recyclerview.widget.RecyclerView rv,
            android.widget.LinearLayout toolbar,
            android.widget.TextView tvSigninTip,
            android.widget.LinearLayout vgCheckIn) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and @NonNull, so this constructor is the only place it is set. Its
        // value is whatever view the subclass found in the slot for that id.
        this.btnToTop = btnToTop;
        this.containerUpdate = containerUpdate;
        this.ivClose = ivClose;
        this.ivLogo = ivLogo;
        this.layoutSignin = layoutSignin;
        this.layoutTwinklingRefresh = layoutTwinklingRefresh;
        this.rv = rv;
        this.toolbar = toolbar;
        this.tvSigninTip = tvSigninTip;
        this.vgCheckIn = vgCheckIn;
    }
}
