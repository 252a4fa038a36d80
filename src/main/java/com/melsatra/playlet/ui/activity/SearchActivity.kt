/*
 * A drama search screen. Typed text is debounced and starts a page-1 search, while a hot list with
 * a search-history header sits below the box. Results fill searchContentAdapter inside a
 * SmartRefreshLayout; pull-to-refresh resets mPage to 1 and load-more advances it, and both resend
 * edtText, the last query set by typing or by tapping a history tag. getSearchContent drops any
 * response whose query no longer matches the box, so a slow earlier request cannot overwrite newer
 * results. The coroutine scope that collects the text is cancelled in onDestroy.
 */
package com.melsatra.playlet.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.base.BaseAdapter
import com.melsatra.playlet.R
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.http.api.drama.DramaSearchApi
import com.melsatra.playlet.http.api.drama.DramaSearchHotApi
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.ui.adapter.SearchContentAdapter
import com.melsatra.playlet.ui.adapter.SearchHistoryAdapter
import com.melsatra.playlet.ui.adapter.SearchHotAdapter
import com.melsatra.playlet.utlis.AppUtils
import com.melsatra.playlet.utlis.afterTextChangedFlow
import com.melsatra.playlet.utlis.applyLinearLayoutManager
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.playlet.utlis.setGone
import com.melsatra.playlet.utlis.SpUtil
import com.melsatra.playlet.utlis.toDramaDetail
import com.melsatra.widget.layout.WrapRecyclerView
import com.melsatra.widget.view.ClearEditText
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce

