package com.cydatro.pojo

import java.io.Serializable

/**
 * The latest app release: currAppVer reads like "1.6.2(162)" and url is the APK download.
 */
data class AppInfo(
    val currAppVer: String,
    val url: String
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
