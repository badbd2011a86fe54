package com.cydatro.tangram

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader
import com.tmall.wireless.vaf.virtualview.view.image.ImageBase

/**
 * Glide target for VirtualView images: the loaded bitmap goes to the listener or into the
 * ImageBase; a failure is reported to the listener.
 */
class ImageTarget private constructor(
    private val listener: ImageLoader.Listener?,
    private val imageBase: ImageBase?
) : CustomTarget<Bitmap>() {

    constructor(listener: ImageLoader.Listener) : this(listener, null)

    constructor(imageBase: ImageBase) : this(null, imageBase)

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        listener?.onImageLoadSuccess(resource)
        imageBase?.setBitmap(resource, true)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        listener?.onImageLoadFailed()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
