/*
 * Provides drawable tinting and an image loader that sizes an ImageView's height to fit the
 * image's aspect ratio at the view's width. Both tint functions mutate, wrap and tint a drawable
 * in the same order, taking the color either as a resource or as a value. loadPicsFitWidth lets
 * Glide fetch the image at original size, then sets layout height and content in its callback.
 */
package com.cydatro.common.ext

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 着色
 * @param drawable 设置的Drawable
 * @param colorResId 色值id
 * @param tintMode 着色模式
 */
fun tintDrawable(
    context: Context,
    drawable: Drawable,
    @ColorRes colorResId: Int,
    tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
): Drawable {
    var drawable = drawable
    // mutate stops the tint from spreading to other drawables loaded from the same resource.
    drawable.mutate()
    drawable = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorResId))
    DrawableCompat.setTintMode(drawable, tintMode)
    return drawable
}

/**
 * 着色
 * @param drawable 设置的Drawable
 * @param color 具体颜色
 * @param tintMode 着色模式
 */
fun tintDrawableByColor(
    drawable: Drawable,
    @ColorInt color: Int,
    tintMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN
): Drawable {
    // Same steps as tintDrawable, but the color is already a resolved ARGB value instead of a
    // resource id.
    var drawable = drawable
    drawable.mutate()
    drawable = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(drawable, color)
    DrawableCompat.setTintMode(drawable, tintMode)
    return drawable
}

fun loadPicsFitWidth(context: Context, imageUrl: String, imageView: ImageView?) {
    // A CustomTarget built without a size asks Glide for the original size, so the intrinsic
    // dimensions below are the image's own.
    Glide.with(context).load(imageUrl).skipMemoryCache(true)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                if (imageView == null) {
                    return
                }
                // FIT_XY is safe here because the height set below already matches the image's
                // ratio.
                if (imageView.scaleType != ImageView.ScaleType.FIT_XY) {
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                }
                val lp = imageView.layoutParams
                // The width is read when the image arrives, so a view not yet laid out has width 0
                // and ends up only as tall as its padding.
                val vw: Float =
                    (imageView.width - imageView.paddingLeft - imageView.paddingRight) * 1.0f
                // For a 1080 px content width and a 540×300 image, scale is 2 and the content
                // height becomes 600.
                val scale: Float = vw / resource.getIntrinsicWidth()
                val vh = Math.round(resource.intrinsicHeight * scale)
                lp.height = vh + imageView.paddingTop + imageView.paddingBottom
                imageView.layoutParams = lp
                imageView.setImageDrawable(resource)
            }

            // Nothing is released when the load is cleared, so the view keeps its last drawable.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}