class SearchActivity : AppActivity(), OnRefreshLoadMoreListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    private val edt: ClearEditText? by lazy { findViewById(R.id.viewBg) }
    private val ivBack: ImageView? by lazy { findViewById(R.id.ivBack) }
    private val tvSearch: TextView? by lazy { findViewById(R.id.tvSearch) }
    private val rvHot: WrapRecyclerView? by lazy { findViewById(R.id.rvHot) }
    private val rvSearchContent: RecyclerView? by lazy { findViewById(R.id.rvSearch) }
    private val sm: SmartRefreshLayout? by lazy { findViewById(R.id.sm) }
    /**
     * Query resent by refresh and load-more; while it is null, both callbacks skip the request.
     */
    var edtText: String? = null
    /**
     * One-based page index: reset to 1 for each new query or refresh, raised before a load-more
     * and lowered again if that load fails.
     */
    private var mPage = 1
    private val mCount = 10
    private val mMainScope by lazy { MainScope() }
    private val historyAdapter by lazy { SearchHistoryAdapter(this) }
    private val hotAdapter by lazy { SearchHotAdapter(this) }
    private val searchContentAdapter by lazy { SearchContentAdapter(this) }
    /**
     * A mutable copy read once from SpUtil, so tags saved or deleted later are not reflected in
     * this list or in historyAdapter while the screen is open.
     */
    private val historyList by lazy { SpUtil.getSearchHistoryTags().toMutableList() }


    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        // Pushes the search box below the status bar, adding the status bar height to a 15 value
        // converted by AppUtils.getPx.
        val params = edt?.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = AppUtils.getStatusBarHeight(this@SearchActivity) + AppUtils.getPx(15).toInt()
        edt?.layoutParams = params

        sm?.setOnRefreshLoadMoreListener(this)

        ivBack?.setOnSingleTapListener {
            finish()
        }
        tvSearch?.setOnSingleTapListener {
            // Only non-empty text is saved to history and reveals the results area; the request
            // itself comes from the text flow below.
            if (edt?.text != null && !edt!!.text.isNullOrEmpty()) {
                SpUtil.saveSearchHistoryTags(edt?.text.toString())
                setGone(sm, false)
            }
        }

        // debounced search as the user types
        mMainScope.launch {
            // buffer(CONFLATED) keeps only the newest text while the collector is busy, and
            // debounce(300) waits for 300 ms without changes. Typing "abc" quickly therefore gives
            // one search for "abc", while clearing the box hides and empties the results instead
            // of searching.
            edt?.afterTextChangedFlow()?.buffer(Channel.CONFLATED)?.debounce(300)?.collect { text ->
                if (text.isNullOrEmpty()) {
                    setGone(sm, true)
                    searchContentAdapter.clearData()
                } else {
                    edtText = text.toString()
                    mPage = 1
                    getSearchContent(edtText!!, true)
                }
            }
        }

        historyAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
                edt?.let {
                    it.requestFocus()
                    // setText also emits through the text flow, so the debounced collector runs
                    // the search for this tag.
                    it.setText(historyAdapter.getItem(position))
                    // Puts the cursor at the end of the inserted tag.
                    it.setSelection(historyAdapter.getItem(position).length)
                }

                // Set at once so refresh and load-more already use the tag before the debounced
                // search fires.
                edtText = historyAdapter.getItem(position)
            }
        })


        rvHot?.let {
            it.applyLinearLayoutManager(RecyclerView.VERTICAL, needAutoClear = true)
            hotAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
                    hotAdapter.getItem(position).skit_id.toDramaDetail(this@SearchActivity, this@SearchActivity)
                }
            })
            it.adapter = hotAdapter
        }


        setHistoryRv()

        rvSearchContent?.let {
            it.applyLinearLayoutManager(RecyclerView.VERTICAL, needAutoClear = true)
            searchContentAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
                    searchContentAdapter.getItem(position).skit_id.toDramaDetail(this@SearchActivity, this@SearchActivity)
                }
            })

            it.adapter = searchContentAdapter
        }
    }

    private fun setHistoryRv() {
        //header
        val headerView = rvHot?.addHeaderView(R.layout.header_search)
        val rvHistory: RecyclerView? by lazy { headerView?.findViewById(R.id.rvHistory) }
        val group: Group? by lazy { headerView?.findViewById(R.id.group) }
        val ivDel: ImageView? by lazy { headerView?.findViewById(R.id.ivDelete) }
        // The history section stays hidden when no tags are stored.
        setGone(group, historyList.isNullOrEmpty())

        rvHistory?.let {
            it.applyLinearLayoutManager(RecyclerView.HORIZONTAL, isHorizontalFlowLayout = true)
            it.adapter = historyAdapter
            historyAdapter.setData(historyList)
        }

        ivDel?.setOnSingleTapListener {
            // Clears the stored tags and hides the section, but historyAdapter keeps its current
            // items.
            SpUtil.deleteSearchHistoryTags()
            setGone(group, true)
        }
    }

    override fun onDestroy() {
        // Cancels the scope before super so text collection stops with the screen.
        mMainScope.cancel()
        super.onDestroy()
    }

    override fun initData() {
        // The hot list is requested once, when the screen starts; no failure handler is passed.
        DramaSearchHotApi().getSearchHot(this, this, {
            hotAdapter.setData(it)
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1

        edtText?.let {
            getSearchContent(it, true)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request; the failure callback rolls it back so a retry
        // asks for the same page.
        mPage++
        edtText?.let {
            getSearchContent(it, false)
        }
    }

    private fun getSearchContent(content: String, isRefresh: Boolean) {
        //search api 提交
        AnalyticsTracker.singleton().trackUserSearch(content)
        DramaSearchApi().search(content, "", mPage, mCount, this, this, { it, isLastPage ->
            if (content != edt?.text.toString()) {
                if (isRefresh) sm?.finishRefresh() else sm?.finishLoadMore()
                return@search
            }
            if (isRefresh) {
                // Saves the box's current text, which matches the content argument after the
                // check above.
                SpUtil.saveSearchHistoryTags(edt?.text.toString())
                setGone(sm, false)

                // A refresh replaces the whole list rather than appending to it.
                searchContentAdapter.clearData()
                searchContentAdapter.setData(it)
                sm?.finishRefresh()
            } else {
                sm?.finishLoadMore()
                searchContentAdapter.addData(it)
                // The no-more-data state is updated only on load-more, from the isLastPage flag in
                // the response.
                sm?.setNoMoreData(isLastPage)
            }

        }, {
            // A failed refresh ends with the failure flag. A failed load-more also lowers mPage,
            // undoing the increment made in onLoadMore.
            if (isRefresh) sm?.finishRefresh(false) else {
                mPage--
                sm?.finishLoadMore(false)
            }
        })
    }

}
