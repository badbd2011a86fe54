/*
 * Typed handle for one category grid cell: two views and three bindable variables, which the
 * ItemListGridCategoryBindingImpl subclass turns into picture, name text and a tap callback. Its
 * setters store into the protected fields below and schedule a rebind, and the getters read those
 * fields back.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_list_grid_category.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ItemListGridCategoryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivImg;
    @NonNull
    public final android.widget.TextView tvName;

    @Bindable
    protected com.cydatro.pojo.Category mCategory;

    /**
     * Boxed so it can be null; the subclass unboxes it with safeUnbox, so a null position picks
     * the picture for 0.
     */
    @Bindable
    protected java.lang.Integer mPosition;

    @Bindable
    protected com.cydatro.common.interfaces.OnCategoryItemClickListener mOnItemClickListener;

    /**
     * Argument order follows the field names, not the views' places in the layout: the subclass
     * passes bindings[1] for ivImg and bindings[2] for tvName.
     */
    protected ItemListGridCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView ivImg,
            android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.tvName = tvName;
    }

    public abstract void setCategory(@Nullable com.cydatro.pojo.Category category);

    @Nullable
    public com.cydatro.pojo.Category getCategory() {
        return mCategory;
    }

    public abstract void setPosition(@Nullable java.lang.Integer position);

    @Nullable
    public java.lang.Integer getPosition() {
        return mPosition;
    }

    public abstract void setOnItemClickListener(@Nullable com.cydatro.common.interfaces.OnCategoryItemClickListener onItemClickListener);

    @Nullable
    public com.cydatro.common.interfaces.OnCategoryItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }
}
