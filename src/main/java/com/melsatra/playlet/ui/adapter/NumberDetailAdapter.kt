/*
 * Binds each NumberDetailBean to one episode cell. The cell shows the episode number and passes
 * unLock to setGone for the lock icon. For the item whose isWatching is true, it also plays a
 * looping Lottie animation and colors the number orange.
 */
package com.melsatra.playlet.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.ChoicenessApi.NumberDetailBean
import com.melsatra.playlet.utlis.setGone

class NumberDetailAdapter(mContext: Context)
    : AppAdapter<NumberDetailBean>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return NumberDetailViewHolder()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    inner class NumberDetailViewHolder : AppAdapter<NumberDetailBean>.AppViewHolder(R.layout.item_number_detail) {
        /**
         * Each view is looked up once per holder, on first access in onBindView, and then reused
         * for later binds.
         */
        private val avPlay by lazy { findViewById<LottieAnimationView>(R.id.avPlay) }
        private val tv by lazy { findViewById<TextView>(R.id.tv) }
        private val ivLock by lazy { findViewById<ImageView>(R.id.ivLock) }
        private val ivPlay by lazy { findViewById<ImageView>(R.id.ivPlay) }

        override fun onBindView(position: Int) {
            tv?.text = getItem(position).number.toString()
            ivLock.setGone(getItem(position).unLock)
            ivPlay.setGone(true)
            avPlay.setGone(!getItem(position).isWatching)
            if (getItem(position).isWatching) {
                avPlay?.speed = 1f
                avPlay?.loop(true)
                avPlay?.playAnimation()
                // Both branches set the text color, so a reused holder does not keep the orange of
                // an earlier watching item.
                tv?.setTextColor(context.resources.getColor(R.color.orange_FE6022))
            }else{
                tv?.setTextColor(context.resources.getColor(R.color.white))
            }
        }
    }

}
