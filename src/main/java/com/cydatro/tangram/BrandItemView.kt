/*
 * Renders one Tangram card of the "cell-BrandItem" type: a rounded, tinted panel with a title, a
 * subtitle and a row of two or three brand images, which opens a link on tap. cellInited reads
 * corner radii, texts, image URLs and url from the cell into fields. postBindView applies those
 * fields to the child views found at construction and picks the image layout from how many URLs
 * were read. postUnBindView stops the title shimmer and removes the elevation, and the bind step
 * reads fields that cellInited fills, so that call must come first for each cell.
 */
package com.cydatro.tangram

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.blankj.utilcode.util.AdaptScreenUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.cydatro.R
import com.cydatro.common.ext.analysisUrlAndJump2Fun
import com.cydatro.ui.web.WebActivity

class BrandItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle {
    /**
     * Pixel radii for top-left, top-right, bottom-left and bottom-right, filled from cornerRadius
     * and fed to the background shape on bind.
     */
    private val _arrCornerRadius: Array<Int?> = arrayOf(0, 0, 0, 0)
    private var _title: String? = null
    private var _url: String? = null
    private var _subTitle: String? = null
    private var _brankImgUrls: MutableList<String>? = null
    private var _imageSize = 0

    private lateinit var _layoutBrandItem: ViewGroup
    private lateinit var _sflTitle: ShimmerFrameLayout
    private lateinit var _tvTitle: TextView
    private lateinit var _tvSubTitle: TextView
    private lateinit var _ivFirst: ImageView
    private lateinit var _ivSecond: ImageView
    private lateinit var _ivThird: ImageView
    private lateinit var _space: Space

    companion object {
        const val CELL_TYPE = "cell-BrandItem"
    }

    init {
        // Inflates the brand layout into this view and keeps references to the three image slots
        // and the spacer that postBindView shows or hides.
        inflate(context, R.layout.tangram_view_brand, this)
        _layoutBrandItem = findViewById(R.id.layout_BrandItem)
        _sflTitle = findViewById(R.id.sfl_Title)
        _tvTitle = findViewById(R.id.tv_Title)
        _tvSubTitle = findViewById(R.id.tv_SubTitle)
        _ivFirst = findViewById(R.id.iv_First)
        _ivSecond = findViewById(R.id.iv_Second)
        _ivThird = findViewById(R.id.iv_Third)
        _space = findViewById(R.id.space)
    }

    @SuppressLint("RestrictedApi")
    override fun cellInited(cell: BaseCell<*>?) {
        cell?.optJsonArrayParam("cornerRadius")?.apply {
            // The loop bound is the smaller of 4 and the param length, so extra radii are ignored;
            // with [8, 8, 8, 8, 8], only the first four are converted from pt to px.
            for (index in 0 until _arrCornerRadius.size.coerceAtMost(this.length())) {
                _arrCornerRadius[index] = AdaptScreenUtils.pt2Px(this.optInt(index, 0).toFloat())
            }
        }
        _title = cell?.optStringParam("title")
        _subTitle = cell?.optStringParam("subTitle")
        // imgs replaces the URL list only when the param exists, and the non-null assertion on
        // getString expects plain string entries.
        cell?.optJsonArrayParam("imgs")?.apply {
            _brankImgUrls = ArrayList()
            for (index in 0 until this.length()) {
                _brankImgUrls?.add(this.getString(index)!!)
            }

        }
        _url = cell?.optStringParam("url")
        _imageSize = AdaptScreenUtils.pt2Px(44f)
    }

    override fun postBindView(cell: BaseCell<*>?) {
        cell?.style?.also {
            // Padding indices map as left=3, top=0, right=1, bottom=2, so the style array holds
            // top, right, bottom, left.
            _layoutBrandItem.setPadding(
                it.padding[3],
                it.padding[0],
                it.padding[1],
                it.padding[2]
            )
        }
        // The drawable is rebuilt on each bind so that its corner radii and tint follow the
        // current cell, and it is tinted only when the cell carries a style.
        background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, _arrCornerRadius[0]!!.toFloat())
                .setTopRightCorner(CornerFamily.ROUNDED, _arrCornerRadius[1]!!.toFloat())
                .setBottomLeftCorner(CornerFamily.ROUNDED, _arrCornerRadius[2]!!.toFloat())
                .setBottomRightCorner(CornerFamily.ROUNDED, _arrCornerRadius[3]!!.toFloat())
                .build()
        ).also {
            cell?.style?.let { style -> it.setTint(style.bgColor) }
        }
        // Elevation is 2pt converted to px, and postUnBindView resets it to 0.
        elevation = AdaptScreenUtils.pt2Px(2f).toFloat()

        _tvTitle.text = _title
        // Shimmer starts only when the title equals this exact string, and postUnBindView is where
        // it stops.
        if (_title?.contentEquals("超级秒杀") == true) {
            _sflTitle.startShimmer()
        }
        _tvSubTitle.text = _subTitle
        // The URL count picks the layout: 2 fills the first two slots and hides the third slot
        // with its spacer, 3 fills and shows all three, and any other count, including null,
        // leaves the image views as they were.
        when (_brankImgUrls?.size) {
            2 -> {
                cell?.doLoadImageUrl(_ivFirst, _brankImgUrls!![0])
                cell?.doLoadImageUrl(_ivSecond, _brankImgUrls!![1])

                // GONE rather than INVISIBLE, so the third slot and the spacer take no room in the
                // row.
                _ivThird.visibility = View.GONE
                _space.visibility = View.GONE
            }
            3 -> {
                cell?.doLoadImageUrl(_ivFirst, _brankImgUrls!![0])
                cell?.doLoadImageUrl(_ivSecond, _brankImgUrls!![1])
                cell?.doLoadImageUrl(_ivThird, _brankImgUrls!![2])

                // Visibility is set back explicitly because a reused view may have hidden these
                // for an earlier two-image cell.
                _ivThird.visibility = View.VISIBLE
                _space.visibility = View.VISIBLE
            }
        }
        // On tap the url is resolved through analysisUrlAndJump2Fun, and only a non-null,
        // non-empty result opens WebActivity.
        setOnClickListener {
            _url?.also { url ->
                val context = this.context
                context.analysisUrlAndJump2Fun(url)
                    ?.also { result ->
                        if (result.isNotEmpty()) {
                            WebActivity.openWeb(context, result, "")
                        }
                    }
            }
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        // Stops the shimmer and drops elevation to zero so the view starts clean before it is
        // bound to another cell.
        _sflTitle.stopShimmer()
        elevation = AdaptScreenUtils.pt2Px(0.0f).toFloat()
    }
}
