/*
 * Renders a Tangram flash-sale card with the current sale slot, the next two slots, a live
 * countdown and up to three items. cellInited reads the cell's corner radii and sale JSON and
 * builds a rounded background bitmap. postBindView must run after it, because it uses those fields
 * to style the view, fill the item container and start a one-second countdown. When the countdown
 * ends, the slot texts are rebuilt and an RxBus event may be posted if the first item's hour no
 * longer matches the current slot. postUnBindView stops the timer and detaches the cached item
 * views.
 */
package com.cydatro.tangram

import android.content.Context
import android.graphics.Bitmap
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.rxbus.RxBus
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapePath
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.cydatro.R
import com.cydatro.common.DOMAIN
import com.cydatro.common.ext.formatMoney
import com.cydatro.pojo.FlashSale
import com.cydatro.ui.web.WebActivity

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlin.math.min

/**
 * The JvmOverloads constructor allows creation from XML as well as from code.
 */
class FlashSaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle {

    /**
     * Stays null when the cell has no flashSale object; then no items are added and
     * checkNeedToRefresh does nothing.
     */
    private var _flashSale: FlashSale? = null
    private var bg: Bitmap? = null

    /**
     * These three slot fields are reset and recomputed on every setUpSaleTimeUI call.
     */
    private var currSaleTimeHour = 0 //当前抢购时段
    private var nextSaleTimeHour1 = 0 //下次抢购时段1
    private var nextSaleTimeHour2 = 0 //下次抢购时段2
    /**
     * Slot start hours must stay ascending and begin at 0 for the selection loop and the
     * wrap-around in setUpSaleTimeUI.
     */
    private val saleTimes: Array<Int> = arrayOf(0, 9, 10, 12, 15, 17, 20)
    private val _sallingItmeViews = mutableListOf<View>()
    private var _countDownTimer: CountDownTimer? = null

    /**
     * Pixel radii in the order top-left, top-right, bottom-left, bottom-right. Entries the new
     * cell does not supply keep their earlier values.
     */
    private var _arrCornerRadius: Array<Int> = arrayOf(0, 0, 0, 0)

    /**
     * This block is declared before the findViewById properties, so the layout is inflated before
     * they run; Kotlin executes initializers in declaration order.
     */
    init {
        inflate(context, R.layout.tangram_view_flash_sale, this)
    }

    private val _ivBg: ImageView = findViewById(R.id.iv_Bg)
    private val _tvNextTime1: TextView = findViewById(R.id.tv_NextTime1)
    private val _tvNextTime2: TextView = findViewById(R.id.tv_NextTime2)
    private val _tvHour: TextView = findViewById(R.id.tv_Hour)
    private val _tvMinute: TextView = findViewById(R.id.tv_Minute)
    private val _tvSecond: TextView = findViewById(R.id.tv_Second)
    private val _vgSalling: ViewGroup = findViewById(R.id.vg_SallingItems)
    private val _vBottomShape: View = findViewById(R.id.v_BottomShape)
    private val _btnFlashSale: Button = findViewById(R.id.btn_FlashSale)

    override fun cellInited(cell: BaseCell<*>?) {
        cell?.optJsonArrayParam("cornerRadius")?.let {
            // Caps the loop at four corners. For example, [8, 8] sets only the two top corners,
            // and extra entries are ignored.
            val len = min(_arrCornerRadius.size, it.length())
            for (i in 0 until len) {
                // A missing or non-numeric entry gives 0 pt, which is a square corner.
                _arrCornerRadius[i] = AdaptScreenUtils.pt2Px(it.optInt(i, 0).toFloat())
            }
        }

        // Item views built for an earlier cell would show its items, so they are built again.
        _sallingItmeViews.clear()
        // The JSON is serialized to text and parsed again by fastjson into a FlashSale. This runs
        // on every cellInited, replacing the previous sale.
        _flashSale = cell?.optJsonObjectParam("flashSale")?.let {
            com.alibaba.fastjson.JSONObject.parseObject(it.toString(), FlashSale::class.java)
        }

        //背景图裁圆角
        ContextCompat.getDrawable(context, R.drawable.img_flash_sale_bg)?.let {
            bg = ImageUtils.drawable2Bitmap(it)
            // Uses a fixed 4 pt radius, independent of _arrCornerRadius.
            bg = ImageUtils.toRoundCorner(bg, AdaptScreenUtils.pt2Px(4F).toFloat())
        }
    }

