/*
 * Binds a search screen to SearchViewModel, where the only bound data is the RecyclerView's list,
 * item layout mapping and adapter. The other views are mapped by id and exposed through the
 * superclass fields without any binding expressions. setViewModel sets bit 0x2, and a notification
 * from the registered items list sets bit 0x1 through onFieldChange; both request a rebind.
 * executeBindings takes and clears the bits under the lock. If any bit is set, it rereads all
 * three view-model values and hands them to BindingRecyclerViewAdapters.setAdapter.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydatro.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    /**
     * Null means this layout has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no expressions, filling slots 3 to 30; slots 0 to 2 are the
        // tagged root, containerSearchResult and rv.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_ToTop, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.container_Search, 6);
        sViewsWithIds.put(R.id.tv_Type, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(R.id.edt_Search, 9);
        sViewsWithIds.put(R.id.iv_Delete, 10);
        sViewsWithIds.put(R.id.btn_Search, 11);
        sViewsWithIds.put(R.id.container_Recommend, 12);
        sViewsWithIds.put(R.id.tv_ClipBoard, 13);
        sViewsWithIds.put(R.id.tv_HotSearch, 14);
        sViewsWithIds.put(R.id.cg_HotSearch, 15);
        sViewsWithIds.put(R.id.tv_Category, 16);
        sViewsWithIds.put(R.id.cg_Category, 17);
        sViewsWithIds.put(R.id.container_Sort, 18);
        sViewsWithIds.put(R.id.tv_Hot, 19);
        sViewsWithIds.put(R.id.container_Price, 20);
        sViewsWithIds.put(R.id.tv_Price, 21);
        sViewsWithIds.put(R.id.iv_PriceAse, 22);
        sViewsWithIds.put(R.id.iv_PriceDesc, 23);
        sViewsWithIds.put(R.id.container_Sales, 24);
        sViewsWithIds.put(R.id.tv_Sales, 25);
        sViewsWithIds.put(R.id.iv_SalesAse, 26);
        sViewsWithIds.put(R.id.iv_SalesDesc, 27);
        sViewsWithIds.put(R.id.tv_Discount, 28);
        sViewsWithIds.put(R.id.tv_Coupon, 29);
        sViewsWithIds.put(R.id.layout_TwinklingRefresh, 30);
    }
    /**
     * Root LinearLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the total slot count: the three tagged views plus the 28 id-only views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, id 0, which is viewModel.items.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (android.view.View) bindings[3]
            , (com.google.android.material.chip.ChipGroup) bindings[17]
            , (com.google.android.material.chip.ChipGroup) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.view.View) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags that served only to locate these views during mapping.
        this.containerSearchResult.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial pass sets bit 0x4, which falls inside the 0x7 mask, so the adapter
                // is set on the first binding.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; other ids return false and nothing changes.
        if (BR.viewModel == variableId) {
            setViewModel((com.cydatro.ui.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.search.SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread every value from the new view model, or clear
            // them to null if the view model is null.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only id 0 is registered, so any other local id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ViewModelItems, int fieldId) {
        switch (fieldId) {
            // Only the BR._all id marks the items list dirty; other ids return false and cause no
            // rebind.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits in one locked step means a list change during the pass
            // schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> viewModelItems = null;
        com.cydatro.ui.search.SearchViewModel.SearchAdapter viewModelAdapter = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> viewModelItemBinding = null;
        com.cydatro.ui.search.SearchViewModel viewModel = mViewModel;

        // Mask 0x7 covers every bit, so any change rereads the item binding, the adapter and the
        // list together; if the view model is null, all three stay null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.getItemBinding();
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
            // Moves the change listener to the current items list, so later list notifications
            // reach onFieldChange with id 0.
            updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // toItemBinding wraps the OnItemBindClass; the null arguments leave the item ids, the
            // view holder factory and the diff config to the library defaults.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, viewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
