/*
 * Keeps the goods detail screen in step with its GoodsViewModel through dirty bits in mDirtyFlags.
 * setViewModel, a whole-list change of the model's items, and invalidateAll each set a bit, which
 * leads to a rebind request. executeBindings then takes and clears the bits under the lock and
 * reapplies only the adapters whose inputs changed. The constructor resolves 70 slots with
 * mapBindings, hands 68 of them to the parent, and keeps the root and one inner LinearLayout
 * itself. It ends with invalidateAll so the first pass runs everything. Invalidation, pending
 * checks, the lifecycle owner and execution are forwarded to both includes.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.R;

/**
 * Binds the goods detail screen to a GoodsViewModel: the picture pager gets picsAdapter, the
 * recommendation list gets items, itemBinding and adapter, and btnBackHome calls backHome(). The
 * two includes, layout_toolbar_search and layout_tips, are bound as contained bindings.
 */
public class ActivityGoodsDetailBindingImpl extends ActivityGoodsDetailBinding  {

    /**
     * Built once when the class loads and shared by all instances. Its size, 70, must match the
     * slot count the public constructor passes to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 0 to 5 are absent because those views are found by the binding tags in the layout, and
     * slots 6 and 7 are filled by the includes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // containerDetail (slot 1) holds the search toolbar include, the scrolled content (slot 2)
        // holds the tips include; their bindings go to slots 6 and 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(70);
        sIncludes.setIncludes(1,
            new String[] {"layout_toolbar_search"},
            new int[] {6},
            new int[] {com.cydatro.R.layout.layout_toolbar_search});
        sIncludes.setIncludes(2,
            new String[] {"layout_tips"},
            new int[] {7},
            new int[] {com.cydatro.R.layout.layout_tips});
        // Id-only views, slots 8 to 69 in document order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_View, 8);
        sViewsWithIds.put(R.id.tv_PageIndex, 9);
        sViewsWithIds.put(R.id.layout_Spike, 10);
        sViewsWithIds.put(R.id.tv_Tag, 11);
        sViewsWithIds.put(R.id.tv_SpikePrice, 12);
        sViewsWithIds.put(R.id.tv_SpikeOgPrice2, 13);
        sViewsWithIds.put(R.id.tv_SpikeBuyCount, 14);
        sViewsWithIds.put(R.id.tv_Countdown, 15);
        sViewsWithIds.put(R.id.custom_Countdown, 16);
        sViewsWithIds.put(R.id.tv_End, 17);
        sViewsWithIds.put(R.id.layout_Total, 18);
        sViewsWithIds.put(R.id.layout_Schedule, 19);
        sViewsWithIds.put(R.id.tv_Schedule, 20);
        sViewsWithIds.put(R.id.tv_Price, 21);
        sViewsWithIds.put(R.id.tv_OgPrice, 22);
        sViewsWithIds.put(R.id.tv_Sales, 23);
        sViewsWithIds.put(R.id.tv_Commission, 24);
        sViewsWithIds.put(R.id.tv_Name, 25);
        sViewsWithIds.put(R.id.iv_Img, 26);
        sViewsWithIds.put(R.id.divider_Tips, 27);
        sViewsWithIds.put(R.id.layout_Clock, 28);
        sViewsWithIds.put(R.id.tv_Clock, 29);
        sViewsWithIds.put(R.id.layout_Share, 30);
        sViewsWithIds.put(R.id.divider, 31);
        sViewsWithIds.put(R.id.layout_Coupon, 32);
        sViewsWithIds.put(R.id.tv_Coupon, 33);
        sViewsWithIds.put(R.id.tv_CouponDate, 34);
        sViewsWithIds.put(R.id.tv_Receive, 35);
        sViewsWithIds.put(R.id.iv_Divider, 36);
        sViewsWithIds.put(R.id.iv_Edit, 37);
        sViewsWithIds.put(R.id.tv_Edit, 38);
        sViewsWithIds.put(R.id.tv_AD, 39);
        sViewsWithIds.put(R.id.line, 40);
        sViewsWithIds.put(R.id.tv_Copy, 41);
        sViewsWithIds.put(R.id.divider2, 42);
        sViewsWithIds.put(R.id.layout_Shop, 43);
        sViewsWithIds.put(R.id.tv_ShopName, 44);
        sViewsWithIds.put(R.id.iv_Gold, 45);
        sViewsWithIds.put(R.id.iv_Promise, 46);
        sViewsWithIds.put(R.id.iv_TQG, 47);
        sViewsWithIds.put(R.id.iv_JHS, 48);
        sViewsWithIds.put(R.id.tv_Description, 49);
        sViewsWithIds.put(R.id.tv_DescriptionScore, 50);
        sViewsWithIds.put(R.id.tv_Service, 51);
        sViewsWithIds.put(R.id.tv_ServiceScore, 52);
        sViewsWithIds.put(R.id.tv_Logistics, 53);
        sViewsWithIds.put(R.id.tv_LogisticsScore, 54);
        sViewsWithIds.put(R.id.container_GoodsPic, 55);
        sViewsWithIds.put(R.id.btn_ToTop, 56);
        sViewsWithIds.put(R.id.layout_Signin, 57);
        sViewsWithIds.put(R.id.tv_Signin, 58);
        sViewsWithIds.put(R.id.iv_Close, 59);
        sViewsWithIds.put(R.id.layout_CustomerService, 60);
        sViewsWithIds.put(R.id.layout_Favorites, 61);
        sViewsWithIds.put(R.id.tv_Favorites, 62);
        sViewsWithIds.put(R.id.tv_Share, 63);
        sViewsWithIds.put(R.id.tv_Buy, 64);
        sViewsWithIds.put(R.id.container_Error, 65);
        sViewsWithIds.put(R.id.toolbar_Error, 66);
        sViewsWithIds.put(R.id.layout_TwinklingRefresh, 67);
        sViewsWithIds.put(R.id.layout_Recommend, 68);
        sViewsWithIds.put(R.id.tv_Recommend, 69);
    }
    /**
     * Slot 0, the root. It is kept only so its binding tag can be cleared, since the parent class
     * has no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slot 2, the container of the tips include; like the root, it is held here only for tag
     * clearing.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // The click reads viewModel when it happens, so it is attached once and never replaced.
    private final View.OnClickListener mCallback1 = new View.OnClickListener() {
        @Override
        public void onClick(View callbackArg_0) {
            // viewModel.backHome(); nothing happens without a view model.
            com.cydatro.ui.detail.GoodsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.backHome();
            }
        }
    };

    /**
     * mapBindings walks the view tree once, filling the array from binding tags, the id map and
     * the include table; the private constructor then unpacks it.
     */
    public ActivityGoodsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 70 is the size of the bindings array, slots 0 to 69.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its field type in parameter order, so a layout that changes a view's
     * class fails here with ClassCastException.
     */
    private ActivityGoodsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot: local field id 0 is viewModel.items.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[56]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[55]
            , (com.cydatro.common.widget.CountdownView) bindings[16]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[42]
            , (android.view.View) bindings[27]
            , (android.widget.ImageView) bindings[59]
            , (android.view.View) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[45]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[68]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[10]
            , (com.cydatro.databinding.LayoutTipsBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[18]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[67]
            , (android.view.View) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[66]
            , (com.cydatro.databinding.LayoutToolbarSearchBinding) bindings[6]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // The layout marks bound views with binding tags. Once the views are captured, the marks
        // are cleared so getTag returns null to other code.
        this.btnBackHome.setTag(null);
        this.containerDetail.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rv.setTag(null);
        this.vp.setTag(null);
        // Registers each include as contained, so its rebind requests run through this binding and
        // it binds in the same pass.
        setContainedBinding(this.layoutTips);
        setContainedBinding(this.toolbarSearch);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Overwrites the all-ones initial mask with 0x4. Because 0x4 & 0x7, 0x4 & 0x6 and 0x4 &
        // 0x4 are all nonzero, the first pass runs every branch: it sets null adapters while no
        // model is set and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned, not ORed, so pending bits 0x1 and 0x2 are dropped. Nothing
                // is lost, because 0x4 alone reaches every branch those bits would.
                mDirtyFlags = 0x4L;
        }
        // The includes are invalidated as well, since they keep separate flags and executeBindings
        // only runs them through executeBindingsOn.
        toolbarSearch.invalidateAll();
        layoutTips.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding or either include still has work. The binding's own flags are
     * read under the lock, and the includes are asked after the lock is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarSearch.hasPendingBindings()) {
            return true;
        }
        if (layoutTips.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.viewModel == variableId) {
            // A non-null variable of another type throws ClassCastException here instead of
            // returning false.
            setViewModel((com.cydatro.ui.detail.GoodsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.detail.GoodsViewModel ViewModel) {
        // The model is stored before the flag is raised, so any pass triggered from here reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 reaches the list branch (0x2 & 0x7) and the pager branch (0x2 & 0x6), but not
            // the listener branch (0x2 & 0x4 = 0).
            mDirtyFlags |= 0x2L;
        }
        // Tells property-change callbacks on this binding that BR.viewModel changed, before the
        // rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to both includes as well, so they follow the same lifecycle as this
        // screen.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarSearch.setLifecycleOwner(lifecycleOwner);
        layoutTips.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable changes. Only slot 0, viewModel.items, is ever
     * registered, and a true result makes the base schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast is unchecked; it holds because updateRegistration(0, ...) only ever
                // registers the ObservableList from getItems().
                return onChangeViewModelItems((androidx.databinding.ObservableList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<java.lang.Object> ViewModelItems, int fieldId) {
        // Only fieldId 0 marks the items dirty; any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true for a whole-list change schedules the rebind that reapplies rv's
            // adapter.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock. A change during this pass
            // therefore sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableList<java.lang.Object> viewModelItems = null;
        com.cydatro.ui.home.TimedSpikeAdapter viewModelAdapter = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> viewModelItemBinding = null;
        androidx.viewpager.widget.PagerAdapter viewModelPicsAdapter = null;
        com.cydatro.ui.detail.GoodsViewModel viewModel = mViewModel;

        // 0x7 covers items, the view model and a full invalidation. With no view model every value
        // stays null and is passed on as null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Moves the list listener to the current items. With null (no model or no items)
                // the old registration is dropped, so a replaced list no longer causes rebinds.
                // For example, switching from model A to model B unhooks A's list and hooks B's.
                updateRegistration(0, viewModelItems);
        }
        // The pager adapter only changes with the view model.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.picsAdapter
                    viewModelPicsAdapter = viewModel.getPicsAdapter();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // After setViewModel alone, dirtyFlags is 0x2 and 0x2 & 0x4 = 0, so this step is
            // skipped; only invalidateAll reattaches the listener.
            this.btnBackHome.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // An items change (0x1) also lands here, and the same three values read from the model
            // are passed again to the collection adapter helper.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, viewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Skipped for an items-only change, since 0x1 & 0x6 = 0; with no model, the pager
            // adapter is set to null.
            this.vp.setAdapter(viewModelPicsAdapter);
        }
        // The includes bind last, in this same pass, because they were registered as contained
        // bindings.
        executeBindingsOn(toolbarSearch);
        executeBindingsOn(layoutTips);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
