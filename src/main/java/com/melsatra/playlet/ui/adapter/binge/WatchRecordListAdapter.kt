/*
 * Binds DramaWatchRecordApi.DramaWatchRecordBean items into item_binge_watch_record_list rows via
 * WatchRecordListHolder, filling update count, title, watched episode and rounded cover from
 * getItem(position) on each bind. Every row is laid out the same, with no extra entry on the last
 * one.
 */
package com.melsatra.playlet.ui.adapter.binge

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.drama.DramaWatchRecordApi
import com.melsatra.playlet.utlis.image.loadRoundCornerImage

/**
 * @description 观看记录列表适配器
 */
class WatchRecordListAdapter(val mContext: Context) :
    AppAdapter<DramaWatchRecordApi.DramaWatchRecordBean>(mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return WatchRecordListHolder()
    }

    inner class WatchRecordListHolder : AppViewHolder(R.layout.item_binge_watch_record_list) {
        /**
         * Views are found lazily once per holder and may be null, hence the ?. and ?.let calls
         * below.
         */
        private val iv by lazy { findViewById<ImageView>(R.id.iv) }
        private val tvUpDateNumber by lazy { findViewById<TextView>(R.id.tvUpDateNumber) }
        private val tvName by lazy { findViewById<TextView>(R.id.tvName) }
        private val tvNumber by lazy { findViewById<TextView>(R.id.tvNumber) }

        override fun onBindView(position: Int) {
            tvUpDateNumber?.let {
                it.text = "更新至${getItem(position).total}集"
            }

            tvName?.let {
                it.text = getItem(position).title
            }

            tvNumber?.let {
                it.text = "观看至${getItem(position).short_node}集"
            }

            // Radius is dp_6 truncated to whole pixels, with shape_placeholder_tv_80_50 shown if
            // the image fails to load.
            iv?.loadRoundCornerImage(
                getItem(position).image, context.resources.getDimension(R.dimen.dp_6).toInt(), error = R.drawable.shape_placeholder_tv_80_50
            )
        }
    }
}
