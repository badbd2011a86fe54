/*
 * Binds a password-reset screen's phone, verification-code and password inputs two ways to
 * ObservableFields on ResetPswViewModel, and enables two buttons based on whether those fields are
 * empty. Changes come in through setViewModel or through onFieldChange when a registered field
 * notifies. Both set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, reads only the fields that the set bits call for, and pushes text and
 * enabled states to the views. Typing flows back through the three InverseBindingListeners into
 * the matching field, which marks that field's bit dirty again.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydatro.R;
import com.cydatro.ui.user.signin.ResetPswViewModel;

public class ActivityResetPswBindingImpl extends ActivityResetPswBinding  {

    /**
     * Null means this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have ids but no binding expressions; they land in slots 6 to 8 of the
        // bindings array, after the tagged views in slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.iv_Logo, 7);
        sViewsWithIds.put(R.id.iv_Psw, 8);
    }
    /**
     * Root ConstraintLayout from slot 0, kept only so its tag can be cleared in the constructor.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Runs when edtPhone's text changes and copies the new text into viewModel.phoneField; if the
     * view model or the field is null, the typed text is simply not stored.
     */
    private InverseBindingListener edtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneField.get()
            //         is viewModel.phoneField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPhone);
            // localize variables for thread safety
            // viewModel
            ResetPswViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneField
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneField = null;

            viewModelJavaLangObjectNull = (viewModel != null) ? true : false;
            if (viewModelJavaLangObjectNull) {



                viewModelPhoneField = viewModel.getPhoneField();

                // The ternary is inverted relative to the variable name: the result is true when
                // the field is present.
                boolean viewModelPhoneFieldJavaLangObjectNull = (viewModelPhoneField) == (null) ? false : true;
                if (viewModelPhoneFieldJavaLangObjectNull) {




                    // set notifies the field's observers, so onFieldChange marks bit 0x1 and the
                    // next pass recomputes both button states from the new text.
                    viewModelPhoneField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the phone listener, for edtPhoneVerify and viewModel.verifyCodeField.
     */
    private InverseBindingListener edtPhoneVerifyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCodeField.get()
            //         is viewModel.verifyCodeField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPhoneVerify);
            // localize variables for thread safety
            // viewModel.verifyCodeField
            androidx.databinding.ObservableField<java.lang.String> viewModelVerifyCodeField = null;
            // viewModel
            ResetPswViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.verifyCodeField != null
            boolean viewModelVerifyCodeFieldJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelVerifyCodeField = viewModel.getVerifyCodeField();

                viewModelVerifyCodeFieldJavaLangObjectNull = (viewModelVerifyCodeField) != (null);
                if (viewModelVerifyCodeFieldJavaLangObjectNull) {
                    viewModelVerifyCodeField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the phone listener, for edtPsw and viewModel.passwordField.
     */
    private InverseBindingListener edtPswandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordField.get()
            //         is viewModel.passwordField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(edtPsw);
            // localize variables for thread safety
            // viewModel
            ResetPswViewModel viewModel = mViewModel;
            // viewModel.passwordField
            androidx.databinding.ObservableField<java.lang.String> viewModelPasswordField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordField != null
            boolean viewModelPasswordFieldJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPasswordField = viewModel.getPasswordField();

                viewModelPasswordFieldJavaLangObjectNull = (viewModelPasswordField) != (null);
                if (viewModelPasswordFieldJavaLangObjectNull) {
                    viewModelPasswordField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 9-slot array, using view tags for slots 0 to
     * 5 and sViewsWithIds for slots 6 to 8.
     */
    public ActivityResetPswBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityResetPswBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, ids 0 to 2, that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (com.cydatro.common.widget.ClearEditText) bindings[1]
            , (com.cydatro.common.widget.ClearEditText) bindings[2]
            , (com.cydatro.common.widget.ClearEditText) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            );
        // Clears the tags that were used only to locate these views during mapping.
        this.btnFinish.setTag(null);
        this.btnPhoneVerify.setTag(null);
        this.edtPhone.setTag(null);
        this.edtPhoneVerify.setTag(null);
        this.edtPsw.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass with only bit 0x10 set, which is the only case that attaches
        // the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, not OR, so it replaces any pending bits; 0x10 falls
                // inside the 0x1f, 0x19, 0x1a and 0x1c masks, so every view update still runs.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a field change not yet bound, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is reported back as unset, and nothing changes.
        if (BR.viewModel == variableId) {
            setViewModel((com.cydatro.ui.user.signin.ResetPswViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.user.signin.ResetPswViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is inside masks 0x1f, 0x19, 0x1a and 0x1c, so a new view model refreshes
            // every text and enabled state but does not reattach the watchers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match updateRegistration: 0 is the phone field, 1 the password field and 2 the
        // verification-code field.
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
        switch (fieldId) {
            // Only the BR._all id marks the field dirty; any other id returns false and causes no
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
    private boolean onChangeViewModelPasswordField(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordField, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelVerifyCodeField(androidx.databinding.ObservableField<java.lang.String> ViewModelVerifyCodeField, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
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
            // Taking the bits and zeroing them in one locked step means a change made during this
            // pass sets fresh bits and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneFieldGet = null;
        java.lang.String viewModelPasswordFieldGet = null;
        java.lang.String viewModelVerifyCodeFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelVerifyCodeField = null;
        boolean viewModelPhoneFieldNotEmpty = false;
        boolean viewModelPasswordFieldNotEmpty = false;
        boolean viewModelPhoneFieldAndPasswordFieldNotEmpty = false;
        boolean viewModelVerifyCodeFieldNotEmpty = false;
        boolean btnFinishEnabled = false;
        com.cydatro.ui.user.signin.ResetPswViewModel viewModel = mViewModel;

        // Mask 0x1f covers every input bit (three fields, view model and the initial pass), so the
        // phone field is reread whenever anything changed.
        if ((dirtyFlags & 0x1fL) != 0) {



                if (viewModel != null) {
                    // read viewModel.phoneField
                    viewModelPhoneField = viewModel.getPhoneField();
                }
            // Moves the phone-field listener to the current field object; a null field, for
            // example when there is no view model, only drops the old registration.
            updateRegistration(0, viewModelPhoneField);


            if (viewModelPhoneField != null) {
                // read viewModel.phoneField.get()
                viewModelPhoneFieldGet = viewModelPhoneField.get();
            }


            // read !TextUtils.isEmpty(viewModel.phoneField.get())
            viewModelPhoneFieldNotEmpty = !android.text.TextUtils.isEmpty(viewModelPhoneFieldGet);
            // Records whether the phone text is empty as internal bit 0x100 (non-empty) or 0x80
            // (empty); later blocks use these bits to decide whether the password has to be
            // checked.
            if((dirtyFlags & 0x1fL) != 0) {
                if(viewModelPhoneFieldNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Mask 0x1a is password, view model or initial pass; this reads the password text that
            // edtPsw shows further down.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordField
                        viewModelPasswordField = viewModel.getPasswordField();
                    }
                updateRegistration(1, viewModelPasswordField);


                if (viewModelPasswordField != null) {
                    // read viewModel.passwordField.get()
                    viewModelPasswordFieldGet = viewModelPasswordField.get();
                }
            }
            // Mask 0x1c is verification code, view model or initial pass; this reads the text that
            // edtPhoneVerify shows.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verifyCodeField
                        viewModelVerifyCodeField = viewModel.getVerifyCodeField();
                    }
                updateRegistration(2, viewModelVerifyCodeField);


                if (viewModelVerifyCodeField != null) {
                    // read viewModel.verifyCodeField.get()
                    viewModelVerifyCodeFieldGet = viewModelVerifyCodeField.get();
                }
            }
        }
        // Password emptiness is evaluated only when the phone is non-empty, like a short-circuit
        // AND: with phone "" only 0x80 is set, so viewModelPasswordFieldNotEmpty stays false.
        if ((dirtyFlags & 0x100L) != 0) {



                if (viewModel != null) {
                    // read viewModel.passwordField
                    viewModelPasswordField = viewModel.getPasswordField();
                }
            updateRegistration(1, viewModelPasswordField);


            if (viewModelPasswordField != null) {
                // read viewModel.passwordField.get()
                viewModelPasswordFieldGet = viewModelPasswordField.get();
            }


            // read !TextUtils.isEmpty(viewModel.passwordField.get())
            viewModelPasswordFieldNotEmpty = !android.text.TextUtils.isEmpty(viewModelPasswordFieldGet);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // read (!TextUtils.isEmpty(viewModel.phoneField.get())) && (!TextUtils.isEmpty(viewModel.passwordField.get()))
            viewModelPhoneFieldAndPasswordFieldNotEmpty = (viewModelPhoneFieldNotEmpty) && (viewModelPasswordFieldNotEmpty);
            // Bit 0x40 means the phone and the password are both non-empty; only then does the
            // verification code's emptiness matter.
            if(viewModelPhoneFieldAndPasswordFieldNotEmpty) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // For example, phone "138", password "abc" and code "" set 0x40, and the code is read
        // here, which gives viewModelVerifyCodeFieldNotEmpty = false.
        if ((dirtyFlags & 0x40L) != 0) {



                if (viewModel != null) {
                    // read viewModel.verifyCodeField
                    viewModelVerifyCodeField = viewModel.getVerifyCodeField();
                }
            updateRegistration(2, viewModelVerifyCodeField);


            if (viewModelVerifyCodeField != null) {
                // read viewModel.verifyCodeField.get()
                viewModelVerifyCodeFieldGet = viewModelVerifyCodeField.get();
            }


            // read !TextUtils.isEmpty(viewModel.verifyCodeField.get())
            viewModelVerifyCodeFieldNotEmpty = !android.text.TextUtils.isEmpty(viewModelVerifyCodeFieldGet);
        }
        // For example, phone "138", password "" and code "1234" give false, because the password
        // check fails before the code is consulted.
        if ((dirtyFlags & 0x1fL) != 0) {
            // read ((!TextUtils.isEmpty(viewModel.phoneField.get())) && (!TextUtils.isEmpty(viewModel.passwordField.get()))) ? !TextUtils.isEmpty(viewModel.verifyCodeField.get()) : false
            btnFinishEnabled = (viewModelPhoneFieldAndPasswordFieldNotEmpty) ? (viewModelVerifyCodeFieldNotEmpty) : (false);
        }

        if ((dirtyFlags & 0x1fL) != 0) {

            // btnFinish is enabled only when all three inputs are non-empty.
            this.btnFinish.setEnabled(btnFinishEnabled);
        }
        // Mask 0x19 is phone, view model or initial pass; a change to only the password or only
        // the code leaves btnPhoneVerify and edtPhone alone.
        if ((dirtyFlags & 0x19L) != 0) {

            this.btnPhoneVerify.setEnabled(viewModelPhoneFieldNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, viewModelPhoneFieldGet);
        }
        // Only the initial pass attaches the watchers; each one carries the inverse listener for
        // its own edit text.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhoneVerify, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneVerifyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPsw, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPswandroidTextAttrChanged);
        }
        // Refreshes the code text on a code change, a new view model or the initial pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhoneVerify, viewModelVerifyCodeFieldGet);
        }
        // Refreshes the password text on a password change, a new view model or the initial pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPsw, viewModelPasswordFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneField
        flag 1 (0x2L): viewModel.passwordField
        flag 2 (0x4L): viewModel.verifyCodeField
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): (!TextUtils.isEmpty(viewModel.phoneField.get())) && (!TextUtils.isEmpty(viewModel.passwordField.get())) is false
        flag 6 (0x40L): (!TextUtils.isEmpty(viewModel.phoneField.get())) && (!TextUtils.isEmpty(viewModel.passwordField.get())) is true
        flag 7 (0x80L): !TextUtils.isEmpty(viewModel.phoneField.get()) is false
        flag 8 (0x100L): !TextUtils.isEmpty(viewModel.phoneField.get()) is true
    flag mapping end*/
}
