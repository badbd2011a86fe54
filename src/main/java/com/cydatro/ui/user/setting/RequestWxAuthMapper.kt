package com.cydatro.ui.user.setting

import com.cydatro.pojo.response.ApiResult
import com.cydatro.pojo.response.WxAuthResult
import io.reactivex.functions.Function

// A WeChat account that already belongs to a user signs in directly; any other result goes on to binding.
internal class RequestWxAuthMapper(val viewModel: SettingViewModel) : Function<ApiResult<WxAuthResult>, WxAuthResult> {
    override fun apply(apiResult: ApiResult<WxAuthResult>): WxAuthResult {
        val result = apiResult.data!!
        val csid = result.csid
        // A non-empty csid starts a separate user-info request whose result goes to publishSignin.
        // The result is still returned, so the outer filter drops it.
        if (!csid.isNullOrEmpty()) {
            viewModel._userApiModule.requestUserInfo(csid)
                    .filter { info -> info.isSuccess }
                    .map(WxAuthUserInfoMapper)
                    .subscribe(RequestWxAuthSubscriber(this))
        }
        return result
    }
}
