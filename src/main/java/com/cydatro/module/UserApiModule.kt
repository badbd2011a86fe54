package com.cydatro.module

import com.cydatro.common.Config
import com.cydatro.common.net.AppApiManager
import com.cydatro.common.net.UserApiResultMapper
import com.cydatro.common.net.retrofit.ProgressRequestBody
import com.cydatro.pojo.MessageDetail
import com.cydatro.pojo.MessageList
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import com.cydatro.pojo.response.InviteSaveResult
import com.cydatro.pojo.response.ListApiResult
import com.cydatro.pojo.response.SigninResult
import com.cydatro.pojo.response.SpikeRecordsApiResult
import com.cydatro.pojo.response.WxAuthResult
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException
import java.io.File
import java.util.Random

/**
 * Member calls. Every Observable goes through applySchedulers, so the request runs on the IO
 * scheduler and results arrive on the main thread; the upload Flowable does the same itself.
 */
class UserApiModule : BaseApiModule() {
    private val _service get() = AppApiManager.instance.userApiService

    /**
     * Key of the captcha last made by createImgUrl; null before the first one.
     */
    private var _random20Num: String? = null

    fun getRandom20Num(): String? = _random20Num

    /**
     * Makes a new 20-digit captcha key and returns the URL of its image. The key goes along with
     * the typed code as verifyKey / smsKey.
     */
    fun createImgUrl(): String {
        val random = Random()
        val key = (1..20).map { random.nextInt(10) }.joinToString("")
        _random20Num = key
        return "${Config.apiBaseUrl}api/createImg?key=$key"
    }

    fun requestUserInfo(csid: String): Observable<ApiResult<UserInfo>> = _service
            .requestUserInfo(csid)
            .compose(applySchedulers())

    /**
     * Password sign-in passes verifyKey, verifyCode and password; SMS sign-in passes code. errCode
     * "4" is a wrong password, "6" a wrong captcha.
     */
    fun signInCMS(cmsid: String, phone: String, verifyKey: String? = null, verifyCode: String? = null,
                  password: String? = null, code: String? = null): Observable<SigninResult> = _service
            .signInCMS(cmsid, phone, verifyKey, verifyCode, password, code)
            .compose(applySchedulers())

    /**
     * Sends an SMS code once the captcha (smsKey, smsCode) checks out. act names the purpose:
     * "登录", "注册", "找回密码", "绑定支付宝" or "注销".
     */
    fun requestSmsCode(phone: String, smsKey: String, smsCode: String, act: String, cmsId: String): Observable<ApiResult<Any>> = _service
            .requestSmsCode(phone, smsKey, smsCode, act, cmsId)
            .compose(applySchedulers())

    fun requestRegisterCMS(cmsId: String, phone: String, password: String, code: String, invcode: String?): Observable<SigninResult> = _service
            .requestRegisterCMS(cmsId, phone, password, code, invcode)
            .compose(applySchedulers())

    fun requestResetPsw(cmsId: String, phone: String, password: String, code: String): Observable<ApiResult<Any>> = _service
            .requestResetPsw(cmsId, phone, password, code)
            .compose(applySchedulers())

    fun requestWxAuth(code: String): Observable<ApiResult<WxAuthResult>> = _service
            .requestWxAuth(code)
            .compose(applySchedulers())

    fun requestWxBinding(csid: String, passkey: String): Observable<ApiResult<Any>> = _service
            .requestWxBinding(csid, passkey)
            .compose(applySchedulers())

    fun requestSignOut(csid: String): Observable<ApiResult<Any>> = _service
            .requestSignOut(csid)
            .compose(applySchedulers())

    /**
     * Without code, only checks whether the account may be cancelled; with the SMS code, applies
     * for the cancellation.
     */
    fun cancelApply(csid: String, phone: String, code: String? = null): Observable<ApiResult<Any>> = _service
            .cancelApply(csid, phone, code)
            .compose(applySchedulers())

    fun requestChangePsw(csid: String, oldPsw: String, newPsw: String, againPsw: String): Observable<ApiResult<Any>> = _service
            .requestChangePsw(csid, oldPsw, newPsw, againPsw)
            .compose(applySchedulers())

