/*
 * Declares final handles to the 66 views and two nested include bindings of the goods detail
 * screen, plus a bindable GoodsViewModel slot. ActivityGoodsDetailBindingImpl resolves each one
 * from its bindings array and passes them through the protected constructor, which stores them
 * after the ViewDataBinding base is initialised. That subclass also implements setViewModel. Apart
 * from rv, vp and btnBackHome, the Impl never sets data or listeners on these fields.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the goods detail screen (activity_goods_detail). toolbarSearch and layoutTips are the
 * included layout_toolbar_search and layout_tips. Variable: viewModel (BR 17), the GoodsViewModel that
 * feeds the picture pager, the recommendation list and the back-home button.
 */
public abstract class ActivityGoodsDetailBinding extends ViewDataBinding {
    /**
     * This is a TextView, not a Button. Setting your own OnClickListener on it replaces the one
     * the Impl attaches, until the next full invalidation attaches the Impl's listener again.
     */
    @NonNull
    public final android.widget.TextView btnBackHome;
    @NonNull
    public final android.widget.TextView btnToTop;
    /**
     * Slot 1 in the Impl's bindings array; the include table registers the search toolbar include
     * under this slot.
     */
    @NonNull
    public final android.widget.LinearLayout containerDetail;
    @NonNull
    public final android.widget.LinearLayout containerError;
    @NonNull
    public final android.widget.LinearLayout containerGoodsPic;
    /**
     * The Impl casts slot 16 to this CountdownView type, so the layout must declare that widget
     * class there or construction throws ClassCastException.
     */
    @NonNull
    public final com.cydatro.common.widget.CountdownView customCountdown;
    /**
     * divider, divider2, dividerTips and line are plain Views, and the Impl binds nothing on any
     * of them.
     */
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.view.View divider2;
    @NonNull
    public final android.view.View dividerTips;
    @NonNull
    public final android.widget.ImageView ivClose;
    /**
     * Typed as a plain View despite the iv prefix, so ImageView methods need a cast.
     */
    @NonNull
    public final android.view.View ivDivider;
    @NonNull
    public final android.widget.ImageView ivEdit;
    /**
     * ivGold, ivJHS, ivPromise and ivTQG are TextViews despite the iv prefix; set text or compound
     * drawables on them, not an image.
     */
    @NonNull
    public final android.widget.TextView ivGold;
    @NonNull
    public final android.widget.ImageView ivImg;
    @NonNull
    public final android.widget.TextView ivJHS;
    @NonNull
    public final android.widget.TextView ivPromise;
    @NonNull
    public final android.widget.TextView ivTQG;
    @NonNull
    public final android.widget.LinearLayout layoutClock;
    @NonNull
    public final android.widget.LinearLayout layoutCoupon;
    @NonNull
    public final android.widget.LinearLayout layoutCustomerService;
    @NonNull
    public final android.widget.LinearLayout layoutFavorites;
    @NonNull
    public final android.widget.LinearLayout layoutRecommend;
    /**
     * A plain View, not a ViewGroup, so no children can be reached through this field.
     */
    @NonNull
    public final android.view.View layoutSchedule;
    @NonNull
    public final android.widget.LinearLayout layoutShare;
    @NonNull
    public final android.widget.LinearLayout layoutShop;
    @NonNull
    public final android.widget.LinearLayout layoutSignin;
    @NonNull
    public final android.widget.LinearLayout layoutSpike;
    /**
     * This is a nested binding, not a view, and its views are reached through its own fields. The
     * Impl forwards invalidation, pending-binding checks, the lifecycle owner and execution to it,
     * so it binds in the same pass as this screen.
     */
    @NonNull
    public final com.cydatro.databinding.LayoutTipsBinding layoutTips;
    @NonNull
    public final android.widget.FrameLayout layoutTotal;
    /**
     * Comes from the TwinklingRefreshLayout library; the Impl passes it through from slot 67
     * without configuring it.
     */
    @NonNull
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh;
    @NonNull
    public final android.view.View line;
    /**
     * The Impl calls the collection adapter's setAdapter on this list whenever the items, the
     * model or everything is invalidated, so an adapter set directly here can be replaced on the
     * next such rebind.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;
    /**
     * The Impl finds this view at slot 8, the first entry of its id map, and neither scrolls nor
     * binds it.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbarError;
    /**
     * The second nested binding; like layoutTips, it is a contained binding of the Impl, so
     * rebinding this screen also rebinds it.
     */
    @NonNull
    public final com.cydatro.databinding.LayoutToolbarSearchBinding toolbarSearch;
    @NonNull
    public final android.widget.TextView tvAD;
    @NonNull
    public final android.widget.TextView tvBuy;
    @NonNull
    public final android.widget.TextView tvClock;
    @NonNull
    public final android.widget.TextView tvCommission;
    @NonNull
    public final android.widget.TextView tvCopy;
    @NonNull
    public final android.widget.TextView tvCountdown;
    @NonNull
    public final android.widget.TextView tvCoupon;
    @NonNull
    public final android.widget.TextView tvCouponDate;
    @NonNull
    public final android.widget.TextView tvDescription;
    @NonNull
    public final android.widget.TextView tvDescriptionScore;
    @NonNull
    public final android.widget.TextView tvEdit;
    @NonNull
    public final android.widget.TextView tvEnd;
    @NonNull
    public final android.widget.TextView tvFavorites;
    @NonNull
    public final android.widget.TextView tvLogistics;
    @NonNull
    public final android.widget.TextView tvLogisticsScore;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvOgPrice;
    @NonNull
    public final android.widget.TextView tvPageIndex;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView tvReceive;
    @NonNull
    public final android.widget.TextView tvRecommend;
    @NonNull
    public final android.widget.TextView tvSales;
    @NonNull
    public final android.widget.TextView tvSchedule;
    @NonNull
    public final android.widget.TextView tvService;
    @NonNull
    public final android.widget.TextView tvServiceScore;
    @NonNull
    public final android.widget.TextView tvShare;
    @NonNull
    public final android.widget.TextView tvShopName;
    @NonNull
    public final android.widget.TextView tvSignin;
    @NonNull
    public final android.widget.TextView tvSpikeBuyCount;
    @NonNull
    public final android.widget.TextView tvSpikeOgPrice2;
    @NonNull
    public final android.widget.TextView tvSpikePrice;
    @NonNull
    public final android.widget.TextView tvTag;
    /**
     * Each rebind with flag 0x2 or 0x4 set gives the pager viewModel.getPicsAdapter(), or null
     * when there is no model. That replaces any adapter set here in between.
     */
    @NonNull
    public final androidx.viewpager.widget.ViewPager vp;

