package com.cydatro.module

import com.cydatro.common.net.AppApiManager
import com.cydatro.pojo.response.QueryItemDetectResult
import io.reactivex.Observable

/**
 * Calls that need no member. Results arrive on the main thread.
 */
class GlobalApiModel : BaseApiModule() {
    /**
     * Asks which platform ("taobao", "jd" or "pdd") the pasted keywords belong to.
     */
    fun queryItemDetect(keywords: String): Observable<QueryItemDetectResult> = AppApiManager.instance.globalApiService
            .queryItemDetect(keywords)
            .compose(applySchedulers())
}
