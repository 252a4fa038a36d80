package com.melsatra.playlet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.core.view.ViewCompat
import com.melsatra.playlet.R

/**
 * A video player (widget_player_view): its control button plays and pauses the video.
 */
class PlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_player_view, this, true)
        val video = ViewCompat.requireViewById<VideoView>(this, R.id.vv_player_view_video)
        ViewCompat.requireViewById<View>(this, R.id.iv_player_view_control).setOnClickListener {
            if (video.isPlaying) video.pause() else video.start()
        }
    }
}
