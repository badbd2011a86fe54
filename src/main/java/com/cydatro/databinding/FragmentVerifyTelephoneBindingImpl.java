/*
 * Keeps the verification views in step with vm. executeBindings reads vm.verifyCodeField, watches
 * it as local field 0, copies its text into the code input and enables the finish button while
 * that text is non-empty. Edits in the input flow back through an inverse listener that the first
 * full pass attaches. setVm, a change of the watched field and invalidateAll each set their own
 * dirty bit before a rebind, and the next pass acts on those bits.
 */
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
import com.cydatro.ui.user.setting.VerifyTelephoneViewModel;

/**
 * Binds the phone verification step to the variable vm (BR 18). The SMS code input is two-way
 * bound to vm.verifyCodeField, and the finish button is enabled while the code is non-empty.
 */
public class FragmentVerifyTelephoneBindingImpl extends FragmentVerifyTelephoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only these two views are found by id. Slots 1 and 2 come from binding tags, which is why
        // the constructor clears the tags of the code input and finish button.
        sViewsWithIds.put(R.id.tv_Telephone, 3);
        sViewsWithIds.put(R.id.btn_RequestSMSCode, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Two-way binding: writes the code input back into vm.verifyCodeField
    private InverseBindingListener edtVerifyCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(edtVerifyCode);
            VerifyTelephoneViewModel vm = mVm;
            // When vm or its field is null, the typed text is not stored anywhere.
            if (vm != null) {
                ObservableField<String> field = vm.getVerifyCodeField();
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };

    public FragmentVerifyTelephoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and views 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentVerifyTelephoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable local field: 0 vm.verifyCodeField.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.cydatro.common.widget.ClearEditText) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.btnFinish.setTag(null);
        this.edtVerifyCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 marks a full pass; it is the only bit that attaches the text watcher.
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
        if (BR.vm == variableId) {
            setVm((VerifyTelephoneViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable VerifyTelephoneViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 means vm itself changed, so the field must be read and registered again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField reports a set with the all-properties id, so a new code value marks bit
        // 0x1 and returns true to request a rebind; other ids are not claimed.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VerifyTelephoneViewModel vm = mVm;
        ObservableField<String> vmVerifyCodeField = null;
        String vmVerifyCodeFieldGet = null;

        // Mask 0x7 runs this block for any of the three bits, so a changed field, a new vm and a
        // full pass all refresh both views.
        if ((dirtyFlags & 0x7L) != 0) {
            if (vm != null) {
                // read vm.verifyCodeField
                vmVerifyCodeField = vm.getVerifyCodeField();
            }
            // Registering slot 0 with the current field moves the observer off any previous field;
            // with a null field it leaves nothing observed.
            updateRegistration(0, vmVerifyCodeField);
            if (vmVerifyCodeField != null) {
                vmVerifyCodeFieldGet = vmVerifyCodeField.get();
            }
            // For example, null or "" disables the button and "1234" enables it.
            this.btnFinish.setEnabled(!TextUtils.isEmpty(vmVerifyCodeFieldGet));
            // The adapter skips the write when the text is unchanged, so a value that just came
            // from the input does not reset it.
            TextViewBindingAdapter.setText(this.edtVerifyCode, vmVerifyCodeFieldGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edtVerifyCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, edtVerifyCodeandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.verifyCodeField
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
