/*
 * Holds the views of the registration screen used when binding an account, plus a
 * BindingRegisterViewModel reference. A concrete subclass finds each view, passes them here in the
 * constructor's fixed order and implements setViewModel. The constructor only stores references,
 * so every field is final and assigned once. Callers reach the views through the fields and the
 * model through getViewModel, which stays null until a model is set.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_binding_register.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityBindingRegisterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnFinish;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnPhoneVerify;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerInviter;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhone;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhoneVerify;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPsw;
    @NonNull
    public final android.widget.ImageView ivFace;
    @NonNull
    public final android.widget.ImageView ivImg;
    @NonNull
    public final android.widget.ImageView ivPsw;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvAppName;
    @NonNull
    public final android.widget.TextView tvBinding;
    @NonNull
    public final android.widget.TextView tvInvCode;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvNickName;
    @NonNull
    public final android.widget.TextView tvReplace;
    @NonNull
    public final android.widget.TextView tvTips;

    @Bindable
    protected com.cydatro.ui.user.signin.BindingRegisterViewModel mViewModel;

    /**
     * The parameter order must match the order in which the subclass passes the views it finds.
     * Several parameters share a type, for example three ClearEditText inputs and six TextViews,
     * so a swapped pair would still compile but fill the wrong fields.
     */
    protected ActivityBindingRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnFinish,
            androidx.appcompat.widget.AppCompatButton btnPhoneVerify,
            android.widget.FrameLayout container,
            androidx.constraintlayout.widget.ConstraintLayout containerInviter,
            com.cydatro.common.widget.ClearEditText edtPhone,
            com.cydatro.common.widget.ClearEditText edtPhoneVerify,
            com.cydatro.common.widget.ClearEditText edtPsw,
            android.widget.ImageView ivFace,
            android.widget.ImageView ivImg,
            android.widget.ImageView ivPsw,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvAppName,
            android.widget.TextView tvBinding,
            android.widget.TextView tvInvCode,
            android.widget.TextView tvName,
            android.widget.TextView tvNickName,
            android.widget.TextView tvReplace,
            android.widget.TextView tvTips) {
        // The superclass is set up first, since it uses _localFieldCount to size the listener
        // storage for the observable values the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFinish = btnFinish;
        this.btnPhoneVerify = btnPhoneVerify;
        this.container = container;
        this.containerInviter = containerInviter;
        this.edtPhone = edtPhone;
        this.edtPhoneVerify = edtPhoneVerify;
        this.edtPsw = edtPsw;
        this.ivFace = ivFace;
        this.ivImg = ivImg;
        this.ivPsw = ivPsw;
        this.toolbar = toolbar;
        this.tvAppName = tvAppName;
        this.tvBinding = tvBinding;
        this.tvInvCode = tvInvCode;
        this.tvName = tvName;
        this.tvNickName = tvNickName;
        this.tvReplace = tvReplace;
        this.tvTips = tvTips;
    }

    /**
     * This is left to the subclass, which owns the dirty flags that a new model must set before a
     * rebind.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.user.signin.BindingRegisterViewModel viewModel);

    /**
     * Returns the stored reference as is; it is null until setViewModel has run with a non-null
     * model.
     */
    @Nullable
    public com.cydatro.ui.user.signin.BindingRegisterViewModel getViewModel() {
        return mViewModel;
    }
}
