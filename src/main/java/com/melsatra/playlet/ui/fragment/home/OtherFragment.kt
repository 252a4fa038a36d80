/*
 * Shows a paged grid of dramas for one type id taken from the fragment arguments, with
 * pull-to-refresh and load-more, and plays a card preview on one featured item. Refresh and
 * load-more both go through getOtherContent, which fetches page mPage of mCount items. It then
 * either replaces the adapter data or appends to it. After a refresh, and whenever scrolling
 * stops, listenScroll picks the first fully visible ChoicenessOneViewHolder to preview. It tracks
 * that item in lastPosition so that only one preview runs at a time.
 */
package com.melsatra.playlet.ui.fragment.home

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.playlet.R
import com.melsatra.playlet.action.StatusAction
import com.melsatra.playlet.aop.Log
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.http.api.drama.DramaTypeContentApi
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.adapter.ChoicenessAdapter
import com.melsatra.playlet.utlis.setGone
import com.melsatra.playlet.utlis.toDramaDetail
import com.melsatra.playlet.widget.StatusLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OtherFragment : AppFragment<HomeActivity>(), StatusAction, OnRefreshLoadMoreListener {

    private val rv by lazy { findViewById<RecyclerView>(R.id.rv) }
    private val hintLayout by lazy { findViewById<StatusLayout>(R.id.hl_status_other) }
    private val sm by lazy { findViewById<SmartRefreshLayout>(R.id.sm) }


    override fun getLayoutId() = R.layout.other_fragment

    /**
     * Null when the fragment has no context at first access, in which case every adapter call
     * below is skipped.
     */
    private val adapter by lazy { context?.let { ChoicenessAdapter(it) } }
    /**
     * 1-based page index; reset on refresh, advanced on load-more and rolled back if that load
     * fails.
     */
    private var mPage = 1
    private val mCount = 10

    override fun initView() {
        sm?.autoRefresh()
        sm?.setOnRefreshLoadMoreListener(this)
        // Opens the detail screen for the tapped item, converting its id to Int.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.getItem(position)!!.apply {
                toDramaDetail(id.toInt(), context, this@OtherFragment)
            }
        }
        rv?.adapter = adapter
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Re-checks which featured item should preview only once scrolling settles,
                    // not on every scroll frame.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        listenScroll()
                    }
                }
            }
        })
    }

    override fun initData() {
        // The type id must be in the arguments (set by newInstance), or the non-null assertion
        // throws.
        getOtherContent(getString(INTENT_KEY_TYPE_ID)!!, true)
    }

    override fun getStatusLayout(): StatusLayout? {
        return hintLayout
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        getOtherContent(getString(INTENT_KEY_TYPE_ID)!!, true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        getOtherContent(getString(INTENT_KEY_TYPE_ID)!!, false)
    }

    private fun getOtherContent(typeId: String, isRefresh: Boolean) {
        // The success callback is given the page data and a no-more-data flag; the second lambda
        // handles failure.
        DramaTypeContentApi().getTypeContent(typeId, mPage, mCount, this, this,
            { data, noMoreData ->
                if (isRefresh) {
                    if (data!!.size > 0) {
                        // Runs one second later, after setData below has replaced the list, so the
                        // new view holders can be found on screen.
                        lifecycleScope.launch {
                            delay(1000)
                            listenScroll()
                        }
                        setGone(sm, false)
                        adapter?.clearData()
                        adapter?.setData(data)
                        sm?.finishRefresh()
                    } else {
                        showEmptyView()
                        sm?.finishRefresh()
                    }
                } else {
                    sm?.finishLoadMore()
                    adapter?.let {
                        it.addData(data)
                        // Stops further load-more requests once the API reports the last page.
                        sm?.setNoMoreData(noMoreData)
                    }
                }
            }, {
                if (isRefresh) {
                    showEmptyView()
                    sm?.finishRefresh()
                } else {
                    // Undoes the increment from onLoadMore, so a failed page 3 is requested as
                    // page 3 again on the next load-more.
                    mPage--
                    sm?.finishLoadMore()
                }
            })
    }

    /**
     * Adapter position of the holder whose preview is running, or -1 when none is.
     */
    private var lastPosition = -1

    /**
     * Starts the card preview of the first fully visible featured item and stops the previous one.
     */
    private fun listenScroll() {
        val layoutManager = rv?.layoutManager as GridLayoutManager
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        val last = layoutManager.findLastCompletelyVisibleItemPosition()
        // Returns early when first comes after last, leaving the current preview unchanged.
        if (first > last) {
            return
        }
        var nowPosition = -1
        for (position in first..last) {
            val holder = rv?.findViewHolderForAdapterPosition(position)
            if (holder is ChoicenessAdapter.ChoicenessOneViewHolder) {
                nowPosition = position
                // The same item is still first and still playing, so nothing is restarted.
                if (lastPosition == nowPosition && holder.playing) {
                    return
                }
                // Stops the previous item's preview before starting the new one; the cast gives
                // null if that holder is off screen.
                val last =
                    rv?.findViewHolderForAdapterPosition(lastPosition) as ChoicenessAdapter.ChoicenessOneViewHolder?
                last?.removeCardDrama()
                holder.requestCardDrama()
                lastPosition = nowPosition
                return
            }
        }
        // No featured item is fully visible: stop whatever was playing and clear the tracked
        // position.
        val lastHolder = rv?.findViewHolderForAdapterPosition(lastPosition) as ChoicenessAdapter.ChoicenessOneViewHolder?
        lastHolder?.removeCardDrama()
        lastPosition = -1
    }

    private fun showEmptyView() {
        showEmptyDrama(R.color.color_grav_f8f8, R.string.text_empty_drama, R.string.text_go_to_look,
            R.mipmap.icon_empty_circle_white, object : StatusLayout.OnGoToListener {
                override fun onGoTo(layout: StatusLayout) {
                    // The empty state's action button opens HomeActivity on DiscoverFragment.
                    context?.let { HomeActivity.start(it, DiscoverFragment::class.java) }
                }
            })
    }

    companion object {

        private const val INTENT_KEY_TYPE_ID = "typeId"

        /**
         * Creates the fragment with the type id in its arguments, where initData, onRefresh and
         * onLoadMore read it back.
         */
        @Log
        fun newInstance(id: String): OtherFragment {
            val otherFragment = OtherFragment()
            val bundle = Bundle()
            bundle.putString(INTENT_KEY_TYPE_ID, id)
            otherFragment.arguments = bundle
            return otherFragment
        }
    }

}
