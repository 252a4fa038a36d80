package com.melsatra.playlet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import com.melsatra.playlet.R

/**
 * The follow / like / share panel of the home feed (widget_home_fragment_layout); show(id) shows
 * the panel with the section of that id alone.
 */
class HomeFragmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val sections: List<View>

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_home_fragment_layout, this, true)
        sections = listOf(R.id.layout_fallow, R.id.layout_good, R.id.layout_share).map { ViewCompat.requireViewById<View>(this, it) }
    }

    fun show(@IdRes id: Int) {
        sections.forEach { it.visibility = if (it.id == id) View.VISIBLE else View.GONE }
        visibility = View.VISIBLE
    }
}
