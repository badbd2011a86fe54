/*
 * Declares mirror-image call forms of existing helpers: a Context, String, number, Goods,
 * TextView, ImageView or View moves between receiver and first argument. Every other argument and
 * the return value pass through unchanged. Each wrapper resolves to the helper with the other form
 * because their explicit argument counts differ; for example, Context.isSignIn() takes none and
 * calls isSignIn(Context), which takes one.
 */
package com.cydatro.common.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import com.cydatro.pojo.Goods
import java.math.BigDecimal

// The other call form of functions in AppExt, StringExt, ViewUtil and BindingUtil: callers use
// both ctx.f(x) and f(ctx, x). Each one only hands over to the original.

fun Context.isSignIn(): Boolean = isSignIn(this)

fun Context.isNotReturnCommission4Signin(): Boolean = isNotReturnCommission4Signin(this)

fun Context.isNotReturnCommission(): Boolean = isNotReturnCommission(this)

fun Context.isExceedVip(maxLevel: Int): Boolean = isExceedVip(this, maxLevel)

fun Context.isCheckMode(): Boolean = isCheckMode(this)

fun Context.isAgent(): Boolean = isAgent(this)

fun Context.isTaoke(): Boolean = isTaoke(this)

fun Context.displayCheckin(): Boolean = displayCheckin(this)

fun Context.displayCommission(): Boolean = displayCommission(this)

fun Context.analysisUrlAndJump2Fun(url: String): String? = analysisUrlAndJump2Fun(this, url)

/**
 * From here to replaceBlank the wrappers are top-level functions that call receiver-form helpers;
 * the group from spikeDate on turns back to receiver forms.
 */
fun setClipDataEmpty(context: Context) = context.setClipDataEmpty()

fun copy2ClipBoard(context: Context, s: String) = context.copy2ClipBoard(s)

/**
 * Three overloads chosen by argument type: formatMoney(1.5) calls Double.formatMoney(), and a
 * BigDecimal argument calls BigDecimal.formatMoney().
 */
fun formatMoney(s: String): String = s.formatMoney()

fun formatMoney(d: Double): String = d.formatMoney()

fun formatMoney(d: BigDecimal): String = d.formatMoney()

fun ExpiredTime(s: String): String = s.ExpiredTime()

/**
 * Takes String?, so a null argument reaches the receiver form unchanged.
 */
fun isEmptyOrZero(s: String?): Boolean = s.isEmptyOrZero()

fun isExpirse(seconds: Long): Boolean = seconds.isExpirse()

fun removePhoneSpace(s: String): String = s.removePhoneSpace()

fun goodsName(goods: Goods): String = goods.goodsName()

fun replaceBlank(s: String): String = s.replaceBlank()

fun String.spikeDate(textView: TextView) = spikeDate(this, textView)

fun Context.tintDrawable(drawable: Drawable, @ColorRes colorResId: Int): Drawable = tintDrawable(this, drawable, colorResId)

fun ImageView.loadImage(imageUrl: String?) = loadImage(this, imageUrl)

fun ImageView.loadCircleImage(imageUrl: String?) = loadCircleImage(this, imageUrl)

fun TextView.deleteText(text: String?) = deleteText(this, text)

fun TextView.rmbText(text: String?) = rmbText(this, text)

fun TextView.salesText(sales: String?) = salesText(this, sales)

fun View.visibleCoupon(text: String?) = visibleCoupon(this, text)
