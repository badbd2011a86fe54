/*
 * Declares the views and the vm variable of the phone verification layout for a subclass to bind;
 * the subclass supplies setVm and the view instances.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of fragment_verify_telephone.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class FragmentVerifyTelephoneBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnFinish;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton btnRequestSMSCode;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtVerifyCode;
    @NonNull
    public final android.widget.TextView tvTelephone;

    /**
     * Written only by the subclass's setVm; getVm returns it as is, null until set.
     */
    @Bindable
    protected com.cydatro.ui.user.setting.VerifyTelephoneViewModel mVm;

    /**
     * Each view argument is stored in the field of the same name; _localFieldCount tells the base
     * class how many observables the subclass may register.
     */
    protected FragmentVerifyTelephoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnFinish,
            androidx.appcompat.widget.AppCompatButton btnRequestSMSCode,
            com.cydatro.common.widget.ClearEditText edtVerifyCode,
            android.widget.TextView tvTelephone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFinish = btnFinish;
        this.btnRequestSMSCode = btnRequestSMSCode;
        this.edtVerifyCode = edtVerifyCode;
        this.tvTelephone = tvTelephone;
    }

    /**
     * The implementation stores the value and schedules a rebind.
     */
    public abstract void setVm(@Nullable com.cydatro.ui.user.setting.VerifyTelephoneViewModel vm);

    @Nullable
    public com.cydatro.ui.user.setting.VerifyTelephoneViewModel getVm() {
        return mVm;
    }
}
