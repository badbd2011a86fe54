package com.cydatro.pojo.response;

import com.cydatro.pojo.CMSInfo;
import com.google.gson.JsonElement;

/**
 * The home page: homePageData is the Tangram card array, data the CMS settings (also read as
 * info), versionCode the latest app version code.
 */
public class HomePageApiResult extends ApiResult<CMSInfo> {
    private JsonElement homePageData;
    private String versionCode;

    public JsonElement getHomePageData() {
        return homePageData;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public CMSInfo getInfo() {
        return getData();
    }
}