    override fun postBindView(cell: BaseCell<*>?) {
        // Gives the whole card a per-corner rounded background, tinted with the cell style's
        // bgColor only when the cell has a style.
        ShapeAppearanceModel.builder()
            .setTopLeftCorner(
                CornerFamily.ROUNDED,
                _arrCornerRadius[0].toFloat()
            )
            .setTopRightCorner(
                CornerFamily.ROUNDED,
                _arrCornerRadius[1].toFloat()
            )
            .setBottomLeftCorner(
                CornerFamily.ROUNDED,
                _arrCornerRadius[2].toFloat()
            )
            .setBottomRightCorner(
                CornerFamily.ROUNDED,
                _arrCornerRadius[3].toFloat()
            )
            .build()
            .run {
                MaterialShapeDrawable(this).apply {
                    cell?.style?.let { setTint(it.bgColor) }
                    background = this
                }
            }

        _ivBg.setImageBitmap(bg)

        // Raised to 2 pt while bound; postUnBindView lowers it back to 0.
        elevation = AdaptScreenUtils.pt2Px(2F).toFloat()

        //计算抢购进行时间
        setUpSaleTimeUI()

        //添加抢购中展示商品
        _flashSale?.let {
            it.sallingItmes?.let {
                // Item views are built for at most the first three items and cached until the next
                // cellInited. postUnBindView removes them from the container.
                if (_sallingItmeViews.isEmpty()) {
                    // index <= 2 keeps the first three items. Shorter lists build fewer views.
                    it.forEachIndexed { index, itme ->
                        if (index <= 2) {
                            //添加展示商品 图片、价格、原价
                            val itemView =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.tangram_view_flash_item, _vgSalling, false)
                            val ivItem = itemView.findViewById<ImageView>(R.id.iv_Item)
                            val tvPrice = itemView.findViewById<TextView>(R.id.tv_Price)
                            val tvOPrice = itemView.findViewById<TextView>(R.id.tv_OriginalPrice)

                            // Only URLs beginning with "//img" get the https prefix; every other
                            // value is passed unchanged.
                            cell?.doLoadImageUrl(ivItem, itme.img.run {
                                //图片url协议字段不全 补齐https。
                                if (startsWith("//img")) "https:$this" else this
                            })
                            tvPrice.text = "¥${itme.price.formatMoney()}"
                            // The original price is drawn struck through next to the sale price.
                            SpanUtils.with(tvOPrice)
                                .appendLine("¥${itme.oPrice.formatMoney()}")
                                .setStrikethrough()
                                .create()
                            _sallingItmeViews.add(itemView)
                            _vgSalling.addView(itemView)
                        }
                    }
                } else {
                    _sallingItmeViews.forEach {
                        _vgSalling.addView(it)
                    }
                }
            }
        }

        //抢购底部圆角图形
        ShapeAppearanceModel.builder().
        setBottomLeftCorner(CornerFamily.ROUNDED, _arrCornerRadius[2].toFloat())
            .setBottomRightCorner(CornerFamily.ROUNDED, _arrCornerRadius[3].toFloat())
            .build()
            .run {
                // Only the bottom corners are rounded, with the card's bottom radii, so the white
                // strip matches the card's lower edge.
                MaterialShapeDrawable(this).apply {
                    setTint(ContextCompat.getColor(context, R.color.white))
                    _vBottomShape.background = this
                }
            }

        // 监听抢购点击
        setOnClickListener {
            WebActivity.openWeb(
                context, "${DOMAIN}#/flashsale", "限时抢购"
            )
        }
        // The button and the whole card open the same flash-sale page.
        _btnFlashSale.setOnClickListener{
            WebActivity.openWeb(
                context, "${DOMAIN}#/flashsale", "限时抢购"
            )
        }

