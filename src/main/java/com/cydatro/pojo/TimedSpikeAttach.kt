package com.cydatro.pojo

/**
 * A marker row of the timed-spike list: "list", "new_user_list" or "spike_num". num is the spike
 * count shown by the "spike_num" row.
 */
data class TimedSpikeAttach(val type: String) {
    var num: Int = 0
}
