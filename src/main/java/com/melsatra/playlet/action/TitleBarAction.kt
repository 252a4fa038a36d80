package com.melsatra.playlet.action

import android.view.ViewGroup
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/**
 * A screen with a title bar: finds the bar in its views and receives the bar's clicks (which do
 * nothing unless the screen overrides them).
 */
interface TitleBarAction : OnTitleBarListener {

    fun getTitleBar(): TitleBar?

    override fun onLeftClick(titleBar: TitleBar) {}

    override fun onTitleClick(titleBar: TitleBar) {}

    override fun onRightClick(titleBar: TitleBar) {}

    /** The first TitleBar in the view tree of group, searched depth first; null if there is none. */
    fun obtainTitleBar(group: ViewGroup?): TitleBar? {
        if (group == null) return null
        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            if (view is TitleBar) return view
            if (view is ViewGroup) obtainTitleBar(view)?.let { return it }
        }
        return null
    }
}
