package com.cydatro.pojo

import java.io.Serializable

/**
 * Taobao settings of the site. ad_wx_template holds the share text with placeholders such as
 * #标题# and #淘口令#.
 */
data class TaokeInfo(
    val vip: String,
    val ad_default_text: String?,
    val ad_wx_template: String?
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
