/*
 * Sends two requests for the signed-in user, pulling the Taobao orders and saving an invitation,
 * and reports them through publishOrder and publishAuthUrl; failed answers only show errMsg as a
 * toast. Every request is tied to _compositeDisposable and cancelled when the view model is
 * cleared.
 */
package com.cydatro.ui.user

import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.response.ApiResult
import com.cydatro.pojo.response.InviteSaveResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class PullOrderViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    private val _userApiModule = UserApiModule()

    /**
     * Emits when the server has pulled the Taobao orders; failures only toast errMsg.
     */
    val publishOrder = PublishSubject.create<Any>()
    /**
     * Emits only a non-empty gourl from a successful invite save.
     */
    val publishAuthUrl = PublishSubject.create<String>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    fun requestPullOrder(csid: String) {
        _userApiModule.requestPullOrder(csid)
            .subscribe(object : ApiResultObserver<ApiResult<Any>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    d.addTo(_compositeDisposable)
                }

                // A failed answer still arrives here and is only toasted.
                override fun onNext(t: ApiResult<Any>) {
                    if (t.isSuccess) {
                        publishOrder.onNext(Any())
                    } else {
                        ToastUtils.showLong(t.errMsg)
                    }
                }
            })
    }

    /**
     * type 1 or 3 as chosen by the caller; a non-empty gourl opens the Taobao authorisation page.
     */
    fun requestInviteSave(csid: String, type: Int) {
        _userApiModule.requestInviteSave(csid, type)
            .map {
                // This map is used for the toast only and passes the result on unchanged.
                if (!it.isSuccess) ToastUtils.showLong(it.errMsg)
                it
            }
            .filter { it.isSuccess && !it.data?.gourl.isNullOrEmpty() }
            .map { it.data!! }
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
}
