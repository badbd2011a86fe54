package com.cydatro.pojo

/**
 * Why the app asks for a permission, as the permission dialog shows it.
 */
data class PermissionDescription(
    val permission: String,
    val permissionGroup: String,
    val description: String
)
