/*
 * Holds typed references to the eight views of the password-reset screen and its ResetPswViewModel
 * variable. A subclass finds the views and passes each to the constructor once, and it implements
 * setViewModel, which writes mViewModel. getViewModel reads the field back. Because the view
 * fields are final, no view can be replaced after construction.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_reset_psw.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityResetPswBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnFinish;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnPhoneVerify;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhone;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhoneVerify;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPsw;
    @NonNull
    public final android.widget.ImageView ivLogo;
    @NonNull
    public final android.widget.ImageView ivPsw;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @Bindable
    protected com.cydatro.ui.user.signin.ResetPswViewModel mViewModel;

    /**
     * Views must arrive in parameter order. Three ClearEditText parameters sit side by side, so
     * passing them in the wrong order still compiles and runs, but it wires the phone, code and
     * password fields to each other's views.
     */
    protected ActivityResetPswBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnFinish,
            androidx.appcompat.widget.AppCompatButton btnPhoneVerify,
            com.cydatro.common.widget.ClearEditText edtPhone,
            com.cydatro.common.widget.ClearEditText edtPhoneVerify,
            com.cydatro.common.widget.ClearEditText edtPsw,
            android.widget.ImageView ivLogo,
            android.widget.ImageView ivPsw,
            androidx.appcompat.widget.Toolbar toolbar) {
        // The base constructor must run before any final field here is assigned. It records the
        // root view and the number of observed local fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFinish = btnFinish;
        this.btnPhoneVerify = btnPhoneVerify;
        this.edtPhone = edtPhone;
        this.edtPhoneVerify = edtPhoneVerify;
        this.edtPsw = edtPsw;
        this.ivLogo = ivLogo;
        this.ivPsw = ivPsw;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so each subclass decides what happens besides storing the model, such as whether a
     * rebind is requested.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.user.signin.ResetPswViewModel viewModel);

    @Nullable
    public com.cydatro.ui.user.signin.ResetPswViewModel getViewModel() {
        // Returns whatever setViewModel last stored, or null if it was never called or was given
        // null.
        return mViewModel;
    }
}
