package com.cydatro.pojo

/**
 * One message. addTime is in seconds; extraDatas.value is the link the message opens.
 */
data class MessageDetail(
    val title: String?,
    val content: String,
    val addTime: Long,
    val extraDatas: ExtraDatas?
) {
    data class ExtraDatas(val value: String)
}
