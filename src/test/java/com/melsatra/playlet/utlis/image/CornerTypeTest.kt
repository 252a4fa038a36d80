package com.melsatra.playlet.utlis.image

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import com.melsatra.playlet.utlis.image.core.ImageOptions
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The corner type the app passes to loadRoundCornerImage decides which corners of the shown image are cut. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CornerTypeTest {

    @Test
    fun allRoundsEveryCornerAndLeftOnlyTheLeftOnes() {
        val all = shown(ImageOptions.CornerType.ALL)
        assertEquals(0, Color.alpha(all.getPixel(0, 0)))
        assertEquals(0, Color.alpha(all.getPixel(39, 0)))
        assertEquals(0, Color.alpha(all.getPixel(39, 39)))
        assertEquals(Color.RED, all.getPixel(20, 20))

        val left = shown(ImageOptions.CornerType.LEFT)
        assertEquals(0, Color.alpha(left.getPixel(0, 0)))
        assertEquals(0, Color.alpha(left.getPixel(0, 39)))
        assertEquals(Color.RED, left.getPixel(39, 0))
        assertEquals(Color.RED, left.getPixel(39, 39))
    }

    /** Loads a red square into a 40 x 40 view as the app's adapters do, and returns the bitmap the view shows. */
    private fun shown(cornerType: ImageOptions.CornerType): Bitmap {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(40, 40))
        val source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        view.loadRoundCornerImage(data = source, radius = 16, cornerType = cornerType)
        val deadline = System.currentTimeMillis() + 10_000
        while (bitmapOf(view.drawable) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return bitmapOf(view.drawable)!!
    }

    private fun bitmapOf(drawable: Drawable?): Bitmap? = when (drawable) {
        is BitmapDrawable -> drawable.bitmap
        is TransitionDrawable -> bitmapOf(drawable.getDrawable(drawable.numberOfLayers - 1))
        else -> null
    }
}
