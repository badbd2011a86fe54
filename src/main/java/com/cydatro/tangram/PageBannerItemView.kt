/*
 * Shows one banner image for a cell-PageBannerItem cell and handles taps on it. cellInited keeps
 * the img and url parameters. postBindView loads the image through the cell and installs a click
 * listener. That listener passes url to analysisUrlAndJump2Fun and opens WebActivity with any
 * non-empty URL that comes back.
 */
package com.cydatro.tangram

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.cydatro.R
import com.cydatro.common.ext.analysisUrlAndJump2Fun
import com.cydatro.ui.web.WebActivity

class PageBannerItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle {
    companion object {
        const val CELL_TYPE = "cell-PageBannerItem"
    }

    private var _imgUrl: String? = null
    private var _url: String? = null

    private var _layoutRoot: ViewGroup
    private var _ivImg: ImageView

    init {
        inflate(context, R.layout.tangram_view_page_banner_item, this)
        _layoutRoot = findViewById(R.id.layout_Root)
        _ivImg = findViewById(R.id.iv_Img)
    }

    /**
     * Both fields are overwritten on each call, so a null cell clears them.
     */
    override fun cellInited(cell: BaseCell<*>?) {
        _imgUrl = cell?.optStringParam("img")
        _url = cell?.optStringParam("url")
    }

    override fun postBindView(cell: BaseCell<*>?) {
        cell?.apply {
            doLoadImageUrl(_ivImg, _imgUrl)
        }

        // When _url is null nothing happens, and a null or empty result from
        // analysisUrlAndJump2Fun opens no page. The listener is reassigned on each bind, so it
        // uses the latest _url.
        setOnClickListener {
            _url?.let {
                val url =
                    context.analysisUrlAndJump2Fun(it)

                if (url?.isNotEmpty() == true) {
                    WebActivity.openWeb(context, url, "")
                }
            }
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {

    }

}
