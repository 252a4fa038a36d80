/*
 * Shows a paged two-column grid of liked dramas fetched from LikeListApi and filtered by the time
 * value given to newInstance. initView wires the refresh layout and the adapter, initData loads
 * the first page, and the SmartRefreshLayout callbacks either reload from page one or append the
 * next page. mPage is shared by these calls: refresh resets it to 1, load more advances it before
 * the request, and a failed request steps it back. An empty first page, or any failed request,
 * switches the status layout to an empty view whose button opens HomeActivity on DiscoverFragment.
 */
package com.melsatra.playlet.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.base.BaseAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.action.StatusAction
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.http.api.LikeListApi
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.adapter.LikeListAdapter
import com.melsatra.playlet.ui.fragment.home.DiscoverFragment
import com.melsatra.playlet.utlis.applyGridLayoutManager
import com.melsatra.playlet.utlis.setGone
import com.melsatra.playlet.utlis.toDramaDetail
import com.melsatra.playlet.widget.StatusLayout
import com.melsatra.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 *    desc   : 我喜欢列表
 */
class LikeFragment : AppFragment<HomeActivity>(), StatusAction, OnRefreshLoadMoreListener {

    private val hintLayout: StatusLayout? by lazy { findViewById(R.id.hl_status_like) }
    private val rvLike: WrapRecyclerView? by lazy { findViewById(R.id.rvLike) }
    private val sm: SmartRefreshLayout? by lazy { findViewById(R.id.sm) }

    companion object {
        /**
         * Argument key for the time filter, which every request reads back as its timeTag.
         */
        private const val INTENT_KEY_IN_TIME = "time"

        @JvmStatic
        fun newInstance(time : Int): LikeFragment {
            val fragment = LikeFragment()
            val bundle = Bundle()
            bundle.putInt(INTENT_KEY_IN_TIME, time)
            fragment.arguments=bundle;
            return fragment
        }
    }

    /**
     * Page index sent with each request, starting at 1; it is changed before the call so the
     * request uses the new value.
     */
    private var mPage = 1
    private val mCount = 10


    override fun getStatusLayout(): StatusLayout? {
        return hintLayout
    }

    override fun getLayoutId() = R.layout.fragment_like

    override fun initView() {
        sm?.setOnRefreshLoadMoreListener(this)
        // A tap opens the detail screen for the short_id of the item at the tapped position.
        myLikeAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
                toDramaDetail(myLikeAdapter.getItem(position).short_id, context, this@LikeFragment)
            }

        })
        rvLike?.run {
            applyGridLayoutManager(2, hasFixedSize = true)
            adapter = myLikeAdapter
        }

    }

    override fun initData() {
        getLikeList(getInt(INTENT_KEY_IN_TIME), true)

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Going back to page 1 means a refresh always fetches the first page again, whatever had
        // been loaded before.
        mPage = 1
        getLikeList(getInt(INTENT_KEY_IN_TIME), true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advanced before the request, for example from 2 to 3; the failure callback lowers it
        // back to 2, so the next attempt asks for the same page.
        mPage++
        getLikeList(getInt(INTENT_KEY_IN_TIME), false)
    }

    /**
     * Lazy, so requireContext runs only on first use in initView, after the fragment is attached.
     */
    private val myLikeAdapter: LikeListAdapter by lazy { LikeListAdapter(requireContext()) }

    /**
     * With isRefresh true, the result replaces the list; with false, it is appended.
     */
    private fun getLikeList(timeTag: Int, isRefresh: Boolean) {
        LikeListApi().getLikeListData(
            mPage,
            mCount,
            timeTag,
            this,
            this,
            {
                if (isRefresh) {
                    if (it != null && it.size > 0) {
                        setGone(sm, false)
                        // Clearing before setData keeps items from an earlier load from staying
                        // next to the new first page.
                        myLikeAdapter.clearData()
                        myLikeAdapter.setData(it)
                        sm?.finishRefresh()
                    } else {
                        showEmptyView()
                        sm?.finishRefresh()
                    }
                } else {
                    // Appends the page, then lets the adapter's isLastPage decide whether further
                    // load-more is turned off.
                    sm?.finishLoadMore()
                    myLikeAdapter.addData(it)
                    sm?.setNoMoreData(myLikeAdapter.isLastPage)
                }
            },
            {
                if (isRefresh) {
                    sm?.finishRefresh()
                } else {
                    // Undoes the increment from onLoadMore, because this page was never received.
                    mPage--
                    sm?.finishLoadMore()
                }
                showEmptyView()
            }
        )
    }

    /**
     * Fills the status layout with a background color, a message, a button label and an icon; the
     * listener handles the button tap.
     */
    private fun showEmptyView() {
        showEmptyDrama(
            R.color.color_black_0F0F14, R.string.text_empty_like, R.string.text_go_to_look, R.mipmap.icon_empty_circle, object : StatusLayout.OnGoToListener {
                override fun onGoTo(layout: StatusLayout) {
                    // 点击了空页面按钮
                    context?.let {
                        HomeActivity.start(
                            it,
                            DiscoverFragment::class.java
                        )
                        finish()
                    };
                }

            }
        )
    }

}
