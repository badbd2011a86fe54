package com.cydatro.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_list_goods_skeleton.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 *
 * The placeholder has no views with ids.
 */
public abstract class ItemListGoodsSkeletonBinding extends ViewDataBinding {

    protected ItemListGoodsSkeletonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
