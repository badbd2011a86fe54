package com.cydatro.pojo

/**
 * One of the member's spike purchases. status: 0 pending, 1 credited, 2 invalid, 3 not ordered.
 * addTime reads "yyyy-MM-dd HH:mm:ss".
 */
data class SpikeRecords(
    val itemsId: String?,
    val name: String?,
    val tradeId: String?,
    val discount: String,
    val status: Int,
    val addTime: String,
    val createTime: String?
)
