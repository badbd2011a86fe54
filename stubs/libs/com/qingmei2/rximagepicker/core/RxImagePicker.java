// Stand-in for com.qingmei2.rximagepicker.core.RxImagePicker (RxImagePicker), not served by any
// registry here. create() gives a BasicImagePicker that, like the library's system pickers, starts
// the system gallery (ACTION_PICK) or camera (ACTION_IMAGE_CAPTURE into a new MediaStore image)
// from a headless fragment of the FragmentActivity it is given, and emits the picked Uri when the
// result arrives. A cancelled pick completes without an item.
package com.qingmei2.rximagepicker.core;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.qingmei2.rximagepicker.entity.Result;
import com.qingmei2.rximagepicker.ui.BasicImagePicker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RxImagePicker {

    private static final String TAG = "RxImagePicker";
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    private RxImagePicker() {
    }

    public static BasicImagePicker create() {
        return new BasicImagePicker() {
            @Override
            public Observable<Result> openCamera(Context context) {
                return pick(context, REQUEST_CAMERA);
            }

            @Override
            public Observable<Result> openGallery(Context context) {
                return pick(context, REQUEST_GALLERY);
            }
        };
    }

    private static Observable<Result> pick(final Context context, final int requestCode) {
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> emitter) {
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                PickerFragment fragment = (PickerFragment) fm.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new PickerFragment();
                    fm.beginTransaction().add(fragment, TAG).commitNow();
                }
                fragment.start(requestCode, emitter);
            }
        });
    }

    /** Headless fragment that starts the system picker and receives its result. */
    public static class PickerFragment extends Fragment {
        private ObservableEmitter<Result> emitter;
        private Uri cameraOutput;

        void start(int requestCode, ObservableEmitter<Result> emitter) {
            this.emitter = emitter;
            Intent intent;
            if (requestCode == REQUEST_CAMERA) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                cameraOutput = requireContext().getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            ObservableEmitter<Result> e = emitter;
            emitter = null;
            if (e == null) {
                return;
            }
            Uri uri = null;
            if (resultCode == Activity.RESULT_OK) {
                uri = requestCode == REQUEST_CAMERA ? cameraOutput : (data == null ? null : data.getData());
            } else if (requestCode == REQUEST_CAMERA && cameraOutput != null) {
                // The empty image row made for the photo is dropped when no photo was taken.
                requireContext().getContentResolver().delete(cameraOutput, null, null);
            }
            if (uri != null) {
                e.onNext(new Result(uri));
            }
            e.onComplete();
        }
    }
}
