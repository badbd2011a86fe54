/*
 * Shows a Tangram cell as an icon, a title and a subtitle. cellInited copies the cell's params
 * into fields, and postBindView then pushes them into the views and sets the tap handler. The
 * layout parameter lets a subclass inflate another layout, which must hold the same three ids.
 */
package com.cydatro.tangram

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.cydatro.R
import com.cydatro.common.ext.analysisUrlAndJump2Fun

/**
 * PDD or JD entry (cell param "origin" is "pdd" or "jd") with a title and a subtitle; a tap opens
 * that platform's goods list through the "/pdd" or "/jd" route.
 */
open class PddJdOneItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    layout: Int = R.layout.tangram_view_pdd_jd_one_item
) : FrameLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle {
    companion object {
        const val CELL_TYPE = "cell-PddJdOneItem"
    }

    /**
     * These are null when cellInited got a null cell.
     */
    private var _origin: String? = null
    private var _title: String? = null
    private var _subTitle: String? = null

    private var _ivIcon: ImageView
    private var _tvTitle: TextView
    private var _tvSubTitle: TextView

    init {
        // If the inflated layout lacks any of these ids, assigning the null result to a non-null
        // property throws while the view is being built.
        inflate(context, layout, this)
        _ivIcon = findViewById(R.id.iv_Icon)
        _tvTitle = findViewById(R.id.tv_Title)
        _tvSubTitle = findViewById(R.id.tv_SubTitle)
    }

    override fun cellInited(cell: BaseCell<*>?) {
        _origin = cell?.optStringParam("origin")
        _title = cell?.optStringParam("title")
        _subTitle = cell?.optStringParam("subTitle")
    }

    override fun postBindView(cell: BaseCell<*>?) {
        // Any origin other than "jd", null included, gets the PDD icon. For example, "taobao"
        // shows ic_pdd_16, yet its tap does nothing, because only "pdd" and "jd" navigate.
        _ivIcon.setImageResource(if (_origin == "jd") R.drawable.ic_jd_16 else R.drawable.ic_pdd_16)
        _tvTitle.text = _title
        _tvSubTitle.text = _subTitle
        setOnClickListener {
            when (_origin) {
                "pdd", "jd" -> context.analysisUrlAndJump2Fun("/$_origin")
            }
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {

    }

}
