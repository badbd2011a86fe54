/*
 * Receives the outcome of an Alibaba Baichuan trade flow; failures are only logged with their code
 * and message, and success does nothing.
 */
package com.cydatro.ui.detail

import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.blankj.utilcode.util.LogUtils

class Go2TaobaoCallback : AlibcTradeCallback {
    override fun onFailure(code: Int, msg: String?) {
        LogUtils.d("code:$code msg:$msg")
    }

    override fun onTradeSuccess(tradeResult: AlibcTradeResult?) {
    }
}
