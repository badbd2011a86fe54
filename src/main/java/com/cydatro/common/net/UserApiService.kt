package com.cydatro.common.net

import com.cydatro.pojo.MessageDetail
import com.cydatro.pojo.MessageList
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import com.cydatro.pojo.response.InviteSaveResult
import com.cydatro.pojo.response.ListApiResult
import com.cydatro.pojo.response.SigninResult
import com.cydatro.pojo.response.SpikeRecordsApiResult
import com.cydatro.pojo.response.UploadPhotoResult
import com.cydatro.pojo.response.WxAuthResult
import com.google.gson.JsonElement
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Member endpoints. Every endpoint is api/<method name>, each query parameter named as its Kotlin
 * parameter; null values are left out. errCode "8684" means the csid is no longer valid.
 *
 * The sign-in captcha is not called through this interface: its image is loaded straight from
 * api/createImg?key=<20-digit random key> (UserApiModule.createImgUrl), and the same key is then
 * sent as verifyKey / smsKey.
 */
interface UserApiService {
    @GET("api/requestUserInfo")
    fun requestUserInfo(@Query("csid") csid: String): Observable<ApiResult<UserInfo>>

    /**
     * Password sign-in sends verifyKey, verifyCode and password; SMS sign-in sends code.
     */
    @GET("api/signInCMS")
    fun signInCMS(@Query("cmsid") cmsid: String,
                  @Query("phone") phone: String,
                  @Query("verifyKey") verifyKey: String?,
                  @Query("verifyCode") verifyCode: String?,
                  @Query("password") password: String?,
                  @Query("code") code: String?): Observable<SigninResult>

    /**
     * Sends an SMS code to phone once the captcha (smsKey, smsCode) checks out; errCode "6" means a
     * wrong captcha. act names the purpose: "登录", "注册", "找回密码", "绑定支付宝", "注销".
     */
    @GET("api/requestSmsCode")
    fun requestSmsCode(@Query("phone") phone: String,
                       @Query("smsKey") smsKey: String,
                       @Query("smsCode") smsCode: String,
                       @Query("act") act: String,
                       @Query("cmsId") cmsId: String): Observable<ApiResult<Any>>

    @GET("api/requestRegisterCMS")
    fun requestRegisterCMS(@Query("cmsId") cmsId: String,
                           @Query("phone") phone: String,
                           @Query("password") password: String,
                           @Query("code") code: String,
                           @Query("invcode") invcode: String?): Observable<SigninResult>

    @GET("api/requestResetPsw")
    fun requestResetPsw(@Query("cmsId") cmsId: String,
                        @Query("phone") phone: String,
                        @Query("password") password: String,
                        @Query("code") code: String): Observable<ApiResult<Any>>

    @GET("api/requestWxAuth")
    fun requestWxAuth(@Query("code") code: String): Observable<ApiResult<WxAuthResult>>

    @GET("api/requestWxBinding")
    fun requestWxBinding(@Query("csid") csid: String,
                         @Query("passkey") passkey: String): Observable<ApiResult<Any>>

    @GET("api/requestSignOut")
    fun requestSignOut(@Query("csid") csid: String): Observable<ApiResult<Any>>

    /**
     * Without code only checks whether the account may be cancelled; with the SMS code it applies.
     */
    @GET("api/cancelApply")
    fun cancelApply(@Query("csid") csid: String,
                    @Query("phone") phone: String,
                    @Query("code") code: String?): Observable<ApiResult<Any>>

    @GET("api/requestChangePsw")
    fun requestChangePsw(@Query("csid") csid: String,
                         @Query("oldPsw") oldPsw: String,
                         @Query("newPsw") newPsw: String,
                         @Query("againPsw") againPsw: String): Observable<ApiResult<Any>>

    /**
     * Only the values given are changed.
     */
    @GET("api/requestUserInfoEdit")
    fun requestUserInfoEdit(@Query("csid") csid: String,
                            @Query("nickName") nickName: String?,
                            @Query("face") face: String?): Observable<ApiResult<Any>>

    /**
     * Multipart parts: "target", "csid" and the picture as "file". The result's file is the stored
     * picture's URL.
     */
    @Multipart
    @POST("api/requestPictureAdd")
    fun requestPictureAdd(@Part("target") target: RequestBody,
                          @Part("csid") csid: RequestBody,
                          @Part file: MultipartBody.Part): Call<UploadPhotoResult>

    /**
     * type 1 or 3 (Taobao authorisation kinds); data.gourl is the authorisation page.
     */
    @GET("api/requestInviteSave")
    fun requestInviteSave(@Query("csid") csid: String,
                          @Query("type") type: Int): Observable<ApiResult<InviteSaveResult>>

    @GET("api/requestSetAlipay")
    fun requestSetAlipay(@Query("csid") csid: String,
                         @Query("account") account: String,
                         @Query("name") name: String,
                         @Query("code") code: String): Observable<ApiResult<Any>>

    @GET("api/requestPullOrder")
    fun requestPullOrder(@Query("csid") csid: String): Observable<ApiResult<Any>>

    @GET("api/requestFindOrder")
    fun requestFindOrder(@Query("csid") csid: String,
                         @Query("tradeId") tradeId: String): Observable<ApiResult<Any>>

    @GET("api/requestMsgList")
    fun requestMsgList(@Query("csid") csid: String): Observable<ListApiResult<List<MessageList>>>

    @GET("api/requestMsgDetail")
    fun requestMsgDetail(@Query("csid") csid: String,
                         @Query("sessionId") sessionId: String,
                         @Query("type") type: String,
                         @Query("page") page: Int): Observable<ListApiResult<List<MessageDetail>>>

    /**
     * type null (all), "0", "7" or "8".
     */
    @GET("api/requestSpikeRecords")
    fun requestSpikeRecords(@Query("csid") csid: String,
                            @Query("cmsId") cmsId: String,
                            @Query("type") type: String?,
                            @Query("page") page: Int): Observable<SpikeRecordsApiResult>

    /**
     * errCode (as a number) is the outcome: 0 bought, 116 already bought, 120 new members only,
     * 121 no chance left.
     */
    @GET("api/requestSpikeBuy")
    fun requestSpikeBuy(@Query("cmsId") cmsId: String,
                        @Query("csid") csid: String,
                        @Query("xsmsId") xsmsId: String): Observable<ApiResult<Any>>

    @GET("api/requestFavAdd")
    fun requestFavAdd(@Query("goodsId") goodsId: String,
                      @Query("csid") csid: String): Observable<ApiResult<Any>>

    @GET("api/requestFavDelete")
    fun requestFavDelete(@Query("goodsId") goodsId: String,
                         @Query("csid") csid: String): Observable<ApiResult<Any>>

    @GET("api/requestFootprintAdd")
    fun requestFootprintAdd(@Query("goodsId") goodsId: String,
                            @Query("csid") csid: String): Observable<ApiResult<Any>>

    /**
     * data is the PrivacyAgreement object (reviseCode, privacyPolicyUrl, userAgentUrl,
     * permissionUrl), left as JSON for the caller's mapper.
     */
    @GET("api/getPrivacyAgreement")
    fun getPrivacyAgreement(): Observable<ApiResult<JsonElement>>
}
