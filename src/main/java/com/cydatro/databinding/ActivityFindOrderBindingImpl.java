/*
 * Binds a find-order screen's order-number box and confirm button to a view model with one
 * observable string field, in both directions. Setting the view model, a change to the field and a
 * full invalidation each set one bit in mDirtyFlags. executeBindings takes and clears those bits,
 * reads the field, puts its text in the box and enables the button only when the text is
 * non-empty. Typing in the box flows back through orderTextListener into the field, whose change
 * then marks the field's bit and causes another rebind.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.R;

public class ActivityFindOrderBindingImpl extends ActivityFindOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 7 hold views found by id; slot 0 is the root, and slots 1 and 2 are the order
        // box and the button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.tv_Binding, 5);
        sViewsWithIds.put(R.id.tv_OrderNum, 6);
        sViewsWithIds.put(R.id.tv_Tips, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener orderTextListener = new androidx.databinding.InverseBindingListener() {
        // Writes the box's text into viewModel.orderField; with a null view model or a null field,
        // the text is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.orderField.get()
            //         is viewModel.orderField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtOrder);
            // viewModel.orderField
            androidx.databinding.ObservableField<java.lang.String> viewModelOrderField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.cydatro.ui.user.FindOrderViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelOrderField = viewModel.getOrderField();

                viewModelJavaLangObjectNull = (viewModelOrderField) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The set notifies the slot-0 observer, which reaches onFieldChange and marks
                    // flag 0x1.
                    viewModelOrderField.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivityFindOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, the two bound views and the five ids from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFindOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable-field slot, id 0, used for orderField.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.cydatro.common.widget.ClearEditText) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the layout tags that were used to locate these two views during mapping.
        this.btnConfirm.setTag(null);
        this.edtOrder.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 is the full-rebind bit; it matches both masks in executeBindings, so it
                // also attaches the text watcher.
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
            setViewModel((com.cydatro.ui.user.FindOrderViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.user.FindOrderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x2 makes the next pass read orderField from the new view model and move the
            // slot-0 registration to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOrderField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOrderField(androidx.databinding.ObservableField<java.lang.String> ViewModelOrderField, int fieldId) {
        // Only BR._all, which ObservableField.set sends, marks the field dirty; returning true
        // asks the base class for a rebind.
        if (fieldId == BR._all) {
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
        // Copying and clearing happen under one lock, so bits set during the pass trigger a later
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOrderFieldGet = null;
        com.cydatro.ui.user.FindOrderViewModel viewModel = mViewModel;
        boolean viewModelOrderFieldNotEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelOrderField = null;

        // Any of the three bits needs the field read again: a change to the field's value, to the
        // view model that owns it, or a full rebind.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.orderField
                    viewModelOrderField = viewModel.getOrderField();
                }
                updateRegistration(0, viewModelOrderField);


                if (viewModelOrderField != null) {
                    // read viewModel.orderField.get()
                    viewModelOrderFieldGet = viewModelOrderField.get();
                }


                // read !(TextUtils.isEmpty(viewModel.orderField.get()))
                viewModelOrderFieldNotEmpty = !(android.text.TextUtils.isEmpty(viewModelOrderFieldGet));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: "" or null text makes TextUtils.isEmpty true, so the button is disabled;
            // "A1" enables it.
            this.btnConfirm.setEnabled(viewModelOrderFieldNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtOrder, viewModelOrderFieldGet);
        }
        // The watcher is attached only on a full rebind, which comes from the constructor or from
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtOrder, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, orderTextListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.orderField
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
