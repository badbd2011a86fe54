package com.cydatro.common.net

import com.cydatro.pojo.response.QueryItemDetectResult
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Endpoints that need no member: item detection and file downloads.
 */
interface GlobalApiService {
    /**
     * type is "taobao", "jd" or "pdd".
     */
    @GET("api/queryItemDetect")
    fun queryItemDetect(@Query("keywords") keywords: String): Observable<QueryItemDetectResult>

    /**
     * range is "bytes=<start>-", so a partly downloaded file resumes where it stopped.
     */
    @Streaming
    @GET
    fun download(@Header("Range") range: String, @Url url: String): Call<ResponseBody>
}
