package com.melsatra.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

/**
 * An on/off switch; taps and isChecked changes are reported to its OnCheckedChangeListener.
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwitchCompat(context, attrs) {

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        setOnCheckedChangeListener(listener?.let { l ->
            CompoundButton.OnCheckedChangeListener { _, checked -> l.onCheckedChanged(this, checked) }
        })
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(button: SwitchButton, checked: Boolean)
    }
}
