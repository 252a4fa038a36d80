package com.melsatra.playlet.ui.activity

import android.content.Context
import android.content.Intent
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.databinding.ActivityDramaWatchListBinding
import com.melsatra.playlet.http.api.drama.DramaWatchRecordApi
import com.melsatra.playlet.ui.adapter.binge.WatchRecordListAdapter
import com.melsatra.playlet.utlis.toDramaDetail
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 观看记录: the user's watch records, newest first, paged with pull to refresh; a record opens its drama.
 */
class DramaWatchRecordListActivity : AppActivity(), OnRefreshLoadMoreListener {
    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, DramaWatchRecordListActivity::class.java))
        }
    }

    private val binding by lazy { ActivityDramaWatchListBinding.inflate(layoutInflater) }
    private val adapter by lazy { WatchRecordListAdapter(this) }
    private var mPage = 1
    private val mCount = 10

    override fun getLayoutId() = 0

    override fun initLayout() {
        setContentView(binding.root)
        super.initLayout()
    }

    override fun initView() {
        binding.sm.setOnRefreshLoadMoreListener(this)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position).short_id.toDramaDetail(this, this)
        }
        binding.rv.adapter = adapter
    }

    override fun initData() {
        getRecords(true)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPage = 1
        getRecords(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPage++
        getRecords(false)
    }

    private fun getRecords(isRefresh: Boolean) {
        DramaWatchRecordApi().getDramaWatchRecordList(mPage, mCount, this, this, { list, isLast, _ ->
            if (isRefresh) {
                adapter.setData(list)
                binding.sm.finishRefresh()
            } else {
                adapter.addData(list)
                binding.sm.finishLoadMore()
            }
            binding.sm.setNoMoreData(isLast)
        }, {
            if (isRefresh) binding.sm.finishRefresh(false) else {
                mPage--
                binding.sm.finishLoadMore(false)
            }
        })
    }
}
