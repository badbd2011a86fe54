/*
 * Gives API modules one shared transformer that runs upstream work on the IO scheduler and
 * delivers results on the Android main thread.
 */
package com.cydatro.module

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class BaseApiModule{
    // Subscribes on the IO scheduler and delivers results on the main thread
    private val schedulersTransformer: ObservableTransformer<Any, Any> = ObservableTransformer<Any, Any> { upstream ->
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * One Any-typed instance is cast to any T. This works because the transformer only changes
     * schedulers and never reads or replaces items.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return schedulersTransformer as ObservableTransformer<T, T>
    }
}
