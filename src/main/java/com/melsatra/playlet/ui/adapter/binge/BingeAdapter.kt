/*
 * Binds DramaBingeListApi.DramaBingeBean items into item_binge rows: onCreateViewHolder returns a
 * BingeViewHolder for every view type, and onBindView fills it from getItem(position) each time
 * the row is shown.
 */
package com.melsatra.playlet.ui.adapter.binge

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.drama.DramaBingeListApi
import com.melsatra.playlet.utlis.image.loadRoundCornerImage

class BingeAdapter(mContext: Context) : AppAdapter<DramaBingeListApi.DramaBingeBean>(mContext) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return BingeViewHolder()
    }

    inner class BingeViewHolder : AppViewHolder(R.layout.item_binge) {
        /**
         * Each view is looked up once, on first use, and reused on later binds of the same holder;
         * a lookup may yield null, so every use below is null-guarded.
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

            // The corner radius is the dp_6 dimension truncated to whole pixels, and
            // shape_placeholder_tv_80_46 is used if the image fails to load.
            iv?.loadRoundCornerImage(
                getItem(position).image, context.resources.getDimension(R.dimen.dp_6).toInt(), error = R.drawable.shape_placeholder_tv_80_46
            )
        }
    }
}
