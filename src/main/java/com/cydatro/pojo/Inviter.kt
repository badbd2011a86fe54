package com.cydatro.pojo

/**
 * The member an invitation code belongs to.
 */
data class Inviter(
    val face: String?,
    val nickname: String?
)
