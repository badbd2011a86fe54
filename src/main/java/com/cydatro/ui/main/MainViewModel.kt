/*
 * Fetches the app's domain, the user's info, the review-mode flag and the privacy revision, and
 * passes results to the UI through RxJava PublishSubjects, global domain values and cached
 * preferences. Each request method subscribes once and adds its Disposable to one shared
 * CompositeDisposable, which onCleared disposes, so responses that arrive after that are dropped.
 * Failed responses are filtered out before the observers' onNext. Only app-info failures and
 * user-info error code "8684" are forwarded to subscribers. PublishSubjects do not replay, so a
 * screen must subscribe before calling a request to receive its result.
 */
package com.cydatro.ui.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.blankj.utilcode.util.LogUtils
import com.cydatro.common.AppPrefs
import com.cydatro.common.DOMAIN
import com.cydatro.common.DOMAIN_SIMPLE
import com.cydatro.common.ROUTER_BALANCE
import com.cydatro.common.SaveObjectUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.common.net.UserApiResultMapper
import com.cydatro.module.AppApiModule
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.CMSInfo
import com.cydatro.pojo.DomainInfo
import com.cydatro.pojo.PrivacyAgreement
import com.cydatro.pojo.UserInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

open class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds every request subscription; onCleared disposes it once, which cancels any request
     * still pending.
     */
    private val _compositeDisposable = CompositeDisposable()

    private val _appApiModule = AppApiModule()

    private val _userApiModule = UserApiModule()

    // 通知 app 信息拉取成功了
    val publishAppInfo = PublishSubject.create<DomainInfo>()

    // 通知 app 信息拉取失败
    val publishAppInfoFail = PublishSubject.create<String>()

    // 通知用户信息已拉取
    val publishUserInfo = PublishSubject.create<UserInfo>()

    // 失败通知
    val publishFailure = PublishSubject.create<Any>()

    // 启动页是否完成
    val splashIsDonePublisher = PublishSubject.create<Boolean>()


    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }


    //region 拉取 app 信息
    fun requestAppInfo(csid: String?) {
        _appApiModule.requestAppInfo(csid)
            .map {
                // This map runs before the filter below, so a failed response still reports its
                // error code to publishAppInfoFail even though it never reaches onNext.
                if (!it.isSuccess()) {
                    publishAppInfoFail.onNext(it.errCode)
                }
                it
            }
            .filter { it.isSuccess() }
            .map { it.data as DomainInfo }
            .subscribe(object : ApiResultObserver<DomainInfo>() {
                override fun onSubscribe(d: Disposable) {
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: DomainInfo) {
                    DOMAIN = if (t.ssl == 1) "https://${t.domain}" else "http://${t.domain}"
                    DOMAIN_SIMPLE = t.domain
                    LogUtils.d(ROUTER_BALANCE)
                    // Emitted after the globals are set, so subscribers already see the new
                    // DOMAIN.
                    publishAppInfo.onNext(t)
                }

                override fun onNoNetwork() {
                    super.onNoNetwork()
                }
            })

    }
    //endregion

    //region 拉取用户信息
    fun requestUserInfo(csid: String) {
        _userApiModule.requestUserInfo(csid)
            .map {
                // Only this error code reaches publishFailure; the filter below drops every other
                // failure without notice.
                if (it.errCode == "8684") {
                    publishFailure.onNext(Any())
                }
                it
            }
            .filter { it.isSuccess() }
            .map { it.data as UserInfo }
            .subscribe(object : ApiResultObserver<UserInfo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: UserInfo) {
                    publishUserInfo.onNext(t)
                }
            })
    }
    //endregion

    // 拉取是否为审核模式并缓存
    fun requestCheckMode(cmsId: String, csid: String?) {
        _appApiModule.requestHomePage(cmsId, csid)
            .filter { it.isSuccess() }
            .map { it.data as CMSInfo }
            .subscribe(object : ApiResultObserver<CMSInfo>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: CMSInfo) {
                    // The flag is cached under "is_check_mode": applying == 1 stores true, and any
                    // other value stores false.
                    SaveObjectUtils.saveObjToCache(
                        getApplication(),
                        "is_check_mode",
                        t.applying == 1
                    )
                }
            })
    }

    // 检测隐私政策更新：服务器的修订号比已同意的新时，撤销同意，启动页便以更新形式重新询问
    fun checkPolicyUpdate() {
        _userApiModule.getPrivacyAgreement(object : UserApiResultMapper<PrivacyAgreement>() {})
            .subscribe(object : ApiResultObserver<PrivacyAgreement>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                override fun onNext(t: PrivacyAgreement) {
                    // For example, a server reviseCode of 3 against a stored 2 revokes consent,
                    // while an equal or lower code leaves it unchanged. The new code is not stored
                    // here.
                    if (t.reviseCode > AppPrefs.getPolicyReviseCode()) {
                        AppPrefs.saveIsAgreePolicy(false)
                    }
                }
            })
    }

}
