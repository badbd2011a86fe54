package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_logoff_step_1.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class FragmentLogoffStep1Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnApplyLogOff;

    protected FragmentLogoffStep1Binding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnApplyLogOff) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnApplyLogOff = btnApplyLogOff;
    }
}
