/*
 * Builds a centered confirmation dialog with yes and no buttons whose actions the caller supplies
 * through chained setters.
 */
package com.melsatra.playlet.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView

import com.melsatra.base.BaseDialog
import com.melsatra.base.action.AnimAction
import com.melsatra.playlet.R
import com.melsatra.playlet.utlis.setOnSingleTapListener

class GoToSplashDialog  {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private val tvYes: TextView? by lazy { findViewById(R.id.tvYes) }
        private val tvNo: TextView? by lazy { findViewById(R.id.tvNo) }
        private var mAgreeInvoke: () -> Unit = {}
        private var mCancelInvoke: () -> Unit = {}

        init {
            setContentView(R.layout.dialog_go_to_splash)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setGravity(Gravity.CENTER)
            tvNo?.setOnSingleTapListener {
                mCancelInvoke()
                dismiss()
            }
            // Unlike the no button, this does not dismiss, so the agree callback must close the
            // dialog itself if that is wanted.
            tvYes?.setOnSingleTapListener {
                mAgreeInvoke()
            }
        }

        /**
         * The tap handlers read this field at tap time, so a callback set after init still
         * replaces the default no-op.
         */
        fun setOnAgreeListener(agreeInvoke: () -> Unit): Builder {
            mAgreeInvoke = agreeInvoke
            return this
        }

        fun setOnCancelListener(cancelInvoke: () -> Unit): Builder {
            mCancelInvoke = cancelInvoke
            return this
        }
    }
}
