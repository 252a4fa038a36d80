package com.melsatra.playlet.other

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.hjq.bar.ITitleBarStyle
import com.melsatra.playlet.R

/**
 * The app's title bars: white, with a back arrow and an 18sp black title.
 */
class TitleBarStyle : ITitleBarStyle {

    override fun getBackground(context: Context): Drawable = ColorDrawable(ContextCompat.getColor(context, R.color.white))

    override fun getLeftIcon(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_back)

    override fun getTitleColor(context: Context): Int = ContextCompat.getColor(context, R.color.black)

    override fun getTitleSize(context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, context.resources.displayMetrics)
}
