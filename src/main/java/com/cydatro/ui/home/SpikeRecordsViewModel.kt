package com.cydatro.ui.home

import androidx.lifecycle.ViewModel

/**
 * The spike-records screen's totals: successful spikes and the reward they earned.

 */
class SpikeRecordsViewModel : ViewModel() {

    var successNum: Int = 0

    var discountTotal: Double = 0.0
}
