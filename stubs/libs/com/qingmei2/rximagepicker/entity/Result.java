// Stand-in for com.qingmei2.rximagepicker.entity.Result (RxImagePicker), not served by any
// registry here: the picked image's Uri.
package com.qingmei2.rximagepicker.entity;

import android.net.Uri;

public class Result {
    private final Uri uri;

    public Result(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
