/*
 * Takes the UserInfo out of an ApiResult; null data makes the !! throw.
 */
package com.cydatro.ui.user.setting

import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import io.reactivex.functions.Function

object UserInfoMapper : Function<ApiResult<UserInfo>, UserInfo> {
    override fun apply(apiResult: ApiResult<UserInfo>): UserInfo {
        return apiResult.data!!
    }
}
