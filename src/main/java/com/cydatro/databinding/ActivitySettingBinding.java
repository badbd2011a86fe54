/*
 * Exposes the twenty-two views of the settings screen as final typed fields and carries its
 * SettingViewModel. There are nine LinearLayout rows, four ImageViews, seven TextViews, a
 * ProgressBar and a toolbar. A subclass locates the views, hands them to the constructor in
 * parameter order, and implements setViewModel to store the model; getViewModel returns it.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of activity_setting.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    /**
     * These four ImageViews sit side by side. Their arguments can be swapped without any compile
     * or cast error, so parameter order alone keeps each image on its own field.
     */
    @NonNull
    public final android.widget.ImageView ivFace;
    @NonNull
    public final android.widget.ImageView ivPayPoint;
    @NonNull
    public final android.widget.ImageView ivTaobaoPoint;
    @NonNull
    public final android.widget.ImageView ivWechatPoint;
    /**
     * The nine LinearLayout fields that follow are plain layouts. They offer click and visibility
     * handling but no text of their own, so any text lives in the TextView fields below.
     */
    @NonNull
    public final android.widget.LinearLayout layoutAbout;
    @NonNull
    public final android.widget.LinearLayout layoutChangePsw;
    @NonNull
    public final android.widget.LinearLayout layoutFace;
    @NonNull
    public final android.widget.LinearLayout layoutLogOff;
    @NonNull
    public final android.widget.LinearLayout layoutNickName;
    @NonNull
    public final android.widget.LinearLayout layoutPaySetting;
    @NonNull
    public final android.widget.LinearLayout layoutPolicy;
    @NonNull
    public final android.widget.LinearLayout layoutTaobao;
    @NonNull
    public final android.widget.LinearLayout layoutWechat;
    /**
     * The only ProgressBar on the screen. Nothing in this class changes its visibility.
     */
    @NonNull
    public final android.widget.ProgressBar pbLoading;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvCopyright;
    @NonNull
    public final android.widget.TextView tvNickName;
    @NonNull
    public final android.widget.TextView tvPay;
    @NonNull
    public final android.widget.TextView tvPolicy;
    @NonNull
    public final android.widget.TextView tvSignout;
    @NonNull
    public final android.widget.TextView tvTaobao;
    @NonNull
    public final android.widget.TextView tvWechat;

    @Bindable
    protected com.cydatro.ui.user.setting.SettingViewModel mViewModel;

    /**
     * Seven parameters are TextView and nine are LinearLayout, so swapped arguments within either
     * group compile and run with views silently exchanged.
     */
    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView ivFace,
            android.widget.ImageView ivPayPoint,
            android.widget.ImageView ivTaobaoPoint,
            android.widget.ImageView ivWechatPoint,
            android.widget.LinearLayout layoutAbout,
            android.widget.LinearLayout layoutChangePsw,
            android.widget.LinearLayout layoutFace,
            android.widget.LinearLayout layoutLogOff,
            android.widget.LinearLayout layoutNickName,
            android.widget.LinearLayout layoutPaySetting,
            android.widget.LinearLayout layoutPolicy,
            android.widget.LinearLayout layoutTaobao,
            android.widget.LinearLayout layoutWechat,
            android.widget.ProgressBar pbLoading,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvCopyright,
            android.widget.TextView tvNickName,
            android.widget.TextView tvPay,
            android.widget.TextView tvPolicy,
            android.widget.TextView tvSignout,
            android.widget.TextView tvTaobao,
            android.widget.TextView tvWechat) {
        // The base constructor must run before the final fields are assigned. It records the root
        // view and the observed local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFace = ivFace;
        this.ivPayPoint = ivPayPoint;
        this.ivTaobaoPoint = ivTaobaoPoint;
        this.ivWechatPoint = ivWechatPoint;
        this.layoutAbout = layoutAbout;
        this.layoutChangePsw = layoutChangePsw;
        this.layoutFace = layoutFace;
        this.layoutLogOff = layoutLogOff;
        this.layoutNickName = layoutNickName;
        this.layoutPaySetting = layoutPaySetting;
        this.layoutPolicy = layoutPolicy;
        this.layoutTaobao = layoutTaobao;
        this.layoutWechat = layoutWechat;
        this.pbLoading = pbLoading;
        this.toolbar = toolbar;
        this.tvCopyright = tvCopyright;
        this.tvNickName = tvNickName;
        this.tvPay = tvPay;
        this.tvPolicy = tvPolicy;
        this.tvSignout = tvSignout;
        this.tvTaobao = tvTaobao;
        this.tvWechat = tvWechat;
    }

    /**
     * Abstract, so the subclass defines what storing a model triggers beyond writing mViewModel.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.user.setting.SettingViewModel viewModel);

    @Nullable
    public com.cydatro.ui.user.setting.SettingViewModel getViewModel() {
        // Null until a model is stored, and null again if null is stored.
        return mViewModel;
    }
}
