/*
 * Holds the twelve views of the sign-in screen, among them three ClearEditText inputs and a policy
 * check box, together with the SigninViewModel. A subclass passes each view to the constructor
 * once and implements setViewModel. getViewModel returns whatever model was stored.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_signin.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivitySigninBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnSignin;
    /**
     * An AppCompatCheckBox, so its checked state is read with isChecked. Nothing in this class
     * reads it.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox cbPolicy;
    /**
     * edtPhone, edtPsw and edtVerifyCode share one type. Only argument order keeps each field
     * bound to its own input; swapping two compiles and runs.
     */
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhone;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPsw;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtVerifyCode;
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.ImageView ivPsw;
    @NonNull
    public final android.widget.ImageView ivVerifyCode;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvForgotPsw;
    @NonNull
    public final android.widget.TextView tvPolicy;
    @NonNull
    public final android.widget.TextView tvRegister;

    @Bindable
    protected com.cydatro.ui.user.signin.SigninViewModel mViewModel;

    /**
     * Besides the three inputs, ivLogo, ivPsw and ivVerifyCode are all ImageView, and tvForgotPsw,
     * tvPolicy and tvRegister are all TextView. Position is what tells each one apart.
     */
    protected ActivitySigninBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnSignin,
            androidx.appcompat.widget.AppCompatCheckBox cbPolicy,
            com.cydatro.common.widget.ClearEditText edtPhone,
            com.cydatro.common.widget.ClearEditText edtPsw,
            com.cydatro.common.widget.ClearEditText edtVerifyCode,
            android.widget.ImageView ivLogo,
            android.widget.ImageView ivPsw,
            android.widget.ImageView ivVerifyCode,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvForgotPsw,
            android.widget.TextView tvPolicy,
            android.widget.TextView tvRegister) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignin = btnSignin;
        this.cbPolicy = cbPolicy;
        this.edtPhone = edtPhone;
        this.edtPsw = edtPsw;
        this.edtVerifyCode = edtVerifyCode;
        this.ivLogo = ivLogo;
        this.ivPsw = ivPsw;
        this.ivVerifyCode = ivVerifyCode;
        this.toolbar = toolbar;
        this.tvForgotPsw = tvForgotPsw;
        this.tvPolicy = tvPolicy;
        this.tvRegister = tvRegister;
    }

    /**
     * The subclass supplies what happens beyond storing the model.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.user.signin.SigninViewModel viewModel);

    @Nullable
    public com.cydatro.ui.user.signin.SigninViewModel getViewModel() {
        // Returns the stored model, or null before any is set.
        return mViewModel;
    }
}
