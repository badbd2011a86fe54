/*
 * On confirming the "new_user" timed-spike dialog, it dismisses that dialog first and then starts
 * the activity's shareMS flow.
 */
package com.cydatro.ui.detail

import com.cydatro.ui.home.TimedSpikeDialogFragment

internal class TimedSpikeCallback(
    private val owner: InitCallbackIntegerConsumer<*>,
    private val dialog: TimedSpikeDialogFragment
) : TimedSpikeDialogFragment.Callback {

    override fun onConfirm() {
        dialog.dismiss()
        owner.activity.shareMS()
    }
}
