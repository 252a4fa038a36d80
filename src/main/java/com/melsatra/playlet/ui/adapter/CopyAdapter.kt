/*
 * Shows a fixed ten rows inflated from copy_item, whatever the adapter's data holds, and binds
 * nothing into them.
 */
package com.melsatra.playlet.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter

class CopyAdapter(context: Context) : AppAdapter<String?>(context) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder()
    }

    inner class ViewHolder : AppViewHolder(R.layout.copy_item) {

        override fun onBindView(position: Int) {

        }

    }

    /**
     * Ignores the item list, so getItem must not be called from the holder.
     */
    override fun getItemCount(): Int {
        return 10
    }
}
