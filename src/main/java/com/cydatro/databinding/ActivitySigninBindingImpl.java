/*
 * Binds the sign-in screen's three text fields to a SigninViewModel in both directions, and
 * enables the sign-in button only when all three hold text. Model to view: setViewModel and the
 * field change handlers set bits in mDirtyFlags, and executeBindings takes and clears them under
 * the lock, then copies the phone, password and verify-code strings into the edit texts. View to
 * model: on a full refresh, executeBindings attaches a watcher to each edit text whose
 * InverseBindingListener writes the typed text back into the matching observable field, which in
 * turn marks that field dirty. The button state is built in steps: the password is checked only
 * when the phone is non-empty, and the code only when both are.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cydatro.R;

public class ActivitySigninBindingImpl extends ActivitySigninBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 12 hold views without binding expressions; slots 0 to 4 (the root, the three
        // edit texts and the button) come from layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.iv_Logo, 6);
        sViewsWithIds.put(R.id.iv_Psw, 7);
        sViewsWithIds.put(R.id.tv_ForgotPsw, 8);
        sViewsWithIds.put(R.id.iv_VerifyCode, 9);
        sViewsWithIds.put(R.id.tv_Register, 10);
        sViewsWithIds.put(R.id.cb_Policy, 11);
        sViewsWithIds.put(R.id.tv_Policy, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Two-way binding: writes the edit text back into ViewModel.phoneField
    private InverseBindingListener edtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in edtPhone once executeBindings has attached the watcher.
        // If the view model or its field is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            java.lang.String edtPhoneTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhone);
            // mViewModel is read when the change happens, so the text goes to whichever model is
            // current, with no need to reattach the watcher after setViewModel.
            com.cydatro.ui.user.signin.SigninViewModel viewModel = mViewModel;
            // ViewModel != null
            boolean viewModelBoolean = (viewModel) != (null);
            if (viewModelBoolean) {
                // read ViewModel.phoneField
                androidx.databinding.ObservableField<java.lang.String> viewModelPhoneField = viewModel.getPhoneField();
                // ViewModel.phoneField != null
                boolean viewModelPhoneFieldBoolean = (viewModelPhoneField) != (null);
                if (viewModelPhoneFieldBoolean) {
                    // read ViewModel.phoneField :: set
                    viewModelPhoneField.set(edtPhoneTextString);
                }
            }
        }
    };
    // Two-way binding: writes the edit text back into ViewModel.passwordField
    private InverseBindingListener edtPswandroidTextAttrChanged = new InverseBindingListener() {
        // Same flow as the phone listener, for edtPsw and the password field.
        @Override
        public void onChange() {
            java.lang.String edtPswTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPsw);
            com.cydatro.ui.user.signin.SigninViewModel viewModel = mViewModel;
            // ViewModel != null
            boolean viewModelBoolean = (viewModel) != (null);
            if (viewModelBoolean) {
                // read ViewModel.passwordField
                androidx.databinding.ObservableField<java.lang.String> viewModelPasswordField = viewModel.getPasswordField();
                // ViewModel.passwordField != null
                boolean viewModelPasswordFieldBoolean = (viewModelPasswordField) != (null);
                if (viewModelPasswordFieldBoolean) {
                    // read ViewModel.passwordField :: set
                    viewModelPasswordField.set(edtPswTextString);
                }
            }
        }
    };
    // Two-way binding: writes the edit text back into ViewModel.verifyCodeField
    private InverseBindingListener edtVerifyCodeandroidTextAttrChanged = new InverseBindingListener() {
        // Same flow as the phone listener, for edtVerifyCode and the verify-code field.
        @Override
        public void onChange() {
            java.lang.String edtVerifyCodeTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtVerifyCode);
            com.cydatro.ui.user.signin.SigninViewModel viewModel = mViewModel;
            // ViewModel != null
            boolean viewModelBoolean = (viewModel) != (null);
            if (viewModelBoolean) {
                // read ViewModel.verifyCodeField
                androidx.databinding.ObservableField<java.lang.String> viewModelVerifyCodeField = viewModel.getVerifyCodeField();
                // ViewModel.verifyCodeField != null
                boolean viewModelVerifyCodeFieldBoolean = (viewModelVerifyCodeField) != (null);
                if (viewModelVerifyCodeFieldBoolean) {
                    // read ViewModel.verifyCodeField :: set
                    viewModelVerifyCodeField.set(edtVerifyCodeTextString);
                }
            }
        }
    };
    /**
     * Dirty bits: 0x1 phone, 0x2 password, 0x4 verify code, 0x8 view model replaced, 0x10 full
     * refresh. Bits 0x20 to 0x100 are set only in the local copy inside executeBindings. The -1
     * start keeps hasPendingBindings true until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    private ActivitySigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 phone, 1 password, 2 verify code. Each array index must match the
        // layout tag or the sViewsWithIds entry for that view.
        super(bindingComponent, root, 3
                , (android.widget.Button) bindings[4]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
                , (com.cydatro.common.widget.ClearEditText) bindings[1]
                , (com.cydatro.common.widget.ClearEditText) bindings[2]
                , (com.cydatro.common.widget.ClearEditText) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (androidx.appcompat.widget.Toolbar) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[10]
        );
        // Clears the binding markers that mapBindings used to find these views.
        this.btnSignin.setTag(null);
        this.edtPhone.setTag(null);
        this.edtPsw.setTag(null);
        this.edtVerifyCode.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The full-refresh bit set here is the only bit that attaches the text watchers, so the
        // first pass both fills the fields and wires them back to the model.
        invalidateAll();
    }

    public ActivitySigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x10, so this bit alone reruns every read
                // and write, including attaching the text watchers.
                mDirtyFlags = 0x10L;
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
        // Any other id returns false, and an object of the wrong type
        // throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.cydatro.ui.user.signin.SigninViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.user.signin.SigninViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 reruns every read block against the new model and moves the field listeners
            // onto its fields; the watchers stay attached because only 0x10 attaches them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 phone, 1 password, 2 verify
        // code. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelVerifyCodeField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneField(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneField, int fieldId) {
        // Only BR._all, reported when the field's value changes, marks the phone bit. Any other
        // property id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordField(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVerifyCodeField(androidx.databinding.ObservableField<java.lang.String> ViewModelVerifyCodeField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change that arrives mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydatro.ui.user.signin.SigninViewModel viewModel = mViewModel;
        java.lang.String viewModelPhoneFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneField = null;
        boolean viewModelPhoneFieldGetBoolean = false;
        java.lang.String viewModelVerifyCodeFieldGet = null;
        java.lang.String viewModelPasswordFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVerifyCodeField = null;
        boolean viewModelPasswordFieldGetBoolean = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordField = null;
        boolean viewModelVerifyCodeFieldGetBoolean = false;
        boolean viewModelPhoneAndPasswordBoolean = false;
        boolean buttonEnable = false;

        // 0x1f covers every input. The phone is read on any set bit because the button state
        // always starts from it.
        if ((dirtyFlags & 0x1fL) != 0) {

                // With a null view model, the field and its text stay null, isEmpty reports true,
                // and the button ends up disabled.
                if (viewModelBooleanCheck(viewModel)) {
                    // read ViewModel.phoneField
                    viewModelPhoneField = viewModel.getPhoneField();
                }
                updateRegistration(0, viewModelPhoneField);


                if (viewModelPhoneField != null) {
                    // read ViewModel.phoneField.get()
                    viewModelPhoneFieldGet = viewModelPhoneField.get();
                }


                // read !TextUtils.isEmpty(ViewModel.phoneField.get())
                viewModelPhoneFieldGetBoolean = !TextUtils.isEmpty(viewModelPhoneFieldGet);
            // Records which branch the button check takes: 0x100 when the phone is non-empty,
            // which triggers the password check below, and 0x80 when it is empty.
            if((dirtyFlags & 0x1fL) != 0) {
                if(viewModelPhoneFieldGetBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // 0x1a means a password change, a new model, or a full refresh. This read fills
            // edtPsw, separate from the button check.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.passwordField
                        viewModelPasswordField = viewModel.getPasswordField();
                    }
                    updateRegistration(1, viewModelPasswordField);


                    if (viewModelPasswordField != null) {
                        // read ViewModel.passwordField.get()
                        viewModelPasswordFieldGet = viewModelPasswordField.get();
                    }
            }

            // 0x1c means a verify-code change, a new model, or a full refresh. This read fills
            // edtVerifyCode.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.verifyCodeField
                        viewModelVerifyCodeField = viewModel.getVerifyCodeField();
                    }
                    updateRegistration(2, viewModelVerifyCodeField);


                    if (viewModelVerifyCodeField != null) {
                        // read ViewModel.verifyCodeField.get()
                        viewModelVerifyCodeFieldGet = viewModelVerifyCodeField.get();
                    }
            }
        }
        // the password is only checked when the phone is not empty
        if ((dirtyFlags & 0x100L) != 0) {

            // Reached whenever the phone is non-empty, even when no password bit is set, because
            // the button state needs the current password. It registers slot 1 again on the same
            // field.
            if (viewModel != null) {
                // read ViewModel.passwordField
                viewModelPasswordField = viewModel.getPasswordField();
            }
            updateRegistration(1, viewModelPasswordField);


            if (viewModelPasswordField != null) {
                // read ViewModel.passwordField.get()
                viewModelPasswordFieldGet = viewModelPasswordField.get();
            }


            // read !TextUtils.isEmpty(ViewModel.passwordField.get())
            viewModelPasswordFieldGetBoolean = !TextUtils.isEmpty(viewModelPasswordFieldGet);
        }

        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: with phone "a" and password "", the result is false, bit 0x20 is set, the
            // verify code is never examined, and the button is disabled.
            viewModelPhoneAndPasswordBoolean = viewModelPhoneFieldGetBoolean && viewModelPasswordFieldGetBoolean;
            if((dirtyFlags & 0x1fL) != 0) {
                if(viewModelPhoneAndPasswordBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // the verify code is only checked when phone and password are not empty
        if ((dirtyFlags & 0x40L) != 0) {


            // Runs only under 0x40, that is, when the phone and password are both non-empty.
            if (viewModel != null) {
                // read ViewModel.verifyCodeField
                viewModelVerifyCodeField = viewModel.getVerifyCodeField();
            }
            updateRegistration(2, viewModelVerifyCodeField);


            if (viewModelVerifyCodeField != null) {
                // read ViewModel.verifyCodeField.get()
                viewModelVerifyCodeFieldGet = viewModelVerifyCodeField.get();
            }


            // read !TextUtils.isEmpty(ViewModel.verifyCodeField.get())
            viewModelVerifyCodeFieldGetBoolean = !TextUtils.isEmpty(viewModelVerifyCodeFieldGet);
        }

        if ((dirtyFlags & 0x1fL) != 0) {

            // Enabled only when all three are non-empty. Phone "a", password "b" and code "" gives
            // false; adding code "c" gives true.
            buttonEnable = viewModelPhoneAndPasswordBoolean ? viewModelVerifyCodeFieldGetBoolean : false;
            this.btnSignin.setEnabled(buttonEnable);
        }
        // 0x19 means a phone change, a new model, or a full refresh, so a password-only change
        // leaves edtPhone untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, viewModelPhoneFieldGet);
        }
        // Runs only on a full refresh, so the watchers are attached in the first pass and stay in
        // place through later passes.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPsw, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPswandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtVerifyCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtVerifyCodeandroidTextAttrChanged);
        }
        // 0x1a means a password change, a new model, or a full refresh.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPsw, viewModelPasswordFieldGet);
        }
        // 0x1c means a verify-code change, a new model, or a full refresh.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtVerifyCode, viewModelVerifyCodeFieldGet);
        }
    }

    /**
     * Plain null test used by the phone read in executeBindings.
     */
    private static boolean viewModelBooleanCheck(@Nullable com.cydatro.ui.user.signin.SigninViewModel viewModel) {
        return viewModel != null;
    }

}
