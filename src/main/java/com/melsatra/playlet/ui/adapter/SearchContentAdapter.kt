/*
 * Binds SearchContentBean results into item_search_hot rows. Each row shows a cover image with
 * rounded left corners, the title and the description, plus the collect_num follower count and the
 * total episode count.
 */
package com.melsatra.playlet.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.drama.DramaSearchApi.SearchContentBean
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.image.core.ImageOptions
import com.melsatra.playlet.utlis.image.loadRoundCornerImage
import com.hjq.shape.view.ShapeTextView

@SuppressLint("UseCompatLoadingForDrawables")
class SearchContentAdapter(mContext: Context)
    : AppAdapter<SearchContentBean>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return SearchViewHolder()
    }

    /**
     * Views are resolved lazily, once per holder, and reused across binds.
     */
    inner class SearchViewHolder : AppAdapter<SearchContentBean>.AppViewHolder(R.layout.item_search_hot) {
        private val iv by lazy { findViewById<ImageView>(R.id.iv) }
        private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
        private val tvLookNumber by lazy { findViewById<ShapeTextView>(R.id.tvLookNumber) }
        private val tvDesc by lazy { findViewById<TextView>(R.id.tvDesc) }
        private val tvUpDateNumber by lazy { findViewById<TextView>(R.id.tvUpDateNumber) }
        override fun onBindView(position: Int) {
            // The radius is 12 passed through AppUtils.getPx and truncated to Int. Only the LEFT
            // corners are rounded, and shape_placeholder_tv is given as the placeholder drawable.
            iv?.loadRoundCornerImage(getItem(position).image, AppUtils.getPx(12).toInt(),
                ImageOptions.CornerType.LEFT, R.drawable.shape_placeholder_tv)
            tvTitle?.text=getItem(position).title
            // Numbers are embedded in fixed Chinese suffixes, so collect_num 500 shows "500人在追"
            // and total 40, two lines down, shows "更新至40集".
            tvLookNumber?.text="${getItem(position).collect_num}人在追"
            tvDesc?.text=getItem(position).desc
            tvUpDateNumber?.text="更新至${getItem(position).total}集"
        }
    }

}
