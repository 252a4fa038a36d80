package com.melsatra.widget.layout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout that takes part in nested scrolling, so that a scrolling parent keeps working
 * while it is shown over the content.
 */
class NestedLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        isNestedScrollingEnabled = true
    }
}
