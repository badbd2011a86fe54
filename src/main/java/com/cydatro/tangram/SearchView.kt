/*
 * Tangram drives this view through ITangramViewLifeCycle. cellInited reads the cell's param into a
 * field, and postBindView then applies it to the inflated TextView and sets the click.
 * postUnBindView does nothing, so the last hint and listener stay on the view.
 */
package com.cydatro.tangram

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.cydatro.R
import com.cydatro.ui.search.SearchActivity

/**
 * Search box on the home page; a tap opens SearchActivity. The cell's "hint" param, when given,
 * replaces the layout's hint.
 */
class SearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle {
    companion object {
        const val CELL_TYPE = "cell-Search"
    }

    private var _hint: String? = null

    private var _tvHint: TextView

    init {
        inflate(context, R.layout.tangram_view_search, this)
        _tvHint = findViewById(R.id.tv_SearchHint)
    }

    override fun cellInited(cell: BaseCell<*>?) {
        _hint = cell?.optStringParam("hint")
    }

    override fun postBindView(cell: BaseCell<*>?) {
        // A null or empty hint keeps whatever text the TextView already has: the layout's own, or
        // a hint from an earlier bind.
        if (!_hint.isNullOrEmpty()) {
            _tvHint.text = _hint
        }
        setOnClickListener {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {

    }

}
