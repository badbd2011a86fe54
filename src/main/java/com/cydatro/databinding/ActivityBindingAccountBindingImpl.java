package com.cydatro.databinding;

import com.cydatro.BR;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydatro.R;
import com.cydatro.ui.user.signin.BindingAccountViewModel;

/**
 * Binds the "bind an existing account" screen to a BindingAccountViewModel. The phone and SMS code
 * inputs are two-way bound to phoneField and phoneVerifyField; the code button is enabled while
 * the phone is non-empty and the bind button while both are.
 */
public class ActivityBindingAccountBindingImpl extends ActivityBindingAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1–4 are the bound views found by their tags; 5–8 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.iv_Img, 6);
        sViewsWithIds.put(R.id.tv_Name, 7);
        sViewsWithIds.put(R.id.tv_Register, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Two-way binding: writes the phone input back into viewModel.phoneField
    private InverseBindingListener edtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(edtPhone);
            BindingAccountViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> field = viewModel.getPhoneField();
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };
    // Two-way binding: writes the SMS code input back into viewModel.phoneVerifyField
    private InverseBindingListener edtPhoneVerifyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(edtPhoneVerify);
            BindingAccountViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> field = viewModel.getPhoneVerifyField();
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };

    public ActivityBindingAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityBindingAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields: 0 phoneField, 1 phoneVerifyField.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (com.cydatro.common.widget.ClearEditText) bindings[1]
            , (com.cydatro.common.widget.ClearEditText) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.btnBinding.setTag(null);
        this.btnPhoneVerify.setTag(null);
        this.edtPhone.setTag(null);
        this.edtPhoneVerify.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is also the only bit that attaches the text watchers.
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
            setViewModel((BindingAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BindingAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change reported by set; other ids are ignored.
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
        BindingAccountViewModel viewModel = mViewModel;
        ObservableField<String> viewModelPhoneField = null;
        ObservableField<String> viewModelPhoneVerifyField = null;
        String viewModelPhoneFieldGet = null;
        String viewModelPhoneVerifyFieldGet = null;
        boolean phoneNotEmpty = false;
        boolean bindingEnabled = false;

        // Both fields are read on any dirty bit, because the bind button depends on both.
        if ((dirtyFlags & 0xfL) != 0) {
            if (viewModel != null) {
                // read viewModel.phoneField
                viewModelPhoneField = viewModel.getPhoneField();
                // read viewModel.phoneVerifyField
                viewModelPhoneVerifyField = viewModel.getPhoneVerifyField();
            }
            updateRegistration(0, viewModelPhoneField);
            updateRegistration(1, viewModelPhoneVerifyField);
            if (viewModelPhoneField != null) {
                viewModelPhoneFieldGet = viewModelPhoneField.get();
            }
            if (viewModelPhoneVerifyField != null) {
                viewModelPhoneVerifyFieldGet = viewModelPhoneVerifyField.get();
            }
            phoneNotEmpty = !TextUtils.isEmpty(viewModelPhoneFieldGet);
            bindingEnabled = phoneNotEmpty && !TextUtils.isEmpty(viewModelPhoneVerifyFieldGet);
            this.btnBinding.setEnabled(bindingEnabled);
        }
        // 0xd is phoneField | view model | invalidation. A code change alone leaves the code
        // button alone, so it cannot end a running countdown.
        if ((dirtyFlags & 0xdL) != 0) {
            this.btnPhoneVerify.setEnabled(phoneNotEmpty);
            TextViewBindingAdapter.setText(this.edtPhone, viewModelPhoneFieldGet);
        }
        // 0xe is phoneVerifyField | view model | invalidation.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.edtPhoneVerify, viewModelPhoneVerifyFieldGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edtPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edtPhoneVerify, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtPhoneVerifyandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneField
        flag 1 (0x2L): viewModel.phoneVerifyField
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
