/*
 * A single-method callback that receives the TimedSpike of the clicked item.
 */
package com.cydatro.common.interfaces

import com.cydatro.pojo.TimedSpike

interface OnTimedSpikeItemClickListener {
    fun onItemClick(timedSpike: TimedSpike)
}