    /**
     * executeBindings reads this at bind time and the back-home listener reads it at click time.
     * While it is null, executeBindings passes null list values and a null pager adapter.
     */
    @Bindable
    protected com.cydatro.ui.detail.GoodsViewModel mViewModel;

    /**
     * All 68 arguments sit on one line in field order. The 32 consecutive TextViews from tvAD to
     * tvTag share a type, so a misplaced argument still compiles but points a field at the wrong
     * view.
     */
    protected ActivityGoodsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnBackHome, android.widget.TextView btnToTop, android.widget.LinearLayout containerDetail, android.widget.LinearLayout containerError, android.widget.LinearLayout containerGoodsPic, com.cydatro.common.widget.CountdownView customCountdown, android.view.View divider, android.view.View divider2, android.view.View dividerTips, android.widget.ImageView ivClose, android.view.View ivDivider, android.widget.ImageView ivEdit, android.widget.TextView ivGold, android.widget.ImageView ivImg, android.widget.TextView ivJHS, android.widget.TextView ivPromise, android.widget.TextView ivTQG, android.widget.LinearLayout layoutClock, android.widget.LinearLayout layoutCoupon, android.widget.LinearLayout layoutCustomerService, android.widget.LinearLayout layoutFavorites, android.widget.LinearLayout layoutRecommend, android.view.View layoutSchedule, android.widget.LinearLayout layoutShare, android.widget.LinearLayout layoutShop, android.widget.LinearLayout layoutSignin, android.widget.LinearLayout layoutSpike, com.cydatro.databinding.LayoutTipsBinding layoutTips, android.widget.FrameLayout layoutTotal, com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout layoutTwinklingRefresh, android.view.View line, androidx.recyclerview.widget.RecyclerView rv, androidx.core.widget.NestedScrollView scrollView, androidx.appcompat.widget.Toolbar toolbarError, com.cydatro.databinding.LayoutToolbarSearchBinding toolbarSearch, android.widget.TextView tvAD, android.widget.TextView tvBuy, android.widget.TextView tvClock, android.widget.TextView tvCommission, android.widget.TextView tvCopy, android.widget.TextView tvCountdown, android.widget.TextView tvCoupon, android.widget.TextView tvCouponDate, android.widget.TextView tvDescription, android.widget.TextView tvDescriptionScore, android.widget.TextView tvEdit, android.widget.TextView tvEnd, android.widget.TextView tvFavorites, android.widget.TextView tvLogistics, android.widget.TextView tvLogisticsScore, android.widget.TextView tvName, android.widget.TextView tvOgPrice, android.widget.TextView tvPageIndex, android.widget.TextView tvPrice, android.widget.TextView tvReceive, android.widget.TextView tvRecommend, android.widget.TextView tvSales, android.widget.TextView tvSchedule, android.widget.TextView tvService, android.widget.TextView tvServiceScore, android.widget.TextView tvShare, android.widget.TextView tvShopName, android.widget.TextView tvSignin, android.widget.TextView tvSpikeBuyCount, android.widget.TextView tvSpikeOgPrice2, android.widget.TextView tvSpikePrice, android.widget.TextView tvTag, androidx.viewpager.widget.ViewPager vp) {
        // _localFieldCount is the number of observable slots the base tracks; the Impl passes 1,
        // for viewModel.items.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBackHome = btnBackHome;
        this.btnToTop = btnToTop;
        this.containerDetail = containerDetail;
        this.containerError = containerError;
        this.containerGoodsPic = containerGoodsPic;
        this.customCountdown = customCountdown;
        this.divider = divider;
        this.divider2 = divider2;
        this.dividerTips = dividerTips;
        this.ivClose = ivClose;
        this.ivDivider = ivDivider;
        this.ivEdit = ivEdit;
        this.ivGold = ivGold;
        this.ivImg = ivImg;
        this.ivJHS = ivJHS;
        this.ivPromise = ivPromise;
        this.ivTQG = ivTQG;
        this.layoutClock = layoutClock;
        this.layoutCoupon = layoutCoupon;
        this.layoutCustomerService = layoutCustomerService;
        this.layoutFavorites = layoutFavorites;
        this.layoutRecommend = layoutRecommend;
        this.layoutSchedule = layoutSchedule;
        this.layoutShare = layoutShare;
        this.layoutShop = layoutShop;
        this.layoutSignin = layoutSignin;
        this.layoutSpike = layoutSpike;
        this.layoutTips = layoutTips;
        this.layoutTotal = layoutTotal;
        this.layoutTwinklingRefresh = layoutTwinklingRefresh;
        this.line = line;
        this.rv = rv;
        this.scrollView = scrollView;
        this.toolbarError = toolbarError;
        this.toolbarSearch = toolbarSearch;
        this.tvAD = tvAD;
        this.tvBuy = tvBuy;
        this.tvClock = tvClock;
        this.tvCommission = tvCommission;
        this.tvCopy = tvCopy;
        this.tvCountdown = tvCountdown;
        this.tvCoupon = tvCoupon;
        this.tvCouponDate = tvCouponDate;
        this.tvDescription = tvDescription;
        this.tvDescriptionScore = tvDescriptionScore;
        this.tvEdit = tvEdit;
        this.tvEnd = tvEnd;
        this.tvFavorites = tvFavorites;
        this.tvLogistics = tvLogistics;
        this.tvLogisticsScore = tvLogisticsScore;
        this.tvName = tvName;
        this.tvOgPrice = tvOgPrice;
        this.tvPageIndex = tvPageIndex;
        this.tvPrice = tvPrice;
        this.tvReceive = tvReceive;
        this.tvRecommend = tvRecommend;
        this.tvSales = tvSales;
        this.tvSchedule = tvSchedule;
        this.tvService = tvService;
        this.tvServiceScore = tvServiceScore;
        this.tvShare = tvShare;
        this.tvShopName = tvShopName;
        this.tvSignin = tvSignin;
        this.tvSpikeBuyCount = tvSpikeBuyCount;
        this.tvSpikeOgPrice2 = tvSpikeOgPrice2;
        this.tvSpikePrice = tvSpikePrice;
        this.tvTag = tvTag;
        this.vp = vp;
    }

    /**
     * The Impl's version stores the model, sets dirty flag 0x2, notifies BR.viewModel and requests
     * a rebind. Null is accepted, and the next pass then hands null to vp and to the list adapter
     * call.
     */
    public abstract void setViewModel(@Nullable com.cydatro.ui.detail.GoodsViewModel viewModel);

    /**
     * Returns the stored reference without triggering any binding work.
     */
    @Nullable
    public com.cydatro.ui.detail.GoodsViewModel getViewModel() {
        return mViewModel;
    }
}
