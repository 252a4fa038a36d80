/*
 * Shows a "binge" screen: a two-column grid of followed dramas under a header that holds a
 * horizontal row of watch records. initView builds both adapters, the header and the
 * refresh/load-more listener, and initData runs the first load. refreshLoadData pages the binge
 * list; on refresh it then requests the watch records and chooses between the empty view and
 * content once both lists are known. mMyBingePage and mWatchRecordTotal are shared by the
 * listeners and callbacks, and EventBus messages either reload from page one or clear both lists.
 */
package com.melsatra.playlet.ui.fragment.home

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.base.BaseAdapter
import com.melsatra.base.event.EventMessage
import com.melsatra.playlet.R
import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.action.StatusAction
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.http.api.drama.DramaBingeListApi
import com.melsatra.playlet.http.api.drama.DramaWatchRecordApi
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.ui.activity.DramaDetailActivity
import com.melsatra.playlet.ui.activity.DramaWatchRecordListActivity
import com.melsatra.playlet.ui.activity.HomeActivity
import com.melsatra.playlet.ui.adapter.binge.BingeAdapter
import com.melsatra.playlet.ui.adapter.binge.WatchRecordAdapter
import com.melsatra.playlet.utlis.applyGridLayoutManager
import com.melsatra.playlet.utlis.applyLinearLayoutManager
import com.melsatra.playlet.utlis.setOnSingleTapListener
import com.melsatra.playlet.utlis.toDramaDetail
import com.melsatra.playlet.widget.StatusLayout
import com.melsatra.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 追剧
 */
class HomeBingeFragment : AppFragment<HomeActivity>(),StatusAction {
    companion object {
        fun newInstance(): HomeBingeFragment {
            return HomeBingeFragment()
        }
    }

    private val mRootView by lazy { findViewById<ConstraintLayout>(R.id.mRootView) }
    private val rvMyBinge: WrapRecyclerView? by lazy { findViewById<WrapRecyclerView>(R.id.rvMyBinge) }
    private val sm: SmartRefreshLayout? by lazy { findViewById<SmartRefreshLayout>(R.id.sm) }
    private val hintLayout: StatusLayout? by lazy { findViewById<StatusLayout>(R.id.hl_status_other) }
    /**
     * One-based page of the binge list; on refresh the same value is sent as the watch-record
     * page.
     */
    private var mMyBingePage = 1
    /**
     * Total watch records from the last refresh, used to decide whether the row's last cell opens
     * the full list.
     */
    private var mWatchRecordTotal = 0

    /**
     * Built only when the fragment has a context, otherwise null, which is why every use goes
     * through a safe call.
     */
    private val watchRecordAdapter by lazy {
        context?.let {
            WatchRecordAdapter(it)
        }
    }

    private val myBingeAdapter by lazy {
        context?.let {
            BingeAdapter(it)
        }
    }


