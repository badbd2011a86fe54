package com.cydatro.pojo

import java.io.Serializable

/**
 * A message session; id is the sessionId of its details.
 */
data class MessageList(
    val id: String?,
    val title: String?,
    val content: String,
    val unReadCount: Int
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
