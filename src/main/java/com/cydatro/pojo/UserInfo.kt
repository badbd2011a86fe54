package com.cydatro.pojo

import java.io.Serializable

/**
 * The signed-in member, saved in the "user_info" file. The JSON keys are the property names.
 */
data class UserInfo(
    var csid: String?,
    val isAgent: Int?,
    val tbkId: String?,
    val tradeId: String?,
    val rid: String?,
    val sid: String?,
    val nickName: String?,
    val face: String?,
    val phone: String?,
    val invCode: String?,
    val commission: String,
    val commissionTotal: String,
    val commissionPaying: String,
    val commissionSettleToday: String,
    val totalDistributionOrder: Int,
    val totalFans: Int,
    val alipayAccount: String?,
    val wxid: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
