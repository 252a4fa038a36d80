package com.melsatra.playlet.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.melsatra.base.BaseDialog
import com.melsatra.base.action.AnimAction
import com.melsatra.playlet.R
import com.melsatra.playlet.utlis.setGone
import com.melsatra.playlet.utlis.setOnSingleTapListener

/**
 * The new version and its log. No caller gives a download address, so "update" opens the app's page
 * in the app store; a forced update stays up afterwards. "Later" cancels the dialog, which tells the
 * cancel listeners (a forced update's caller closes the app then).
 */
class UpdateDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val tvName: TextView? by lazy { findViewById(R.id.tv_update_name) }
        private val tvDetails: TextView? by lazy { findViewById(R.id.tv_update_details) }
        private val tvClose: TextView? by lazy { findViewById(R.id.tv_update_close) }
        private val tvUpdate: TextView? by lazy { findViewById(R.id.tv_update_update) }
        private var mForceUpdate = false

        init {
            setContentView(R.layout.update_dialog)
            setAnimStyle(AnimAction.ANIM_SCALE)
            setGravity(Gravity.CENTER)
            tvDetails?.movementMethod = ScrollingMovementMethod()
            tvClose?.setOnSingleTapListener {
                getDialog()?.cancel()
            }
            tvUpdate?.setOnSingleTapListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                runCatching { context.startActivity(intent) }.onFailure {
                    Toast.makeText(context, "未找到可用的应用市场", Toast.LENGTH_SHORT).show()
                }
                if (!mForceUpdate) {
                    dismiss()
                }
            }
        }

        fun setVersionName(versionName: String?): Builder {
            tvName?.text = "发现新版本 v$versionName"
            return this
        }

        fun setForceUpdate(forceUpdate: Boolean): Builder {
            mForceUpdate = forceUpdate
            return this
        }

        /** An empty log hides the details. */
        fun setUpdateLog(updateLog: String?): Builder {
            tvDetails?.text = updateLog
            tvDetails.setGone(updateLog.isNullOrEmpty())
            return this
        }
    }
}
