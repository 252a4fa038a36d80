/*
 * Builds a bottom-anchored dialog that shows the copy_dialog layout with a bottom animation; the
 * builder attaches no click listeners or callbacks of its own.
 */
package com.melsatra.playlet.ui.dialog

import android.content.Context
import android.view.Gravity
import com.melsatra.base.BaseDialog
import com.melsatra.base.action.AnimAction
import com.melsatra.playlet.R

/**
 * desc：提示复制的 dialog
 */
class CopyDialog {
    class Builder(context: Context) :
        BaseDialog.Builder<Builder?>(context) {

        init {
            setContentView(R.layout.copy_dialog)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setGravity(Gravity.BOTTOM)
        }

    }

}
