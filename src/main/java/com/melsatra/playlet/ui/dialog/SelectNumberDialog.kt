/*
 * A bottom-sheet episode picker that shows a horizontal row of episode ranges above a six-column
 * grid of episodes. setWatchData must run first: it builds the range beans and the per-episode
 * beans that every click handler and setNumberDetail index into. Tapping a range marks it as the
 * only selected one and scrolls the grid. Tapping an unlocked episode marks it as the only one
 * watching and passes its number to the callback, while a locked one tells the widget to move to
 * the episode after the last unlocked one. setNumberDetail pushes an outside episode change back
 * into both lists.
 */
package com.melsatra.playlet.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.melsatra.base.BaseAdapter
import com.melsatra.base.BaseDialog
import com.melsatra.base.action.AnimAction
import com.melsatra.playlet.R
import com.melsatra.playlet.action.ToastAction
import com.melsatra.playlet.aop.SingleClick
import com.melsatra.playlet.http.api.ChoicenessApi.NumberDetailBean
import com.melsatra.playlet.http.api.ChoicenessApi.NumberRangeBean
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.ui.adapter.NumberDetailAdapter
import com.melsatra.playlet.ui.adapter.NumberRangeAdapter
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.applyGridLayoutManager
import com.melsatra.playlet.utlis.applyLinearLayoutManager
import com.bytedance.sdk.djx.IDJXWidget

class SelectNumberDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), ToastAction {
        private var mWidget: IDJXWidget? = null
        private var rangeDates: List<NumberRangeBean>? = null
        private var mTotalNumber = 0
        private var mUnlockNumber = 0
        private var mCurrentWatchNumber = 0
        private var dramaInfo: PlayInfoBean? = null
        /**
         * The view lookups are lazy, so they run on first use. That is only after setContentView
         * in init, because the layout must already be set for findViewById to find them.
         */
        private val contentContainer by lazy { findViewById<ConstraintLayout>(R.id.contentLayout) }
        private val tvTitle by lazy { findViewById<TextView?>(R.id.tvTitle) }
        private val tvUpNumber by lazy { findViewById<TextView?>(R.id.tvUpNumber) }
        private val iv by lazy { findViewById<ImageView?>(R.id.iv) }
        private val rvNumberRange by lazy { findViewById<RecyclerView?>(R.id.rvNumber) }
        private val rvNumberDetail by lazy { findViewById<RecyclerView?>(R.id.rvNumberDetail) }
        /**
         * One bean per episode, in order, so list position p holds episode p + 1.
         */
        private val detailDates = arrayListOf<NumberDetailBean>()
        private var onSelectEpisodeListener: (Int) -> Unit = {}
        /**
         * Episodes per range tab. 30 is only a default, and setWatchData replaces it.
         */
        private var mNumberRange: Int = 30
        private val rvNumberRangeAdapter by lazy { NumberRangeAdapter(context) }

        private val rvNumberDetailAdapter by lazy { NumberDetailAdapter(context) }

