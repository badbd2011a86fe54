// Stand-in for Alibaba's Baichuan trade SDK (alibc, served only from Alibaba's own repository,
// not by any registry here). Display options of AlibcTrade.openByUrl.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private OpenType openType;
    private String backUrl;

    public AlibcShowParams() {
    }

    public OpenType getOpenType() {
        return openType;
    }

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
