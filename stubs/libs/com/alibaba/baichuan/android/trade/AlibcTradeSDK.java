// Stand-in for Alibaba's Baichuan trade SDK (alibc, served only from Alibaba's own repository,
// not by any registry here). The stand-in has no remote service to set up,
// so asyncInit answers onSuccess at once.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public final class AlibcTradeSDK {

    private AlibcTradeSDK() {
    }

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
