/*
 * Fetches domain info for a user's csid and republishes the client IP as a stream of Strings for
 * the screen to observe. The request subscription goes into a CompositeDisposable, which onCleared
 * disposes.
 */
package com.cydatro.ui

import androidx.lifecycle.ViewModel
import com.cydatro.common.net.ApiResultObserver
import com.cydatro.module.AppApiModule
import com.cydatro.pojo.DomainInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

class AppInfoViewModel : ViewModel() {
    private val _compositeDisposable = CompositeDisposable()
    private val _appApiModule = AppApiModule()
    val publisherIPAddress = PublishSubject.create<String>()

    override fun onCleared() {
        super.onCleared()
        _compositeDisposable.dispose()
    }

    /**
     * csid may be null and is passed on unchanged. The filter drops responses whose data is null,
     * so the !! in map cannot throw. A null clientIP emits nothing, and errors are ignored.
     */
    fun getAppInfo(csid: String?) {
        _appApiModule.requestAppInfo(csid)
            .filter { it.data != null }
            .map {
                return@map it.data!!
            }
            .subscribe(object : ApiResultObserver<DomainInfo>() {
                override fun onSubscribe(d: Disposable) {
                    d.addTo(_compositeDisposable)
                }
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

                override fun onNext(t: DomainInfo) {

                    t.clientIP?.let { publisherIPAddress.onNext(it) }
                }
            })
    }
}
