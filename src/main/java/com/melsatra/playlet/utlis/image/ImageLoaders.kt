package com.melsatra.playlet.utlis.image

import android.widget.ImageView
import com.melsatra.playlet.utlis.image.core.ImageOptions
import com.melsatra.playlet.utlis.image.glide.GlideImageLoader

/** Loads data (a URL, resource id, file, bitmap, ...) into this view. */
fun ImageView.load(data: Any?) = GlideImageLoader.loadImage(imageOptions(data))

fun ImageView.loadImage(data: Any?) = load(data)

/** Loads data with the corners of cornerType rounded by radius pixels; placeholder and error are resource ids (0: none). */
fun ImageView.loadRoundCornerImage(
    data: Any?,
    radius: Int,
    cornerType: ImageOptions.CornerType = ImageOptions.CornerType.ALL,
    placeholder: Int = 0,
    error: Int = 0
) = GlideImageLoader.loadImage(imageOptions(data).apply {
    isRoundedCorners = true
    roundRadius = radius
    this.cornerType = cornerType
    drawableOptions.placeHolderResId = placeholder
    drawableOptions.errorResId = error
})

private fun ImageView.imageOptions(data: Any?) = ImageOptions().also {
    it.context = this
    it.imageView = this
    it.res = data
}
