/*
 * Declares a popup builder whose content is inflated from the copy_popup layout when it is built.
 */
package com.melsatra.playlet.ui.popup

import android.content.Context

import com.melsatra.base.BasePopupWindow
import com.melsatra.playlet.R

class CopyPopup {

    class Builder(context: Context) : BasePopupWindow.Builder<Builder?>(context) {

        init {
            setContentView(R.layout.copy_popup)
        }
    }
}
