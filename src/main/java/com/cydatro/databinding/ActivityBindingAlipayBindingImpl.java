/*
 * Keeps three text inputs in two-way sync with String ObservableFields on the view model and
 * enables btnConfirm only when all three hold text. invalidateAll, setViewModel and onFieldChange
 * each OR a bit into mDirtyFlags under the object lock and ask for a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views whose bits are set. Typed text goes the
 * other way: the InverseBindingListener fields write it into the same ObservableFields, whose
 * change notifications come back as new dirty bits.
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

public class ActivityBindingAlipayBindingImpl extends ActivityBindingAlipayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array where mapBindings puts the view with that
        // id. Slots 5 to 9 follow slots 0 to 4, which hold the root and the expression-bound
        // views, and the private constructor reads the views back by these same numbers.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.tv_Tips, 7);
        sViewsWithIds.put(R.id.btn_PhoneVerify, 8);
        sViewsWithIds.put(R.id.tv_Phone, 9);
    }
    // views
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener edtAccountandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when edtAccount's text changes, through the watcher that executeBindings installs
        // on the invalidate-all pass. The edit is dropped when the view model or its field is
        // null. Writing accountField notifies slot 1, which sets bit 0x2 and leads to another
        // rebind.
        @Override
        public void onChange() {
            // write the text of edtAccount back to ViewModel.accountField
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtAccount);
            // mViewModel is read once into a local so the null check and the getter call use the
            // same instance even if setViewModel runs meanwhile.
            com.cydatro.ui.user.setting.BindingAlipayViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> accountField = viewModel.getAccountField();
                if (accountField != null) {
                    accountField.set(textString);
                }
            }
        }
    };
    /**
     * Same write-back as the account listener, from edtName into nameField. The field's
     * notification returns through onFieldChange slot 2 as bit 0x4.
     */
    private InverseBindingListener edtNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the text of edtName back to ViewModel.nameField
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtName);
            com.cydatro.ui.user.setting.BindingAlipayViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> nameField = viewModel.getNameField();
                if (nameField != null) {
                    nameField.set(textString);
                }
            }
        }
    };
    /**
     * Same write-back, from edtPhoneVerify into phoneVerifyField. It returns through slot 0 as bit
     * 0x1.
     */
    private InverseBindingListener edtPhoneVerifyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the text of edtPhoneVerify back to ViewModel.phoneVerifyField
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtPhoneVerify);
            com.cydatro.ui.user.setting.BindingAlipayViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> phoneVerifyField = viewModel.getPhoneVerifyField();
                if (phoneVerifyField != null) {
                    phoneVerifyField.set(textString);
                }
            }
        }
    };

    public ActivityBindingAlipayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a 10-slot array: the expression-bound views fill slots 0 to 4, and
        // the views listed in sViewsWithIds fill their mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityBindingAlipayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding tracks, matching local ids 0, 1 and
        // 2 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (com.cydatro.common.widget.ClearEditText) bindings[2]
            , (com.cydatro.common.widget.ClearEditText) bindings[1]
            , (com.cydatro.common.widget.ClearEditText) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags of the expression-bound views after mapBindings has placed them in the
        // array.
        this.btnConfirm.setTag(null);
        this.edtAccount.setTag(null);
        this.edtName.setTag(null);
        this.edtPhoneVerify.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; hasPendingBindings reports true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the pending bits instead of ORing into them. It also
                // overwrites the all-ones start value of mDirtyFlags. 0x10 alone is enough because
                // every input mask in executeBindings (0x1f, 0x1a, 0x19, 0x1c, 0x10) contains it,
                // so every view is refreshed and the watchers are installed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Only input bits ever reach mDirtyFlags, so this is true exactly while some
                // change has arrived since executeBindings last cleared them.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable does
        // not belong to this layout.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException when the object is not of this view model type.
            setViewModel((com.cydatro.ui.user.setting.BindingAlipayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.user.setting.BindingAlipayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in masks 0x19, 0x1a, 0x1c and 0x1f, so a new view model re-reads and
            // re-registers all three fields and resets each input's text. It is not in 0x10, so
            // the text watchers are not installed again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is phoneVerifyField, 1 is
        // accountField, 2 is nameField. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneVerifyField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAccountField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneVerifyField(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneVerifyField, int fieldId) {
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
    private boolean onChangeViewModelAccountField(androidx.databinding.ObservableField<java.lang.String> ViewModelAccountField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameField(androidx.databinding.ObservableField<java.lang.String> ViewModelNameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits in one locked step means a change that arrives during this
        // pass sets fresh bits and causes a later pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelAccountFieldGet = null;
        java.lang.String ViewModelPhoneVerifyFieldGet = null;
        java.lang.String ViewModelNameFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneVerifyField = null;
        boolean viewModelPhoneVerifyFieldNotEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> ViewModelAccountField = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelNameField = null;
        boolean viewModelAccountFieldNotEmpty = false;
        boolean viewModelNameFieldNotEmpty = false;
        com.cydatro.ui.user.setting.BindingAlipayViewModel viewModel = mViewModel;

        // 0x1f covers all five input bits. The derived bits 0x20 to 0x100 are set only on this
        // local copy and are never stored back in mDirtyFlags.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is phoneVerifyField, view model or invalidate-all. This read feeds
            // edtPhoneVerify's text; the emptiness test for the button happens later, and only on
            // the 0x100 path.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.phoneVerifyField
                        ViewModelPhoneVerifyField = viewModel.getPhoneVerifyField();
                    }
                    // Points slot 0 at the current field, or clears it when the view model is
                    // null, so that later set calls reach onChangeViewModelPhoneVerifyField.
                    updateRegistration(0, ViewModelPhoneVerifyField);


                    if (ViewModelPhoneVerifyField != null) {
                        // read ViewModel.phoneVerifyField.get()
                        ViewModelPhoneVerifyFieldGet = ViewModelPhoneVerifyField.get();
                    }
            }
            // 0x1a is accountField, view model or invalidate-all, the same cases that reset
            // edtAccount's text below.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read ViewModel.accountField
                        ViewModelAccountField = viewModel.getAccountField();
                    }
                    updateRegistration(1, ViewModelAccountField);


                    if (ViewModelAccountField != null) {
                        // read ViewModel.accountField.get()
                        ViewModelAccountFieldGet = ViewModelAccountField.get();
                    }
            }
                // nameField is read on every pass that reaches this block, because its emptiness
                // starts the chain that decides btnConfirm.
                if (viewModel != null) {
                    // read ViewModel.nameField
                    ViewModelNameField = viewModel.getNameField();
                }
                updateRegistration(2, ViewModelNameField);


                if (ViewModelNameField != null) {
                    // read ViewModel.nameField.get()
                    ViewModelNameFieldGet = ViewModelNameField.get();
                }


                // read !TextUtils.isEmpty(ViewModel.nameField.get())
                viewModelNameFieldNotEmpty = !android.text.TextUtils.isEmpty(ViewModelNameFieldGet);
            // The name result is kept as bit 0x40 or 0x20, so account is tested only when name has
            // text, like a short-circuit AND.
            if ((dirtyFlags & 0x1fL) != 0) {
                if(viewModelNameFieldNotEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // Example: name "Li" sets 0x40, so account is read here. With account "" the result is
        // false, so 0x80 is set below, phoneVerifyField is never tested, and btnConfirm is
        // disabled.
        if ((dirtyFlags & 0x40L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.accountField
                    ViewModelAccountField = viewModel.getAccountField();
                }
                // Registering slot 1 here keeps accountField observed on passes where 0x1a is
                // clear, such as a change to the name only.
                updateRegistration(1, ViewModelAccountField);


                if (ViewModelAccountField != null) {
                    // read ViewModel.accountField.get()
                    ViewModelAccountFieldGet = ViewModelAccountField.get();
                }


                // read !TextUtils.isEmpty(ViewModel.accountField.get())
                viewModelAccountFieldNotEmpty = !android.text.TextUtils.isEmpty(ViewModelAccountFieldGet);
        }

        // viewModelNameFieldNotEmpty is reused from here to mean that name and account both have
        // text. When name is empty, the account result stays at its false start value, so the
        // outcome is false without reading account.
        if ((dirtyFlags & 0x1fL) != 0) {

            // read (!TextUtils.isEmpty(ViewModel.nameField.get())) && (!TextUtils.isEmpty(ViewModel.accountField.get()))
            viewModelNameFieldNotEmpty = viewModelNameFieldNotEmpty && (viewModelAccountFieldNotEmpty);
            if ((dirtyFlags & 0x1fL) != 0) {
                // 0x100 lets the phone-verify test run only when both earlier fields have text.
                if(viewModelNameFieldNotEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        if ((dirtyFlags & 0x100L) != 0) {
                if (viewModel != null) {
                    // read ViewModel.phoneVerifyField
                    ViewModelPhoneVerifyField = viewModel.getPhoneVerifyField();
                }
                // As with slot 1 above, this keeps phoneVerifyField observed on passes where 0x19
                // is clear.
                updateRegistration(0, ViewModelPhoneVerifyField);


                if (ViewModelPhoneVerifyField != null) {
                    // read ViewModel.phoneVerifyField.get()
                    ViewModelPhoneVerifyFieldGet = ViewModelPhoneVerifyField.get();
                }


                // read !TextUtils.isEmpty(ViewModel.phoneVerifyField.get())
                viewModelPhoneVerifyFieldNotEmpty = !android.text.TextUtils.isEmpty(ViewModelPhoneVerifyFieldGet);
        }

        // From here viewModelPhoneVerifyFieldNotEmpty means all three fields have text. When 0x80
        // was set, it keeps its false start value and the result is false.
        if ((dirtyFlags & 0x1fL) != 0) {

            // read ((!TextUtils.isEmpty(ViewModel.nameField.get())) && (!TextUtils.isEmpty(ViewModel.accountField.get()))) && (!TextUtils.isEmpty(ViewModel.phoneVerifyField.get()))
            viewModelPhoneVerifyFieldNotEmpty = (viewModelNameFieldNotEmpty) && (viewModelPhoneVerifyFieldNotEmpty);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // Runs on every pass with an input bit, since any of the three fields can flip the
            // result. TextUtils.isEmpty treats null like "", so a null view model or field also
            // leaves the button disabled.
            this.btnConfirm.setEnabled(viewModelPhoneVerifyFieldNotEmpty);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // ViewModelAccountFieldGet comes from the 0x1a read above and is null when the view
            // model or its field is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtAccount, ViewModelAccountFieldGet);
        }
        // Only invalidate-all installs the watchers, so they are attached on each invalidateAll
        // pass but not on field or view-model changes.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtPhoneVerify, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtPhoneVerifyandroidTextAttrChanged);
        }
        // 0x1c is nameField, view model or invalidate-all.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtName, ViewModelNameFieldGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The mask matches the 0x19 read above, so the text set here is the value read there.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtPhoneVerify, ViewModelPhoneVerifyFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.phoneVerifyField
        flag 1 (0x2L): ViewModel.accountField
        flag 2 (0x4L): ViewModel.nameField
        flag 3 (0x8L): ViewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): !TextUtils.isEmpty(ViewModel.nameField.get()) is false
        flag 6 (0x40L): !TextUtils.isEmpty(ViewModel.nameField.get()) is true
        flag 7 (0x80L): name and account not empty is false
        flag 8 (0x100L): name and account not empty is true
    flag mapping end*/
}
