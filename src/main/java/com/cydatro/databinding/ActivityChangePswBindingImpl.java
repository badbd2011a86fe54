/*
 * Binds a password-change screen with three text boxes and a confirm button to a view model
 * holding three observable string fields, in both directions. Changes to the fields or to the view
 * model set bits in mDirtyFlags under a lock. requestRebind later runs executeBindings, which
 * copies and clears those bits and pushes only the affected values into the views. Typing flows
 * back through three inverse listeners that write each box's text into its matching field, which
 * in turn marks that field dirty. The confirm button is enabled only when all three fields are
 * non-empty, using short-circuit flags so that a later field is read for the button only when the
 * earlier ones have text.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.R;

public class ActivityChangePswBindingImpl extends ActivityChangePswBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the view ids that have no binding expressions to their slots in the bindings array:
        // slots 5 to 8, after the root at 0 and the four bound views at 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.iv_OldPsw, 6);
        sViewsWithIds.put(R.id.iv_NewPsw, 7);
        sViewsWithIds.put(R.id.iv_AgainPsw, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener againPswTextListener = new androidx.databinding.InverseBindingListener() {
        // Copies the confirmation box's current text into viewModel.againField; when the view
        // model or that field is null, the typed text is dropped and nothing is stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.againField.get()
            //         is viewModel.againField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtAgainPsw);
            // viewModel.againField
            androidx.databinding.ObservableField<java.lang.String> viewModelAgainField = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.cydatro.ui.user.setting.ChangePswViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAgainField = viewModel.getAgainField();

                viewModelJavaLangObjectNull = (viewModelAgainField) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Setting the field notifies its observers, which reach onFieldChange with
                    // slot 2 and mark flag 0x4, so the next rebind re-reads the field and
                    // re-evaluates the confirm button.
                    viewModelAgainField.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener newPswTextListener = new androidx.databinding.InverseBindingListener() {
        // Same pattern as the confirmation listener, for the new-password box and
        // viewModel.newField (slot 1, flag 0x2).
        @Override
        public void onChange() {
            // Inverse of viewModel.newField.get()
            //         is viewModel.newField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtNewPsw);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.cydatro.ui.user.setting.ChangePswViewModel viewModel = mViewModel;
            // viewModel.newField
            androidx.databinding.ObservableField<java.lang.String> viewModelNewField = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewField = viewModel.getNewField();

                viewModelJavaLangObjectNull = (viewModelNewField) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelNewField.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener oldPswTextListener = new androidx.databinding.InverseBindingListener() {
        // Same pattern, for the old-password box and viewModel.oldField (slot 0, flag 0x1).
        @Override
        public void onChange() {
            // Inverse of viewModel.oldField.get()
            //         is viewModel.oldField.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtOldPsw);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.oldField
            androidx.databinding.ObservableField<java.lang.String> viewModelOldField = null;
            // viewModel
            com.cydatro.ui.user.setting.ChangePswViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelOldField = viewModel.getOldField();

                viewModelJavaLangObjectNull = (viewModelOldField) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelOldField.set(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivityChangePswBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a nine-slot array: slot 0 is the root, slots 1
        // to 4 are the tagged bound views, and slots 5 to 8 come from the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityChangePswBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable-field slots, matching the local ids 0 to 2 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (com.cydatro.common.widget.ClearEditText) bindings[3]
            , (com.cydatro.common.widget.ClearEditText) bindings[2]
            , (com.cydatro.common.widget.ClearEditText) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        // Clears the layout tags that were used to locate these views during mapping.
        this.btnConfirm.setTag(null);
        this.edtAgainPsw.setTag(null);
        this.edtNewPsw.setTag(null);
        this.edtOldPsw.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x10 alone stands for a full rebind. It matches every mask in
                // executeBindings (0x1f, 0x1a, 0x1c, 0x19 and 0x10), so all values are read, all
                // texts are set and the text watchers are attached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is rejected with false and nothing is stored.
        if (BR.viewModel == variableId) {
            // A null passes the cast and clears the view model; an object of another type throws
            // ClassCastException here.
            setViewModel((com.cydatro.ui.user.setting.ChangePswViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.user.setting.ChangePswViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x8 marks the view model itself as changed; the next executeBindings re-reads
            // all three fields from it and moves the registrations in slots 0 to 2 to those
            // fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot: 0 is oldField, 1 is newField and 2 is againField; any
        // other slot is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOldField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNewField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAgainField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOldField(androidx.databinding.ObservableField<java.lang.String> ViewModelOldField, int fieldId) {
        // ObservableField.set notifies with BR._all, so only that id marks flag 0x1; returning
        // true tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewField(androidx.databinding.ObservableField<java.lang.String> ViewModelNewField, int fieldId) {
        // Same rule for newField, marking flag 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgainField(androidx.databinding.ObservableField<java.lang.String> ViewModelAgainField, int fieldId) {
        // Same rule for againField, marking flag 0x4.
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
        // Takes and clears the flags in one locked step, so changes that arrive during this pass
        // set fresh bits and cause another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNewFieldGet = null;
        java.lang.String viewModelOldFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOldField = null;
        com.cydatro.ui.user.setting.ChangePswViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelAgainField = null;
        boolean oldFieldNotEmpty = false;
        boolean newFieldNotEmpty = false;
        boolean againFieldNotEmpty = false;
        boolean oldFieldNotEmptyNewFieldNotEmpty = false;
        boolean allFieldsNotEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewField = null;
        java.lang.String viewModelAgainFieldGet = null;

        // Any of flags 0 to 4 (0x1f) can affect the confirm button, so oldField is read first
        // whenever anything is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {

                if (viewModel != null) {
                    // read viewModel.oldField
                    viewModelOldField = viewModel.getOldField();
                }
                // Registers, replaces, or with null removes the observer in slot 0, so that later
                // changes to oldField call onFieldChange.
                updateRegistration(0, viewModelOldField);


                if (viewModelOldField != null) {
                    // read viewModel.oldField.get()
                    viewModelOldFieldGet = viewModelOldField.get();
                }


                // read !(TextUtils.isEmpty(viewModel.oldField.get()))
                oldFieldNotEmpty = !(android.text.TextUtils.isEmpty(viewModelOldFieldGet));
            // Records the outcome as a derived flag: 0x40 when oldField has text and 0x20
            // otherwise; only 0x40 leads on to testing newField for the button.
            if((dirtyFlags & 0x1fL) != 0) {
                if(oldFieldNotEmpty) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Mask 0x1a covers newField, the view model and a full rebind; the value read here
            // feeds the new-password box's text.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newField
                        viewModelNewField = viewModel.getNewField();
                    }
                    updateRegistration(1, viewModelNewField);


                    if (viewModelNewField != null) {
                        // read viewModel.newField.get()
                        viewModelNewFieldGet = viewModelNewField.get();
                    }
            }
            // Mask 0x1c covers againField, the view model and a full rebind; the value read here
            // feeds the confirmation box's text.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.againField
                        viewModelAgainField = viewModel.getAgainField();
                    }
                    updateRegistration(2, viewModelAgainField);


                    if (viewModelAgainField != null) {
                        // read viewModel.againField.get()
                        viewModelAgainFieldGet = viewModelAgainField.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

                // Reached only when oldField is non-empty; newField is read here for its emptiness
                // even if the block above already read it for the text.
                if (viewModel != null) {
                    // read viewModel.newField
                    viewModelNewField = viewModel.getNewField();
                }
                updateRegistration(1, viewModelNewField);


                if (viewModelNewField != null) {
                    // read viewModel.newField.get()
                    viewModelNewFieldGet = viewModelNewField.get();
                }


                // read !(TextUtils.isEmpty(viewModel.newField.get()))
                newFieldNotEmpty = !(android.text.TextUtils.isEmpty(viewModelNewFieldGet));
        }
        // Example: old "a" and new "" give true && false = false, so flag 0x80 is set and 0x100
        // stays clear. againField is then never tested, and the button ends up disabled.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read ((!(TextUtils.isEmpty(viewModel.oldField.get())))) && (!(TextUtils.isEmpty(viewModel.newField.get())))
                oldFieldNotEmptyNewFieldNotEmpty = (oldFieldNotEmpty) && (newFieldNotEmpty);
            if((dirtyFlags & 0x1fL) != 0) {
                if(oldFieldNotEmptyNewFieldNotEmpty) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
        }
        // againField is read for the button only when old and new both have text.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.againField
                    viewModelAgainField = viewModel.getAgainField();
                }
                updateRegistration(2, viewModelAgainField);


                if (viewModelAgainField != null) {
                    // read viewModel.againField.get()
                    viewModelAgainFieldGet = viewModelAgainField.get();
                }


                // read !(TextUtils.isEmpty(viewModel.againField.get()))
                againFieldNotEmpty = !(android.text.TextUtils.isEmpty(viewModelAgainFieldGet));
        }
        // With old "a", new "b" and again "c", every test passes and the result is true; a null
        // text counts as empty through TextUtils.isEmpty.
        if ((dirtyFlags & 0x1fL) != 0) {

                // read ((!(TextUtils.isEmpty(viewModel.oldField.get()))) && (!(TextUtils.isEmpty(viewModel.newField.get())))) ? (!(TextUtils.isEmpty(viewModel.againField.get()))) : false
                allFieldsNotEmpty = (oldFieldNotEmptyNewFieldNotEmpty) ? (againFieldNotEmpty) : (false);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // The button follows any dirty bit, so it is re-evaluated after every field change or
            // view model change.
            this.btnConfirm.setEnabled(allFieldsNotEmpty);
        }
        // Pushes againField's text into its box; a null view model or a null field gives null
        // text.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtAgainPsw, viewModelAgainFieldGet);
        }
        // Watchers are attached only on a full rebind (0x10), which comes from the constructor and
        // from invalidateAll; setViewModel alone does not re-attach them.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtAgainPsw, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, againPswTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtNewPsw, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPswTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtOldPsw, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, oldPswTextListener);
        }
        // newField's text goes to its box when newField, the view model or a full rebind is dirty;
        // an oldField change alone leaves this box untouched.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtNewPsw, viewModelNewFieldGet);
        }
        // Mask 0x19 covers oldField, the view model and a full rebind.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtOldPsw, viewModelOldFieldGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.oldField
        flag 1 (0x2L): viewModel.newField
        flag 2 (0x4L): viewModel.againField
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): !(TextUtils.isEmpty(viewModel.oldField.get()))
        flag 6 (0x40L): !(TextUtils.isEmpty(viewModel.oldField.get()))
        flag 7 (0x80L): ((!(TextUtils.isEmpty(viewModel.oldField.get())))) && (!(TextUtils.isEmpty(viewModel.newField.get())))
        flag 8 (0x100L): ((!(TextUtils.isEmpty(viewModel.oldField.get())))) && (!(TextUtils.isEmpty(viewModel.newField.get())))
    flag mapping end*/
}
