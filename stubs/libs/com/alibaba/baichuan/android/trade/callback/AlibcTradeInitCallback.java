// Stand-in for Alibaba's Baichuan trade SDK (alibc, served only from Alibaba's own repository,
// not by any registry here). Answer of AlibcTradeSDK.asyncInit.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
