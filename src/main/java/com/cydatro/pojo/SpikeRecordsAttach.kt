package com.cydatro.pojo

/**
 * A marker row of the spike-records list: "no_result" or "new_user_rule".
 */
data class SpikeRecordsAttach(val type: String)
