/*
 * Holds one app's configuration record, read from JSON by Gson with one property per key.
 */
package com.cydatro.pojo

import com.google.gson.annotations.SerializedName

data class CMSInfo(
    val id: String,

    @SerializedName("cms_id")
    val cmsId: String,

    @SerializedName("app_name")
    val appName: String,

    @SerializedName("app_icon")
    val appIcon: String,

    @SerializedName("app_introduce")
    val appIntro: String,

    @SerializedName("baichuan_app_key")
    val baiChuanAppKey: String,

    @SerializedName("android_package_name")
    val androidPackageName: String,

    @SerializedName("android_market")
    val androidMarket: List<String>,

    @SerializedName("android_sign_hash")
    val androidSignHash: String,

    @SerializedName("app_config_update_time")
    val appConfigUpdateTime: String,

    val status: Int,

    @SerializedName("main_color")
    val mainColor: String,

    @SerializedName("main_theme")
    val mainTheme: String,

    @SerializedName("applying")
    val applying: Int,

    @SerializedName("app_icpno")
    val appICPNo: String
)