    override fun initView() {
        rvMyBinge?.applyGridLayoutManager(2, hasFixedSize = true, includeEdge = true)
        // Touching the lazy property here creates the adapter before the listener and RecyclerView
        // use it.
        myBingeAdapter
        myBingeAdapter?.setOnItemClickListener(object :BaseAdapter.OnItemClickListener{
            override fun onItemClick(
                recyclerView: RecyclerView?,
                itemView: View?,
                position: Int
            ) {
                // A missing item or short_id falls back to id 0.
                toDramaDetail(myBingeAdapter?.getItem(position)?.short_id?:0,context,this@HomeBingeFragment)
            }

        })
        rvMyBinge?.adapter = myBingeAdapter
        // The header is inflated into the grid, and its children are looked up lazily from it
        // below.
        val headView = rvMyBinge?.addHeaderView(R.layout.home_binge_head)
        val tvLookMore by lazy { headView?.findViewById<TextView>(R.id.tvLookMore) }
        val rvLook by lazy { headView?.findViewById<RecyclerView>(R.id.rvLook) }
        val tvBingeMore by lazy { headView?.findViewById<TextView>(R.id.tvBingeMore) }
        val mRootView by lazy { findViewById<ConstraintLayout>(R.id.mRootView) }
        //点击事件
        tvLookMore?.setOnSingleTapListener{
            DramaWatchRecordListActivity.start(context)
        }
        tvBingeMore?.setOnSingleTapListener{
            toast("查看更多追剧")
        }
        //初始化
        rvLook?.let {
            it.applyLinearLayoutManager(RecyclerView.HORIZONTAL, hasFixedSize = true)
            watchRecordAdapter?.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
                    // When more than 10 records exist, the last cell works as a "more" entry; with
                    // total 25, tapping position count-1 opens the record list, while with total
                    // 10 the same cell plays like any other.
                    if (position == watchRecordAdapter!!.count-1&&mWatchRecordTotal>10){
                        DramaWatchRecordListActivity.start(context)
                        return
                    }
                    // Asks for play info for that single short_id and opens the detail screen with
                    // the first result; errors are ignored.
                    CSJPlayService.requestDrama(mutableListOf(watchRecordAdapter?.getItem(position)?.short_id?.toLong()?:0L),object :PlayInfoCallBack{
                        override fun onSuccess(playList: MutableList<PlayInfoBean>) {
                            it.context?.let { ctx -> DramaDetailActivity.start(ctx,playList[0]) }
                        }

                        override fun onError(code: Int, msg: String) {
                        }

                    })
                }
            })
            it.adapter = watchRecordAdapter
        }

        //列表刷新
        sm?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh always restarts from page 1.
                mMyBingePage = 1
                refreshLoadData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request; the failure callback lowers it again.
                mMyBingePage++
                refreshLoadData(false)
            }

        })
    }

    override fun initData() {
        refreshLoadData(true)
    }

    /**
     * 刷新、加载更多
     */
    private fun refreshLoadData(isRefresh: Boolean) {
        // Pages hold 10 items; the success callback gets the items and a flag that is passed to
        // setNoMoreData.
        DramaBingeListApi().getDramaBingeList(
            mMyBingePage,
            10,
            this, this,
            { data: List<DramaBingeListApi.DramaBingeBean>?, page: Boolean ->
            if (isRefresh) {
                myBingeAdapter?.data = data
                // Watch records load only on refresh and only after the binge list succeeds, so
                // the refresh indicator stops only after both answers.
                DramaWatchRecordApi().getDramaWatchRecordList(
                    mMyBingePage,
                    10,
                    this, this,
                    { list, _, total ->
                    sm?.finishRefresh()
                    // The empty view appears only when both lists are empty; if either has items,
                    // the status layout is hidden.
                    if ((data == null || data.isEmpty()) && (list == null || list.isEmpty())) {
                        showEmptyView()
                    } else {
                        hintLayout?.hide()
                    }
                    mWatchRecordTotal = total
                    watchRecordAdapter?.setTotal(total)
                    watchRecordAdapter?.data = list
                }, { sm?.finishRefresh(false) })
            } else {
                sm?.finishLoadMore()
                // A true flag marks the binge list as fully loaded and stops further load-more.
                sm?.setNoMoreData(page)
                myBingeAdapter?.addData(data)
            }
        }, {
            // On failure a refresh just ends unsuccessfully, while load-more rolls the page back,
            // e.g. from 3 to 2, so the next attempt asks for page 3 again.
            if (isRefresh) sm?.finishRefresh(false) else {
                mMyBingePage--
                sm?.finishLoadMore(false)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onApplicationInitSuc(message: EventMessage<Int>) {
        // Watch and collect events reload from page 1; closing the account clears both lists and
        // shows the empty view.
        when (message.tag) {
            "event_watch_short_drama", "event_collect_short_drama" -> {
                mMyBingePage = 1
                refreshLoadData(true)
            }
            "event_user_close_account"->{
                myBingeAdapter?.clearData()
                watchRecordAdapter?.clearData()
                showEmptyView()
            }
            else -> {}
        }
    }
    private fun showEmptyView(){
        showEmptyDrama(
            R.color.color_black_0F0F14,
            R.string.text_empty_binge,
            R.string.text_go_to_look,
            R.mipmap.icon_empty_circle_white,
            StatusLayout.OnGoToListener {
                context?.let {
                    // The empty view's action casts the parent to DiscoverFragment and asks it to
                    // switch tab.
                    val mParent = parentFragment as DiscoverFragment
                    mParent.switchTab()
                }
            })
    }
    override fun getLayoutId(): Int {
        return R.layout.home_binge_fragment
    }

    /**
     * hintLayout is the StatusLayout that StatusAction uses, so the empty view is drawn into it.
     */
    override fun getStatusLayout(): StatusLayout? {
        return hintLayout
    }
}