        // Must follow setUpSaleTimeUI, since the check compares against currSaleTimeHour.
        checkNeedToRefresh()
    }


    /**
     * Chooses the slots from the current hour, writes them to the button and labels, and replaces
     * the countdown timer. It is also called from the timer's own onFinish.
     */
    internal fun setUpSaleTimeUI() {
        currSaleTimeHour = 0
        nextSaleTimeHour1 = 0
        nextSaleTimeHour2 = 0
        Calendar.getInstance().run {
            // saleTimes is ascending and starts at 0, so the last slot not later than the current
            // hour wins and currSaleTimeHour is always set. After the 20 slot, the next two wrap
            // to saleTimes[0] and saleTimes[1], e.g. 0 and 9; after the 17 slot the second is 0.
            for (st in saleTimes.withIndex()) {
                // For example, at 11:xx the slots 0, 9 and 10 all match, so the final result is 10
                // at index 2, with next slots 12 and 15.
                if (get(Calendar.HOUR_OF_DAY) >= st.value) {
                    currSaleTimeHour = st.value
                    nextSaleTimeHour1 =
                        if (st.index + 1 > saleTimes.lastIndex) saleTimes[0] else saleTimes[st.index + 1]
                    nextSaleTimeHour2 =
                        saleTimes[(st.index + 2) % saleTimes.size]

                }
            }

            //设置文本
            _btnFlashSale.text = "${DecimalFormat("00").format(currSaleTimeHour)}:00场进行中"
            _tvNextTime1.text = "${DecimalFormat("00").format(nextSaleTimeHour1)}:00"
            _tvNextTime2.text = "${DecimalFormat("00").format(nextSaleTimeHour2)}:00"

            //倒计时（秒）
            val countDownSeconds =
                ((if (nextSaleTimeHour1 == 0) 24 else nextSaleTimeHour1) - get(Calendar.HOUR_OF_DAY) - 1) * 60 * 60 +
                        (60 - get(Calendar.MINUTE) - 1) * 60 +
                        (60 - get(Calendar.SECOND))

            // countDownSeconds is the seconds left until the next slot, with slot 0 counted as hour
            // 24. At 14:25:10 with next slot 15 it is 0*3600 + 34*60 + 50 = 2090 s. The old timer
            // is cancelled first because onFinish calls this method again.
            _countDownTimer?.cancel()
            // Ticks once a second for the whole remaining time until the next slot.
            _countDownTimer = object : CountDownTimer(1000L * countDownSeconds, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // The remaining milliseconds are read as a timestamp in GMT, so its hour,
                    // minute and second fields are the remaining duration's parts. This works
                    // because the duration is under 24 hours. For example, 2090000 ms shows
                    // 00:34:50.
                    val date = TimeUtils.millis2Date(millisUntilFinished)
                    val timeCalendar = Calendar.getInstance()
                    // GMT keeps the device's zone offset from shifting the hour field.
                    timeCalendar.timeZone = TimeZone.getTimeZone("GMT+0:00");
                    timeCalendar.time = date
                    val hoursLeft = timeCalendar.get(Calendar.HOUR_OF_DAY);
                    val minutesLeft = timeCalendar.get(Calendar.MINUTE);
                    val secondsLeft = timeCalendar.get(Calendar.SECOND);

                    _tvHour.text = DecimalFormat("00").format(hoursLeft)
                    _tvMinute.text = DecimalFormat("00").format(minutesLeft)
                    _tvSecond.text = DecimalFormat("00").format(secondsLeft)
                }

                // Starting the next slot's timer here keeps the countdown running from slot to
                // slot for as long as the view is bound.
                override fun onFinish() {
                    //重新拉取数据
                    setUpSaleTimeUI()
                    checkNeedToRefresh()
                }
            }.start()
        }
    }

    /**
     * Parses item times to hour precision, such as "2024-01-01 15" style text with the pattern
     * yyyy-MM-dd HH.
     */
    internal val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault())

    /**
     * 当前时间超过当前时段，刷新Tangram
     */
    internal fun checkNeedToRefresh() {
        // Only the first item's time is compared. An empty list or a null list posts nothing.
        _flashSale?.sallingItmes?.let {
            val firstItem = it.getOrNull(0)
            firstItem?.run {
                val cal = Calendar.getInstance()
                cal.timeInMillis = TimeUtils.string2Millis(time, dateFormat)
                // Posts an empty object under the tag event_refresh_flash_sale so that subscribers
                // of that tag can reload the sale.
                if (cal.get(Calendar.HOUR_OF_DAY) != currSaleTimeHour) RxBus.getDefault()
                    .post(Any(), "event_refresh_flash_sale")
            }
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        elevation = AdaptScreenUtils.pt2Px(0F).toFloat()

        // Stops the ticks so a detached view is no longer updated or made to post refresh events.
        _countDownTimer?.cancel()

        // The views are removed from the container but stay in _sallingItmeViews, so the next bind
        // re-adds them without inflating again.
        _vgSalling.removeAllViews()

    }

    /**
     * Draws an edge as two straight lines, from the start to a point size away at center and then
     * back to the edge's end. This forms a V shape.
     */
    class BottomShapeTopEdgeTreatment(private val size: Float) : EdgeTreatment() {
        override fun getEdgePath(
            length: Float,
            center: Float,
            interpolation: Float,
            shapePath: ShapePath
        ) {
            shapePath.lineTo(center, size)
            shapePath.lineTo(length, 0F)
        }
    }

    companion object {
        /**
         * The Tangram cell type string associated with this view.
         */
        const val CELL_TYPE: String = "cell-FlashSale"
    }
}
