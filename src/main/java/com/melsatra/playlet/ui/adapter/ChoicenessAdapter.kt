/*
 * Feeds a three-column grid of drama items. Items of layout type one fill a whole row with a large
 * card that can embed a live drama view, and all other items sit three to a row as small cards.
 * The item's layoutType decides both the view type and the span size, so these two mappings must
 * stay in step. For full-row cards, binding stores the item id in the row's tag, and
 * requestCardDrama copies that id onto the card container and asks CSJPlayService for a card
 * element. Detaching the row clears the container, so an answer that arrives late is dropped.
 */
package com.melsatra.playlet.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.base.BaseAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppAdapter
import com.melsatra.playlet.http.api.ChoicenessApi
import com.melsatra.playlet.http.csj.CSJDramaCardCallBack
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.setGone
import com.melsatra.playlet.utlis.image.loadRoundCornerImage
import com.melsatra.playlet.utlis.image.core.ImageOptions
import com.bytedance.sdk.djx.IDJXElement
import com.hjq.shape.view.ShapeTextView

class ChoicenessAdapter(mContext: Context) : AppAdapter<PlayInfoBean>(mContext), BaseAdapter.OnItemClickListener {
    /**
     * Any layoutType other than LAYOUT_TYPE_ONE, including unknown values, maps to TYPE_THREE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).layoutType == PlayInfoBean.LAYOUT_TYPE_ONE) {
            ChoicenessApi.TheaterBean.TYPE_ONE
        } else {
            ChoicenessApi.TheaterBean.TYPE_THREE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        // Dispatches on the value from getItemViewType, so only TYPE_ONE gets the full-row holder.
        return if (viewType == ChoicenessApi.TheaterBean.TYPE_ONE) {
            ChoicenessOneViewHolder()
        } else {
            ChoicenessThreeViewHolder()
        }
    }

    override fun generateDefaultLayoutManager(context: Context): RecyclerView.LayoutManager {
        val gridLayoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: items typed one, other, other, other, one lay out as a full row, then a row
            // of three small cards, then another full row. A type-one item that follows one or two
            // small cards wraps to a new row because it needs all three spans.
            override fun getSpanSize(position: Int): Int {
                return if (getItem(position).layoutType == PlayInfoBean.LAYOUT_TYPE_ONE) {
                    3
                } else {
                    1
                }
            }
        }
        return gridLayoutManager
    }

    inner class ChoicenessOneViewHolder : AppViewHolder(R.layout.item_choiceness_one) {
        private val iv: ImageView? by lazy { findViewById(R.id.iv) }
        private val dramaContainer: CardView? by lazy { findViewById(R.id.dramaContainer) }
        private val tvTitle: TextView? by lazy { findViewById(R.id.tvTitle) }
        private val tvLookNumber: ShapeTextView? by lazy { findViewById(R.id.tvLookNumber) }
        private val tvDesc: TextView? by lazy { findViewById(R.id.tvDesc) }
        private val tvUpDateNumber: TextView? by lazy { findViewById(R.id.tvUpDateNumber) }
        /**
         * True only after a card element has been added to the container. It is reset on bind and
         * on removal.
         */
        var playing = false
        override fun onBindView(position: Int) {
            iv?.loadRoundCornerImage(getItem(position).image, AppUtils.getPx(12).toInt())
            tvTitle?.text = getItem(position).title
            tvLookNumber?.text = getItem(position).collectCount.toString() + "人在追"
            tvDesc?.text = getItem(position).desc
            tvUpDateNumber?.text = "更新至" + getItem(position).total + "集"

            // requestCardDrama reads this id tag and returns early if the row was never bound.
            itemView.tag = getItem(position).id
            playing = false
        }

        /**
         * Called when the row leaves the window. Clearing the container tag makes any pending
         * onSuccess for this container discard its result.
         */
        fun removeCardDrama() {
            dramaContainer?.removeAllViews()
            dramaContainer?.tag = null
            dramaContainer?.visibility = View.INVISIBLE
            playing = false
        }

        fun requestCardDrama() {
            val tag = itemView.tag as Long? ?: return
            // Records which item this container is now waiting for, so onSuccess can compare
            // against it.
            dramaContainer?.tag = tag
            var width = dramaContainer?.measuredWidth ?: 0
            if (width == 0) {
                // Not measured yet: wait for layout before requesting the card
                dramaContainer?.post {
                    // Rereads the width after layout. If the view was never laid out, this can
                    // still be zero, and the request is made anyway.
                    width = dramaContainer?.measuredWidth ?: 0
                    addCardView(tag, width, dramaContainer)
                }
            } else {
                addCardView(tag, width, dramaContainer)
            }
        }

        private fun addCardView(id: Long, width: Int, view: CardView?) {
            // The measured width is passed as is, and the Long id is narrowed to Int for the
            // service call.
            CSJPlayService.requestCardDrama(width, id.toInt(), object : CSJDramaCardCallBack {
                override fun onError(code: Int, msg: String) {
                    // Failures are only logged, so the container stays invisible and playing stays
                    // false.
                    HiLogger.singleton().error("$code $msg")
                }

                override fun onSuccess(element: IDJXElement) {
                    // Ignore results for a container that has been rebound to another item
                    if (view == null || view.tag != id) {
                        return
                    }
                    view.visibility = View.VISIBLE
                    element?.let {
                        // The element's view is added muted, and playing is set only once it is
                        // attached.
                        view.addView(it.view)
                        it.setMute(true)
                        playing = true
                    }
                }
            })
        }
    }

    /**
     * Runs for every holder type, but only full-row holders have card views to release.
     */
    open override fun onViewDetachedFromWindow(holder: AppViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is ChoicenessOneViewHolder) {
            holder.removeCardDrama()
        }
    }

    override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {

    }

    inner class ChoicenessThreeViewHolder : AppViewHolder(R.layout.item_choiceness_three) {
        private val ivBg: ImageView? by lazy { findViewById(R.id.ivBg) }
        private val tvUpDateNumber: TextView? by lazy { findViewById(R.id.tvUpDateNumber) }
        private val tvTitle: TextView? by lazy { findViewById(R.id.tvTitle) }
        private val tvRecommend: ShapeTextView? by lazy { findViewById(R.id.tvRecommend) }
        private val tvLookNumber: ShapeTextView? by lazy { findViewById(R.id.tvLookNumber) }

        override fun onBindView(position: Int) {
            // Small cards show no description and round all corners with a smaller radius than the
            // full-row card.
            ivBg?.loadRoundCornerImage(getItem(position).image, AppUtils.getPx(8).toInt(), ImageOptions.CornerType.ALL)
            tvTitle?.text = getItem(position).title
            tvLookNumber?.text = getItem(position).collectCount.toString() + "人在追"
            tvUpDateNumber?.text = "更新至" + getItem(position).total + "集"
            tvRecommend.setGone(false)
        }
    }
}
