package com.cydatro.pojo

/**
 * The policy pages; reviseCode grows with each revision.
 */
data class PrivacyAgreement(
    val reviseCode: Int,
    val privacyPolicyUrl: String?,
    val userAgentUrl: String?,
    val permissionUrl: String?
)
