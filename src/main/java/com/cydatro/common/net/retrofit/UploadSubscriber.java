package com.cydatro.common.net.retrofit;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cydatro.pojo.response.ApiResult;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Receives an upload: onRequestUpload on subscription, onStartUpload with the size on the first
 * progress item, onProgress with each percentage, then onResult with the server's answer. An
 * answer that is not a success is shown as a toast instead of reaching onResult.
 */
public abstract class UploadSubscriber<T> implements Subscriber<Object> {
    private boolean started;

    public abstract void onRequestUpload();

    public abstract void onStartUpload(long totalSize);

    public abstract void onProgress(Integer percent);

    public abstract void onResult(T result);

    @Override
    public void onSubscribe(Subscription s) {
        onRequestUpload();
        s.request(Long.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object o) {
        if (o instanceof TransferProgress) {
            TransferProgress progress = (TransferProgress) o;
            if (!started) {
                started = true;
                onStartUpload(progress.getTotal());
            }
            onProgress(progress.getPercent());
        } else if (o instanceof ApiResult && !((ApiResult<?>) o).isSuccess()) {
            ToastUtils.showLong(((ApiResult<?>) o).getErrMsg());
        } else {
            onResult((T) o);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e);
    }

    @Override
    public void onComplete() {
    }
}
