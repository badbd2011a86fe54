package com.cydatro.ui.detail

import io.reactivex.functions.Consumer

internal class InitCallbackStringConsumer<T>(val activity: GoodsDetailActivity) : Consumer<String> {

    override fun accept(it: String) {
        // Each emitted string becomes loading text, cancellable via InitCallbackCancelListener.
        activity.showLoading(it, false, true, InitCallbackCancelListener(this))
    }
}
