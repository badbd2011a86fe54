/*
 * Abstract binding for the account-binding screen, holding eight views with ids and a
 * BindingAccountViewModel variable. The constructor stores the views it is given; setViewModel is
 * left to a subclass, and getViewModel returns whatever that subclass last placed in mViewModel.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_binding_account.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityBindingAccountBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnBinding;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnPhoneVerify;
    /**
     * Both edit fields are ClearEditText, so they show the clear control while focused and not
     * empty.
     */
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhone;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhoneVerify;
    @NonNull
    public final android.widget.ImageView ivImg;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvRegister;

    @Bindable
    protected com.cydatro.ui.user.signin.BindingAccountViewModel mViewModel;

    /**
     * Parameters are in field-name alphabetical order; edtPhone and edtPhoneVerify share a type,
     * so passing them swapped still compiles.
     */
    protected ActivityBindingAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnBinding,
            androidx.appcompat.widget.AppCompatButton btnPhoneVerify,
            com.cydatro.common.widget.ClearEditText edtPhone,
            com.cydatro.common.widget.ClearEditText edtPhoneVerify,
            android.widget.ImageView ivImg,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvName,
            android.widget.TextView tvRegister) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBinding = btnBinding;
        this.btnPhoneVerify = btnPhoneVerify;
        this.edtPhone = edtPhone;
        this.edtPhoneVerify = edtPhoneVerify;
        this.ivImg = ivImg;
        this.toolbar = toolbar;
        this.tvName = tvName;
        this.tvRegister = tvRegister;
    }

    /**
     * Accepts null, so the view model can be cleared.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.user.signin.BindingAccountViewModel viewModel);

    @Nullable
    public com.cydatro.ui.user.signin.BindingAccountViewModel getViewModel() {
        // Null until setViewModel has been called.
        return mViewModel;
    }
}
