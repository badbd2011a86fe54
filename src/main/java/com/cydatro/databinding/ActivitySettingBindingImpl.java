/*
 * Binds the settings screen's views to a SettingViewModel, so that three observable booleans and
 * one observable string drive what the screen shows. The constructor gathers the views through
 * mapBindings and marks everything dirty. setViewModel and the per-field change handlers set bits
 * in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads only the view model fields whose bits are set, and pushes the results into
 * the views. Each boolean picks both a status label and whether its marker views are hidden, while
 * the nickname string goes straight into a text view.
 */
package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydatro.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids of views that carry no binding expression to their slots in the bindings array.
        // Slots 10 to 24 come from here; slots 0 to 9 are found through the binding tags in the
        // layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.layout_Face, 11);
        sViewsWithIds.put(R.id.iv_Face, 12);
        sViewsWithIds.put(R.id.pb_Loading, 13);
        sViewsWithIds.put(R.id.layout_NickName, 14);
        sViewsWithIds.put(R.id.layout_ChangePsw, 15);
        sViewsWithIds.put(R.id.layout_PaySetting, 16);
        sViewsWithIds.put(R.id.layout_Taobao, 17);
        sViewsWithIds.put(R.id.layout_Wechat, 18);
        sViewsWithIds.put(R.id.layout_Policy, 19);
        sViewsWithIds.put(R.id.tv_Policy, 20);
        sViewsWithIds.put(R.id.layout_LogOff, 21);
        sViewsWithIds.put(R.id.layout_About, 22);
        sViewsWithIds.put(R.id.tv_Signout, 23);
        sViewsWithIds.put(R.id.tv_Copyright, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Both arrows are held here because the base class constructor is given no slot for them, yet
     * executeBindings changes their visibility.
     */
    @NonNull
    private final android.widget.ImageView arrowTaobao;
    @NonNull
    private final android.widget.ImageView arrowWechat;
    /**
     * Dirty bits: 0x1 pay, 0x2 taobao, 0x4 wechat, 0x8 nickname, 0x10 view model replaced, 0x20
     * full refresh. Starting at -1, with every bit set, keeps hasPendingBindings true until the
     * constructor replaces the value through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, slots 0 through 24, matching the highest slot used
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots that updateRegistration and onFieldChange use, ids 0
        // to 3. Each array index must match the layout tag or the sViewsWithIds entry for that
        // view, otherwise the cast picks up the wrong view.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.ProgressBar) bindings[13]
                , (androidx.appcompat.widget.Toolbar) bindings[10]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
        );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.ivPayPoint.setTag(null);
        this.ivTaobaoPoint.setTag(null);
        this.ivWechatPoint.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowTaobao = (android.widget.ImageView) bindings[6];
        this.arrowTaobao.setTag(null);
        this.arrowWechat = (android.widget.ImageView) bindings[9];
        this.arrowWechat.setTag(null);
        this.tvNickName.setTag(null);
        this.tvPay.setTag(null);
        this.tvTaobao.setTag(null);
        this.tvWechat.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings fills every view even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: every mask tested in executeBindings includes
                // 0x20, so this bit alone makes all of them pass and earlier bits add nothing.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and changes nothing. A non-null
        // object of another type throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.cydatro.ui.user.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cydatro.ui.user.setting.SettingViewModel ViewModel) {
        // The model is stored before the bit is set, so a rebind that reads mViewModel sees the
        // new object. Bit 0x10 reruns all four read blocks, which read fields from the new model
        // and move the listeners onto them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Observers of this binding learn about the new model first; requestRebind only schedules
        // executeBindings and does not run it now.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 pay, 1 taobao, 2 wechat, 3
        // nickname. Returning true asks for a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPayField((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTaobaoField((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelWechatField((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelNicknameField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPayField(androidx.databinding.ObservableBoolean ViewModelPayField, int fieldId) {
        // Only BR._all, the id an observable field reports when its value changes, marks the field
        // dirty. Any other property id returns false and triggers nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the pay handler, using bit 0x2; the wechat and nickname handlers below use
     * 0x4 and 0x8.
     */
    private boolean onChangeViewModelTaobaoField(androidx.databinding.ObservableBoolean ViewModelTaobaoField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWechatField(androidx.databinding.ObservableBoolean ViewModelWechatField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNicknameField(androidx.databinding.ObservableField<java.lang.String> ViewModelNicknameField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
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
            // The bits are taken and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelPayFieldGet = false;
        java.lang.String viewModelWechatFieldText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNicknameField = null;
        boolean viewModelTaobaoFieldGet = false;
        androidx.databinding.ObservableBoolean viewModelTaobaoField = null;
        androidx.databinding.ObservableBoolean viewModelWechatField = null;
        java.lang.String viewModelTaobaoFieldText = null;
        androidx.databinding.ObservableBoolean viewModelPayField = null;
        com.cydatro.ui.user.setting.SettingViewModel viewModel = mViewModel;
        java.lang.String viewModelPayFieldText = null;
        int viewModelWechatFieldGetViewGONEViewVISIBLE = 0;
        int viewModelTaobaoFieldGetViewGONEViewVISIBLE = 0;
        java.lang.String viewModelNicknameFieldGet = null;
        int viewModelPayFieldGetViewGONEViewVISIBLE = 0;
        boolean viewModelWechatFieldGet = false;

        // 0x3f covers every input bit; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means a pay change, a new view model, or a full refresh.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.payField
                        viewModelPayField = viewModel.getPayField();
                    }
                    // Moves the slot-0 listener onto the current field. With a null field the old
                    // listener is dropped, so later changes to the old model's field no longer
                    // reach this binding.
                    updateRegistration(0, viewModelPayField);


                    // A null view model or field leaves the value false, which shows the second
                    // label and keeps the marker visible.
                    if (viewModelPayField != null) {
                        // read ViewModel.payField.get()
                        viewModelPayFieldGet = viewModelPayField.get();
                    }
                if((dirtyFlags & 0x31L) != 0) {
                    // For example, when payField is true, ivPayPoint gets View.GONE and tvPay gets
                    // the first of the two labels. When it is false or missing, ivPayPoint gets
                    // View.VISIBLE and tvPay gets the second label.
                    if(viewModelPayFieldGet) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read ViewModel.payField.get() ? "\u5df2\u7ed1\u5b9a" : "\u672a\u7ed1\u5b9a"
                    viewModelPayFieldText = ((viewModelPayFieldGet) ? ("已绑定") : ("未绑定"));
                    // read ViewModel.payField.get() ? View.GONE : View.VISIBLE
                    viewModelPayFieldGetViewGONEViewVISIBLE = ((viewModelPayFieldGet) ? (View.GONE) : (View.VISIBLE));
            }


                // 0x32 means a taobao change, a new view model, or a full refresh. The boolean
                // read here sets both ivTaobaoPoint and arrowTaobao.
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.taobaoField
                            viewModelTaobaoField = viewModel.getTaobaoField();
                        }
                        updateRegistration(1, viewModelTaobaoField);


                        if (viewModelTaobaoField != null) {
                            // read ViewModel.taobaoField.get()
                            viewModelTaobaoFieldGet = viewModelTaobaoField.get();
                        }
                    if((dirtyFlags & 0x32L) != 0) {
                        if(viewModelTaobaoFieldGet) {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read ViewModel.taobaoField.get() ? "\u5df2\u7ed1\u5b9a" : "\u672a\u7ed1\u5b9a"
                        viewModelTaobaoFieldText = ((viewModelTaobaoFieldGet) ? ("已绑定") : ("未绑定"));
                        // read ViewModel.taobaoField.get() ? View.GONE : View.VISIBLE
                        viewModelTaobaoFieldGetViewGONEViewVISIBLE = ((viewModelTaobaoFieldGet) ? (View.GONE) : (View.VISIBLE));
                }


                // 0x34 means a wechat change, a new view model, or a full refresh, with the same
                // label and visibility choice as pay.
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.wechatField
                            viewModelWechatField = viewModel.getWechatField();
                        }
                        updateRegistration(2, viewModelWechatField);


                        if (viewModelWechatField != null) {
                            // read ViewModel.wechatField.get()
                            viewModelWechatFieldGet = viewModelWechatField.get();
                        }
                    if((dirtyFlags & 0x34L) != 0) {
                        if(viewModelWechatFieldGet) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read ViewModel.wechatField.get() ? "\u5df2\u7ed1\u5b9a" : "\u672a\u7ed1\u5b9a"
                        viewModelWechatFieldText = ((viewModelWechatFieldGet) ? ("已绑定") : ("未绑定"));
                        // read ViewModel.wechatField.get() ? View.GONE : View.VISIBLE
                        viewModelWechatFieldGetViewGONEViewVISIBLE = ((viewModelWechatFieldGet) ? (View.GONE) : (View.VISIBLE));
                }


                // 0x38 means a nickname change, a new view model, or a full refresh. A null model
                // or field leaves the text null.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.nicknameField
                            viewModelNicknameField = viewModel.getNicknameField();
                        }
                        updateRegistration(3, viewModelNicknameField);


                    if (viewModelNicknameField != null) {
                        // read ViewModel.nicknameField.get()
                        viewModelNicknameFieldGet = viewModelNicknameField.get();
                    }
                }

        }

        // Each write mask repeats its read mask, so a view is written only in a pass that computed
        // its value. A pay-only change (0x1) touches ivPayPoint and tvPay and leaves every other
        // view as it was.
        if ((dirtyFlags & 0x31L) != 0) {

            this.ivPayPoint.setVisibility(viewModelPayFieldGetViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPay, viewModelPayFieldText);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.ivTaobaoPoint.setVisibility(viewModelTaobaoFieldGetViewGONEViewVISIBLE);
            // The marker and the arrow share one visibility: both are hidden when the field is
            // true and both are shown otherwise.
            this.arrowTaobao.setVisibility(viewModelTaobaoFieldGetViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTaobao, viewModelTaobaoFieldText);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.ivWechatPoint.setVisibility(viewModelWechatFieldGetViewGONEViewVISIBLE);
            this.arrowWechat.setVisibility(viewModelWechatFieldGetViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWechat, viewModelWechatFieldText);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, viewModelNicknameFieldGet);
        }
    }

}
