/*
 * Binds hot-search drama entries into item_search_hot rows of an AppAdapter list.
 * onCreateViewHolder makes the same SearchViewHolder for every view type. Its onBindView reads the
 * item at the bound position and fills the cover, title, follower count, description, episode
 * total and a rank icon chosen from the position index. Views are looked up lazily, once per
 * holder, and reused on every rebind.
 */
package com.melsatra.playlet.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.drama.DramaSearchHotApi
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.image.core.ImageOptions
import com.melsatra.playlet.utlis.image.load
import com.melsatra.playlet.utlis.image.loadRoundCornerImage
import com.hjq.shape.view.ShapeTextView

class SearchHotAdapter(mContext: Context) : AppAdapter<DramaSearchHotApi.SearchBean>(mContext) {
    /**
     * The parent and viewType are ignored, so every row shares one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return SearchViewHolder();
    }

    private inner class SearchViewHolder : AppViewHolder(R.layout.item_search_hot) {
        /**
         * Each view is found on first access and cached for the holder's life. The types are
         * nullable, so each ?. assignment below is skipped if the lookup gives null.
         */
        private val iv: ImageView? by lazy { findViewById(R.id.iv) }
        private val tvTitle: TextView? by lazy { findViewById(R.id.tvTitle) }
        private val tvLookNumber: ShapeTextView? by lazy { findViewById(R.id.tvLookNumber) }
        private val tvDesc: TextView? by lazy { findViewById(R.id.tvDesc) }
        private val tvUpDateNumber: TextView? by lazy { findViewById(R.id.tvUpDateNumber) }
        private val ivRank: ImageView? by lazy { findViewById(R.id.ivRank) }


        override fun onBindView(position: Int) {
            // The 12 from AppUtils.getPx is converted to an Int radius, and only the left corners
            // are rounded. The placeholder drawable is passed along with the image.
            iv?.loadRoundCornerImage(
                data = getItem(position).image,
                radius = AppUtils.getPx(12).toInt(),
                cornerType = ImageOptions.CornerType.LEFT,
                placeholder = R.drawable.shape_placeholder_tv,
            )
            tvTitle?.text = getItem(position).title
            // collect_num is interpolated ahead of a fixed suffix; total on the next text line
            // sits between a fixed prefix and suffix.
            tvLookNumber?.text = "${getItem(position).collect_num}人在追"
            tvDesc?.text = getItem(position).desc
            tvUpDateNumber?.text = "更新至${getItem(position).total}集"
            // Rank badge for the first ten positions; other positions get no icon
            var resIcon = 0;
            // Positions count from zero while icon names count from 1, so position 3 (the fourth
            // row) gets icon_search_rangk_4.
            when (position) {
                0 -> {
                    resIcon = R.mipmap.icon_search_rangk_1
                }

                1 -> {
                    resIcon = R.mipmap.icon_search_rangk_2
                }

                2 -> {
                    resIcon = R.mipmap.icon_search_rangk_3
                }

                3 -> {
                    resIcon = R.mipmap.icon_search_rangk_4
                }

                4 -> {
                    resIcon = R.mipmap.icon_search_rangk_5
                }

                5 -> {
                    resIcon = R.mipmap.icon_search_rangk_6
                }

                6 -> {
                    resIcon = R.mipmap.icon_search_rangk_7
                }

                7 -> {
                    resIcon = R.mipmap.icon_search_rangk_8
                }

                8 -> {
                    resIcon = R.mipmap.icon_search_rangk_9
                }

                9 -> {
                    resIcon = R.mipmap.icon_search_rangk_10
                }
            }
            // For positions 10 and up, resIcon is still 0, and that value is passed to load
            // unchanged.
            ivRank?.load(resIcon)
        }


    }


}
