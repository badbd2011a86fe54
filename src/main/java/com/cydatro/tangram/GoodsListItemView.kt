/*
 * Renders one goods card for a Tangram cell of type cell-GoodsListItem. Tangram calls cellInited
 * first, which copies the cell's parameters into the private fields. It then calls postBindView,
 * which reads only those fields and the cell style to fill the child views, set margins, wire the
 * click that opens the goods detail screen, and choose which badges show. Commission badge
 * visibility depends on context-level checks as well as on the cell data. postUnBindView only
 * resets elevation.
 */
package com.cydatro.tangram

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.cydatro.R
import com.cydatro.common.ext.displayCommission
import com.cydatro.common.ext.formatMoney
import com.cydatro.common.ext.isCheckMode
import com.cydatro.common.ext.isExceedVip
import com.cydatro.common.ext.isNotReturnCommission
import com.cydatro.common.ext.isSignIn
import com.cydatro.common.ext.isTaoke
import com.cydatro.common.ext.salesText
import com.cydatro.ui.detail.GoodsDetailActivity

class GoodsListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle {
    companion object {
        /**
         * Must equal the "type" value in the cell JSON for Tangram to pick this view.
         */
        const val CELL_TYPE = "cell-GoodsListItem"
        /**
         * Matched exactly, case-sensitive, against _storeType in postBindView to choose the store
         * icon.
         */
        const val STORE_TYPE_TAOBAO = "taobao"
        const val STORE_TYPE_TMALL = "tmall"
    }

    private var _backgroundColor: String? = null
    private var _id: String? = null
    private var _itemId: String? = null
    private var _img: String? = null
    private var _title: String? = null
    private var _storeName: String? = null
    private var _storeType: String? = null
    private var _price: String? = null
    private var _ogPice: String? = null
    /**
     * The only numeric field; it stays 0.0 when cellInited receives a null cell.
     */
    private var _sales: Double = 0.0
    private var _coupon: String? = null
    private var _commission: String? = null
    private var _fanli: String? = null
    private var _recommend: String? = null


    /**
     * Child views are resolved once in init from the inflated layout and reused on every bind.
     */
    private val _layoutRoot: CardView
    private val _ivImg: ImageView
    private val _tvTitle: TextView
    private val _tvStore: TextView
    private val _tvPrice: TextView
    private val _tvOgPrice: TextView
    private val _tvSales: TextView
    private val _layoutCoupon: ViewGroup
    private val _tvCoupon: TextView
    private val _layoutCommission: CardView
    private val _tvCommission: TextView
    private val _layoutCommissionEstimate: CardView
    private val _tvCommissionEstimate: TextView
    private val _vDivider: View
    private val _tvRecommendTag: TextView
    private val _tvRecommend: TextView


    init {
        // inflate attaches the layout to this FrameLayout, so the findViewById calls below must
        // come after it.
        inflate(context, R.layout.tangram_view_goods_list_item, this)
        _layoutRoot = findViewById(R.id.layout_Root)
        _ivImg = findViewById(R.id.iv_Img)
        _tvTitle = findViewById(R.id.tv_Title)
        _tvStore = findViewById(R.id.tv_Store)
        _tvPrice = findViewById(R.id.tv_Price)
        _tvOgPrice = findViewById(R.id.tv_OgPrice)
        _tvSales = findViewById(R.id.tv_Sales)
        _layoutCoupon = findViewById(R.id.layout_Coupon)
        _tvCoupon = findViewById(R.id.tv_Coupon)
        _layoutCommission = findViewById(R.id.layout_Commission)
        _tvCommission = findViewById(R.id.tv_Commission)
        _layoutCommissionEstimate = findViewById(R.id.layout_CommissionEstimate)
        _tvCommissionEstimate = findViewById(R.id.tv_CommissionEstimate)
        _vDivider = findViewById(R.id.v_Divider)
        _tvRecommendTag = findViewById(R.id.tv_RecommendTag)
        _tvRecommend = findViewById(R.id.tv_Recommend)
    }


    /**
     * Each field is overwritten on every call, so a null cell leaves every string field null and
     * _sales at 0.0; postBindView reads only these values.
     */
    override fun cellInited(cell: BaseCell<*>?) {
        _backgroundColor = cell?.optStringParam("background-color")
        _id = cell?.optStringParam("id")
        _itemId = cell?.optStringParam("itemId")
        _img = cell?.optStringParam("img")

        _title = cell?.optStringParam("title")
        _storeName = cell?.optStringParam("storeName")
        _storeType = cell?.optStringParam("storeType")
        _price = cell?.optStringParam("price")
        _ogPice = cell?.optStringParam("ogPrice")
        // The elvis operator only covers a null cell, not the value optDoubleParam returns.
        _sales = cell?.optDoubleParam("sales") ?: 0.0
        _coupon = cell?.optStringParam("coupon")
        _commission = cell?.optStringParam("commission")
        _fanli = cell?.optStringParam("fanli")
        _recommend = cell?.optStringParam("recommend")
    }

