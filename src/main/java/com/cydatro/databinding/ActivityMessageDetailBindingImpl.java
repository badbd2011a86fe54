/*
 * Keeps the message detail RecyclerView in step with a MessageDetailViewModel, using a three-bit
 * dirty mask guarded by this object's lock: 0x1 items changed, 0x2 view model set, 0x4 full
 * invalidate. Setters and list notifications set bits and request a rebind. executeBindings takes
 * and clears the bits, reads the item binding, adapter and items, moves the list observation to
 * the current items, and installs the adapter only when an item binding was found.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydatro.R;
import com.cydatro.ui.user.message.MessageDetailViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

/**
 * Binds the message detail list to a MessageDetailViewModel's items, item binding and adapter;
 * the other views are only held in fields.
 */
public class ActivityMessageDetailBindingImpl extends ActivityMessageDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the list, found by its tag; 2–4 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.layout_TwinklingRefresh, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMessageDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, rv, the toolbar, the title and the refresh layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityMessageDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable local field: 0 viewModel.items.
        super(bindingComponent, root, 1
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // The super call above passes the views in field-name order, so the slot indices run 4, 1,
        // 3, 2; the root is kept here as mboundView0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find the root and the list.
        this.rv.setTag(null);
        setRootTag(root);
        // Queues the first pass, which with no view model registers nothing and sets no adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x4; the 0x7 test in executeBindings still catches it.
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
        // Other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((MessageDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessageDetailViewModel ViewModel) {
        // Stores the model, marks bit 0x2, notifies BR.viewModel listeners and schedules a rebind,
        // in that order, so the next executeBindings reads the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the items list, together with BR._all sets the items bit; returning
        // true lets the base class schedule a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so bits set during
            // binding survive for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MergeObservableList<Object> viewModelItems = null;
        MessageDetailViewModel.MessageDetailAdapter viewModelAdapter = null;
        OnItemBindClass<Object> viewModelItemBinding = null;
        MessageDetailViewModel viewModel = mViewModel;

        // Any of the three bits rebinds all three values; for example, a list change alone gives
        // 0x1 & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.getItemBinding();
                // read viewModel.adapter
                viewModelAdapter = viewModel.getAdapter();
                // read viewModel.items
                viewModelItems = viewModel.getItems();
            }
            // Moves the observation at local id 0 to the current items, or drops it when items is
            // null.
            updateRegistration(0, viewModelItems);
            // Without a view model there is nothing to show, and toItemBinding rejects null.
            if (viewModelItemBinding != null) {
                // Item ids, the view-holder factory and the differ config are null, so the
                // library's defaults apply.
                BindingRecyclerViewAdapters.setAdapter(this.rv, BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelItems, viewModelAdapter, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
            }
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
