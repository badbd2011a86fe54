/*
 * Holds the three password strings entered on the change-password screen and sends them with the
 * user's csid through UserApiModule. A successful response emits once on publishChangePsw for the
 * activity to react to. A failed response shows the server's error message as a toast. Request
 * subscriptions are collected so that onCleared can cancel them.
 */
package com.cydatro.ui.user.setting

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.UserApiModule
import com.cydatro.pojo.response.ApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class ChangePswViewModel : ViewModel() {

    private val _userApiModule = UserApiModule()

    private val _compositeDisposable = CompositeDisposable()

    val oldField = ObservableField<String>()
    val newField = ObservableField<String>()
    val againField = ObservableField<String>()
    /**
     * A PublishSubject only reaches current subscribers, so an emission made while nobody is
     * subscribed is lost.
     */
    val publishChangePsw = PublishSubject.create<Any>()

    override fun onCleared() {
        super.onCleared()

        // Disposing here cancels any request still in flight once the view model is cleared.
        _compositeDisposable.dispose()
    }

    /**
     * Precondition: all three fields must hold a value, because each read below uses !! and a null
     * throws before any request is made.
     */
    fun requestChangePsw(csid: String) {
        val oldPsw = oldField.get()!!
        val newPsw = newField.get()!!
        val againPsw = againField.get()!!
        _userApiModule.requestChangePsw(csid, oldPsw, newPsw, againPsw)
            .subscribe(object : ApiResultObserver<ApiResult<*>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Each request's disposable is added to the shared container, so repeated
                    // confirm taps are all cancelled together in onCleared.
                    d.addTo(_compositeDisposable)
                }
                override fun onNext(t: ApiResult<*>) {
                    // Only a success emits on the subject; any other result shows errMsg instead.
                    if (t.isSuccess) {
                        publishChangePsw.onNext(Any())
                    } else {
                        ToastUtils.showLong(t.errMsg)
                    }
                }
            })
    }
}
