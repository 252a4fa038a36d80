package com.melsatra.playlet.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.databinding.ItemLikeBinding
import com.melsatra.playlet.http.api.LikeListApi
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.image.loadRoundCornerImage

/**
 * 我喜欢列表适配器: each liked episode as its cover with the episode number.
 */
class LikeListAdapter(context: Context) : AppAdapter<LikeListApi.LikeBean>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return LikeViewHolder(ItemLikeBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    inner class LikeViewHolder(private val binding: ItemLikeBinding) : AppViewHolder(binding.root) {
        override fun onBindView(position: Int) {
            val bean = getItem(position)
            binding.tvDramaNumber.text = "第${bean.short_node_id}集"
            binding.iv.loadRoundCornerImage(bean.image, AppUtils.getPx(6).toInt(), error = R.drawable.shape_placeholder_tv)
        }
    }
}
