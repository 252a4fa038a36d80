package com.melsatra.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The "get code" button of a form: a tap starts a 60 second countdown shown in place of its text,
 * during which it can't be tapped again; the text comes back at the end.
 */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), Runnable {

    private var label: CharSequence? = null
    private var seconds = 0

    override fun performClick(): Boolean {
        val handled = super.performClick()
        if (seconds == 0) {
            label = text
            seconds = 60
            isEnabled = false
            run()
        }
        return handled
    }

    override fun run() {
        if (seconds == 0) {
            text = label
            isEnabled = true
            return
        }
        text = "${seconds--} S"
        postDelayed(this, 1000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(this)
        super.onDetachedFromWindow()
    }
}
