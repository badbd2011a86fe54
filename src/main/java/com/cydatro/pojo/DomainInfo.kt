/*
 * Holds the site's settings as one record in which toolbarBgColor is the only property that can be
 * reassigned after parsing. It implements Serializable, and so do its nested TaokeInfo and
 * AppInfo, because Java serialization must be able to write every non-null object a field refers
 * to.
 */
package com.cydatro.pojo

import java.io.Serializable

/**
 * The site's settings from requestAppInfo, saved in the "domain_info" file. The JSON keys are the
 * property names. The plugin expiry times are in seconds.
 */
data class DomainInfo(
    val cmsId: String,
    val cmsSid: String?,
    val domain: String,
    val ssl: Int,
    val clientIP: String?,
    val title: String?,
    val logo: String?,
    var toolbarBgColor: String?,
    val modulesDefault: String?,
    val agentCommission1: String?,
    val agentCommission2: String?,
    val agentCommission3: String?,
    val agentCommission4: String?,
    val memberCommission1: String?,
    val memberCommission2: String?,
    val memberCommission3: String?,
    val memberCommission4: String?,
    val isSy: Int?,
    val taokeInfo: TaokeInfo,
    val pluginCheckinExpiresAt: Long,
    val pluginTGXDExpiresAt: Long,
    val gfhbShareUrl: String?,
    val pluginXsmsDetail: String?,
    val pluginXsmsRewardLockDay: Int,
    val regInvcodeRequire: Int,
    val assignPullOrder: Int,
    val agentAutoJoin: Int,
    val commissionSettleDelayDays: Int,
    val qqCode: String?,
    val qq: String?,
    val wx: String?,
    val wxgzh: String?,
    val wxgzh_qrurl: String?,
    val icpno: String?,
    val appInfo: AppInfo?,
    val popOpen: Boolean,
    val popTimeBegin: String,
    val popTimeEnd: String,
    val popType: String,
    val popBgPicture: String?,
    val popAdText: String?,
    val popBtnText: String?,
    val popUrl: String?
) : Serializable {
    companion object {
        /**
         * This fixes the version of the serialized form: a stream written under a different
         * serialVersionUID fails to deserialize with InvalidClassException, so changing it makes
         * copies written earlier unreadable.
         */
        private const val serialVersionUID = 1L
    }
}
