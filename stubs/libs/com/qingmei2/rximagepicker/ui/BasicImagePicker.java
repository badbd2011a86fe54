// Stand-in for com.qingmei2.rximagepicker.ui.BasicImagePicker (RxImagePicker), not served by any
// registry here: the system camera and gallery pickers, each answering the picked image's Uri.
package com.qingmei2.rximagepicker.ui;

import android.content.Context;

import com.qingmei2.rximagepicker.entity.Result;

import io.reactivex.Observable;

public interface BasicImagePicker {
    Observable<Result> openCamera(Context context);

    Observable<Result> openGallery(Context context);
}
