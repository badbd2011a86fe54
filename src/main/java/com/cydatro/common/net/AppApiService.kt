/*
 * Declares the GET endpoints that AppApiManager turns into a live service against
 * Config.apiBaseUrl. The paths have no leading slash, so they resolve under the base URL's own
 * path, which is why that URL must end in "/". Each call returns an Observable that sends its
 * request when subscribed, once for each subscription. Single objects come wrapped in ApiResult
 * and lists in ListApiResult, while the home page and share endpoints have result types of their
 * own.
 */
package com.cydatro.common.net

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
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * App-wide endpoints: domain info, home page, categories, goods and timed spikes. Every endpoint is
 * api/<method name>, each query parameter named as its Kotlin parameter; null values are left out.
 */
interface AppApiService {
    @GET("api/requestAppInfo")
    fun requestAppInfo(@Query("csid") csid: String?): Observable<ApiResult<DomainInfo>>

    /**
     * invcode is non-null, so this request always carries it.
     */
    @GET("api/requestInviter")
    fun requestInviter(@Query("invcode") invcode: String): Observable<ApiResult<Inviter>>

    /**
     * requestDebugHomePage below takes the same four arguments and returns the same type. Only the
     * path differs, so a caller can pick either one with the same argument list.
     */
    @GET("api/requestHomePage")
    fun requestHomePage(@Query("cmsId") cmsId: String,
                        @Query("csid") csid: String?,
                        @Query("versionCode") versionCode: String,
                        @Query("crossDomain") crossDomain: String): Observable<HomePageApiResult>

    @GET("api/requestDebugHomePage")
    fun requestDebugHomePage(@Query("cmsId") cmsId: String,
                             @Query("csid") csid: String?,
                             @Query("versionCode") versionCode: String,
                             @Query("crossDomain") crossDomain: String): Observable<HomePageApiResult>

    /**
     * channel and page are non-null Ints and are always sent as decimal text, for example page=2.
     */
    @GET("api/requestHomePageRecommend")
    fun requestHomePageRecommend(@Query("cmsId") cmsId: String,
                                 @Query("csid") csid: String?,
                                 @Query("channel") channel: Int,
                                 @Query("page") page: Int): Observable<HomePageRecommendApiResult>

    /**
     * This endpoint and the two after it take no arguments and share one result type; only the
     * path differs.
     */
    @GET("api/requestCategoryList")
    fun requestCategoryList(): Observable<ListApiResult<List<Category>>>

    @GET("api/requestJdCategoryList")
    fun requestJdCategoryList(): Observable<ListApiResult<List<Category>>>

    @GET("api/requestPddCategoryList")
    fun requestPddCategoryList(): Observable<ListApiResult<List<Category>>>

    /**
     * Takes twenty parameters, and the fourteen String? ones from csid to orderType sit in a row.
     * A positional call with one value shifted still compiles, while named arguments keep each
     * value on its own parameter. page is required; pageSize and material may be null.
     */
    @GET("api/requestGoodsList")
    fun requestGoodsList(@Query("word") word: String?,
                         @Query("cmsId") cmsId: String,
                         @Query("csid") csid: String?,
                         @Query("brandId") brandId: String?,
                         @Query("categoryId") categoryId: String?,
                         @Query("channel") channel: String?,
                         @Query("showTime") showTime: String?,
                         @Query("taoQiangGou") taoQiangGou: String?,
                         @Query("juHuaSuan") juHuaSuan: String?,
                         @Query("goldShop") goldShop: String?,
                         @Query("tmallShop") tmallShop: String?,
                         @Query("freightInsurance") freightInsurance: String?,
                         @Query("video") video: String?,
                         @Query("zengPin") zengPin: String?,
                         @Query("mamaChannel") mamaChannel: String?,
                         @Query("orderType") orderType: String?,
                         @Query("page") page: Int,
                         @Query("pageSize") pageSize: Int?,
                         @Query("material") material: Int?,
                         @Query("crossDomain") crossDomain: String): Observable<ListApiResult<List<Goods>>>

