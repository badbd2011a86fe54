/*
 * Holds eight views of the sign-in choice screen and has no bound variable. They are two Buttons,
 * an ImageView with a button-style name, a policy check box, a logo, a toolbar and two labels.
 * Each field is set once from a constructor argument that a subclass resolves from the layout.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_signin_way.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivitySigninWayBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnRegister;
    @NonNull
    public final android.widget.Button btnSignin;
    /**
     * An ImageView despite its btn prefix, so only View and image methods apply to it.
     */
    @NonNull
    public final android.widget.ImageView btnSigninWx;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cbPolicy;
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvPolicy;
    @NonNull
    public final android.widget.TextView tvSigninWx;

    /**
     * btnRegister and btnSignin are both Button and are adjacent. Exchanging their arguments
     * compiles and silently swaps the two buttons.
     */
    protected ActivitySigninWayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnRegister,
            android.widget.Button btnSignin,
            android.widget.ImageView btnSigninWx,
            androidx.appcompat.widget.AppCompatCheckBox cbPolicy,
            android.widget.ImageView ivLogo,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvPolicy,
            android.widget.TextView tvSigninWx) {
        // The base constructor runs first and records the root and observed field count before the
        // fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRegister = btnRegister;
        this.btnSignin = btnSignin;
        this.btnSigninWx = btnSigninWx;
        this.cbPolicy = cbPolicy;
        this.ivLogo = ivLogo;
        this.toolbar = toolbar;
        this.tvPolicy = tvPolicy;
        this.tvSigninWx = tvSigninWx;
    }
}
