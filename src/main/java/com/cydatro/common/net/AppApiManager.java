package com.cydatro.common.net;

import com.cydatro.common.Config;
import com.cydatro.common.net.retrofit.TransferProgress;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit services for Config.apiBaseUrl (JSON through Gson, calls as RxJava2 types)
 * and downloads files. When the base URL changes, the services are built again for the new one.
 * Reachable as the field instance and as getInstance().
 */
public class AppApiManager {
    public static final AppApiManager instance = new AppApiManager();

    public static AppApiManager getInstance() {
        return instance;
    }

    private final OkHttpClient client = new OkHttpClient();
    private String baseUrl;
    private AppApiService appApiService;
    private UserApiService userApiService;
    private GlobalApiService globalApiService;

    private AppApiManager() {
    }

    private synchronized void syncServices() {
        String url = Config.getApiBaseUrl();
        if (url.equals(baseUrl)) {
            return;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        appApiService = retrofit.create(AppApiService.class);
        userApiService = retrofit.create(UserApiService.class);
        globalApiService = retrofit.create(GlobalApiService.class);
        baseUrl = url;
    }

    public synchronized AppApiService getAppApiService() {
        syncServices();
        return appApiService;
    }

    public synchronized UserApiService getUserApiService() {
        syncServices();
        return userApiService;
    }

    public synchronized GlobalApiService getGlobalApiService() {
        syncServices();
        return globalApiService;
    }

    /**
     * Downloads url into dirPath/fileName, asking the server for the bytes from startPos on (the
     * length already on disk). If the server answers with the whole file instead, the file is
     * written from the start; a 416 answer means there was nothing left to fetch. Emits a
     * TransferProgress first and then each time the percentage changes, on the main thread.
     */
    public Flowable<Object> download(String url, String dirPath, String fileName, long startPos) {
        return Flowable.create(emitter -> {
            Call<ResponseBody> call = getGlobalApiService().download("bytes=" + startPos + "-", url);
            emitter.setCancellable(call::cancel);
            try {
                Response<ResponseBody> response = call.execute();
                ResponseBody body = response.body();
                if (response.code() == 416) {
                    emitter.onComplete();
                    return;
                }
                if (!response.isSuccessful() || body == null) {
                    emitter.tryOnError(new HttpException(response));
                    return;
                }
                boolean resume = response.code() == 206;
                long done = resume ? startPos : 0;
                long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
                TransferProgress progress = new TransferProgress(done, total);
                emitter.onNext(progress);
                try (InputStream in = body.byteStream();
                     RandomAccessFile out = new RandomAccessFile(new File(dirPath, fileName), "rw")) {
                    out.setLength(done);
                    out.seek(done);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1 && !emitter.isCancelled()) {
                        out.write(buffer, 0, n);
                        done += n;
                        TransferProgress next = new TransferProgress(done, total);
                        if (next.getPercent() != progress.getPercent()) {
                            progress = next;
                            emitter.onNext(progress);
                        }
                    }
                }
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