    /**
     * Differs from requestGoodsList in names and scope: keyword replaces word, pddCId replaces
     * categoryId, sort replaces orderType and materialId replaces material, and none of the filter
     * flags are present. requestJdGoodsList below has the same shape, with jdCId.
     */
    @GET("api/requestPddGoodsList")
    fun requestPddGoodsList(@Query("keyword") keyword: String?,
                            @Query("cmsId") cmsId: String,
                            @Query("csid") csid: String?,
                            @Query("pddCId") pddCId: String?,
                            @Query("sort") sort: String?,
                            @Query("page") page: Int,
                            @Query("pageSize") pageSize: Int?,
                            @Query("materialId") materialId: Int?,
                            @Query("crossDomain") crossDomain: String): Observable<ListApiResult<List<Goods>>>

    @GET("api/requestJdGoodsList")
    fun requestJdGoodsList(@Query("keyword") keyword: String?,
                           @Query("cmsId") cmsId: String,
                           @Query("csid") csid: String?,
                           @Query("jdCId") jdCId: String?,
                           @Query("sort") sort: String?,
                           @Query("page") page: Int,
                           @Query("pageSize") pageSize: Int?,
                           @Query("materialId") materialId: Int?,
                           @Query("crossDomain") crossDomain: String): Observable<ListApiResult<List<Goods>>>

    /**
     * The Pdd and Jd info endpoints below take the same three arguments and also return
     * ApiResult<Goods>, so one handler type fits all three.
     */
    @GET("api/requestGoodsInfo")
    fun requestGoodsInfo(@Query("uniId") uniId: String,
                         @Query("cmsId") cmsId: String,
                         @Query("csid") csid: String?): Observable<ApiResult<Goods>>

    @GET("api/requestPddGoodsInfo")
    fun requestPddGoodsInfo(@Query("uniId") uniId: String,
                            @Query("cmsId") cmsId: String,
                            @Query("csid") csid: String?): Observable<ApiResult<Goods>>

    @GET("api/requestJdGoodsInfo")
    fun requestJdGoodsInfo(@Query("uniId") uniId: String,
                           @Query("cmsId") cmsId: String,
                           @Query("csid") csid: String?): Observable<ApiResult<Goods>>

    /**
     * Only this share endpoint takes relationId and pid; the Pdd and Jd ones send just uniId,
     * cmsId and csid.
     */
    @GET("api/requestGoodsShare")
    fun requestGoodsShare(@Query("uniId") uniId: String,
                          @Query("cmsId") cmsId: String,
                          @Query("csid") csid: String?,
                          @Query("relationId") relationId: String?,
                          @Query("pid") pid: String?): Observable<ShareInfoResult>

    @GET("api/requestPddGoodsShare")
    fun requestPddGoodsShare(@Query("uniId") uniId: String,
                             @Query("cmsId") cmsId: String,
                             @Query("csid") csid: String?): Observable<ShareInfoResult>

    @GET("api/requestJdGoodsShare")
    fun requestJdGoodsShare(@Query("uniId") uniId: String,
                            @Query("cmsId") cmsId: String,
                            @Query("csid") csid: String?): Observable<ShareInfoResult>

    /**
     * Unlike in the goods lists, page is nullable here too. For example, requestTimedSpike("1",
     * null, null, null, 1, 20) sends cmsId=1&page=1&pageSize=20 and nothing else.
     */
    @GET("api/requestTimedSpike")
    fun requestTimedSpike(@Query("cmsId") cmsId: String,
                          @Query("csid") csid: String?,
                          @Query("newMember") newMember: String?,
                          @Query("end") end: Int?,
                          @Query("page") page: Int?,
                          @Query("pageSize") pageSize: Int?): Observable<ListApiResult<List<TimedSpike>>>

    /**
     * spikeId is required, and the answer is one TimedSpike in ApiResult rather than the list
     * wrapper used above.
     */
    @GET("api/requestSpikeDetail")
    fun requestSpikeDetail(@Query("cmsId") cmsId: String,
                           @Query("csid") csid: String?,
                           @Query("spikeId") spikeId: String): Observable<ApiResult<TimedSpike>>
}