    override fun postBindView(cell: BaseCell<*>?) {
        cell?.apply {
            style?.apply {
                // Copies the style padding array, ordered top, right, bottom, left, onto the
                // card's margins, so padding [8, 12, 8, 12] gives top 8, right 12, bottom 8, left
                // 12. The cast throws if the card's layout params are not MarginLayoutParams.
                _layoutRoot.layoutParams = (_layoutRoot.layoutParams as MarginLayoutParams).apply {
                    topMargin = padding[0]
                    rightMargin = padding[1]
                    bottomMargin = padding[2]
                    leftMargin = padding[3]
                }
            }
        }

        _backgroundColor?.let {
            // string2Int parses a color string such as "#FFFFFF"; when _backgroundColor is null
            // the card keeps its current background.
            _layoutRoot.setCardBackgroundColor(ColorUtils.string2Int(it))
        }

        // 0 pt converts to 0 px, so the card is drawn flat on each bind.
        _layoutRoot.elevation = AdaptScreenUtils.pt2Px(0F).toFloat()

        // The listener is replaced on each bind and reads _id at click time; when _id is null a
        // click does nothing.
        setOnClickListener {
            _id?.let { it ->
                Intent(context, GoodsDetailActivity::class.java).apply {
                    putExtra("goods_id", it)
                }.also {
                    context.startActivity(it)
                }
            }
        }

        cell?.apply {
            // doLoadImageUrl is a BaseCell method, hence the call inside cell?.apply; a null cell
            // skips the image.
            doLoadImageUrl(_ivImg, _img)
        }
        _tvTitle.text = _title
        // Any other store type shows no store icon.
        when (_storeType) {
            STORE_TYPE_TMALL -> {
                // The relative variant places the icon at the start edge, which follows the layout
                // direction.
                _tvStore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_tmall_16), null, null, null
                )
            }
            STORE_TYPE_TAOBAO -> {
                _tvStore.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_taobao_16), null, null, null
                )
            }
            else -> _tvStore.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        _tvStore.text = _storeName
        _tvPrice.text = "¥${_price?.formatMoney()}"
        // The original price is struck through by a span covering the whole "¥" string.
        SpanUtils.with(_tvOgPrice)
            .append("¥${_ogPice?.formatMoney()}")
            .setStrikethrough()
            .create()
        // The Double is passed as text, so 1200.0 becomes "1200.0"; any further formatting is left
        // to salesText.
        _tvSales.salesText(_sales.toString())
        // A goods with no coupon value hides the badge.
        if (_coupon.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the badge's space, so the rest of the row does not
            // shift.
            _layoutCoupon.visibility = INVISIBLE
        } else {
            _layoutCoupon.visibility = VISIBLE
            _tvCoupon.text = "${_coupon?.formatMoney()}元"
        }


        when {
            (!context.isSignIn() && !context.displayCommission()) || context.isCheckMode() ||
                    !context.isExceedVip(1) || context.isNotReturnCommission() -> {
                // Any one of these context checks hides both commission badges before the cell
                // data is looked at. For example, a signed-in user with isCheckMode true sees
                // neither badge.
                _layoutCommissionEstimate.visibility = GONE
                _layoutCommission.visibility = GONE
            }
            context.isTaoke() -> {   // 淘客显示赚
                // True for null, empty or the literal text "null". In that case only the estimate
                // badge is hidden, and _layoutCommission keeps the visibility it already had.
                if (_commission?.isEmpty() != false || _commission == "null") {
                    _layoutCommissionEstimate.visibility = GONE
                } else {
                    _layoutCommissionEstimate.visibility = VISIBLE
                    _layoutCommission.visibility = GONE
                    _tvCommissionEstimate.text = "¥$_commission"
                }
            }
            else -> {               // 自购显示返利
                // Same test as the _commission branch applied to _fanli, with the roles of the two
                // badges swapped.
                if (_fanli?.isEmpty() != false || _fanli == "null") {
                    _layoutCommission.visibility = GONE
                } else {
                    _layoutCommission.visibility = VISIBLE
                    _layoutCommissionEstimate.visibility = GONE
                    _tvCommission.text = "¥$_fanli"
                }
            }
        }



        // The divider, tag and recommend text are always shown or hidden together.
        if (_recommend.isNullOrEmpty()) {
            _vDivider.visibility = GONE
            _tvRecommendTag.visibility = GONE
            _tvRecommend.visibility = GONE
        } else {
            _vDivider.visibility = VISIBLE
            _tvRecommendTag.visibility = VISIBLE
            _tvRecommend.visibility = VISIBLE
            _recommend?.let {
                var leadingSpaces = ""
                // Prefixes exactly 22 spaces, so "abc" is displayed as 22 spaces followed by
                // "abc".
                for (i in 1..22) leadingSpaces += " "
                _tvRecommend.text = "$leadingSpaces$it"

            }
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        // Mirrors the elevation set in postBindView; all other view state is left for the next
        // bind to overwrite.
        _layoutRoot.elevation = AdaptScreenUtils.pt2Px(0F).toFloat()
    }
}
