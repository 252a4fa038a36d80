package com.melsatra.playlet.other

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View

/**
 * A rounded background with an arrow on one side (the bubble of a popup), with a shadow around it.
 * Built with [Builder] and applied to a view, whose padding then keeps content off the arrow.
 */
class ArrowDrawable private constructor(
    private val orientation: Int, private val arrowGravity: Int, private val shadowSize: Int, color: Int, density: Float
) : Drawable() {

    private val arrowSize = 6 * density
    private val radius = 4 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        if (shadowSize > 0) setShadowLayer(shadowSize / 2f, 0f, 0f, Color.argb(0x40, 0, 0, 0))
    }
    private val path = Path()

    override fun onBoundsChange(bounds: Rect) {
        val body = RectF(bounds)
        body.inset(shadowSize.toFloat(), shadowSize.toFloat())
        when (orientation) {
            Gravity.TOP -> body.top += arrowSize
            Gravity.BOTTOM -> body.bottom -= arrowSize
            Gravity.START, Gravity.LEFT -> body.left += arrowSize
            else -> body.right -= arrowSize
        }
        path.reset()
        path.addRoundRect(body, radius, radius, Path.Direction.CW)
        val vertical = orientation == Gravity.TOP || orientation == Gravity.BOTTOM
        val centre = when (arrowGravity) {
            Gravity.START, Gravity.LEFT, Gravity.TOP -> (if (vertical) body.left else body.top) + radius + arrowSize
            Gravity.END, Gravity.RIGHT, Gravity.BOTTOM -> (if (vertical) body.right else body.bottom) - radius - arrowSize
            else -> if (vertical) body.centerX() else body.centerY()
        }
        val arrow = Path()
        when (orientation) {
            Gravity.TOP -> arrow.run { moveTo(centre - arrowSize, body.top); lineTo(centre, body.top - arrowSize); lineTo(centre + arrowSize, body.top) }
            Gravity.BOTTOM -> arrow.run { moveTo(centre - arrowSize, body.bottom); lineTo(centre, body.bottom + arrowSize); lineTo(centre + arrowSize, body.bottom) }
            Gravity.START, Gravity.LEFT -> arrow.run { moveTo(body.left, centre - arrowSize); lineTo(body.left - arrowSize, centre); lineTo(body.left, centre + arrowSize) }
            else -> arrow.run { moveTo(body.right, centre - arrowSize); lineTo(body.right + arrowSize, centre); lineTo(body.right, centre + arrowSize) }
        }
        arrow.close()
        path.op(arrow, Path.Op.UNION)
    }

    override fun draw(canvas: Canvas) = canvas.drawPath(path, paint)

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    class Builder(private val context: Context) {
        private var orientation = Gravity.TOP
        private var gravity = Gravity.CENTER
        private var shadowSize = 0
        private var color = Color.WHITE

        fun setArrowOrientation(orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        fun setArrowGravity(gravity: Int): Builder {
            this.gravity = gravity
            return this
        }

        fun setShadowSize(size: Int): Builder {
            shadowSize = size
            return this
        }

        fun setBackgroundColor(color: Int): Builder {
            this.color = color
            return this
        }

        /** Sets the drawable as the view's background and pads the view by the shadow and the arrow. */
        fun apply(view: View) {
            val drawable = ArrowDrawable(orientation, gravity, shadowSize, color, context.resources.displayMetrics.density)
            view.background = drawable
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            val arrow = drawable.arrowSize.toInt()
            view.setPadding(
                shadowSize + if (orientation == Gravity.START || orientation == Gravity.LEFT) arrow else 0,
                shadowSize + if (orientation == Gravity.TOP) arrow else 0,
                shadowSize + if (orientation == Gravity.END || orientation == Gravity.RIGHT) arrow else 0,
                shadowSize + if (orientation == Gravity.BOTTOM) arrow else 0
            )
        }
    }
}
