/*
 * Data-binding adapters that turn raw strings and numbers from layouts into Glide image loads,
 * formatted text and view visibility. The image adapters rewrite a scheme-less "//" URL to https
 * before loading; only some of them check the view's context first. The money adapters format with
 * formatMoney and add a currency sign or a word. Most visibility adapters compare a state string
 * with one fixed value, so views bound to the same string with different adapters show one at a
 * time; the commission ones instead read several flags from the view's context.
 */
package com.cydatro.common.ext

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.cydatro.R
import com.cydatro.common.Config
import com.cydatro.module.GlideApp
import com.cydatro.pojo.Goods

/**
 * 加载图片
 */
@BindingAdapter("glideImage")
fun loadImage(view: ImageView, imageUrl: String?) {
    var glideUrl = imageUrl
    if (imageUrl != null && imageUrl.startsWith("//")) {
        glideUrl = imageUrl.replaceFirst("//", "https://")
    }
    // A null URL starts no load and leaves whatever image the view already had.
    if (glideUrl != null) {
        if (!isValidContextForGlide(context = view.context)) return
        // The loading drawable is requested as a thumbnail, so it shows until the full image
        // arrives.
        GlideApp.with(view)
            .load(glideUrl)
            .thumbnail(GlideApp.with(view.context).load(R.drawable.loading))
            .into(view)
    }
}

/**
 * 加载大图
 */
@BindingAdapter("glideLargeImage")
fun loadLargeImage(view: ImageView, imageUrl: String?) {
    var glideUrl = imageUrl
    if (imageUrl != null && imageUrl.startsWith("//")) {
        glideUrl = imageUrl.replaceFirst("//", "https://")
    }
    // Unlike loadImage, a null URL is not filtered out here and is still handed to Glide after the
    // context check.
    if (!isValidContextForGlide(context = view.context)) return
    // IMMEDIATE priority puts this request ahead of lower-priority ones, and skipping the memory
    // cache keeps the large bitmap out of it.
    GlideApp.with(view)
        .load(glideUrl)
        .priority(Priority.IMMEDIATE)
        .skipMemoryCache(true)
        .thumbnail(GlideApp.with(view.context).load(R.drawable.loading))
        .into(view)
}

/**
 * 加载圆形图片
 */
@BindingAdapter("glideCircleImage")
fun loadCircleImage(view: ImageView, imageUrl: String?) {
    var glideUrl = imageUrl
    if (imageUrl != null && imageUrl.startsWith("//")) {
        glideUrl = imageUrl.replaceFirst("//", "https://")
    }
    // No context check runs here, and the result is cropped to a circle.
    GlideApp.with(view.context)
        .load(glideUrl)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(view)
}

/**
 * 分类图片
 */
@BindingAdapter("categoryImage")
fun categoryImage(view: ImageView, position: Int) {
    // The position is zero-based and the file number one-based, so position 0 loads pic_1.png; the
    // path is appended straight after apiBaseUrl, which therefore has to end with a slash.
    GlideApp.with(view.context)
        .load("${Config.apiBaseUrl}cms/public/images/pic_${position + 1}.png")
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(view)
}

/**
 * 删除线
 */
