/*
 * Shows a paged feed of play items in a RecyclerView wrapped by a SmartRefreshLayout, fetching
 * pages of seven from ChoicenessApi. Pull-to-refresh resets to page 1 and replaces the adapter
 * data, while load-more advances the page and appends, rolling the page back if the request fails.
 * Whenever scrolling settles, and one second after each refresh, listenScroll starts the card
 * drama on the topmost fully visible one-layout holder and stops the one remembered in
 * lastPosition. Tapping an item opens its drama detail by id.
 */
package com.melsatra.playlet.ui.fragment.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.base.BaseAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.http.api.ChoicenessApi
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.adapter.ChoicenessAdapter
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.toDramaDetail
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChoicenessFragment : AppFragment<HomeActivity>() {
    private val rv: RecyclerView? by lazy { findViewById(R.id.rv) }
    internal val sm: SmartRefreshLayout? by lazy { findViewById(R.id.sm) }
    internal val mAdapter by lazy {
        context?.let { ChoicenessAdapter(it) }
    }
    /**
     * Page numbers start at 1 and each request asks for this many items.
     */
    private val pageSize = 7
    private var page = 1
    /**
     * Adapter position of the holder whose card drama was last requested, or -1 when none is
     * tracked.
     */
    private var lastPosition = -1

    override fun getLayoutId(): Int {
        return R.layout.choiceness_fragment
    }

    override fun initView() {
        mAdapter?.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
                val bean = mAdapter?.getItem(position)!!
                toDramaDetail(bean.id.toInt(), context, this@ChoicenessFragment)

            }

        })
        rv?.adapter = mAdapter
        sm?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh always restarts from the first page.
                page = 1
                getData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so the failure handler must undo it.
                page++
                getData(false)
            }

        })
        rv?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Playback is only re-evaluated once the list stops, not while it is dragged
                    // or flinging.
                    RecyclerView.SCROLL_STATE_IDLE -> listenScroll()
                }

            }
        })

    }

    override fun initData() {
        getData(true)
    }

    private fun getData(isRefresh: Boolean) {
        // Each page's first item gets LAYOUT_TYPE_ONE and the rest LAYOUT_TYPE_THREE, so with
        // seven items per page, item 0 of page 2 is again a one-layout item.
        ChoicenessApi().getChoicenessData(page, pageSize, {
            it.forEachIndexed { i, bean ->
                bean.collectCount=87508
                if (i == 0) {
                    bean.layoutType = PlayInfoBean.LAYOUT_TYPE_ONE
                } else {
                    bean.layoutType = PlayInfoBean.LAYOUT_TYPE_THREE
                }
            }
            HiLogger.singleton().error("列表${it}")
            if (isRefresh) {
                sm?.finishRefresh()
                // The one-second delay gives the new data time to be bound before visible holders
                // are checked; lifecycleScope cancels the check if the fragment's lifecycle ends
                // first.
                lifecycleScope.launch {
                    delay(1000)
                    listenScroll()
                }
                mAdapter?.setData(it);
            } else {
                sm?.finishLoadMore()
                mAdapter?.addData(it);

            }
        }, {
            // A failed refresh only reports failure, but a failed load-more steps the page back so
            // the same page is requested again; for example page 3 failing returns page to 2, and
            // the next load-more asks for 3.
            if (isRefresh) sm?.finishRefresh(false) else {
                page--
                sm?.finishLoadMore(false)
            }
        })
    }

    internal fun listenScroll() {
        val manager = rv?.layoutManager as GridLayoutManager
        val startPosition = manager.findFirstCompletelyVisibleItemPosition()
        val endPosition = manager.findLastCompletelyVisibleItemPosition()
        // A reversed range leaves current playback untouched.
        if (startPosition > endPosition) {
            return
        }
        var exists = false
        // Scanning from the top means the first fully visible one-layout holder wins; other holder
        // types are skipped.
        for (index in startPosition..endPosition) {
            val holder = rv?.findViewHolderForAdapterPosition(index)
            if (holder !is ChoicenessAdapter.ChoicenessOneViewHolder) {
                continue
            }
            // Already playing at this index, so nothing is restarted.
            if (lastPosition == index && holder.playing) {
                return
            }
            // The previous holder is stopped before the new one starts; if lastPosition is -1 or
            // its view is no longer laid out, the lookup yields null and nothing is removed.
            val oldHolder = rv?.findViewHolderForAdapterPosition(lastPosition) as ChoicenessAdapter.ChoicenessOneViewHolder?
            oldHolder?.removeCardDrama()
            holder.requestCardDrama()
            lastPosition = index
            exists = true
            break
        }
        // No one-layout holder is fully visible, so the previous one is stopped and tracking is
        // cleared.
        if (!exists) {
            val holder = rv?.findViewHolderForAdapterPosition(lastPosition) as ChoicenessAdapter.ChoicenessOneViewHolder?
            holder?.removeCardDrama()
            lastPosition = -1
        }
    }

    companion object {
        fun newInstance(): ChoicenessFragment {
            return ChoicenessFragment()
        }
    }
}
