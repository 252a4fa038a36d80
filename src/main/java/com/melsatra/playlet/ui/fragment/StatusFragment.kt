/*
 * Loads recommended dramas from CSJPlayService when its data is initialised and appends each
 * returned id, in order, to two lists.
 */
package com.melsatra.playlet.ui.fragment

import android.content.Context
import android.widget.FrameLayout
import com.melsatra.playlet.R
import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.app.TitleBarFragment
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.PlayInfoBean

class StatusFragment : TitleBarFragment<AppActivity>() {
    companion object{
        fun newInstance() = StatusFragment()
    }
    /**
     * Resolved on first access, so it must not be read before the status_fragment layout is
     * inflated.
     */
    private val dramaLayout by lazy { findViewById<FrameLayout>(R.id.video_container) }
    /**
     * Never cleared, so a repeated initData appends the same ids again.
     */
    private var dramaIdList: MutableList<Long> = mutableListOf()
    private var firstDramaIdList: MutableList<Long> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.status_fragment
    }

    override fun initView() {
    }

    override fun initData() {
        CSJPlayService.requestAllDramaByRecommend(1, 20, object : PlayInfoCallBack{
            override fun onSuccess(playList: MutableList<PlayInfoBean>) {
                // Both lists receive the same id from each bean, so they stay equal in length and
                // order.
                playList.forEach { bean ->
                    dramaIdList.add(bean.id)
                    firstDramaIdList.add(bean.id)
                }
            }

            // Failures are ignored, and both lists keep whatever they held before.
            override fun onError(code: Int, msg: String) {

            }

        })
    }

    private fun enterCustomReport(context: Context, playInfoBean: PlayInfoBean, gid: Long) {
    }



}
