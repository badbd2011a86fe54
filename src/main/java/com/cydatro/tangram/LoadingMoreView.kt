/*
 * Shows an animated loading indicator as a Tangram cell, animating it in on bind and hiding it on
 * unbind; it reads no cell parameters.
 */
package com.cydatro.tangram

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.wang.avi.AVLoadingIndicatorView
import com.cydatro.R
import org.json.JSONObject

class LoadingMoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle {
    companion object {
        const val CELL_TYPE = "cell-LoadingMore"

        /**
         * Builds the minimal cell JSON, holding only the type key, so Tangram renders it with this
         * view.
         */
        fun createViewData(): JSONObject {
            val json = JSONObject()
            json.put("type", CELL_TYPE)
            return json
        }
    }

    private var _avi: AVLoadingIndicatorView

    init {
        inflate(context, R.layout.tangram_view_loadingmore, this)
        _avi = findViewById(R.id.avi)
    }

    override fun cellInited(cell: BaseCell<*>?) {

    }

    override fun postBindView(cell: BaseCell<*>?) {
        // smoothToShow animates the indicator in, and hide in postUnBindView takes it away again
        // when the view is unbound.
        _avi.smoothToShow()
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        _avi.hide()
    }

}
