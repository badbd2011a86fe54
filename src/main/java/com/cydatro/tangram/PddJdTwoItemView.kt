package com.cydatro.tangram

import android.content.Context
import android.util.AttributeSet
import com.cydatro.R

/** The PDD or JD entry of [PddJdOneItemView] in the layout for two entries side by side. */
class PddJdTwoItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PddJdOneItemView(context, attrs, defStyleAttr, R.layout.tangram_view_pdd_jd_two_item) {
    companion object {
        const val CELL_TYPE = "cell-PddJdTwoItem"
    }
}
