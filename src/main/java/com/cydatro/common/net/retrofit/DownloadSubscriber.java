package com.cydatro.common.net.retrofit;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Receives AppApiManager.download: onRequestDownload on subscription, onStartDownload with the
 * full size on the first progress item, then onProgress with each percentage, and onComplete once
 * the file is whole.
 */
public abstract class DownloadSubscriber implements Subscriber<Object> {
    protected final Context context;
    private boolean started;

    public DownloadSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onRequestDownload();

    public abstract void onStartDownload(long totalSize);

    public abstract void onProgress(int percent);

    @Override
    public void onSubscribe(Subscription s) {
        onRequestDownload();
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object o) {
        TransferProgress progress = (TransferProgress) o;
        if (!started) {
            started = true;
            onStartDownload(progress.getTotal());
        }
        onProgress(progress.getPercent());
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e);
    }

    @Override
    public void onComplete() {
    }
}
