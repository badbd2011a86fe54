/*
 * Unwraps the data of a domain-info API result; a null data field makes the cast throw.
 */
package com.cydatro.ui.user.signin

import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.response.ApiResult
import io.reactivex.functions.Function

internal object AppInfoResultMapper : Function<ApiResult<DomainInfo>, DomainInfo> {
    override fun apply(apiResult: ApiResult<DomainInfo>): DomainInfo {
        return apiResult.data as DomainInfo
    }
}
