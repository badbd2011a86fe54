package com.cydatro.pojo

import java.io.Serializable

/**
 * One product. price is the price after the coupon and discountPrice the original one; origin is
 * "taobao", "tmall", "jd" or "pdd". The is* flags are "1" when set.
 */
data class Goods(
    val id: String,
    val goodsName: String,
    val goodsFullname: String,
    val pic: String?,
    val price: String,
    val discountPrice: String?,
    val couponPrice: String?,
    val couponStartTime: String?,
    val couponEndTime: String?,
    val sales: String?,
    val origin: String?,
    val pics: List<String>?,
    val video: String?,
    val ad: String?,
    val shareAd: String?,
    val commission: Double,
    val rebate: Double,
    val maxCommissionRate: String?,
    val shopName: String?,
    val isGold: String?,
    val isFreightInsurance: String?,
    val isTQG: String?,
    val isJHs: String?,
    val descriptionScore: String?,
    val serviceScore: String?,
    val logisticsScore: String?,
    val taobaoDetail: String?,
    val isFavorites: Boolean
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
