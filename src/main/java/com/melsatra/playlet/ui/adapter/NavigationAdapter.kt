package com.melsatra.playlet.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.melsatra.base.BaseAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter

/**
 * The home screen's bottom tabs, one column each. The selected tab plays its Lottie animation over
 * its icon and shows its title in the accent colour; the others show their icon. A tapped tab
 * becomes the selected one when the listener (if any) returns true.
 */
class NavigationAdapter(context: Context) : AppAdapter<NavigationAdapter.MenuItem>(context),
    BaseAdapter.OnItemClickListener {

    private var selectedPosition = 0
    private var listener: OnNavigationListener? = null

    init {
        setOnItemClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder = ViewHolder()

    override fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager =
        GridLayoutManager(context, count.coerceAtLeast(1))

    fun setSelectedPosition(position: Int) {
        if (selectedPosition == position) {
            return
        }
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setOnNavigationListener(listener: OnNavigationListener?) {
        this.listener = listener
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        if (listener?.onNavigationItemSelected(position) != false) {
            setSelectedPosition(position)
        }
    }

    inner class ViewHolder : AppViewHolder(R.layout.home_navigation_item) {
        private val iconView: ImageView = findViewById(R.id.iv_home_navigation_icon)
        private val lottieView: LottieAnimationView = findViewById(R.id.lav_home_navigation_lottie)
        private val titleView: TextView = findViewById(R.id.tv_home_navigation_title)

        override fun onBindView(position: Int) {
            val item = getItem(position)
            val selected = position == selectedPosition
            titleView.text = item.text
            titleView.setTextColor(getColor(if (selected) R.color.common_accent_color else R.color.text_color_gray))
            iconView.setImageDrawable(item.drawable)
            iconView.visibility = if (selected) View.INVISIBLE else View.VISIBLE
            lottieView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            if (selected) {
                lottieView.setAnimation(item.lottie)
                lottieView.playAnimation()
            } else {
                lottieView.cancelAnimation()
            }
        }
    }

    class MenuItem(val text: String, val drawable: Drawable?, @RawRes val lottie: Int)

    interface OnNavigationListener {
        fun onNavigationItemSelected(position: Int): Boolean
    }
}
