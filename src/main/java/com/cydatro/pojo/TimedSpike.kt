package com.cydatro.pojo

import java.io.Serializable

/**
 * A timed-spike offer. realPrice "-1" means none is set and price applies; the times read
 * "yyyy-MM-dd HH:mm:ss". xsmsId is the id sent when buying.
 */
data class TimedSpike(
    val id: String,
    val xsmsId: String,
    val name: String?,
    val fullName: String?,
    val pic: String?,
    val discountPrice: String?,
    val price: String,
    val realPrice: String,
    val reward: String,
    val startTime: String,
    val endTime: String,
    val buyCount: Int,
    val num: Int,
    val newMember: Int,
    val bought: Boolean
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
