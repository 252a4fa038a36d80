/*
 * Shows each stored search-history string as the text of one item_search_history row, with the
 * TextView resolved lazily once per holder.
 */
package com.melsatra.playlet.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter

class SearchHistoryAdapter(mContext: Context) : AppAdapter<String>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return SearchHistoryVh()
    }

    inner class SearchHistoryVh : AppAdapter<String>.AppViewHolder(R.layout.item_search_history) {
        private val tv by lazy { findViewById<TextView>(R.id.tv) }
        override fun onBindView(position: Int) {
            // The string is set as is, with no trimming or formatting.
            tv?.text=getItem(position)
        }
    }
}
