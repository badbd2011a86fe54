/*
 * Holds final references to the eight views of the change-password layout and a bindable
 * ChangePswViewModel slot. A concrete subclass passes the views in once through the protected
 * constructor, after the ViewDataBinding base is set up, and implements setViewModel. getViewModel
 * returns whatever mViewModel holds, which is null until something assigns it.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_change_psw.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityChangePswBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtAgainPsw;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtNewPsw;
    @NonNull
    public final com.cydatro.common.widget.ClearEditText edtOldPsw;
    @NonNull
    public final android.widget.ImageView ivAgainPsw;
    @NonNull
    public final android.widget.ImageView ivNewPsw;
    @NonNull
    public final android.widget.ImageView ivOldPsw;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @Bindable
    protected com.cydatro.ui.user.setting.ChangePswViewModel mViewModel;

    /**
     * The three ClearEditTexts and the three ImageViews sit side by side in the parameter list, so
     * a caller that swaps two of the same type still compiles but points a field at the wrong
     * widget; pass them in the declared order.
     */
    protected ActivityChangePswBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnConfirm,
            com.cydatro.common.widget.ClearEditText edtAgainPsw,
            com.cydatro.common.widget.ClearEditText edtNewPsw,
            com.cydatro.common.widget.ClearEditText edtOldPsw,
            android.widget.ImageView ivAgainPsw,
            android.widget.ImageView ivNewPsw,
            android.widget.ImageView ivOldPsw,
            androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.edtAgainPsw = edtAgainPsw;
        this.edtNewPsw = edtNewPsw;
        this.edtOldPsw = edtOldPsw;
        this.ivAgainPsw = ivAgainPsw;
        this.ivNewPsw = ivNewPsw;
        this.ivOldPsw = ivOldPsw;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable com.cydatro.ui.user.setting.ChangePswViewModel viewModel);

    @Nullable
    public com.cydatro.ui.user.setting.ChangePswViewModel getViewModel() {
        return mViewModel;
    }
}
