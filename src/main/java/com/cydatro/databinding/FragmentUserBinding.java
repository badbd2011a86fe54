/*
 * Holds every view of the user screen that has an id as a final field for a subclass to supply; it
 * declares no variable, so callers only read the fields. Buttons, images, text views and layout
 * containers sit side by side, and the order of constructor arguments alone decides which view
 * lands in which field, since nothing is looked up by id here.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_user.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class FragmentUserBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnInvite;
    @NonNull
    public final android.widget.ImageView ivFace;
    @NonNull
    public final android.widget.ImageView ivKefu;
    @NonNull
    public final android.widget.ImageView ivMessage;
    /**
     * Typed as a plain View, not ImageView, so image methods need a cast.
     */
    @NonNull
    public final android.view.View ivPoint;
    @NonNull
    public final android.widget.ImageView ivSetting;
    @NonNull
    public final android.widget.ImageView ivShareCode;
    @NonNull
    public final android.widget.ImageView ivShareWriting;
    @NonNull
    public final android.widget.LinearLayout layoutAgent;
    @NonNull
    public final android.widget.LinearLayout layoutCommission;
    @NonNull
    public final android.widget.LinearLayout layoutDistribution;
    @NonNull
    public final android.widget.LinearLayout layoutDistributionCenter;
    @NonNull
    public final android.widget.LinearLayout layoutFans;
    @NonNull
    public final android.widget.LinearLayout layoutInvCode;
    /**
     * A GridLayout, unlike the LinearLayouts around it.
     */
    @NonNull
    public final android.widget.GridLayout layoutJGG;
    @NonNull
    public final android.widget.LinearLayout layoutOrder;
    @NonNull
    public final android.widget.LinearLayout layoutPullOrder;
    /**
     * Despite its layout prefix this is a TextView, so it holds no child views.
     */
    @NonNull
    public final android.widget.TextView layoutRemind;
    /**
     * A third-party TwinklingRefreshLayout; this class needs that library on the compile
     * classpath.
     */
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh;
    /**
     * A RelativeLayout, whereas the ranking screen's toolbar field is a LinearLayout.
     */
    @NonNull
    public final android.widget.RelativeLayout toolbar;
    /**
     * The 18 tv fields are all TextViews, as is layoutRemind, so their 19 constructor parameters
     * are interchangeable to the compiler.
     */
    @NonNull
    public final android.widget.TextView tvAccountCommission;
    @NonNull
    public final android.widget.TextView tvCommissionOnWay;
    @NonNull
    public final android.widget.TextView tvCommissionTotal;
    @NonNull
    public final android.widget.TextView tvCommissionWeek;
    @NonNull
    public final android.widget.TextView tvDistribution;
    @NonNull
    public final android.widget.TextView tvFans;
    @NonNull
    public final android.widget.TextView tvIdentity;
    @NonNull
    public final android.widget.TextView tvInvCode;
    @NonNull
    public final android.widget.TextView tvLevel;
    @NonNull
    public final android.widget.TextView tvMyOrder;
    @NonNull
    public final android.widget.TextView tvNickName;
    @NonNull
    public final android.widget.TextView tvOrder;
    @NonNull
    public final android.widget.TextView tvOrderAll;
    @NonNull
    public final android.widget.TextView tvOrderInvalid;
    @NonNull
    public final android.widget.TextView tvOrderPayment;
    @NonNull
    public final android.widget.TextView tvOrderSettlement;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final android.widget.TextView tvUserCommission;
    /**
     * The three vg fields are LinearLayouts, sharing a type with eight layout fields.
     */
    @NonNull
    public final android.widget.LinearLayout vgCommissionOnWay;
    @NonNull
    public final android.widget.LinearLayout vgCommissionTotal;
    @NonNull
    public final android.widget.LinearLayout vgCommissionWeek;

    /**
     * Takes 41 views after _localFieldCount; with 19 TextViews, 11 LinearLayouts and 6 ImageViews
     * among them, two same-typed parameters can be swapped without a compile error, storing each
     * view in the other's field.
     */
    protected FragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnInvite,
            android.widget.ImageView ivFace,
            android.widget.ImageView ivKefu,
            android.widget.ImageView ivMessage,
            android.view.View ivPoint,
            android.widget.ImageView ivSetting,
            android.widget.ImageView ivShareCode,
            android.widget.ImageView ivShareWriting,
            android.widget.LinearLayout layoutAgent,
            android.widget.LinearLayout layoutCommission,
            android.widget.LinearLayout layoutDistribution,
            android.widget.LinearLayout layoutDistributionCenter,
            android.widget.LinearLayout layoutFans,
            android.widget.LinearLayout layoutInvCode,
            android.widget.GridLayout layoutJGG,
            android.widget.LinearLayout layoutOrder,
            android.widget.LinearLayout layoutPullOrder,
            android.widget.TextView layoutRemind,
            com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh,
            android.widget.RelativeLayout toolbar,
            android.widget.TextView tvAccountCommission,
            android.widget.TextView tvCommissionOnWay,
            android.widget.TextView tvCommissionTotal,
            android.widget.TextView tvCommissionWeek,
            android.widget.TextView tvDistribution,
            android.widget.TextView tvFans,
            android.widget.TextView tvIdentity,
            android.widget.TextView tvInvCode,
            android.widget.TextView tvLevel,
            android.widget.TextView tvMyOrder,
            android.widget.TextView tvNickName,
            android.widget.TextView tvOrder,
            android.widget.TextView tvOrderAll,
            android.widget.TextView tvOrderInvalid,
            android.widget.TextView tvOrderPayment,
            android.widget.TextView tvOrderSettlement,
            android.widget.TextView tvTips,
            android.widget.TextView tvUserCommission,
            android.widget.LinearLayout vgCommissionOnWay,
            android.widget.LinearLayout vgCommissionTotal,
            android.widget.LinearLayout vgCommissionWeek) {
        // _localFieldCount is handed to the base unchanged; this class registers no observables of
        // its own.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies a reference with no null check or cast.
        this.btnInvite = btnInvite;
        this.ivFace = ivFace;
        this.ivKefu = ivKefu;
        this.ivMessage = ivMessage;
        this.ivPoint = ivPoint;
        this.ivSetting = ivSetting;
        this.ivShareCode = ivShareCode;
        this.ivShareWriting = ivShareWriting;
        this.layoutAgent = layoutAgent;
        this.layoutCommission = layoutCommission;
        this.layoutDistribution = layoutDistribution;
        this.layoutDistributionCenter = layoutDistributionCenter;
        this.layoutFans = layoutFans;
        this.layoutInvCode = layoutInvCode;
        this.layoutJGG = layoutJGG;
        this.layoutOrder = layoutOrder;
        this.layoutPullOrder = layoutPullOrder;
        this.layoutRemind = layoutRemind;
        this.layoutTwinklingRefresh = layoutTwinklingRefresh;
        this.toolbar = toolbar;
        this.tvAccountCommission = tvAccountCommission;
        this.tvCommissionOnWay = tvCommissionOnWay;
        this.tvCommissionTotal = tvCommissionTotal;
        this.tvCommissionWeek = tvCommissionWeek;
        this.tvDistribution = tvDistribution;
        this.tvFans = tvFans;
        this.tvIdentity = tvIdentity;
        this.tvInvCode = tvInvCode;
        this.tvLevel = tvLevel;
        this.tvMyOrder = tvMyOrder;
        this.tvNickName = tvNickName;
        this.tvOrder = tvOrder;
        this.tvOrderAll = tvOrderAll;
        this.tvOrderInvalid = tvOrderInvalid;
        this.tvOrderPayment = tvOrderPayment;
        this.tvOrderSettlement = tvOrderSettlement;
        this.tvTips = tvTips;
        this.tvUserCommission = tvUserCommission;
        this.vgCommissionOnWay = vgCommissionOnWay;
        this.vgCommissionTotal = vgCommissionTotal;
        // Every final field must be set before the constructor ends or the class will not compile,
        // so adding a view means adding a field, a parameter and an assignment together.
        this.vgCommissionWeek = vgCommissionWeek;
    }
}