@BindingAdapter("deleteText")
fun deleteText(view: TextView, text: String?) {
    // A null amount shows just "¥". The strike-through flag is OR-ed into the existing paint
    // flags, so other flags are kept.
    view.text = "¥${text?.formatMoney() ?: ""}"
    view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * 价格
 */
@BindingAdapter("priceText")
fun priceText(view: TextView, text: String?) {
    view.text = "¥${text?.formatMoney() ?: ""}"
}

/**
 * 价格
 */
@BindingAdapter("priceText")
fun priceText(view: TextView, text: Double) {
    // Data binding picks this overload over the String one when the bound value is a Double.
    view.text = "¥${text.formatMoney()}"
}


/**
 * 销量
 */
@BindingAdapter("salesText")
fun salesText(view: TextView, sales: String?) {
    // Null or empty sales show "销量0" without calling simpleSales.
    if (sales.isNullOrEmpty()) {
        view.text = "销量0"
        return
    }
    view.text = "销量${sales.simpleSales()}"
}

/**
 * 平台图标
 */
@BindingAdapter("drawStart")
fun drawStart(view: TextView, text: String?) {
    // Matching is exact and case-sensitive; null or an unknown platform clears the start drawable,
    // so a reused view keeps no old icon.
    when (text) {
        "taobao" -> {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_taobao_16, 0, 0, 0)
        }
        "jd" -> {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_jd_16, 0, 0, 0)
        }
        "pdd" -> {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pdd_16, 0, 0, 0)
        }
        "tmall" -> {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tmall_16, 0, 0, 0)
        }
        else -> {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}

/**
 * 金额
 */
@BindingAdapter("rmbText")
fun rmbText(view: TextView, text: String?) {
    // A null amount leaves the current text untouched instead of clearing it.
    text?.let {
        view.text = "${text.formatMoney()}元"
    }
}

/**
 * 优惠券
 */
@BindingAdapter("couponText")
fun couponText(view: TextView, text: String?) {
    text?.let {
        view.text = "领券减${text.formatMoney()}"
    }
}

/**
 * VISIBLE
 */
@BindingAdapter("visible")
fun visible(view: View, text: String?) {
    // Both null and "" hide the view with GONE, so it takes no space in the layout.
    if (StringUtils.isEmpty(text)) {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
    }
}

/**
 * VISIBLE
 */
