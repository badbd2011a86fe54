/*
 * Keeps a registration screen's views in step with a RegisterViewModel. Phone, verification-code
 * and password text flow both ways between three edit texts and observable string fields, and an
 * invite-code text field is shown read-only in a text view. The verify button is enabled when the
 * phone field is non-empty. The register button is enabled when phone, verification code and
 * password are all non-empty and an invite code is either entered or not needed. setViewModel,
 * invalidateAll and the per-field change callbacks only OR bits into mDirtyFlags under a lock and
 * request a rebind. executeBindings later takes and clears those bits and recomputes only the
 * values that depend on them.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydatro.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings has nothing to resolve from includes.
        sIncludes = null;
        // Maps view ids to fixed slots 7 to 18 of the bindings array for views that carry no
        // expressions. Slots 0 to 6 are the root and the views written by executeBindings, and
        // none of them appear here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.iv_Logo, 8);
        sViewsWithIds.put(R.id.iv_Psw, 9);
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.container_Inviter, 11);
        sViewsWithIds.put(R.id.iv_Face, 12);
        sViewsWithIds.put(R.id.tv_NickName, 13);
        sViewsWithIds.put(R.id.tv_AppName, 14);
        sViewsWithIds.put(R.id.tv_Replace, 15);
        sViewsWithIds.put(R.id.tv_Signin, 16);
        sViewsWithIds.put(R.id.cb_Policy, 17);
        sViewsWithIds.put(R.id.tv_Policy, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the bindings array length, one slot for each index 0 through 18 used by
        // sViewsWithIds and the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching local field ids 0 to 5 in onFieldChange.
        // The array entries are cast by slot and passed in the order the base class constructor
        // takes its views.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.Button) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[17]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.cydatro.common.widget.ClearEditText) bindings[1]
            , (com.cydatro.common.widget.ClearEditText) bindings[2]
            , (com.cydatro.common.widget.ClearEditText) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags on the bound views once the bindings array has been built, so those
        // views are left without tags.
        this.btnPhoneVerify.setTag(null);
        this.btnRegister.setTag(null);
        this.edtPhone.setTag(null);
        this.edtPhoneVerify.setTag(null);
        this.edtPsw.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvInvCode.setTag(null);
        // Attaches this binding to the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Forces the first executeBindings pass to compute every value and install the three text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: it replaces any earlier bits, including the
                // all-ones starting value of mDirtyFlags. 0x80 matches every mask tested in
                // executeBindings, so nothing is lost.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // No child bindings are checked; any set bit alone means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            // The cast means a value of another type throws ClassCastException instead of
            // returning false.
            setViewModel((com.cydatro.ui.user.signin.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.user.signin.RegisterViewModel ViewModel) {
        // The field is stored before the flag is raised so the rebind reads the new model. Flag
        // 0x40 appears in every mask except the watcher-only 0x80, so all fields of the new model
        // are re-read and re-registered.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding's own viewModel property, separate from the view
        // update scheduled by requestRebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0
        // invcodeTextField, 1 phoneVerifyField, 2 needInvcodeField, 3 passwordField, 4 phoneField,
        // 5 invcodeField. A true result tells the framework this binding became dirty; unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInvcodeTextField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneVerifyField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNeedInvcodeField((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelPasswordField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPhoneField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelInvcodeField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInvcodeTextField(androidx.databinding.ObservableField<java.lang.String> ViewModelInvcodeTextField, int fieldId) {
        // Only BR._all, the id these observable holders report when their value is set, marks the
        // field dirty. Any other property id returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 is matched by the 0xc1 blocks, which re-read invcodeTextField and
                    // rewrite tvInvCode only.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneVerifyField(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneVerifyField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 re-reads phoneVerifyField for edtPhoneVerify, and through 0xfe it
                    // also re-runs the register-button chain.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNeedInvcodeField(androidx.databinding.ObservableBoolean ViewModelNeedInvcodeField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 falls only inside 0xfe. The needInvcode value matters only through
                    // the register-button chain and has no view of its own.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordField(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 refreshes edtPsw through 0xc8 and the register chain through 0xfe.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneField(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 is matched by 0xd0 and 0xfe, so a phone change updates edtPhone,
                    // the verify button and the register button.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInvcodeField(androidx.databinding.ObservableField<java.lang.String> ViewModelInvcodeField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x20 sits only in 0xfe. The invite-code field feeds the register button
                    // and has no bound view.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change arriving during this pass sets fresh
        // bits and causes another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false. A null view model therefore yields null text and
        // both buttons disabled.
        java.lang.String viewModelPhoneVerifyFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordField = null;
        boolean registerEnabled = false;
        java.lang.String viewModelPasswordFieldGet = null;
        java.lang.String viewModelPhoneFieldGet = null;
        boolean viewModelPhoneFieldNotEmpty = false;
        java.lang.String viewModelInvcodeTextFieldGet = null;
        androidx.databinding.ObservableBoolean viewModelNeedInvcodeField = null;
        boolean viewModelNeedInvcodeFieldGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelInvcodeTextField = null;
        java.lang.String viewModelInvcodeFieldGet = null;
        boolean viewModelInvcodeFieldNotEmpty = false;
        boolean viewModelPhoneVerifyFieldNotEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelInvcodeField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneVerifyField = null;
        com.cydatro.ui.user.signin.RegisterViewModel viewModel = mViewModel;
        boolean viewModelPasswordFieldNotEmpty = false;
        boolean phoneAndVerifyNotEmpty = false;
        boolean phoneVerifyAndPasswordNotEmpty = false;
        boolean notNeedInvcode = false;
        boolean invcodeSatisfied = false;

        // 0xff covers the eight source flags 0x1 to 0x80. The derived bits 0x100 and up are set
        // only by this method, on its local copy.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0xc1 is invalidateAll, viewModel or invcodeTextField.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.invcodeTextField
                    viewModelInvcodeTextField = viewModel.getInvcodeTextField();
                }
                // Points slot 0 at the current field object, so later sets on it reach
                // onFieldChange case 0. It runs even when the view model is null, in which case
                // null is passed.
                updateRegistration(0, viewModelInvcodeTextField);


                if (viewModelInvcodeTextField != null) {
                    // read viewModel.invcodeTextField.get()
                    viewModelInvcodeTextFieldGet = viewModelInvcodeTextField.get();
                }
            }
            // 0xc2 is invalidateAll, viewModel or phoneVerifyField.
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.phoneVerifyField
                    viewModelPhoneVerifyField = viewModel.getPhoneVerifyField();
                }
                updateRegistration(1, viewModelPhoneVerifyField);


                if (viewModelPhoneVerifyField != null) {
                    // read viewModel.phoneVerifyField.get()
                    viewModelPhoneVerifyFieldGet = viewModelPhoneVerifyField.get();
                }
            }
            // 0xc8 is invalidateAll, viewModel or passwordField.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.passwordField
                    viewModelPasswordField = viewModel.getPasswordField();
                }
                updateRegistration(3, viewModelPasswordField);


                if (viewModelPasswordField != null) {
                    // read viewModel.passwordField.get()
                    viewModelPasswordFieldGet = viewModelPasswordField.get();
                }
            }
            // 0xfe is every source flag except invcodeTextField. The phone value feeds both
            // buttons, and the register button depends on fields 1 to 5.
            if ((dirtyFlags & 0xfeL) != 0) {



                        if (viewModel != null) {
                            // read viewModel.phoneField
                            viewModelPhoneField = viewModel.getPhoneField();
                        }
                        updateRegistration(4, viewModelPhoneField);


                        if (viewModelPhoneField != null) {
                            // read viewModel.phoneField.get()
                            viewModelPhoneFieldGet = viewModelPhoneField.get();
                        }


                        // read !TextUtils.isEmpty(viewModel.phoneField.get())
                        viewModelPhoneFieldNotEmpty = !android.text.TextUtils.isEmpty(viewModelPhoneFieldGet);
                    // Records which way the first && term went: 0x200 if phone is non-empty, 0x100
                    // if empty. Later blocks test these bits so each next term is read only when
                    // needed. Example: phone "" sets 0x100, the 0x200 block is skipped, and the
                    // verify field is not read on this path.
                    if((dirtyFlags & 0xfeL) != 0) {
                        if(viewModelPhoneFieldNotEmpty) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
            }
        }
        // Runs only when phone is non-empty. The re-read covers passes where the 0xc2 block was
        // skipped. Example: only phoneField changed (0x10); 0x10 & 0xc2 is 0, yet the chain still
        // needs the verify value.
        if ((dirtyFlags & 0x200L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.phoneVerifyField
                        viewModelPhoneVerifyField = viewModel.getPhoneVerifyField();
                    }
                    updateRegistration(1, viewModelPhoneVerifyField);


                    if (viewModelPhoneVerifyField != null) {
                        // read viewModel.phoneVerifyField.get()
                        viewModelPhoneVerifyFieldGet = viewModelPhoneVerifyField.get();
                    }


                    // read !TextUtils.isEmpty(viewModel.phoneVerifyField.get())
                    viewModelPhoneVerifyFieldNotEmpty = !android.text.TextUtils.isEmpty(viewModelPhoneVerifyFieldGet);
        }
        // phoneAndVerifyNotEmpty becomes phone && verify. It stays false when phone is empty,
        // because the verify flag was then never computed.
        if ((dirtyFlags & 0xfeL) != 0) {

                if(viewModelPhoneFieldNotEmpty) {
                        phoneAndVerifyNotEmpty = viewModelPhoneVerifyFieldNotEmpty;
                }

                // 0x800 if both are non-empty, else 0x400. The password is read below only on
                // 0x800.
                if((dirtyFlags & 0xfeL) != 0) {
                    if(phoneAndVerifyNotEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }
        // The password is read and registered here only when phone and verification code are both
        // non-empty.
        if ((dirtyFlags & 0x800L) != 0) {


                if (viewModel != null) {
                    // read viewModel.passwordField
                    viewModelPasswordField = viewModel.getPasswordField();
                }
                updateRegistration(3, viewModelPasswordField);


                if (viewModelPasswordField != null) {
                    // read viewModel.passwordField.get()
                    viewModelPasswordFieldGet = viewModelPasswordField.get();
                }


                // read !TextUtils.isEmpty(viewModel.passwordField.get())
                viewModelPasswordFieldNotEmpty = !android.text.TextUtils.isEmpty(viewModelPasswordFieldGet);
        }
        // Extends the conjunction: phone, verification code and password must all be non-empty.
        if ((dirtyFlags & 0xfeL) != 0) {

                if(phoneAndVerifyNotEmpty) {
                        phoneVerifyAndPasswordNotEmpty = viewModelPasswordFieldNotEmpty;
                }

                // 0x2000 when all three are filled, else 0x1000. Only 0x2000 goes on to look at
                // the invite code.
                if((dirtyFlags & 0xfeL) != 0) {
                    if(phoneVerifyAndPasswordNotEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
        }
        // The invite code is read only once the first three inputs are filled, so slot 5 is
        // registered on this path alone.
        if ((dirtyFlags & 0x2000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.invcodeField
                    viewModelInvcodeField = viewModel.getInvcodeField();
                }
                updateRegistration(5, viewModelInvcodeField);


                if (viewModelInvcodeField != null) {
                    // read viewModel.invcodeField.get()
                    viewModelInvcodeFieldGet = viewModelInvcodeField.get();
                }


                // read !TextUtils.isEmpty(viewModel.invcodeField.get())
                viewModelInvcodeFieldNotEmpty = !android.text.TextUtils.isEmpty(viewModelInvcodeFieldGet);
            // 0x8000 if the invite code is non-empty, else 0x4000. The need flag is read only on
            // 0x4000.
            if((dirtyFlags & 0x2000L) != 0) {
                if(viewModelInvcodeFieldNotEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // needInvcodeField is read and registered in slot 2 only when the invite code is empty.
        if ((dirtyFlags & 0x4000L) != 0) {


                if (viewModel != null) {
                    // read viewModel.needInvcodeField
                    viewModelNeedInvcodeField = viewModel.getNeedInvcodeField();
                }
                updateRegistration(2, viewModelNeedInvcodeField);


                if (viewModelNeedInvcodeField != null) {
                    // read viewModel.needInvcodeField.get()
                    viewModelNeedInvcodeFieldGet = viewModelNeedInvcodeField.get();
                }


                // read !viewModel.needInvcodeField.get()
                notNeedInvcode = !viewModelNeedInvcodeFieldGet;
        }
        // invcodeSatisfied is invcodeNotEmpty || !needInvcode. Example: invite code "" and
        // needInvcodeField false gives notNeedInvcode true, so the result is true. The same empty
        // code with the need flag true gives false.
        if ((dirtyFlags & 0x2000L) != 0) {

                if(viewModelInvcodeFieldNotEmpty) {
                        invcodeSatisfied = true;
                }
                else {
                        invcodeSatisfied = notNeedInvcode;
                }
        }
        // registerEnabled stays false unless all three inputs are filled. Example: phone "138",
        // verify "" leaves phoneAndVerifyNotEmpty false, so this is false.
        if ((dirtyFlags & 0xfeL) != 0) {

                if(phoneVerifyAndPasswordNotEmpty) {
                        registerEnabled = invcodeSatisfied;
                }
        }
        // 0xd0 is invalidateAll, viewModel or phoneField. The verify button follows phone
        // non-emptiness alone, regardless of the other inputs.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.btnPhoneVerify.setEnabled(viewModelPhoneFieldNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhone, viewModelPhoneFieldGet);
        }
        // Uses the same 0xfe mask as the chain above, so the button is rewritten whenever any of
        // its inputs may have changed.
        if ((dirtyFlags & 0xfeL) != 0) {

            this.btnRegister.setEnabled(registerEnabled);
        }
        // Watchers are installed only on an invalidateAll pass. Each listener reads mViewModel
        // when it fires, so swapping the view model does not require reinstalling them.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhoneVerify, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneVerifyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPsw, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPswandroidTextAttrChanged);
        }
        // Writes the verification-code text whenever its field or the view model changed.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhoneVerify, viewModelPhoneVerifyFieldGet);
        }
        // Writes the password text on the same triggers for passwordField.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPsw, viewModelPasswordFieldGet);
        }
        // tvInvCode gets no text watcher, so this binding is one-way from invcodeTextField to the
        // view.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInvCode, viewModelInvcodeTextFieldGet);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener edtPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fired by the watcher set on edtPhone in executeBindings after its text changes. It
        // pushes the view's text into viewModel.phoneField.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneField.get()
            //         is viewModel.phoneField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhone);
            // viewModel
            com.cydatro.ui.user.signin.RegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneField
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneField = null;
            // viewModel.phoneField != null
            boolean viewModelPhoneFieldJavaLangObjectNull = false;



            // With no view model or no phone field, nothing is written, and the typed text exists
            // only in the view.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhoneField = viewModel.getPhoneField();

                viewModelPhoneFieldJavaLangObjectNull = (viewModelPhoneField) != (null);
                if (viewModelPhoneFieldJavaLangObjectNull) {




                    // The set reports BR._all, which reaches onFieldChange case 4 and bit 0x10.
                    // The rebind that follows writes the same string back to edtPhone and
                    // re-evaluates both buttons.
                    viewModelPhoneField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edtPhoneVerifyandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fired by the watcher on edtPhoneVerify. It copies the view's current text into
        // viewModel.phoneVerifyField.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneVerifyField.get()
            //         is viewModel.phoneVerifyField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhoneVerify);
            // viewModel
            com.cydatro.ui.user.signin.RegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneVerifyField
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneVerifyField = null;
            // viewModel.phoneVerifyField != null
            boolean viewModelPhoneVerifyFieldJavaLangObjectNull = false;



            // A null view model or field drops the edit on the model side without error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhoneVerifyField = viewModel.getPhoneVerifyField();

                viewModelPhoneVerifyFieldJavaLangObjectNull = (viewModelPhoneVerifyField) != (null);
                if (viewModelPhoneVerifyFieldJavaLangObjectNull) {




                    // The set raises bit 0x2 through onFieldChange case 1, re-running the register
                    // chain and rewriting edtPhoneVerify.
                    viewModelPhoneVerifyField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edtPswandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fired by the watcher on edtPsw. It copies the password text into
        // viewModel.passwordField.
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordField.get()
            //         is viewModel.passwordField.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPsw);
            // viewModel
            com.cydatro.ui.user.signin.RegisterViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordField != null
            boolean viewModelPasswordFieldJavaLangObjectNull = false;
            // viewModel.passwordField
            androidx.databinding.ObservableField<java.lang.String> viewModelPasswordField = null;



            // Like the other listeners, the model is read at callback time, so edits made while it
            // is null are not stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPasswordField = viewModel.getPasswordField();

                viewModelPasswordFieldJavaLangObjectNull = (viewModelPasswordField) != (null);
                if (viewModelPasswordFieldJavaLangObjectNull) {




                    // The set raises bit 0x8 through onFieldChange case 3, which refreshes edtPsw
                    // and the register button.
                    viewModelPasswordField.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.invcodeTextField
        flag 1 (0x2L): viewModel.phoneVerifyField
        flag 2 (0x4L): viewModel.needInvcodeField
        flag 3 (0x8L): viewModel.passwordField
        flag 4 (0x10L): viewModel.phoneField
        flag 5 (0x20L): viewModel.invcodeField
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidateAll
        flag 8 (0x100L): viewModel.phoneField is empty
        flag 9 (0x200L): viewModel.phoneField is not empty
        flag 10 (0x400L): viewModel.phoneField or viewModel.phoneVerifyField is empty
        flag 11 (0x800L): viewModel.phoneField and viewModel.phoneVerifyField are not empty
        flag 12 (0x1000L): viewModel.phoneField, viewModel.phoneVerifyField or viewModel.passwordField is empty
        flag 13 (0x2000L): viewModel.phoneField, viewModel.phoneVerifyField and viewModel.passwordField are not empty
        flag 14 (0x4000L): viewModel.invcodeField is empty
        flag 15 (0x8000L): viewModel.invcodeField is not empty
    flag mapping end*/
}
