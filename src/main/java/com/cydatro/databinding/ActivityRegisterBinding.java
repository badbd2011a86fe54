/*
 * Declares the typed handle to the registration screen. Eighteen views are final public fields,
 * among them three ClearEditText inputs, two buttons, a check box, images, text views and two
 * containers; the RegisterViewModel is a bindable variable whose setter the subclass supplies. The
 * constructor only stores what it receives; which inflated view fills each parameter is left to
 * the subclass.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_register.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnPhoneVerify;
    @NonNull
    public final android.widget.Button btnRegister;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cbPolicy;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerInviter;
    /**
     * Typed as the app's ClearEditText rather than as a plain EditText, so callers get that exact
     * class without a cast.
     */
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhone;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhoneVerify;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPsw;
    @NonNull
    public final android.widget.ImageView ivFace;
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.ImageView ivPsw;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvAppName;
    @NonNull
    public final android.widget.TextView tvInvCode;
    @NonNull
    public final android.widget.TextView tvNickName;
    @NonNull
    public final android.widget.TextView tvPolicy;
    @NonNull
    public final android.widget.TextView tvReplace;
    @NonNull
    public final android.widget.TextView tvSignin;

    /**
     * Written only by the subclass's setViewModel; getViewModel reads it back.
     */
    @Bindable
    protected com.cydatro.ui.user.signin.RegisterViewModel mViewModel;

    /**
     * Parameters arrive in alphabetical field order, so the subclass must cast each slot to the
     * parameter with the matching name, not by its position in the layout.
     */
    protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatButton btnPhoneVerify,
            android.widget.Button btnRegister,
            androidx.appcompat.widget.AppCompatCheckBox cbPolicy,
            android.widget.FrameLayout container,
            androidx.constraintlayout.widget.ConstraintLayout containerInviter,
            com.cydatro.common.widget.ClearEditText edtPhone,
            com.cydatro.common.widget.ClearEditText edtPhoneVerify,
            com.cydatro.common.widget.ClearEditText edtPsw,
            android.widget.ImageView ivFace,
            android.widget.ImageView ivLogo,
            android.widget.ImageView ivPsw,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvAppName,
            android.widget.TextView tvInvCode,
            android.widget.TextView tvNickName,
            android.widget.TextView tvPolicy,
            android.widget.TextView tvReplace,
            android.widget.TextView tvSignin) {
        // The local field count sizes the base class's table of observed fields before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPhoneVerify = btnPhoneVerify;
        this.btnRegister = btnRegister;
        this.cbPolicy = cbPolicy;
        this.container = container;
        this.containerInviter = containerInviter;
        this.edtPhone = edtPhone;
        this.edtPhoneVerify = edtPhoneVerify;
        this.edtPsw = edtPsw;
        this.ivFace = ivFace;
        this.ivLogo = ivLogo;
        this.ivPsw = ivPsw;
        this.toolbar = toolbar;
        this.tvAppName = tvAppName;
        this.tvInvCode = tvInvCode;
        this.tvNickName = tvNickName;
        this.tvPolicy = tvPolicy;
        this.tvReplace = tvReplace;
        this.tvSignin = tvSignin;
    }

    /**
     * Abstract, so the subclass decides what setting the value does: it can also mark bindings
     * dirty, as the message bindings do, or only store the value, as the pull-order binding does.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.user.signin.RegisterViewModel viewModel);

    /**
     * Returns the last value given to setViewModel, or null before the first call.
     */
    @Nullable
    public com.cydatro.ui.user.signin.RegisterViewModel getViewModel() {
        return mViewModel;
    }
}
