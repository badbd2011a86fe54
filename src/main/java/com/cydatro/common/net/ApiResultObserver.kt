package com.cydatro.common.net

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Observer for API calls where only onNext is required. A request that fails while the device
 * has no network also calls onNoNetwork.
 */
abstract class ApiResultObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        LogUtils.e(e)
        if (!NetworkUtils.isConnected()) {
            onNoNetwork()
        }
    }

    override fun onComplete() {
    }

    open fun onNoNetwork() {
    }
}
