/*
 * Finishes the owning consumer's activity when the loading dialog it is attached to is cancelled.
 */
package com.cydatro.ui.detail

import android.content.DialogInterface

internal class InitCallbackCancelListener(private val owner: InitCallbackStringConsumer<*>) : DialogInterface.OnCancelListener {

    override fun onCancel(di: DialogInterface?) {
        owner.activity.finish()

    }
}
