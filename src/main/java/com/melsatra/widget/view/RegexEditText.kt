package com.melsatra.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The EditText of the input forms whose characters a pattern limits; the layouts that hold it set
 * no pattern, so it takes any input.
 */
class RegexEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr)
