package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of item_list_empty_simple.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ItemListEmptySimpleBinding extends ViewDataBinding {

    @Bindable
    protected java.lang.String mMsg;

    protected ItemListEmptySimpleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setMsg(@Nullable java.lang.String msg);

    @Nullable
    public java.lang.String getMsg() {
        return mMsg;
    }
}
