/*
 * Shows each emitted string as a loading message on the goods detail screen, attaching a cancel
 * listener that finishes the activity.
 */
package com.cydatro.ui.detail

import io.reactivex.functions.Consumer

internal class InitCallbackStringConsumer<T>(val activity: GoodsDetailActivity) : Consumer<String> {

    override fun accept(text: String) {
        activity.showLoading(text, false, true, InitCallbackCancelListener(this))
    }
}