@BindingAdapter("visibleCommission")
fun visibleCommission(view: View, text: Double) {
    // The view shows only if the user is signed in or commission display is allowed, and then only
    // when not in check mode, isExceedVip(1) holds, isNotReturnCommission is false, isTaoke is
    // false and the amount is not exactly 0.0; every other path hides it.
    if (view.context.isSignIn() || view.context.displayCommission()) {
        if (!view.context.isCheckMode() && view.context.isExceedVip(maxLevel = 1) && !view.context.isNotReturnCommission() && !view.context.isTaoke()) {
            if (text == 0.0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else {
            view.visibility = View.GONE
        }
    } else {
        view.visibility = View.GONE
    }
}


/**
 * VISIBLE
 */
@BindingAdapter("visibleCommissionEstimate")
fun visibleCommissionEstimate(view: View, text: Double) {
    if (view.context.isSignIn() || view.context.displayCommission()) {
        // Same checks as visibleCommission except that isTaoke must be true, so for one context
        // the two adapters never both show their views.
        if (!view.context.isCheckMode() && view.context.isExceedVip(maxLevel = 1) && !view.context.isNotReturnCommission() && view.context.isTaoke()) {
            if (text == 0.0) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        } else {
            view.visibility = View.GONE
        }
    } else {
        view.visibility = View.GONE
    }
}

/**
 * VISIBLE
 */
@BindingAdapter("visibleCoupon")
fun visibleCoupon(view: View, text: String?) {
    // A null coupon leaves visibility unchanged. A zero coupon uses INVISIBLE, so the view keeps
    // its space, unlike the GONE used elsewhere.
    text?.let {
        // An empty or non-numeric amount counts as no coupon.
        val coupon = text.toDoubleOrNull() ?: 0.0
        if (coupon == 0.0) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}

/**
 * recommed
 */
@BindingAdapter("recommed")
fun recommed(view: TextView, text: String?) {
    text?.let {
        val builder: StringBuilder = StringBuilder()
        // Exactly 22 spaces are put before the text, which indents only its first line.
        for (index in 1..22) {
            builder.append(" ")
        }
        view.text = builder.toString() + text
    }
}

/**
 * goodsName
 */
@BindingAdapter("goodsName")
fun goodsName(view: TextView, goods: Goods) {
    // The shown name comes entirely from goods.goodsName(); the parameter is non-null.
    view.text = goods.goodsName()
}

/**
 * visibleOtherResult
 */
@BindingAdapter("visibleOtherResult")
fun visibleOtherResult(view: View, text: String) {
    // Each state adapter from here on uses an exact, case-sensitive match; any other value,
    // including "", gives GONE.
    if (text == "other_result") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleRecommended
 */
@BindingAdapter("visibleRecommended")
fun visibleRecommended(view: View, text: String) {
    if (text == "recommended") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleFindMore
 */
@BindingAdapter("visibleFindMore")
fun visibleFindMore(view: View, text: String) {
    if (text == "find_more") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleNoMore
 */
@BindingAdapter("visibleNoMore")
fun visibleNoMore(view: View, text: String) {
    if (text == "no_more") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleloading
 */
@BindingAdapter("visibleloading")
fun visibleloading(view: View, text: String) {
    if (text == "loading") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleNoResult
 */
@BindingAdapter("visibleNoResult")
fun visibleNoResult(view: View, text: String) {
    // "no_result" is also the value matched by visibleSpikeNoResult, so views bound with these two
    // adapters show and hide together.
    if (text == "no_result") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}


/**
 * visibleAgainSearch
 */
@BindingAdapter("visibleAgainSearch")
fun visibleAgainSearch(view: View, text: String) {
    if (text == "again_search") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleMoreChoice
 */
@BindingAdapter("visibleMoreChoice")
fun visibleMoreChoice(view: View, text: String) {
    if (text == "more_choice") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleSpikeing
 */
@BindingAdapter("visibleSpikeing")
fun visibleSpikeing(view: View, text: String) {
    if (text == "spikeing") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleSpiked
 */
@BindingAdapter("visibleSpiked")
fun visibleSpiked(view: View, text: String) {
    if (text == "spiked") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleSpikeNum
 */
@BindingAdapter("visibleSpikeNum")
fun visibleSpikeNum(view: View, text: String) {
    if (text == "spike_num") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}


/**
 * visibleSpikeEmpty
 */
@BindingAdapter("visibleSpikeEmpty")
fun visibleSpikeEmpty(view: View, text: String) {
    if (text == "empty") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * showSpikeNum
 */
@BindingAdapter("showSpikeNum")
fun showSpikeNum(view: TextView, num: Int) {
    // The count is inserted unformatted, so 5 gives "共5个商品".
    view.text = "共${num}个商品"
}


/**
 * visibleSpikeList
 */
@BindingAdapter("visibleSpikeList")
fun visibleSpikeList(view: View, text: String) {
    if (text == "list") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleSpikeNewUserList
 */
@BindingAdapter("visibleSpikeNewUserList")
fun visibleSpikeNewUserList(view: View, text: String) {
    if (text == "new_user_list") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * visibleSpikeNoResult
 */
@BindingAdapter("visibleSpikeNoResult")
fun visibleSpikeNoResult(view: View, text: String) {
    if (text == "no_result") {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

/**
 * 新手规则提示，view 须为 TextView
 */
@BindingAdapter("visibleSpikeNewUserRule")
fun visibleSpikeNewUserRule(view: View, text: String) {
    if (text == "new_user_rule") {
        view.visibility = View.VISIBLE
        // The cast throws if the view is not a TextView. create() sets the built text on that
        // view: the second sentence is underlined and both sentences use the primary color.
        SpanUtils.with(view as TextView)
            .append("暂无记录，您还是秒杀届的新手！\n不懂规则？")
            .append("点我看看")
            .setUnderline()
            .setQuoteColor(ColorUtils.getColor(R.color.color_primary))
            .setForegroundColor(ColorUtils.getColor(R.color.color_primary))
            .create()
    } else {
        // Hiding leaves the spanned text in place, and it shows again if the state returns to
        // "new_user_rule".
        view.visibility = View.GONE
    }
}
