/*
 * Holds typed references to the Alipay binding screen's views and to its view model, as the base
 * that a concrete subclass fills in. The subclass finds each view in the inflated layout, passes
 * it to the constructor and implements setViewModel. Callers read the public fields directly, and
 * getViewModel returns whatever the subclass last stored, or null before any model is set.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_binding_alipay.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityBindingAlipayBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnPhoneVerify;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtAccount;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtName;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtPhoneVerify;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvPhone;
    @NonNull
    public final android.widget.TextView tvTips;

    @Bindable
    protected com.cydatro.ui.user.setting.BindingAlipayViewModel mViewModel;

    protected ActivityBindingAlipayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnConfirm,
            androidx.appcompat.widget.AppCompatButton btnPhoneVerify,
            com.cydatro.common.widget.ClearEditText edtAccount,
            com.cydatro.common.widget.ClearEditText edtName,
            com.cydatro.common.widget.ClearEditText edtPhoneVerify,
            android.widget.TextView title,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvPhone,
            android.widget.TextView tvTips) {
        // _localFieldCount is the number of observable values the subclass tracks. The superclass
        // sizes its listener slots from it, so it must match the ids the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnPhoneVerify = btnPhoneVerify;
        this.edtAccount = edtAccount;
        this.edtName = edtName;
        this.edtPhoneVerify = edtPhoneVerify;
        this.title = title;
        this.toolbar = toolbar;
        this.tvPhone = tvPhone;
        this.tvTips = tvTips;
    }

    public abstract void setViewModel(@Nullable com.cydatro.ui.user.setting.BindingAlipayViewModel viewModel);

    @Nullable
    public com.cydatro.ui.user.setting.BindingAlipayViewModel getViewModel() {
        return mViewModel;
    }
}
