/*
 * Keeps the phone, verification-code and password inputs in two-way sync with String
 * ObservableFields on the view model, and drives two buttons from them. btnPhoneVerify is enabled
 * when the phone has text; btnFinish is enabled only when phone, code, password and invcodeField
 * all have text. invalidateAll, setViewModel and onFieldChange record changes as bits in
 * mDirtyFlags under the object lock, and each then requests a rebind. executeBindings takes and
 * clears the bits and updates only the affected views. The three InverseBindingListener fields
 * carry typed text back into the view model fields, whose notifications return as new dirty bits.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cydatro.R;

public class ActivityBindingRegisterBindingImpl extends ActivityBindingRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array where mapBindings puts the view with that
        // id. Slots 6 to 18 follow slots 0 to 5, which hold the root and the expression-bound
        // views, and the private constructor reads the views back by these numbers.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.iv_Img, 7);
        sViewsWithIds.put(R.id.tv_Name, 8);
        sViewsWithIds.put(R.id.tv_Tips, 9);
        sViewsWithIds.put(R.id.iv_Psw, 10);
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.tv_InvCode, 12);
        sViewsWithIds.put(R.id.container_Inviter, 13);
        sViewsWithIds.put(R.id.iv_Face, 14);
        sViewsWithIds.put(R.id.tv_NickName, 15);
        sViewsWithIds.put(R.id.tv_AppName, 16);
        sViewsWithIds.put(R.id.tv_Replace, 17);
        sViewsWithIds.put(R.id.tv_Binding, 18);
    }
    // views
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener edtPhoneandroidTextAttrChanged = new InverseBindingListener() {
        // Writes edtPhone's current text into phoneField. The change then returns through
        // onFieldChange slot 0 as bit 0x1, which refreshes edtPhone, btnPhoneVerify and btnFinish.
        // Nothing is written when the view model or the field is null.
        @Override
        public void onChange() {
            // write the text of edtPhone back to ViewModel.phoneField
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhone);
            // mViewModel is read once into a local so the null check and the getter call use the
            // same instance even if setViewModel runs meanwhile.
            com.cydatro.ui.user.signin.BindingRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> phoneField = viewModel.getPhoneField();
                if (phoneField != null) {
                    phoneField.set(textString);
                }
            }
        }
    };
    /**
     * Same write-back, from edtPhoneVerify into phoneVerifyField. It returns through slot 1 as bit
     * 0x2.
     */
    private InverseBindingListener edtPhoneVerifyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the text of edtPhoneVerify back to ViewModel.phoneVerifyField
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhoneVerify);
            com.cydatro.ui.user.signin.BindingRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> phoneVerifyField = viewModel.getPhoneVerifyField();
                if (phoneVerifyField != null) {
                    phoneVerifyField.set(textString);
                }
            }
        }
    };
    /**
     * Same write-back, from edtPsw into passwordField. It returns through slot 3 as bit 0x8.
     */
    private InverseBindingListener edtPswandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the text of edtPsw back to ViewModel.passwordField
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPsw);
            com.cydatro.ui.user.signin.BindingRegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> passwordField = viewModel.getPasswordField();
                if (passwordField != null) {
                    passwordField.set(textString);
                }
            }
        }
    };

    public ActivityBindingRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a 19-slot array: the expression-bound views fill slots 0 to 5, and
        // the views listed in sViewsWithIds fill slots 6 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityBindingRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots: 0 is phoneField, 1 is phoneVerifyField, 2 is
        // invcodeField, 3 is passwordField.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.cydatro.common.widget.ClearEditText) bindings[1]
            , (com.cydatro.common.widget.ClearEditText) bindings[2]
            , (com.cydatro.common.widget.ClearEditText) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags of the expression-bound views after mapBindings has placed them in the
        // array.
        this.btnFinish.setTag(null);
        this.btnPhoneVerify.setTag(null);
        this.edtPhone.setTag(null);
        this.edtPhoneVerify.setTag(null);
        this.edtPsw.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the pending bits and overwrites the all-ones start
                // value of mDirtyFlags. 0x20 alone triggers every input branch because each input
                // mask (0x3f, 0x31, 0x32, 0x38, 0x20) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Derived bits stay in executeBindings' local copy, so only input changes that have
            // not yet been bound make this true.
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
            // The cast throws ClassCastException when the object is not of this view model type.
            setViewModel((com.cydatro.ui.user.signin.BindingRegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.user.signin.BindingRegisterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every input mask except 0x20, so a new view model re-reads every
            // field and resets all text, but the text watchers are not installed again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Ids other than
        // 0 to 3 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneVerifyField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelInvcodeField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPasswordField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneField(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneField, int fieldId) {
        // Only a whole-value change (BR._all, which ObservableField.set reports) marks the field
        // dirty. A true result makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneVerifyField(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneVerifyField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInvcodeField(androidx.databinding.ObservableField<java.lang.String> ViewModelInvcodeField, int fieldId) {
        // Bit 0x4 appears only in mask 0x3f, so an invcodeField change only recomputes the button
        // states; this binding sets no text from that field.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordField(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits in one locked step means a change during this pass
            // leaves fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> ViewModelInvcodeField = null;
        java.lang.String ViewModelPhoneFieldGet = null;
        java.lang.String ViewModelPhoneVerifyFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordField = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneField = null;
        boolean viewModelPhoneFieldEmpty = false;
        boolean viewModelPhoneFieldNotEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneVerifyField = null;
        boolean viewModelInvcodeFieldNotEmpty = false;
        java.lang.String ViewModelPasswordFieldGet = null;
        java.lang.String ViewModelInvcodeFieldGet = null;
        // All later reads go through this local, so one pass sees one view model.
        com.cydatro.ui.user.signin.BindingRegisterViewModel viewModel = mViewModel;
        boolean viewModelPhoneVerifyFieldNotEmpty = false;
        boolean viewModelPhoneVerifyPasswordNotEmpty = false;

        // phoneField is read on every pass with an input bit, because it feeds edtPhone,
        // btnPhoneVerify and the start of the btnFinish chain.
        if ((dirtyFlags & 0x3fL) != 0) {


                    if (viewModel != null) {
                        // read ViewModel.phoneField
                        ViewModelPhoneField = viewModel.getPhoneField();
                    }
                    // Points slot 0 at the current field, or clears it when the view model is
                    // null.
                    updateRegistration(0, ViewModelPhoneField);


                    if (ViewModelPhoneField != null) {
                        // read ViewModel.phoneField.get()
                        ViewModelPhoneFieldGet = ViewModelPhoneField.get();
                    }


                    // read TextUtils.isEmpty(ViewModel.phoneField.get())
                    viewModelPhoneFieldEmpty = android.text.TextUtils.isEmpty(ViewModelPhoneFieldGet);
                    // read !TextUtils.isEmpty(ViewModel.phoneField.get())
                    viewModelPhoneFieldNotEmpty = !viewModelPhoneFieldEmpty;
            // The phone result is kept as bit 0x80 or 0x40, so the code field is tested for
            // emptiness only when the phone has text, like a short-circuit AND.
            if ((dirtyFlags & 0x3fL) != 0) {
                if(viewModelPhoneFieldNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // 0x32 is phoneVerifyField, view model or invalidate-all; this read feeds edtPhoneVerify's
        // text.
        if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.phoneVerifyField
                    ViewModelPhoneVerifyField = viewModel.getPhoneVerifyField();
                }
                updateRegistration(1, ViewModelPhoneVerifyField);


                if (ViewModelPhoneVerifyField != null) {
                    // read ViewModel.phoneVerifyField.get()
                    ViewModelPhoneVerifyFieldGet = ViewModelPhoneVerifyField.get();
                }
        }
        // 0x38 is passwordField, view model or invalidate-all; this read feeds edtPsw's text.
        if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.passwordField
                    ViewModelPasswordField = viewModel.getPasswordField();
                }
                updateRegistration(3, ViewModelPasswordField);


                if (ViewModelPasswordField != null) {
                    // read ViewModel.passwordField.get()
                    ViewModelPasswordFieldGet = ViewModelPasswordField.get();
                }
        }

        // Example: phone "138" sets 0x80, so the code is read here. With code "5678" the pair is
        // true, giving 0x800. With password "" the triple is false, giving 0x100, so invcodeField
        // is never read and btnFinish is disabled.
        if ((dirtyFlags & 0x80L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.phoneVerifyField
                    ViewModelPhoneVerifyField = viewModel.getPhoneVerifyField();
                }
                // Registering slot 1 here keeps phoneVerifyField observed on passes where 0x32 is
                // clear, such as a change to the phone only.
                updateRegistration(1, ViewModelPhoneVerifyField);


                if (ViewModelPhoneVerifyField != null) {
                    // read ViewModel.phoneVerifyField.get()
                    ViewModelPhoneVerifyFieldGet = ViewModelPhoneVerifyField.get();
                }


                // read !TextUtils.isEmpty(ViewModel.phoneVerifyField.get())
                viewModelPhoneVerifyFieldNotEmpty = !android.text.TextUtils.isEmpty(ViewModelPhoneVerifyFieldGet);
        }

        // viewModelPhoneFieldEmpty is reused. From here it holds "phone and phone-verify are both
        // non-empty" (0x800 true, 0x400 false).
        if ((dirtyFlags & 0x3fL) != 0) {

            // read (!TextUtils.isEmpty(ViewModel.phoneField.get())) && ((!TextUtils.isEmpty(ViewModel.phoneVerifyField.get()) ? true : false))
            viewModelPhoneFieldEmpty = (viewModelPhoneFieldNotEmpty) && (viewModelPhoneVerifyFieldNotEmpty);
            // 0x800 lets the password test run only when phone and code both have text.
            if ((dirtyFlags & 0x3fL) != 0) {
                if(viewModelPhoneFieldEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }

        // viewModelInvcodeFieldNotEmpty here holds "password is non-empty". It is read only when
        // phone and phone-verify passed.
        if ((dirtyFlags & 0x800L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.passwordField
                    ViewModelPasswordField = viewModel.getPasswordField();
                }
                // This keeps passwordField observed on passes where 0x38 is clear.
                updateRegistration(3, ViewModelPasswordField);


                if (ViewModelPasswordField != null) {
                    // read ViewModel.passwordField.get()
                    ViewModelPasswordFieldGet = ViewModelPasswordField.get();
                }


                // read !TextUtils.isEmpty(ViewModel.passwordField.get())
                viewModelInvcodeFieldNotEmpty = !android.text.TextUtils.isEmpty(ViewModelPasswordFieldGet);
        }

        // When 0x800 was not set, the password flag keeps its false start value, so the triple is
        // false without reading the password.
        if ((dirtyFlags & 0x3fL) != 0) {

            // read ((!TextUtils.isEmpty(ViewModel.phoneField.get()) ? true : false) && (!TextUtils.isEmpty(ViewModel.phoneVerifyField.get()) ? true : false)) && (!TextUtils.isEmpty(ViewModel.passwordField.get()) ? true : false)
            viewModelPhoneVerifyPasswordNotEmpty = (viewModelPhoneFieldEmpty) && (viewModelInvcodeFieldNotEmpty);
            if ((dirtyFlags & 0x3fL) != 0) {
                // 0x200 gates the invcodeField read, the last link of the chain.
                if(viewModelPhoneVerifyPasswordNotEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // invcodeField is read and registered only on this path. Until this path first runs with a
        // non-null field, slot 2 is unregistered and edits to invcodeField trigger no rebind. Once
        // registered, the field stays observed on later passes that skip this path. The result
        // overwrites the password flag held in viewModelInvcodeFieldNotEmpty.
        if ((dirtyFlags & 0x200L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.invcodeField
                    ViewModelInvcodeField = viewModel.getInvcodeField();
                }
                updateRegistration(2, ViewModelInvcodeField);


                if (ViewModelInvcodeField != null) {
                    // read ViewModel.invcodeField.get()
                    ViewModelInvcodeFieldGet = ViewModelInvcodeField.get();
                }


                // read !TextUtils.isEmpty(ViewModel.invcodeField.get())
                viewModelInvcodeFieldNotEmpty = !android.text.TextUtils.isEmpty(ViewModelInvcodeFieldGet);
        }
        boolean btnFinishEnabled = false;
        // When 0x200 is clear, viewModelInvcodeFieldNotEmpty may still hold a true password
        // result. The left operand is then false, so btnFinishEnabled is still false.
        if ((dirtyFlags & 0x3fL) != 0) {

            // read (((!TextUtils.isEmpty(ViewModel.phoneField.get()) ? true : false) && (!TextUtils.isEmpty(ViewModel.phoneVerifyField.get()) ? true : false)) && (!TextUtils.isEmpty(ViewModel.passwordField.get()) ? true : false)) && (!TextUtils.isEmpty(ViewModel.invcodeField.get()) ? true : false)
            btnFinishEnabled = (viewModelPhoneVerifyPasswordNotEmpty) && (viewModelInvcodeFieldNotEmpty);
        }
        if ((dirtyFlags & 0x3fL) != 0) {

            // Runs on every pass with an input bit, since any of the four fields can flip the
            // result. TextUtils.isEmpty treats null like "", so a null view model keeps btnFinish
            // disabled.
            this.btnFinish.setEnabled(btnFinishEnabled);
        }
        // 0x31 is phoneField, view model or invalidate-all. Example: phone "" disables
        // btnPhoneVerify and sets edtPhone to "", while btnFinish also turns false through the
        // 0x40 path.
        if ((dirtyFlags & 0x31L) != 0) {

            this.btnPhoneVerify.setEnabled(viewModelPhoneFieldNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, ViewModelPhoneFieldGet);
        }
        // Only invalidate-all installs the watchers, so they are attached on each invalidateAll
        // pass but not on field or view-model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhoneVerify, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneVerifyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPsw, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPswandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The mask matches the 0x32 read above, so the text comes from that read, or from the
            // 0x80 re-read of the same field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhoneVerify, ViewModelPhoneVerifyFieldGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The mask matches the 0x38 read above; the 0x800 re-read gets the same field's value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPsw, ViewModelPasswordFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.phoneField
        flag 1 (0x2L): ViewModel.phoneVerifyField
        flag 2 (0x4L): ViewModel.invcodeField
        flag 3 (0x8L): ViewModel.passwordField
        flag 4 (0x10L): ViewModel
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): !TextUtils.isEmpty(ViewModel.phoneField.get()) is false
        flag 7 (0x80L): !TextUtils.isEmpty(ViewModel.phoneField.get()) is true
        flag 8 (0x100L): phone, phone verify and password not empty is false
        flag 9 (0x200L): phone, phone verify and password not empty is true
        flag 10 (0x400L): phone and phone verify not empty is false
        flag 11 (0x800L): phone and phone verify not empty is true
    flag mapping end*/
}
