/*
 * Shows a list of plain strings, one per status_item row, with each string placed in
 * tv_status_text.
 */
package com.melsatra.playlet.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter

class StatusAdapter(context: Context) : AppAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return this.ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.status_item) {
        /**
         * Found on first bind and cached for the holder. It is nullable, so the ?. in onBindView
         * skips the text when the lookup gives null.
         */
        private val textView: TextView? by lazy {
            findViewById(R.id.tv_status_text)
        }

        override fun onBindView(position: Int) {
            textView?.text = getItem(position)
        }
    }
}
