/*
 * Binds DramaWatchRecordApi.DramaWatchRecordBean items into item_binge_watch_record rows through
 * WatchRecordViewHolder, showing cover, title and watched episode. The caller passes the overall
 * record count to setTotal, and onBindView reads it to decide whether the last row shows clMore.
 */
package com.melsatra.playlet.ui.adapter.binge

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.drama.DramaWatchRecordApi
import com.melsatra.playlet.utlis.setGone
import com.melsatra.playlet.utlis.image.loadRoundCornerImage

class WatchRecordAdapter(val mContext: Context) :
    AppAdapter<DramaWatchRecordApi.DramaWatchRecordBean>(mContext) {
    /**
     * Stays 0 until setTotal is called, so clMore gets setGone(true) on every row until then.
     */
    private var mTotal: Int = 0
    fun setTotal(total: Int) {
        mTotal = total
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return WatchRecordViewHolder()
    }

    inner class WatchRecordViewHolder : AppViewHolder(R.layout.item_binge_watch_record) {
        private val iv by lazy { findViewById<ImageView>(R.id.iv) }
        private val tvName by lazy { findViewById<TextView>(R.id.tvName) }
        private val tvNumber by lazy { findViewById<TextView>(R.id.tvNumber) }
        private val clMore by lazy { findViewById<ConstraintLayout>(R.id.clMore) }

        /**
         * For example, with count 10 and mTotal 25 only position 9 passes false to setGone; with
         * mTotal 10 every row passes true.
         */
        override fun onBindView(position: Int) {
            iv?.loadRoundCornerImage(
                getItem(position).image, mContext.resources.getDimension(R.dimen.dp_6).toInt(), error = R.drawable.shape_placeholder_tv_51_32
            )

            tvName?.let {
                it.text = getItem(position).title
            }

            tvNumber?.let {
                it.text = "观看至${getItem(position).short_node}集"
            }

            // "more" entry only on the last item when there are more than 10 records
            clMore.setGone(!(position == count - 1 && mTotal > 10))
        }
    }
}
