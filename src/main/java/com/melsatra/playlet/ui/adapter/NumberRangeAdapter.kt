/*
 * Binds NumberRangeBean items to range tabs labelled "min - max集", so min 1 and max 30 reads "1 -
 * 30集". The background depends on position: the first cell, the last cell and every cell between
 * each get their own image. Each of these has a selected and an unselected variant, chosen by
 * isSelect, and selection also switches the text between orange and gray.
 */
package com.melsatra.playlet.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.ChoicenessApi.NumberRangeBean

class NumberRangeAdapter(mContext: Context)
    : AppAdapter<NumberRangeBean>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return NumberRangeViewHolder()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    inner class NumberRangeViewHolder : AppAdapter<NumberRangeBean>.AppViewHolder(R.layout.item_number_range) {
        override fun onBindView(position: Int) {
            // The lazy delegate is local to this call, so the TextView is looked up anew on every
            // bind instead of once per holder.
            val tvRange by lazy { findViewById<TextView>(R.id.tvRange) }
            tvRange?.text="${getItem(position).min} - ${getItem(position).max}集"
            // Position 0 is tested first, so a single item gets the first-cell background even
            // though it is also count - 1.
            if (position==0) {
                if (getItem(position).isSelect) {
                    tvRange?.background=tvRange?.context?.resources?.getDrawable(R.mipmap.icon_bg_number_range_first_yes)
                    tvRange?.setTextColor(tvRange!!.context.resources.getColor(R.color.orange_FE6022))
                }else{
                    tvRange?.background=tvRange?.context?.resources?.getDrawable(R.mipmap.icon_bg_number_range_first_no)
                    tvRange?.setTextColor(tvRange!!.context.resources.getColor(R.color.text_color_gray))
                }
            }else if(position==count-1){
                if (getItem(position).isSelect) {
                    tvRange?.background=tvRange?.context?.resources?.getDrawable(R.mipmap.icon_bg_number_range_end_yes)
                    tvRange?.setTextColor(tvRange!!.context.resources.getColor(R.color.orange_FE6022))
                }else{
                    tvRange?.background=tvRange?.context?.resources?.getDrawable(R.mipmap.icon_bg_number_range_end_no)
                    tvRange?.setTextColor(tvRange!!.context.resources.getColor(R.color.text_color_gray))
                }
            }else{
                if (getItem(position).isSelect) {
                    tvRange?.background=tvRange?.context?.resources?.getDrawable(R.mipmap.icon_bg_number_range_midd_yes)
                    tvRange?.setTextColor(tvRange!!.context.resources.getColor(R.color.orange_FE6022))
                }else{
                    tvRange?.background=tvRange?.context?.resources?.getDrawable(R.mipmap.icon_bg_number_range_midd_no)
                    tvRange?.setTextColor(tvRange!!.context.resources.getColor(R.color.text_color_gray))
                }
            }
        }
    }

}
