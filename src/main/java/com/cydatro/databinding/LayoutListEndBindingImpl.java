package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydatro.ui.base.ListEndViewModel;

/**
 * The list footer: viewModel (BR 17, a ListEndViewModel) shows the spinner while loading and its
 * text as the message. Dirty bits are 0x1 viewModel.loading, 0x2 viewModel.text, 0x4 the view
 * model and 0x8 full invalidation.
 */
public class LayoutListEndBindingImpl extends LayoutListEndBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Both bound views are found by their binding_N tags.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutListEndBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutListEndBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observables: viewModel.loading at local id 0, viewModel.text at 1.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pbLoading.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
            setViewModel((ListEndViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ListEndViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observable fields report a value change with field id 0.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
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
        ListEndViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
        boolean viewModelLoadingGet = false;
        java.lang.String viewModelTextGet = null;

        // 0xd is loading | view model | invalidation.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            updateRegistration(0, viewModelLoading);
            if (viewModelLoading != null) {
                viewModelLoadingGet = viewModelLoading.get();
            }
            this.pbLoading.setVisibility(viewModelLoadingGet ? View.VISIBLE : View.GONE);
        }
        // 0xe is text | view model | invalidation.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                viewModelText = viewModel.getText();
            }
            updateRegistration(1, viewModelText);
            if (viewModelText != null) {
                viewModelTextGet = viewModelText.get();
            }
            TextViewBindingAdapter.setText(this.tvTips, viewModelTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.text
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
