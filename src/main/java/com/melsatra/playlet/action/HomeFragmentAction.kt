/*
 * Lets an implementer switch its HomeFragmentView to the child with a given id; nothing happens
 * when the view is null.
 */
package com.melsatra.playlet.action

import androidx.annotation.IdRes

import com.melsatra.playlet.widget.HomeFragmentView

interface  HomeFragmentAction  {

    /** 获取 HomeFragmentView 对象 */
    fun getHomeFragmentLayout  () : HomeFragmentView?

    fun showLayout(@IdRes id : Int) {
        getHomeFragmentLayout()?.apply {
            show(id)
        }
    }
}
