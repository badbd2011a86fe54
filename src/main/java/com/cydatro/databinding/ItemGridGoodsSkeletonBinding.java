package com.cydatro.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_grid_goods_skeleton.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 *
 * The placeholder has no views with ids.
 */
public abstract class ItemGridGoodsSkeletonBinding extends ViewDataBinding {

    protected ItemGridGoodsSkeletonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
