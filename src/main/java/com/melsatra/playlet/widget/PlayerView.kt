package com.melsatra.playlet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.melsatra.playlet.R

/**
 * A video player (widget_player_view), in video_play_activity, which no screen shows yet.
 */
class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_player_view, this, true)
    }
}
