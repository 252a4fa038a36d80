/*
 * Builds a non-cancelable wait dialog from R.layout.wait_dialog with a toast-style animation and
 * no dimmed background, whose single text view shows an optional message.
 */
package com.melsatra.playlet.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.melsatra.base.BaseDialog
import com.melsatra.playlet.R

/**
 *   desc   : 等待加载 Dialog
 */
class WaitDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        // 提示消息
        private val messageView: TextView? by lazy { findViewById(R.id.tv_wait_message) }

        init {
            setContentView(R.layout.wait_dialog)
            // 设置 Toast 的动画
            setAnimStyle(android.R.style.Animation_Toast)
            // 不显示背景
            setBackgroundDimEnabled(false)
            // 禁止取消
            setCancelable(false)
        }

        fun setMessage(id: Int): Builder {
            // Resolves the string resource and delegates, so both overloads share the same
            // visibility rule.
            setMessage(getString(id))
            return this
        }

        fun setMessage(text: CharSequence?): Builder {
            messageView?.setText(text)
            // A null message hides the view; an empty one leaves it visible but blank.
            messageView?.visibility = if (text == null) View.GONE else View.VISIBLE
            return this
        }
    }
}
