package com.cydatro.databinding;

import com.cydatro.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydatro.common.ext.BindingUtilKt;
import com.cydatro.common.interfaces.OnCategoryItemClickListener;
import com.cydatro.pojo.Category;

/**
 * One cell of the category grid: position (BR 10) picks the picture, category (BR 1) gives the
 * name, and a tap on the cell calls onItemClickListener (BR 7) with the category.
 */
public class ItemListGridCategoryBindingImpl extends ItemListGridCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Both bound views are found by their binding_N tags.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // The cell's click listener; it reads the variables when the tap happens.
    private final View.OnClickListener mCallback = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OnCategoryItemClickListener listener = mOnItemClickListener;
            Category category = mCategory;
            if (listener != null && category != null) {
                listener.onItemClick(category);
            }
        }
    };

    public ItemListGridCategoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemListGridCategoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivImg.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.category == variableId) {
            setCategory((Category) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((OnCategoryItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(@Nullable Category Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setOnItemClickListener(@Nullable OnCategoryItemClickListener OnItemClickListener) {
        // The click listener reads it at tap time, so no rebind is needed.
        this.mOnItemClickListener = OnItemClickListener;
        notifyPropertyChanged(BR.onItemClickListener);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Category category = mCategory;
        java.lang.String categoryName = null;

        // 0x9 is category | invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
            if (category != null) {
                categoryName = category.getName();
            }
            TextViewBindingAdapter.setText(this.tvName, categoryName);
        }
        // 0xa is position | invalidation; a null position counts as 0.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingUtilKt.categoryImage(this.ivImg, safeUnbox(mPosition));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): position
        flag 2 (0x4L): onItemClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
