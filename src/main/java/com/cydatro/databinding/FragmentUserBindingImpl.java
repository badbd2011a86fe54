/*
 * Holds the views of the user page layout and binds no data to them. The constructor has
 * mapBindings fill a 42-slot array, slot 0 from the root's tag and slots 1 to 41 from the id
 * table. It then hands those views to the parent constructor in that constructor's parameter
 * order. Because nothing is observed or bound, the dirty flag only records that a pass is pending:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.cydatro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydatro.R;

/**
 * Binds fragment_user.xml, which has no variables: the views are only held in fields.
 */
public class FragmentUserBindingImpl extends FragmentUserBinding {

    /**
     * Null because the layout has no included layouts that need their own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Every view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new SparseIntArray();
        // Each value here is the slot the constructor reads back. Changing a number without
        // changing the matching bindings index hands the wrong view to a field or fails the cast.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_Kefu, 2);
        sViewsWithIds.put(R.id.iv_Message, 3);
        sViewsWithIds.put(R.id.iv_Point, 4);
        sViewsWithIds.put(R.id.iv_Setting, 5);
        sViewsWithIds.put(R.id.layout_TwinklingRefresh, 6);
        sViewsWithIds.put(R.id.iv_Face, 7);
        sViewsWithIds.put(R.id.tv_NickName, 8);
        sViewsWithIds.put(R.id.tv_Identity, 9);
        sViewsWithIds.put(R.id.tv_Level, 10);
        sViewsWithIds.put(R.id.layout_InvCode, 11);
        sViewsWithIds.put(R.id.tv_InvCode, 12);
        sViewsWithIds.put(R.id.layout_Agent, 13);
        sViewsWithIds.put(R.id.iv_ShareWriting, 14);
        sViewsWithIds.put(R.id.iv_ShareCode, 15);
        sViewsWithIds.put(R.id.tv_AccountCommission, 16);
        sViewsWithIds.put(R.id.tv_UserCommission, 17);
        sViewsWithIds.put(R.id.tv_Tips, 18);
        sViewsWithIds.put(R.id.layout_Commission, 19);
        sViewsWithIds.put(R.id.vg_CommissionTotal, 20);
        sViewsWithIds.put(R.id.tv_CommissionTotal, 21);
        sViewsWithIds.put(R.id.vg_CommissionOnWay, 22);
        sViewsWithIds.put(R.id.tv_CommissionOnWay, 23);
        sViewsWithIds.put(R.id.vg_CommissionWeek, 24);
        sViewsWithIds.put(R.id.tv_CommissionWeek, 25);
        sViewsWithIds.put(R.id.layout_Remind, 26);
        sViewsWithIds.put(R.id.layout_PullOrder, 27);
        sViewsWithIds.put(R.id.layout_Order, 28);
        sViewsWithIds.put(R.id.tv_MyOrder, 29);
        sViewsWithIds.put(R.id.tv_Order, 30);
        sViewsWithIds.put(R.id.tv_OrderAll, 31);
        sViewsWithIds.put(R.id.tv_OrderPayment, 32);
        sViewsWithIds.put(R.id.tv_OrderSettlement, 33);
        sViewsWithIds.put(R.id.tv_OrderInvalid, 34);
        sViewsWithIds.put(R.id.layout_DistributionCenter, 35);
        sViewsWithIds.put(R.id.layout_Fans, 36);
        sViewsWithIds.put(R.id.tv_Fans, 37);
        sViewsWithIds.put(R.id.layout_Distribution, 38);
        sViewsWithIds.put(R.id.tv_Distribution, 39);
        sViewsWithIds.put(R.id.btn_Invite, 40);
        sViewsWithIds.put(R.id.layout_JGG, 41);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 42 must be one more than the largest slot in the id table (41), because slot 0
        // is the root and the array is indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }

    private FragmentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, since nothing observable is registered. The casts follow the
        // parent's parameter order, not slot order, so bindings[40] comes first. Each cast must
        // match the view's real type; for example, slot 4 is taken as a plain View and slot 26 as
        // a TextView.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[40]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.GridLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            );
        // The root is only reachable through slot 0, the slot mapBindings filled from its layout
        // tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag after mapping keeps the layout tag from staying on the view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        // Sets the pending flag and requests a first pass, so the binding counts as pending until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes and reads all share this object's lock, as in the other methods.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables; every id is reported as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable was registered, so no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, executing only clears the flag, which ends the pending state
            // seen by hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
