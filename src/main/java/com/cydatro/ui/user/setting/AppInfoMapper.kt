/*
 * Unwraps the DomainInfo from an ApiResult; a null data field makes the !! throw.
 */
package com.cydatro.ui.user.setting

import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.response.ApiResult
import io.reactivex.functions.Function

object AppInfoMapper : Function<ApiResult<DomainInfo>, DomainInfo> {
    override fun apply(apiResult: ApiResult<DomainInfo>): DomainInfo {
        return apiResult.data!!
    }

}
