/*
 * Connects the category detail screen to its CategoryDetailViewModel. Setting the model or
 * changing its items list marks dirty bits, and executeBindings then reads the model's items, item
 * binding and adapter and hands them to the RecyclerView through the binding-collection-adapter
 * library. The included search bar binding is kept in step: it is invalidated, checked for pending
 * work, given the lifecycle owner and executed together with this binding. Three dirty bits are
 * used: 0x1 for the items list, 0x2 for the model and 0x4 for a full invalidation.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydatro.R;

/**
 * Binds the category goods list's RecyclerView to a CategoryDetailViewModel's items, item binding
 * and adapter. The search bar inside layoutCategory is the included layout_toolbar_search.
 */
public class ActivityCategoryDetailBindingImpl extends ActivityCategoryDetailBinding {

    /**
     * This is not null here because one include must be inflated as its own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The include sits in layoutCategory (slot 1, tagged) and its binding takes slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // The three arrays are parallel, one entry per include, so adding an include means
        // extending all three at the same position.
        sIncludes.setIncludes(1,
            new String[] {"layout_toolbar_search"},
            new int[] {3},
            new int[] {R.layout.layout_toolbar_search});
        // Slots 1 and 2 (layoutCategory, rv) are found by tag; 4 to 19 by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.tab_Category, 6);
        sViewsWithIds.put(R.id.tv_Complex, 7);
        sViewsWithIds.put(R.id.layout_Price, 8);
        sViewsWithIds.put(R.id.tv_Price, 9);
        sViewsWithIds.put(R.id.iv_PriceAse, 10);
        sViewsWithIds.put(R.id.iv_PriceDesc, 11);
        sViewsWithIds.put(R.id.layout_Sales, 12);
        sViewsWithIds.put(R.id.tv_Sales, 13);
        sViewsWithIds.put(R.id.iv_SalesAse, 14);
        sViewsWithIds.put(R.id.iv_SalesDesc, 15);
        sViewsWithIds.put(R.id.layout_Arrangement, 16);
        sViewsWithIds.put(R.id.iv_Arrangement, 17);
        sViewsWithIds.put(R.id.layout_TwinklingRefresh, 18);
        sViewsWithIds.put(R.id.btn_ToTop, 19);
    }
    /**
     * The root LinearLayout in slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCategoryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count: the root, two tagged views, the include and sixteen views found by
        // id. mapBindings fills the array that the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivityCategoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable: the items list at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (com.cydatro.databinding.LayoutToolbarSearchBinding) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Tags on bound views are cleared after mapping, and the root tag is then set so the
        // binding can be found from the root view.
        this.layoutCategory.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        // Marks toolbarSearch as contained in this binding, so a rebind it requests runs as part
        // of this binding's rebind instead of on its own.
        setContainedBinding(this.toolbarSearch);
        setRootTag(root);
        // Sets 0x4, so the first executeBindings sets the adapter even while the model is still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Forwarded to the include so that a full invalidation also rebinds the search bar.
        toolbarSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts too, so a caller waiting on hasPendingBindings also
        // covers the search bar.
        if (toolbarSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so anything lifecycle-aware that it binds follows this
        // screen's lifecycle.
        toolbarSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.cydatro.ui.category.CategoryDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.category.CategoryDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 alone passes the 0x7 test in executeBindings, so a new model re-reads all three
            // values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is viewModel.items; a change to the list marks it dirty.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> viewModelItems = null;
        com.cydatro.ui.category.CategoryDetailViewModel.CategoryAdapter viewModelAdapter = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<java.lang.Object> viewModelItemBinding = null;
        com.cydatro.ui.category.CategoryDetailViewModel viewModel = mViewModel;

        // 0x7 covers items, model and invalidation. Every cause redoes the same work, since all
        // three values come from the model.
        if ((dirtyFlags & 0x7L) != 0) {
            // With no model, all three values stay null and setAdapter is still called with them.
            if (viewModel != null) {
                viewModelItemBinding = viewModel.getItemBinding();
                viewModelAdapter = viewModel.getAdapter();
                viewModelItems = viewModel.getItems();
            }
            // Moves the change listener to the current items list; a null list only unregisters.
            updateRegistration(0, viewModelItems);
            // The view model's adapter is used, so its span lookup applies to a grid.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, viewModelAdapter, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
        // Runs the include's bindings after this binding's own, on every pass, even when no bit
        // here was dirty.
        executeBindingsOn(toolbarSearch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
