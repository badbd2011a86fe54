/*
 * Backs the settings screen. Each request method calls the user or app API module, filters and
 * maps the reply, and emits the result on a PublishSubject that the view observes. Every Rx
 * subscription joins the shared composite disposable, which RequestWxAuthSubscriber also uses. The
 * upload is the exception: its Subscription is kept apart, and onCleared releases both. Because
 * these are PublishSubjects, a view that subscribes after a request has run misses that event.
 */
package com.cydatro.ui.user.setting

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.ext.isAgent
import com.cydatro.common.ext.isCheckMode
import com.cydatro.common.ext.isHaveTaobaoPid
import com.cydatro.common.ext.isSy
import com.cydatro.common.ext.isTaobaoAuth
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.net.retrofit.UploadSubscriber
import com.cydatro.module.AppApiModule
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.UserInfo
import com.cydatro.pojo.response.ApiResult
import com.cydatro.pojo.response.InviteSaveResult
import com.cydatro.pojo.response.UploadPhotoResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.io.File
import org.reactivestreams.Subscription

class SettingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Internal so that RequestWxAuthSubscriber can add to it. After onCleared disposes it,
     * anything added later is disposed at once.
     */
    internal val _compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val _appApiModule: AppApiModule = AppApiModule()
    /**
     * Internal because RequestWxAuthMapper sends its own user-info request through this module.
     */
    internal val _userApiModule: UserApiModule = UserApiModule()

    /**
     * A reactive-streams Subscription cannot join the composite disposable, so it is held here for
     * onCleared to cancel. Each new upload overwrites it.
     */
    var subscriptionUpload: Subscription? = null
    val nicknameField: ObservableField<String> = ObservableField()
    val payField: ObservableBoolean = ObservableBoolean()
    val taobaoField: ObservableBoolean = ObservableBoolean()
    val wechatField: ObservableBoolean = ObservableBoolean()
    val publishSignout: PublishSubject<Any> = PublishSubject.create()
    val publishEdit: PublishSubject<String> = PublishSubject.create()
    val publishBinding: PublishSubject<UserInfo> = PublishSubject.create()
    val publishSignin: PublishSubject<UserInfo> = PublishSubject.create()
    val publishAuthUrl: PublishSubject<String> = PublishSubject.create()
    val publishUpload: PublishSubject<Any> = PublishSubject.create()
    val publishUploadFinish: PublishSubject<Any> = PublishSubject.create()
    val publishAppInfo: PublishSubject<DomainInfo> = PublishSubject.create()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
        subscriptionUpload?.cancel()
    }


    /**
     * Emits publishSignout in two places. The map step emits it whenever errCode is "8684",
     * whatever isSuccess says. The observer emits it for every reply that passes the success
     * filter. A failed reply with any other code emits nothing.
     */
    fun requestSignOut(csid: String) {
        _userApiModule.requestSignOut(csid)
                .map {
                    if (it.errCode == "8684")
                    {
                        publishSignout.onNext(Any())
                    }
                    it
                }
                .filter { it.isSuccess }
                .subscribe(object : ApiResultObserver<ApiResult<*>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: ApiResult<*>) {
                        publishSignout.onNext(Any())
                    }
                })
    }

    /**
     * Uploads the file and then passes the returned result.file to requestUserInfoEdit as the face
     * value. publishUpload fires when sending starts, and publishUploadFinish fires on completion.
     */
    fun requestPictureAdd(csid: String, file: File) {
        _userApiModule.requestPictureAdd("cms", csid, file)
                .safeSubscribe(object : UploadSubscriber<UploadPhotoResult>() {
                    override fun onRequestUpload() {

                    }

                    override fun onSubscribe(s: Subscription) {
                        super.onSubscribe(s)
                        // Kept so that onCleared can cancel an upload that is still in flight.
                        this@SettingViewModel.subscriptionUpload = s
                    }

                    override fun onNext(o: Any){
                        super.onNext(o)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        publishUploadFinish.onNext(Any())
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }


                    override fun onStartUpload(totalSize: Long) {
                        publishUpload.onNext(Any())
                    }

                    override fun onResult(result: UploadPhotoResult) {
                        requestUserInfoEdit(csid, result.file)
                    }

                    override fun onProgress(percent: Int?) {

                    }
                })
    }

    /**
     * On success, publishEdit carries the same face string back to the view. Otherwise the
     * server's errMsg is shown as a long toast and nothing is emitted.
     */
    fun requestUserInfoEdit(csid: String, face: String) {
        _userApiModule.requestUserInfoEdit(csid, face = face)
                .subscribe(object : ApiResultObserver<ApiResult<*>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: ApiResult<*>) {
                        if (t.isSuccess) {
                            publishEdit.onNext(face)
                        } else {
                            ToastUtils.showLong(t.errMsg)
                        }

                    }
                })
    }

    /**
     * RequestWxAuthMapper runs first. When the auth result has a csid, the mapper starts a sign-in
     * by itself, and the next filter drops that result. A failed bind or a failed user-info fetch
     * is filtered out later, so the chain ends with no event.
     */
    fun requestWxAuth(csid: String, code: String) {
        _userApiModule.requestWxAuth(code)
                .map(RequestWxAuthMapper(this))
                .filter { it.csid.isNullOrEmpty() }
                .flatMap {
                    // This step runs only when the auth result's csid is null or empty. It binds
                    // the passkey to the csid argument, and the user info for that same csid then
                    // goes to publishBinding.
                    _userApiModule.requestWxBinding(csid, it.passkey)
                }
                .filter { it.isSuccess }
                .flatMap {
                    _userApiModule.requestUserInfo(csid)
                }
                .filter { it.isSuccess }
                .map(UserInfoMapper)
                .subscribe(object : ApiResultObserver<UserInfo>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: UserInfo) {
                        publishBinding.onNext(t)
                    }
                })
    }

    /**
     * The !! on data means every reply must carry data. Only a non-empty gourl reaches
     * publishAuthUrl.
     */
    fun requestInviteSave(csid: String, type: Int) {
        _userApiModule.requestInviteSave(csid, type)
                .map { it.data!! }
                .filter { !it.gourl.isNullOrEmpty() }
                .subscribe(object : ApiResultObserver<InviteSaveResult>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: InviteSaveResult) {
                        publishAuthUrl.onNext(t.gourl)
                    }
                })
    }

    /**
     * csid may be null and is passed through as is. Only successful replies are unwrapped.
     */
    fun requestAppInfo(csid: String?) {
        _appApiModule.requestAppInfo(csid)
                .filter { it.isSuccess }
                .map(AppInfoMapper)
                .subscribe(object : ApiResultObserver<DomainInfo>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        d.addTo(_compositeDisposable)
                    }

                    override fun onNext(t: DomainInfo) {
                        publishAppInfo.onNext(t)
                    }
                })
    }

    /**
     * Whenever the second branch is true, the last expression is also true. So the method returns
     * true exactly when isSy and isHaveTaobaoPid hold and isCheckMode does not. Example: with
     * isAgent true and check mode off, the second branch is skipped, yet the method still returns
     * true.
     */
    fun displayAuth(): Boolean {
        val context = this.getApplication<Application>()
        return if (!isSy(context)) {
            false
        } else if (isSy(context)
                && isHaveTaobaoPid(context)
                && !isAgent(context)
                && !isTaobaoAuth(context)
                && !isCheckMode(context)) {
            true
        } else isSy(context) && isHaveTaobaoPid(context) && !isCheckMode(context)
    }
}
