/*
 * Shows one title for a cell-Header Tangram cell: cellInited stores the title parameter, and
 * postBindView writes it into the inflated text view, so the text changes only on bind.
 */
package com.cydatro.tangram

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.cydatro.R

class HeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle {
    companion object {
        const val CELL_TYPE = "cell-Header"
    }

    private var _title: String? = null

    private var _tvTitle: TextView

    init {
        inflate(context, R.layout.tangram_view_header, this)
        _tvTitle = findViewById(R.id.tv_Title)
    }

    override fun cellInited(cell: BaseCell<*>?) {
        _title = cell?.optStringParam("title")
    }

    override fun postBindView(cell: BaseCell<*>?) {
        _tvTitle.text = _title
    }

    /**
     * Nothing is released here; the next postBindView replaces the title.
     */
    override fun postUnBindView(cell: BaseCell<*>?) {

    }

}
