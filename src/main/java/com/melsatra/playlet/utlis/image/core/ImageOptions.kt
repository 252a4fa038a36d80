package com.melsatra.playlet.utlis.image.core

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.Transformation
import com.melsatra.playlet.utlis.image.glide.progress.ProgressManager

/** What GlideImageLoader loads (res, into imageView, bound to context's lifecycle) and how. */
class ImageOptions {
    var context: Any? = null
    var imageView: ImageView? = null
    var res: Any? = null
    /** A ".gif" URL is shown as its still first frame. */
    var gifAsDrawable = false
    /** Loads a copy at this fraction of the size first, when above 0. */
    var thumbnail = 0f
    var thumbnailUrl: String? = null
    var diskCacheStrategy = DiskCache.AUTOMATIC
    var priority = LoadPriority.NORMAL
    var skipMemoryCache = false
    val drawableOptions = DrawableOptions()
    var size: Size? = null
    var format: Bitmap.Config? = null
    var isAnim = true
    var isCrossFade = false
    var centerCrop = false
    var isFitCenter = false
    var isCircle = false
    var borderWidth = 0
    var borderColor = 0
    var isRoundedCorners = false
    var roundRadius = 0
    var cornerType = CornerType.ALL
    var isBlur = false
    var blurRadius = 25
    var blurSampling = 1
    var isGray = false
    var transformation: Array<Transformation<Bitmap>>? = null
    var requestListener: RequestListener? = null
    var onProgressListener: ProgressManager.OnProgressListener? = null

    /** Images shown while loading, on error and for a null source: a drawable wins over a resource id; 0 is none. */
    class DrawableOptions {
        var placeHolderDrawable: Drawable? = null
        var placeHolderResId = 0
        var errorDrawable: Drawable? = null
        var errorResId = 0
        var fallbackDrawable: Drawable? = null
        var fallbackResId = 0
    }

    class Size(val width: Int, val height: Int)

    class RequestListener {
        var onSuccessAction: ((Drawable?) -> Unit)? = null
        var onFailAction: ((String) -> Unit)? = null
    }

    enum class DiskCache { ALL, NONE, DATA, RESOURCE, AUTOMATIC }

    enum class LoadPriority { LOW, NORMAL, HIGH, IMMEDIATE }

    /** The corners a rounded-corner image rounds. */
    enum class CornerType { ALL, LEFT }
}
