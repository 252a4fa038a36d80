package com.melsatra.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The play / pause button of a player: each tap switches between the two icons.
 */
class PlayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        setImageResource(android.R.drawable.ic_media_play)
    }

    override fun performClick(): Boolean {
        isSelected = !isSelected
        setImageResource(if (isSelected) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        return super.performClick()
    }
}
