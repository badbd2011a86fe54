/*
 * Abstract binding for the app-info screen, holding a toolbar, six text views and the
 * btnCleanCache button as final public fields. The constructor takes the views already found and
 * stores them; ActivityAppInfoBindingImpl finds them in the inflated layout and passes them in.
 * Since there are no variables, the class only holds views.
 */
package com.cydatro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_app_info.xml, as the data-binding compiler would generate them:
 * one public field per view with an id, constructor parameters in field-name order.
 */
public abstract class ActivityAppInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnCleanCache;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvAppVer;
    @NonNull
    public final android.widget.TextView tvDeviceModel;
    @NonNull
    public final android.widget.TextView tvIPAddrs;
    @NonNull
    public final android.widget.TextView tvNetType;
    @NonNull
    public final android.widget.TextView tvScreenSize;
    @NonNull
    public final android.widget.TextView tvSystemVer;

    /**
     * Parameters follow the field names alphabetically, not the layout order; six of them share
     * the TextView type, so a caller that swaps two still compiles and binds the wrong view.
     * _localFieldCount goes to ViewDataBinding as the number of observed fields.
     */
    protected ActivityAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.Button btnCleanCache,
            androidx.appcompat.widget.Toolbar toolbar,
            android.widget.TextView tvAppVer,
            android.widget.TextView tvDeviceModel,
            android.widget.TextView tvIPAddrs,
            android.widget.TextView tvNetType,
            android.widget.TextView tvScreenSize,
            android.widget.TextView tvSystemVer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCleanCache = btnCleanCache;
        this.toolbar = toolbar;
        this.tvAppVer = tvAppVer;
        this.tvDeviceModel = tvDeviceModel;
        this.tvIPAddrs = tvIPAddrs;
        this.tvNetType = tvNetType;
        this.tvScreenSize = tvScreenSize;
        this.tvSystemVer = tvSystemVer;
    }
}
