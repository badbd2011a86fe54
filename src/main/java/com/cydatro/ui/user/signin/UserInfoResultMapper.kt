/*
 * Unwraps the data of a user-info API result; a null data field makes the cast throw.
 */
package com.cydatro.ui.user.signin

import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import io.reactivex.functions.Function

internal object UserInfoResultMapper : Function<ApiResult<UserInfo>, UserInfo> {
    override fun apply(apiResult: ApiResult<UserInfo>): UserInfo {
        return apiResult.data as UserInfo
    }
}
