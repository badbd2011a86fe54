/*
 * Holds the views of a customer-service screen that has no bound variables and no observable
 * fields, so its binding cycle only tracks and clears a single flag. The constructor maps
 * seventeen views, stores the binding on the root and requests one rebind. After that,
 * executeBindings has nothing to push into the views.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydatro.R;

public class ActivityCustomerServiceBindingImpl extends ActivityCustomerServiceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every non-root view is located by id here, in slots 1 to 16; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.layout_QQ, 2);
        sViewsWithIds.put(R.id.iv_QQ, 3);
        sViewsWithIds.put(R.id.tv_QQ, 4);
        sViewsWithIds.put(R.id.tv_CopyQQ, 5);
        sViewsWithIds.put(R.id.layout_WeChat, 6);
        sViewsWithIds.put(R.id.iv_WeChat, 7);
        sViewsWithIds.put(R.id.tv_WeChat, 8);
        sViewsWithIds.put(R.id.tv_CopyWeChat, 9);
        sViewsWithIds.put(R.id.layout_WeChatGZH, 10);
        sViewsWithIds.put(R.id.iv_WeChatGZH, 11);
        sViewsWithIds.put(R.id.tv_WeChatGZH, 12);
        sViewsWithIds.put(R.id.tv_CopyGZH, 13);
        sViewsWithIds.put(R.id.container_Qrcode, 14);
        sViewsWithIds.put(R.id.iv_Qrcode, 15);
        sViewsWithIds.put(R.id.tv_Save, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityCustomerServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observable-field slots, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            );
        // The root ConstraintLayout sits in slot 0 and is kept in this class rather than passed to
        // the superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag; it just keeps hasPendingBindings true until
                // executeBindings clears it.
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
        // Reports success for any id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all that is needed, since no value is read or written to the
        // views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
