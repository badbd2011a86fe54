package com.cydatro.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.rxbus.RxBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.cydatro.App

/**
 * WeChat's callback screen (<applicationId>.wxapi.WXEntryActivity). A successful SendAuth answer
 * posts its code to RxBus under "event_wx_auth_success", where SigninWayActivity and
 * SettingActivity pick it up; any other answer is dropped. The screen closes at once.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // Without a registered api (regToWX not called) nothing can be parsed.
        val handled = (applicationContext as App).getWXApi()?.handleIntent(intent, this) ?: false
        if (!handled) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && resp.code != null) {
            RxBus.getDefault().post(resp.code, "event_wx_auth_success")
        }
        finish()
    }
}
