/*
 * Forwards app data requests to AppApiManager.instance.appApiService and composes each resulting
 * Observable with applySchedulers, so the work is subscribed on the IO scheduler and results
 * arrive on the Android main thread. Several methods choose an endpoint from a type string:
 * "origin_pdd" and "origin_jd" select platform-specific calls, and any other value falls back to
 * the general one. Callers subscribe to the returned Observable to receive the ApiResult-style
 * response objects.
 */
package com.cydatro.module

import com.cydatro.common.net.AppApiManager
import com.cydatro.pojo.Category
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.Goods
import com.cydatro.pojo.Inviter
import com.cydatro.pojo.TimedSpike
import com.cydatro.pojo.response.ApiResult
import com.cydatro.pojo.response.HomePageApiResult
import com.cydatro.pojo.response.HomePageRecommendApiResult
import com.cydatro.pojo.response.ListApiResult
import com.cydatro.pojo.response.ShareInfoResult
import io.reactivex.Observable

class AppApiModule : BaseApiModule() {
    fun requestAppInfo(csid: String?): Observable<ApiResult<DomainInfo>> = AppApiManager.instance.appApiService
            .requestAppInfo(csid = csid)
            .compose(applySchedulers())

    fun requestInviter(invcode: String): Observable<ApiResult<Inviter>> = AppApiManager.instance.appApiService
            .requestInviter(invcode)
            .compose(applySchedulers())

    /**
     * Besides the caller's ids, a fixed value "162" and the string "domain" are always sent.
     */
    fun requestHomePage(cmsId: String, csid: String?): Observable<HomePageApiResult> = AppApiManager.instance.appApiService
            .requestHomePage(cmsId, csid, 162.toString(), "domain")
            .compose(applySchedulers())

    fun requestDebugHomePage(cmsId: String, csid: String?): Observable<HomePageApiResult> = AppApiManager.instance.appApiService
            .requestDebugHomePage(cmsId, csid, 162.toString(), "domain")
            .compose(applySchedulers())

    /**
     * If no page is given, page 0 is requested.
     */
    fun requestHomePageRecommend(cmsId: String, csid: String?, channel: Int, page: Int = 0): Observable<HomePageRecommendApiResult> = AppApiManager.instance.appApiService
            .requestHomePageRecommend(cmsId, csid, channel, page)
            .compose(applySchedulers())

    /**
     * Any type other than the two platform strings, including a misspelled one, gets the general
     * category list.
     */
    fun requestCategoryList(type: String): Observable<ListApiResult<List<Category>>> = when (type) {
        "origin_jd" -> AppApiManager.instance.appApiService.requestJdCategoryList().compose(applySchedulers())
        "origin_pdd" -> AppApiManager.instance.appApiService.requestPddCategoryList().compose(applySchedulers())
        else -> AppApiManager.instance.appApiService.requestCategoryList().compose(applySchedulers())
    }

    /**
     * The two platform branches forward only keyword, cmsId, csid, categoryId as the platform
     * category id, orderType as sort, page, pageSize and material. The brand, channel, showTime
     * and flag filters are ignored for them. The general branch passes every argument by position,
     * followed by "domain", so its order must match the service method's parameters. If not given,
     * pageSize defaults to 20 and material to 0.
     */
    fun requestGoodsList(type: String,
                         word: String? = null,
                         cmsId: String,
                         csid: String? = null,
                         brandId: String? = null,
                         categoryId: String? = null,
                         channel: String? = null,
                         showTime: String? = null,
                         taoQiangGou: String? = null,
                         juHuaSuan: String? = null,
                         goldShop: String? = null,
                         tmallShop: String? = null,
                         freightInsurance: String? = null,
                         video: String? = null,
                         zengPin: String? = null,
                         mamaChannel: String? = null,
                         orderType: String? = null,
                         page: Int,
                         pageSize: Int? = 20,
                         material: Int? = 0): Observable<ListApiResult<List<Goods>>> = when (type) {
        "origin_pdd" -> AppApiManager.instance.appApiService.requestPddGoodsList(keyword=word, cmsId = cmsId, csid = csid, pddCId = categoryId, sort = orderType, page = page, pageSize = pageSize, materialId = material, crossDomain = "domain").compose(applySchedulers())
        "origin_jd" -> AppApiManager.instance.appApiService.requestJdGoodsList(keyword=word, cmsId = cmsId, csid = csid, jdCId = categoryId, sort = orderType, page = page, pageSize = pageSize, materialId = material, crossDomain = "domain").compose(applySchedulers())
        else -> AppApiManager.instance.appApiService.requestGoodsList(word, cmsId, csid, brandId, categoryId, channel, showTime, taoQiangGou, juHuaSuan, goldShop, tmallShop, freightInsurance, video, zengPin, mamaChannel, orderType, page, pageSize, material, "domain").compose(applySchedulers())
    }

    /**
     * The goods id is sent as uniId for all three endpoints.
     */
    fun requestGoodsInfo(type: String, id: String, cmsId: String, csid: String? = null): Observable<ApiResult<Goods>> = when (type) {
        "origin_pdd" -> AppApiManager.instance.appApiService.requestPddGoodsInfo(uniId = id, cmsId = cmsId, csid = csid).compose(applySchedulers())
        "origin_jd" -> AppApiManager.instance.appApiService.requestJdGoodsInfo(uniId = id, cmsId = cmsId, csid = csid).compose(applySchedulers())
        else -> AppApiManager.instance.appApiService.requestGoodsInfo(uniId = id, cmsId = cmsId, csid = csid).compose(applySchedulers())
    }

    /**
     * Only the general endpoint receives relationId and pid. For "origin_pdd" and "origin_jd" both
     * are dropped.
     */
    fun requestGoodsShare(type: String, id: String, cmsId: String, csid: String? = null, relationId: String?=null, pid:String?=null): Observable<ShareInfoResult> = when (type) {
        "origin_pdd" -> AppApiManager.instance.appApiService.requestPddGoodsShare(uniId = id, cmsId = cmsId, csid = csid).compose(applySchedulers())
        "origin_jd" -> AppApiManager.instance.appApiService.requestJdGoodsShare(uniId = id, cmsId = cmsId, csid = csid).compose(applySchedulers())
        else -> AppApiManager.instance.appApiService.requestGoodsShare(uniId = id, cmsId = cmsId, csid = csid, relationId = relationId, pid = pid).compose(applySchedulers())
    }

    /**
     * onlyNewMember is sent as newMember. end and page have no defaults, so callers must pass
     * them, even if they pass null.
     */
    fun requestTimedSpike(cmsId: String, csid: String? = null, onlyNewMember: String?=null, end: Int?, page: Int?, pageSize: Int? = 20): Observable<ListApiResult<List<TimedSpike>>> = AppApiManager.instance.appApiService
            .requestTimedSpike(cmsId = cmsId, csid = csid, newMember = onlyNewMember, end = end, page = page, pageSize = pageSize)
            .compose(applySchedulers())

    fun requestSpikeDetail(cmsId: String, csid: String? = null, spikeId: String): Observable<ApiResult<TimedSpike>> = AppApiManager.instance.appApiService
            .requestSpikeDetail(cmsId = cmsId, csid = csid, spikeId = spikeId)
            .compose(applySchedulers())
}
