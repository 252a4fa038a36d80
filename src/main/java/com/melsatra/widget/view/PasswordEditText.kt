package com.melsatra.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * An EditText that hides what is typed; the eye icon at its end shows or hides the text again.
 */
class PasswordEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val eyeIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view)!!.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

    init {
        transformationMethod = PasswordTransformationMethod.getInstance()
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelative(d[0], d[1], eyeIcon, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && event.x >= width - paddingEnd - eyeIcon.intrinsicWidth) {
            val hidden = transformationMethod is PasswordTransformationMethod
            transformationMethod = if (hidden) HideReturnsTransformationMethod.getInstance()
            else PasswordTransformationMethod.getInstance()
            setSelection(text?.length ?: 0)
            return true
        }
        return super.onTouchEvent(event)
    }
}
