/*
 * Declares the search-attach row's view fields and bindable variables and leaves their setters to
 * a subclass. The constructor receives views that are already found and stores them. The setters
 * are abstract so the subclass can mark each change and schedule a rebind. The getters here only
 * read the protected fields that the subclass writes.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of item_list_search_attach.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ItemListSearchAttachBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnAgainSearch;
    @NonNull
    public final android.widget.LinearLayout layoutLoading;
    @NonNull
    public final android.widget.LinearLayout layoutNoResult;
    @NonNull
    public final android.widget.TextView tvFindMore;
    @NonNull
    public final android.widget.TextView tvNoMore;
    @NonNull
    public final android.widget.TextView tvOtherResult;

    @Bindable
    protected java.lang.String mResultType;

    @Bindable
    protected android.view.View.OnClickListener mOnShowMoreClickListener;

    @Bindable
    protected android.view.View.OnClickListener mOnAgainSearchClickListener;

    /**
     * Each view argument must be the view found for that id. The subclass picks them out of its
     * bindings array in this parameter order, so reordering these parameters means reordering its
     * casts too.
     */
    protected ItemListSearchAttachBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnAgainSearch,
            android.widget.LinearLayout layoutLoading,
            android.widget.LinearLayout layoutNoResult,
            android.widget.TextView tvFindMore,
            android.widget.TextView tvNoMore,
            android.widget.TextView tvOtherResult) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAgainSearch = btnAgainSearch;
        this.layoutLoading = layoutLoading;
        this.layoutNoResult = layoutNoResult;
        this.tvFindMore = tvFindMore;
        this.tvNoMore = tvNoMore;
        this.tvOtherResult = tvOtherResult;
    }

    /**
     * Abstract so the implementing class can store the value and flag it for the next rebind. The
     * getter below reads the same field.
     */
    public abstract void setResultType(@Nullable java.lang.String resultType);

    /**
     * Returns the last value passed to the setter, or null before any. It reflects what was set,
     * not what the views show before the rebind runs.
     */
    @Nullable
    public java.lang.String getResultType() {
        return mResultType;
    }

    public abstract void setOnShowMoreClickListener(@Nullable android.view.View.OnClickListener onShowMoreClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnShowMoreClickListener() {
        return mOnShowMoreClickListener;
    }

    public abstract void setOnAgainSearchClickListener(@Nullable android.view.View.OnClickListener onAgainSearchClickListener);

    @Nullable
    public android.view.View.OnClickListener getOnAgainSearchClickListener() {
        return mOnAgainSearchClickListener;
    }
}
