/*
 * Wraps Glide in one object that turns an ImageOptions into a configured request and loads it into
 * an ImageView, and adds cache, pause/resume, preload and download helpers. loadImage gets a
 * request manager from glideRequests, which uses the application context instead when the host
 * Activity is finishing or destroyed (isValid). It then applies the options to the request in a
 * fixed order and hands the request to a GlideImageViewTarget, and it registers any progress
 * listener under the model's string form. loadImageCustomer takes a shorter path and passes the
 * drawable to callbacks through a CustomTarget. The download functions switch to Dispatchers.IO,
 * block on Glide's download future, and copy the cached file into an "img" directory; the only
 * shared lock is the object itself.
 */
package com.melsatra.playlet.utlis.image.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.melsatra.playlet.app.AppApplication
import com.melsatra.playlet.utlis.getFileName
import com.melsatra.playlet.utlis.image.core.ImageOptions
import com.melsatra.playlet.utlis.image.glide.progress.GlideImageViewTarget
import com.melsatra.playlet.utlis.image.glide.progress.ProgressManager
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Preconditions
import com.xiaojingling.library.image.glide.transformation.BlurTransformation
import com.xiaojingling.library.image.glide.transformation.BorderTransformation
import com.xiaojingling.library.image.glide.transformation.CircleWithBorderTransformation
import com.xiaojingling.library.image.glide.transformation.GrayscaleTransformation
import com.xiaojingling.library.image.glide.transformation.RoundedCornersTransformation
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object GlideImageLoader {

    @JvmStatic
    fun loadImage(options: ImageOptions) {
        // Each checkNotNull throws a NullPointerException with its message, so missing input fails
        // before any request is built.
        Preconditions.checkNotNull(options, "ImageConfigImpl is required")
        val context = options.context
        Preconditions.checkNotNull(context, "Context is required")
        Preconditions.checkNotNull(options.imageView, "ImageView is required")
        // The context may be any type that glideRequests accepts; a finishing or destroyed
        // Activity is replaced by the application context.
        val requestManager = glideRequests(context)
        val request: GlideRequest<Drawable> = when (options.res) {
            is String -> {
                // The match ignores case, so "A.GIF?x=1" matches as well. The GIF is loaded as a
                // Bitmap straight into the view, and the early return skips every option below,
                // the request listener and the progress listener.
                if (options.gifAsDrawable && (options.res as String).contains(".gif", true)) {
                    val imageView = options.imageView
                    imageView?.let { requestManager.asBitmap().load(options.res as String).into(imageView) }
                    return
                } else {
                    requestManager.load(options.res as String)
                }

            }

            is Bitmap -> requestManager.load(options.res as Bitmap)
            is Drawable -> requestManager.load(options.res as Drawable)
            is Uri -> requestManager.load(options.res as Uri)
            is URL -> requestManager.load(options.res as URL)
            is File -> requestManager.load(options.res as File)
            is Int -> requestManager.load(options.res as Int)
            is ByteArray -> requestManager.load(options.res as ByteArray)
            else -> requestManager.load(options.res)
        }

        // The setter return values below are ignored, so each option takes effect only because
        // Glide changes this builder in place.
        if (options.thumbnail > 0) {//先加载缩略图
            request.thumbnail(options.thumbnail)
        }

        // The thumbnail request is built from the same context as the main request and loads the
        // separate thumbnailUrl model.
        if (options.thumbnailUrl != null) {//先加载缩略图
            request.thumbnail(glideRequests(context).load(options.thumbnailUrl))
        }

        // The when has no else branch because it covers every DiskCache value, so a new enum value
        // must be mapped here before this compiles; the priority mapping below works the same way.
        val diskCacheStrategy = when (options.diskCacheStrategy) {
            ImageOptions.DiskCache.ALL -> DiskCacheStrategy.ALL
            ImageOptions.DiskCache.NONE -> DiskCacheStrategy.NONE
            ImageOptions.DiskCache.DATA -> DiskCacheStrategy.DATA
            ImageOptions.DiskCache.RESOURCE -> DiskCacheStrategy.RESOURCE
            ImageOptions.DiskCache.AUTOMATIC -> DiskCacheStrategy.AUTOMATIC
        }
        request.diskCacheStrategy(diskCacheStrategy)

        val loadPriority = when (options.priority) {
            ImageOptions.LoadPriority.LOW -> Priority.LOW
            ImageOptions.LoadPriority.NORMAL -> Priority.NORMAL
            ImageOptions.LoadPriority.HIGH -> Priority.HIGH
            ImageOptions.LoadPriority.IMMEDIATE -> Priority.IMMEDIATE
        }
        request.priority(loadPriority)
        request.skipMemoryCache(options.skipMemoryCache)

        // For placeholder, error and fallback, a Drawable takes precedence over a resource id, and
        // an id of 0 means unset. Glide shows the error image when a load fails and the fallback
        // image when the model is null.
        if (options.drawableOptions.placeHolderDrawable != null) {
            request.placeholder(options.drawableOptions.placeHolderDrawable)
        } else if (options.drawableOptions.placeHolderResId != 0) {
            request.placeholder(options.drawableOptions.placeHolderResId)
        }

        if (options.drawableOptions.errorDrawable != null) {
            request.error(options.drawableOptions.errorDrawable)
        } else if (options.drawableOptions.errorResId != 0) {
            request.error(options.drawableOptions.errorResId)
        }

        if (options.drawableOptions.fallbackDrawable != null) {
            request.fallback(options.drawableOptions.fallbackDrawable)
        } else if (options.drawableOptions.fallbackResId != 0) {
            request.fallback(options.drawableOptions.fallbackResId)
        }

        options.size?.let {
            request.override(it.width, it.height)
        }

        // Only the two listed configs are mapped; any other Bitmap.Config, or null, gives
        // DecodeFormat.DEFAULT.
        val decodeFormat = when (options.format) {
            Bitmap.Config.ARGB_8888 -> DecodeFormat.PREFER_ARGB_8888
            Bitmap.Config.RGB_565 -> DecodeFormat.PREFER_RGB_565
            else -> DecodeFormat.DEFAULT
        }
        request.format(decodeFormat)

        if (!options.isAnim) {
            request.dontAnimate()
        }

        if (options.isCrossFade) {
            // Enabling cross-fade fades the placeholder out instead of drawing the image over it.
            val drawableCrossFadeFactory = DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build()
            request.transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
        }

        // Glide keeps one transformation per resource class, so each later transform call replaces
        // the earlier one: a circle, rounded-corner, blur, gray or custom step further down
        // overrides this crop.
        if (options.centerCrop) {
            request.centerCrop()
        }

        if (options.isFitCenter) {
            request.fitCenter()
        }

        // With isCircle and either borderWidth or borderColor equal to 0 (for example width 4,
        // color 0), only circleCrop runs. Without isCircle, any positive borderWidth adds a border
        // even when the color is 0.
        if (options.isCircle || options.borderWidth > 0) {
            if (options.isCircle) {
                if (options.borderWidth == 0 || options.borderColor == 0) {
                    request.circleCrop()
                } else {
                    request.transform(CircleWithBorderTransformation(options.borderWidth, options.borderColor))
                }
            } else {
                request.transform(BorderTransformation(options.borderWidth, options.borderColor))
            }
        }

        if (options.isRoundedCorners) {
            var centerCrop: CenterCrop? = null
            // For these four scale types, the bitmap is center-cropped before its corners are
            // rounded. Other scale types, or a null view, get rounded without the crop.
            when (options.imageView?.scaleType) {
                ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP -> centerCrop =
                    CenterCrop()
                else -> {}
            }

            if (centerCrop == null) {
                request.transform(RoundedCornersTransformation(options.roundRadius, 0, options.cornerType))
            } else {
                request.transform(
                    centerCrop,
                    RoundedCornersTransformation(options.roundRadius, 0, options.cornerType)
                )
            }
        }

        if (options.isBlur) {
            // The !! cannot fail here because imageView was checked at the top of the method.
            request.transform(
                BlurTransformation(
                    options.imageView!!.context,
                    options.blurRadius,
                    options.blurSampling
                )
            )
        }

        if (options.isGray) {
            request.transform(GrayscaleTransformation())
        }

        options.transformation?.let {
            // The array is spread into the vararg transform, which applies the transformations
            // together in order.
            request.transform(*it)
        }

        if (options.requestListener != null) {
            // Both callbacks return false so that Glide still delivers the result or error to the
            // target. When e is null, the failure text becomes "null".
            request.addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    options.requestListener?.onFailAction?.invoke(e.toString())
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    options.requestListener?.onSuccessAction?.invoke(resource)
                    return false
                }
            })
        }

        // The target receives both the view and the model.
        request.into(GlideImageViewTarget(options.imageView, options.res))
        if (null != options.onProgressListener) {
            // The listener is keyed by res.toString(), so for a URL string the key is the URL
            // itself. It is registered right after the load starts.
            ProgressManager.addListener(options.res.toString(), options.onProgressListener)
        }
    }

    /**
     * The order of the branches matters: an Activity is also a Context, so the Activity checks
     * must come before the plain Context branch. A null or unsupported argument throws "not
     * support", and the fallback to appContext!! requires the application context to be set.
     */
    private fun glideRequests(any: Any?): GlideRequests {
        return when (any) {
            is Activity -> {
                if (!isValid(any))
                    GlideApp.with(AppApplication.appContext!!)
                else
                    GlideApp.with(any)
            }

            is FragmentActivity -> {
                if (!isValid(any))
                    GlideApp.with(AppApplication.appContext!!)
                else
                    GlideApp.with(any)
            }

            is Context -> GlideApp.with(any)

            is Fragment -> {
                GlideApp.with(any)
            }

            is android.app.Fragment -> {
                GlideApp.with(any)
            }

            is View -> {
                val context = any.context
                if (isValid(context)) {
                    GlideApp.with(any)
                } else {
                    GlideApp.with(AppApplication.appContext!!)
                }
            }

            else -> throw NullPointerException("not support")
        }
    }

    /**
     * Glide requires disk cache clearing to run off the main thread, so it runs on Dispatchers.IO.
     */
    suspend fun clearDiskCache(context: Context) = withContext(Dispatchers.IO) {
        Glide.get(context).clearDiskCache()
    }

    @JvmStatic
    fun clearMemory(context: Context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory()
    }

    @JvmStatic
    fun clearImage(context: Context, imageView: ImageView?) {
        val requestManager = Glide.get(context).requestManagerRetriever.get(context)
        // A null imageView throws a NullPointerException here.
        requestManager.clear(imageView!!)
    }

    @JvmStatic
    fun preloadImage(context: Any?, url: String?) {
        // preload fetches the image into Glide's caches without a view to show it in.
        glideRequests(context).load(url).preload()
    }

    @JvmStatic
    fun resumeRequests(context: Any?) {
        glideRequests(context).resumeRequests()
    }

    @JvmStatic
    fun pauseRequests(context: Any?) {
        glideRequests(context).pauseRequests()
    }

    suspend fun downloadImage(context: Context, imgUrl: String): File {
        return withContext(Dispatchers.IO) {
            val suffix = MimeTypeMap.getFileExtensionFromUrl(imgUrl).run {
                if (isNullOrEmpty()) "png" else this
            }
            val file = Glide.with(context).download(imgUrl).submit().get()
            // getExternalFilesDir returns null when external storage is unavailable, and the !!
            // then throws.
            val path = context.getExternalFilesDir("img")!!
            if (!path.exists()) {
                path.mkdirs()
            }
            // The nanoTime in the name gives each call a new file, so copyTo, which does not
            // overwrite by default, does not fail on an existing name.
            val imgFile = File(path, "img_${System.nanoTime()}.$suffix")
            file.copyTo(imgFile)
            // The MIME type comes from the suffix and may be null for an unknown extension.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(imgFile.absolutePath),
                arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)),
                null
            )
            imgFile
        }
    }

    /**
     * The file name comes from getFileName(imgUrl), so repeated calls with one URL reuse the same
     * file. The download still runs before the existence check.
     */
    suspend  fun downloadImageToFileDir(context: Context, imgUrl: String): File {
        return withContext(Dispatchers.IO) {
            val file = Glide.with(context).download(imgUrl).submit().get()
            val path = context.getExternalFilesDir("img")!!
            if (!path.exists()) {
                path.mkdirs()
            }
            val fileName = getFileName(imgUrl)
            val imgFile = File(path, fileName)
            if (!imgFile.exists()){
                file.copyTo(imgFile)
            }
            imgFile
        }
    }

    suspend  fun downloadImageToFileDir(context: Context,saveFilePath:String,saveFileName:String, imgUrl: String): File {
        return withContext(Dispatchers.IO) {

            val saveFile = File(saveFilePath)
            val imgFile = File(saveFile, saveFileName)
            // When the file already exists, it is returned before any download.
            if (imgFile.exists()){
                return@withContext imgFile
            }
            val file = Glide.with(context).download(imgUrl).submit().get()

            // Locking on the object makes concurrent callers create the directory and copy the
            // file one at a time; the re-check means a caller that lost the race skips the copy.
            // Errors are only printed, and the File is returned even when the copy failed.
            synchronized(GlideImageLoader) {
                try {
                    if (!saveFile.exists()) {
                        saveFile.mkdirs()
                    }
                    if (!imgFile.exists()) {
                        file.copyTo(imgFile)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            imgFile
        }
    }

    /**
     * The path is only computed, and nothing is created. When appContext or its files directory is
     * null, the result is a bare relative file name.
     */
    fun getWidget24GifFile(imgUrl: String): File {
        val path = AppApplication.appContext?.getExternalFilesDir("img")
        val fileName = getFileName(imgUrl)
        return File(path, fileName)
    }

    /**
     * The application context is always used, so the load is not tied to any screen's lifecycle.
     * Only res, size, rounded corners and requestListener are read here.
     */
    fun loadImageCustomer(options: ImageOptions) {
        val requestManager = glideRequests(AppApplication.appContext)
        val request: GlideRequest<Drawable> = when (options.res) {
            is String -> requestManager.load(options.res as String)
            is Bitmap -> requestManager.load(options.res as Bitmap)
            is Drawable -> requestManager.load(options.res as Drawable)
            is Uri -> requestManager.load(options.res as Uri)
            is URL -> requestManager.load(options.res as URL)
            is File -> requestManager.load(options.res as File)
            is Int -> requestManager.load(options.res as Int)
            is ByteArray -> requestManager.load(options.res as ByteArray)
            else -> requestManager.load(options.res)
        }

        // A missing or negative dimension becomes SIZE_ORIGINAL, because CustomTarget accepts only
        // positive sizes or SIZE_ORIGINAL. For example, a size of 300 x -1 becomes 300 x
        // SIZE_ORIGINAL.
        var width = options.size?.width ?: Target.SIZE_ORIGINAL
        if (width < 0) {
            width = Target.SIZE_ORIGINAL
        }
        var height = options.size?.height ?: Target.SIZE_ORIGINAL
        if (height < 0) {
            height = Target.SIZE_ORIGINAL
        }

        if (options.isRoundedCorners) {
            // Unlike loadImage, this always center-crops before rounding, whatever the scale type.
            request.transform(
                CenterCrop(),
                RoundedCornersTransformation(options.roundRadius, 0, options.cornerType)
            )
        }

            request.into(object : CustomTarget<Drawable>(width,height) {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // This fires when the target is cleared, and it is not reported to the listener.
                }
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Failures report a fixed message instead of the exception.
                    options.requestListener?.onFailAction?.invoke("出错了")
                }
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    options.requestListener?.onSuccessAction?.invoke(resource)
                }

            })

    }

    /**
     * Returns false only for an Activity or FragmentActivity that is finishing or destroyed; any
     * other context counts as valid.
     */
    private fun isValid(context: Context): Boolean {
        if (context is FragmentActivity) {
            if (context.isFinishing || context.isDestroyed) {
                return false
            }
        } else if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return false
            }
        }
        return true
    }
}
