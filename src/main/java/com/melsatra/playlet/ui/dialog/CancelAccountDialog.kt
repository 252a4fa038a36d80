/*
 * Builds a two-button confirmation dialog on BaseDialog.Builder: the no button dismisses it, while
 * the yes button runs the callback last passed to setOnAgreeListener and leaves dismissing to that
 * callback.
 */
package com.melsatra.playlet.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.melsatra.base.BaseDialog
import com.melsatra.base.action.AnimAction
import com.melsatra.playlet.R
import com.melsatra.playlet.utlis.setOnSingleTapListener

class CancelAccountDialog {
    class Builder(context: Context) :
        BaseDialog.Builder<Builder?>(context) {
        private val tvYes: TextView? by lazy { findViewById(R.id.tvYes) }
        private val tvNo: TextView? by lazy { findViewById(R.id.tvNo) }
        /**
         * Starts as a no-op, so tapping yes before any listener is set does nothing.
         */
        private var mAgreeInvoke:() -> Unit={}
        init {
            setContentView(R.layout.dialog_cancel_account)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setGravity(Gravity.CENTER)
            tvNo?.setOnSingleTapListener{
                dismiss()
            }
            tvYes?.setOnSingleTapListener{
                // Reads the field at tap time, so a listener set after init still takes effect.
                mAgreeInvoke.invoke()
            }
        }
        fun setOnAgreeListener(agreeInvoke: () -> Unit):CancelAccountDialog.Builder{
            mAgreeInvoke=agreeInvoke
            return this
        }
    }
}