        init {
            setContentView(R.layout.dialog_bottom)
            setAnimStyle(AnimAction.ANIM_BOTTOM)
            setGravity(Gravity.BOTTOM)
            // Only the close icon is registered, so it is the one view that reaches onClick.
            setOnClickListener(iv)

            rvNumberRange?.apply {
                applyLinearLayoutManager(RecyclerView.HORIZONTAL, hasFixedSize = true)
                rvNumberRangeAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
                        // Single selection: clearing every range before setting the tapped one
                        // leaves exactly one selected. Tapping the range that is already selected
                        // changes nothing and only refreshes the row.
                        if (!rangeDates!![position].isSelect) {
                            rangeDates?.apply {
                                forEach {
                                    it.isSelect = false
                                }
                            }
                            rangeDates!![position].isSelect = true
                            rvNumberDetail?.scrollToPosition(rangeDates!![position].min)
                        }
                        rvNumberRangeAdapter.notifyDataSetChanged()
                    }
                })
                adapter = rvNumberRangeAdapter
            }
            rvNumberDetail?.apply {
                applyGridLayoutManager(spanCount = 6, hasFixedSize = true)
                rvNumberDetailAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
                    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
                        // 未解锁的集数跳转到下一个待解锁的集
                        if (!detailDates[position].unLock) {
                            mWidget?.setCurrentDramaIndex(mUnlockNumber + 1)
                            return
                        }
                        // Tapping the episode already marked as watching does nothing and does not
                        // call the callback again.
                        if (!detailDates[position].isWatching) {
                            detailDates.apply {
                                forEach {
                                    it.isWatching = false
                                }
                            }
                            detailDates[position].isWatching = true
                            rvNumberDetailAdapter.notifyDataSetChanged()
                            onSelectEpisodeListener.invoke(detailDates[position].number)
                        }
                    }
                })
                adapter = rvNumberDetailAdapter
            }
        }

        /**
         * The SingleClick aspect is applied here to guard this handler.
         */
        @SingleClick
        override fun onClick(view: View) {
            when (view) {
                iv -> dismiss()
            }
        }

        fun setData(data: PlayInfoBean): Builder {
            dramaInfo = data
            return this
        }

        fun setSelectEpisodeCallBack(callBack: (Int) -> Unit = {}): Builder {
            onSelectEpisodeListener = callBack
            return this
        }

        /**
         * Call only after setWatchData, since both loops walk the lists it builds.
         */
        fun setNumberDetail(number: Int): Builder {
            detailDates.forEachIndexed { index, numberDetailBean ->
                numberDetailBean.isWatching = numberDetailBean.number == number
            }
            // Episode numbers start at 1 and grid positions start at 0, so episode 12 is at
            // position 11.
            rvNumberDetail?.scrollToPosition(number - 1)
            rvNumberDetailAdapter.notifyDataSetChanged()

            // Stays 0 if no range contains the number, so the row then scrolls to the first tab
            // with nothing selected.
            var num = 0
            rangeDates?.apply {
                forEachIndexed { index, rangeBean ->
                    if ((rangeBean.min) <= number && (rangeBean.max) >= number) {
                        rangeBean.isSelect = true
                        num = index
                        // This only ends the current lambda call, like continue. Later ranges
                        // still run and are set to unselected. For example, with number 45 and
                        // ranges 1–30, 31–60 and 61–65, only index 1 is selected and num becomes
                        // 1.
                        return@forEachIndexed
                    }
                    rangeBean.isSelect = false
                }
            }
            rvNumberRange?.scrollToPosition(num)
            rvNumberRangeAdapter.notifyDataSetChanged()
            return this
        }

        fun setWatchData(
                widget: IDJXWidget?,
                title: String?,
                total: Int,
                range: Int,
                lockNumber: Int,
                currentWatchNumber: Int,
        ): Builder {
            rvNumberDetailAdapter.clearData()
            HiLogger.singleton().error("剧集弹窗:" + currentWatchNumber)
            mWidget = widget
            mNumberRange = range
            mTotalNumber = total
            mUnlockNumber = lockNumber
            mCurrentWatchNumber = currentWatchNumber
            tvTitle?.text = title
            tvUpNumber?.text = "更新至${total}集"
            rangeDates = generateRanges(mTotalNumber, mNumberRange)
            // The first range starts out selected, whatever the current episode is.
            rangeDates?.get(0)?.isSelect = true
            rvNumberRangeAdapter.setData(rangeDates!!)
            // The current episode is checked first, so it gets both flags even when it lies past
            // lockNumber. With total 5, lockNumber 2 and current 4: episodes 1 and 2 get one flag
            // set, episode 4 gets both, and episodes 3 and 5 get neither.
            for (i in 1..mTotalNumber) {
                if (i == currentWatchNumber) {
                    detailDates.add(NumberDetailBean(i, true, true))
                } else if (i in 1..mUnlockNumber) {
                    detailDates.add(NumberDetailBean(i, false, true))
                } else {
                    detailDates.add(NumberDetailBean(i, false, false))
                }
            }
            rvNumberDetailAdapter.setData(detailDates)
            return this
        }

        /**
         * Splits 1..totalEpisodes into consecutive inclusive ranges of rangeSize, and the last
         * range may be shorter. For example, 65 episodes in ranges of 30 give 1–30, 31–60 and
         * 61–65.
         */
        private fun generateRanges(totalEpisodes: Int, rangeSize: Int): List<NumberRangeBean> {
            val ranges = mutableListOf<NumberRangeBean>()
            // When a single range would cover everything, it returns just 1..totalEpisodes, for
            // example 1–20 for 20 episodes and size 30. A total of 0 gives the range 1–0, so the
            // list is never empty and get(0) in setWatchData still works.
            if (rangeSize > totalEpisodes) {
                ranges.add(NumberRangeBean(1,totalEpisodes))
                return ranges
            }

            var start = 1
            while (start <= totalEpisodes) {
                // minOf clamps the last range to the total, so no range goes past the final
                // episode.
                val end = minOf(start + rangeSize - 1, totalEpisodes)
                ranges.add(NumberRangeBean(start, end))
                start = end + 1
            }
            return ranges
        }
    }
}