    /**
     * Changes only the values given.
     */
    fun requestUserInfoEdit(csid: String, nickName: String? = null, face: String? = null): Observable<ApiResult<Any>> = _service
            .requestUserInfoEdit(csid, nickName, face)
            .compose(applySchedulers())

    /**
     * Uploads file for target. Emits TransferProgress items while the file is sent, then the
     * UploadPhotoResult, on the main thread; for an UploadSubscriber.
     */
    fun requestPictureAdd(target: String, csid: String, file: File): Flowable<Any> = Flowable.create<Any>({ emitter ->
        val text = MediaType.parse("text/plain")
        val fileBody = ProgressRequestBody(RequestBody.create(MediaType.parse("image/*"), file), emitter)
        val call = _service.requestPictureAdd(
                RequestBody.create(text, target),
                RequestBody.create(text, csid),
                MultipartBody.Part.createFormData("file", file.name, fileBody))
        emitter.setCancellable { call.cancel() }
        try {
            val response = call.execute()
            val body = response.body()
            if (body != null) {
                emitter.onNext(body)
                emitter.onComplete()
            } else {
                emitter.tryOnError(HttpException(response))
            }
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }, BackpressureStrategy.BUFFER)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * type 1 or 3; data.gourl is the Taobao authorisation page.
     */
    fun requestInviteSave(csid: String, type: Int): Observable<ApiResult<InviteSaveResult>> = _service
            .requestInviteSave(csid, type)
            .compose(applySchedulers())

    /**
     * code is the SMS code sent with act "绑定支付宝".
     */
    fun requestSetAlipay(csid: String, account: String, name: String, code: String): Observable<ApiResult<Any>> = _service
            .requestSetAlipay(csid, account, name, code)
            .compose(applySchedulers())

    fun requestPullOrder(csid: String): Observable<ApiResult<Any>> = _service
            .requestPullOrder(csid)
            .compose(applySchedulers())

    fun requestFindOrder(csid: String, tradeId: String): Observable<ApiResult<Any>> = _service
            .requestFindOrder(csid, tradeId)
            .compose(applySchedulers())

    fun requestMsgList(csid: String): Observable<ListApiResult<List<MessageList>>> = _service
            .requestMsgList(csid)
            .compose(applySchedulers())

    fun requestMsgDetail(csid: String, sessionId: String, type: String, page: Int): Observable<ListApiResult<List<MessageDetail>>> = _service
            .requestMsgDetail(csid, sessionId, type, page)
            .compose(applySchedulers())

    /**
     * type null (all), "0", "7" or "8".
     */
    fun requestSpikeRecords(csid: String, cmsId: String, type: String?, page: Int): Observable<SpikeRecordsApiResult> = _service
            .requestSpikeRecords(csid, cmsId, type, page)
            .compose(applySchedulers())

    /**
     * errCode as a number is the outcome: 0 bought, 116 already bought, 120 new members only, 121
     * no chance left.
     */
    fun requestSpikeBuy(cmsId: String, csid: String, xsmsId: String): Observable<ApiResult<Any>> = _service
            .requestSpikeBuy(cmsId, csid, xsmsId)
            .compose(applySchedulers())

    fun requestFavAdd(goodsId: String, csid: String): Observable<ApiResult<Any>> = _service
            .requestFavAdd(goodsId, csid)
            .compose(applySchedulers())

    fun requestFavDelete(goodsId: String, csid: String): Observable<ApiResult<Any>> = _service
            .requestFavDelete(goodsId, csid)
            .compose(applySchedulers())

    fun requestFootprintAdd(goodsId: String, csid: String): Observable<ApiResult<Any>> = _service
            .requestFootprintAdd(goodsId, csid)
            .compose(applySchedulers())

    /**
     * The policy as mapper's type; a failed result emits nothing.
     */
    fun <T> getPrivacyAgreement(mapper: UserApiResultMapper<T>): Observable<T> = _service
            .getPrivacyAgreement()
            .filter { it.isSuccess }
            .map(mapper)
            .compose(applySchedulers())
}
