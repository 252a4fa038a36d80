package com.melsatra.playlet.other

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.hjq.toast.config.IToastStyle

/**
 * The app's toast: white text on a rounded dark-grey bubble in the middle of the screen.
 */
class ToastStyle : IToastStyle<TextView> {

    override fun createView(context: Context): TextView {
        val dp = context.resources.displayMetrics.density
        return TextView(context).apply {
            id = android.R.id.message
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding((24 * dp).toInt(), (12 * dp).toInt(), (24 * dp).toInt(), (12 * dp).toInt())
            background = GradientDrawable().apply {
                setColor(Color.argb(0xCC, 0x33, 0x33, 0x33))
                cornerRadius = 10 * dp
            }
        }
    }
}
