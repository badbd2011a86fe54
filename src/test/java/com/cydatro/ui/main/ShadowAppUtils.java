package com.cydatro.ui.main;

import com.blankj.utilcode.util.AppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AppUtils.exitApp ends with System.exit, which would end the test JVM: here it is only
 * recorded.
 */
@Implements(AppUtils.class)
public class ShadowAppUtils {

    public static boolean exited;

    @Implementation
    protected static void exitApp() {
        exited = true;
    }
}
