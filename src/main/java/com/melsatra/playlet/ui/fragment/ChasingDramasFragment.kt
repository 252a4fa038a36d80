/*
 * Shows a drama feed from CSJPlayService and lays a PlayLayoutView over it with like, binge, share
 * and detail controls for the episode now playing. initView and initData do nothing, so setup
 * starts only when the sticky init message arrives in onApplicationInitSuc. That handler calls
 * reportDramaAndInit, which may upload the full drama list and then calls init to embed the feed
 * fragment. VideoPlayCallBack events drive the overlay: onVideoStartPlay records mCurrentPlayInfo,
 * fetches the episode detail and fills the view, and onDurationChange keeps mCurrentDuration
 * current. onResume re-reads the like and collect flags for mCurrentPlayInfo.
 */
package com.melsatra.playlet.ui.fragment

import android.annotation.SuppressLint
import android.util.Base64
import android.view.View
import java.net.URLEncoder

import com.blankj.utilcode.util.TimeUtils
import com.melsatra.base.event.EventMessage
import com.melsatra.base.event.EventbusManager
import com.melsatra.playlet.R
import com.melsatra.playlet.action.PlayInfoCallBack
import com.melsatra.playlet.action.VideoPlayCallBack
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.app.AppFragment
import com.melsatra.playlet.http.api.drama.DramaBingeApi
import com.melsatra.playlet.http.api.drama.DramaLikeApi
import com.melsatra.playlet.http.api.drama.DramaNodeDetailApi
import com.melsatra.playlet.http.api.drama.DramaReportApi
import com.melsatra.playlet.http.api.drama.DramaReportTimeApi
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.ui.widget.PlayLayoutView
import com.melsatra.playlet.utlis.HiLogger
import com.melsatra.playlet.utlis.safeLet
import com.melsatra.playlet.utlis.setGone
import com.melsatra.playlet.utlis.setVisible
import com.melsatra.playlet.utlis.toDramaDetail
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChasingDramasFragment : AppFragment<AppActivity>() {

    companion object {
        private const val TAG = "ChasingDramasFragment"
        fun newInstance(): ChasingDramasFragment = ChasingDramasFragment()
    }

    /**
     * The episode that started most recently. It stays null until the first onVideoStartPlay, and
     * until then onResume refreshes nothing.
     */
    private var mCurrentPlayInfo: PlayInfoBean? = null

    /**
     * The last value from onDurationChange, truncated to Int. It is copied into the bean only when
     * the user moves on through playNextCallBack.
     */
    internal var mCurrentDuration = 0

    /**
     * Looked up on first access and then cached, so it must not be read before the fragment's view
     * exists.
     */
    internal val playView by lazy { findViewById<PlayLayoutView>(R.id.playLayoutView) }

    override fun getLayoutId(): Int {
        return R.layout.chasing_dramas_fragment
    }

    override fun initView() {

    }

    override fun initData() {}

    /**
     * Builds the player callback and puts the feed fragment into fl_container. Its only caller is
     * reportDramaAndInit.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun init() {

        HiLogger.singleton().error("拉取drama")

        val playInfoCallBack =
            object : VideoPlayCallBack {
                override fun onVideoStartPlay(playInfoBean: PlayInfoBean) {

                    // desc and image are UTF-8 encoded, Base64 encoded with DEFAULT flags (which
                    // line-wraps and adds a trailing newline), then URL-encoded. For example, desc
                    // "hi" becomes "aGk=\n" and then "aGk%3D%0A". A null field gives an empty
                    // parameter.
                    val sharePath = "${AppConfig.shareUrl}?desc=${playInfoBean?.desc?.toByteArray()?.let { URLEncoder.encode(Base64.encodeToString(it, Base64.DEFAULT), "UTF-8") }.orEmpty()}&coverImage=${playInfoBean?.image?.toByteArray()?.let{ URLEncoder.encode(Base64.encodeToString(it,Base64.DEFAULT), "UTF-8")}.orEmpty()}"
                    HiLogger.singleton().error(sharePath)

                    HiLogger.singleton().error("发现-精选-onVideoStartPlay" + playInfoBean.id)
                    // Stored before the detail request returns, so onResume can refresh this
                    // episode even if that request fails.
                    mCurrentPlayInfo = playInfoBean

                    // The play view is hidden while the detail is requested and filled in only
                    // after the request succeeds; if it fails, the view stays hidden.
                    playView?.setGone(true)
                    // The detail can be null, so the like count falls back to 0 and the like and
                    // collect flags fall back to false.
                    getDramaDetail(playInfoBean) {
                        playView?.apply {
                            playView.setVisible(true)
                            setPlayData(playInfoBean)
                            this.setIsDetail(false)
                            this.setGoodCount(it?.like_num ?: 0)
                            this.setGoodDramaInfo(playInfoBean)
                            this.setIsGood(it?.is_like ?: false)
                            this.setIsBinge(it?.is_collect ?: false)
                            this.setBingeDramaInfo(playInfoBean)
                            // A missing title or description is shared as an empty string.
                            this.setShareContent(playInfoBean.title.orEmpty(), playInfoBean.desc.orEmpty(),sharePath)
                            this.setCallBack(
                                playNextCallBack = {
                                    playInfoBean.currentDuration = mCurrentDuration
                                    if (context != null) {
                                        // requireContext throws once the fragment is detached, so
                                        // the null check above guards this call. The id is
                                        // converted with toInt.
                                        toDramaDetail(playInfoBean.id.toInt(), requireContext(), this@ChasingDramasFragment)
                                    }
                                },
                                playAllCallBack = {
                                    if (context != null) {
                                        toDramaDetail(playInfoBean.id.toInt(), context, this@ChasingDramasFragment)
                                    }
                                },
                                likeCallBack = { setLikeStatus(it, playInfoBean) },
                                bingeCallBack = { setBingeStatus(it, playInfoBean) }
                            )
                        }
                    }

                }

                override fun onVideoContinue(playInfoBean: PlayInfoBean) {
                    HiLogger.singleton().error("发现-精选-onVideoContinue" + playInfoBean.id)
                }

                override fun onVideoPause(playInfoBean: PlayInfoBean) {
                    HiLogger.singleton().error("发现-精选-onVideoPause" + playInfoBean.id)
                }

                override fun onVideoOver(playInfoBean: PlayInfoBean) {
                    HiLogger.singleton().error("发现-精选-onVideoOver" + playInfoBean.id)
                }

                override fun onDurationChange(duration: Long) {
                    // Long is truncated to Int here.
                    mCurrentDuration = duration.toInt()
                }

                override fun onRequestFail(code: Int, msg: String?) {
                    HiLogger.singleton().error("发现-精选-onRequestFail" + code + "++" + msg)
                    // Hides the overlay so controls are not shown without an episode.
                    playView.setGone(true)
                }

                override fun createCustomView(playInfoBean: PlayInfoBean): View? {
                    HiLogger.singleton().error("发现-精选-createCustomView" + playInfoBean.id)
                    // Returning null adds no custom view to the player.
                    return null
                }

                // The lock and custom-ad hooks are left empty, so these events have no effect
                // here.
                override fun onLockStart(
                    drama: DJXDrama,
                    unlockCallBack: IDJXDramaUnlockListener.UnlockCallback
                ) {

                }

                override fun onLockEnd() {

                }

                override fun showCustomAd(
                    drama: DJXDrama,
                    customAdCallback: IDJXDramaUnlockListener.CustomAdCallback
                ) {

                }
            }

        // If the service returns null, no feed fragment is added.
        CSJPlayService.requestCategoryDramaList(playInfoCallBack)?.let {
            userVisibleHint = getUserVisibleHint()
            // Child fragment transactions need the fragment to be attached.
            if (!isAdded) {
                return
            }
            val ft = childFragmentManager.beginTransaction()
            // replace swaps out any earlier feed fragment instead of stacking a second one.
            // commitNowAllowingStateLoss runs synchronously and does not throw after state is
            // saved.
            ft.replace(R.id.fl_container, it.fragment)
            ft.commitNowAllowingStateLoss()
        }
    }

    override fun onResume() {
        // Only the like and collect flags are re-read from the server. The like count keeps its
        // earlier value.
        safeLet(mCurrentPlayInfo, playView) { playBean, playLayoutView ->
            getDramaDetail(playBean){
                playLayoutView.setIsGood(it?.is_like ?: false)
                playLayoutView.setIsBinge(it?.is_collect ?: false)
            }
        }
        super.onResume()
    }

    /**
     * Sends the episode id, its index as the node, and the wanted state. On failure the view keeps
     * its previous state and a log line is written.
     */
    internal fun setLikeStatus(isLike: Boolean, playInfoBean: PlayInfoBean) {
        DramaLikeApi().likeDrama(
            shortId = playInfoBean.id.toInt(),
            shortNode = playInfoBean.index,
            status = isLike,
            callback = this,
            lifecycleOwner = this,
            onSuc = { playView?.setIsGood(isLike) },
            onFail = { HiLogger.singleton().error("点赞失败") })
    }

    /**
     * On success the view is updated and "event_collect_short_drama" is posted with 0 to
     * EventbusManager. On failure only a log line is written.
     */
    internal fun setBingeStatus(isFollow: Boolean, playInfoBean: PlayInfoBean) {
        DramaBingeApi().setDramaBinge(
            shortId = playInfoBean.id.toInt(),
            isFollow,
            callback = this,
            lifecycleOwner = this,
            onSuc = {
                playView?.setIsBinge(isFollow)
                EventbusManager.post(0, "event_collect_short_drama")
            },
            onFail = { HiLogger.singleton().error("追剧失败") })
    }

    /**
     * Failures are swallowed, so onSuc runs only on success. Callers therefore leave the overlay
     * unchanged when the request fails.
     */
    private fun getDramaDetail(
        playInfoBean: PlayInfoBean,
        onSuc: (DramaNodeDetailApi.DramaNodeDetailBean?) -> Unit
    ) {
        DramaNodeDetailApi().getDramaNodeDetail(
            shortId = playInfoBean.id.toInt(),
            shortNode = playInfoBean.index,
            callback = this,
            lifecycleOwner = this,
            onSuc = { onSuc(it) },
            onFail = {}
        )
    }

    internal fun reportDrama(dramaReportBeans: List<DramaReportApi.DramaReportBean>) {
        DramaReportApi().reportDrama(this, dramaReportBeans, this)
    }

    /**
     * init runs right after the report-time request is issued, without waiting for its result, so
     * the feed loads alongside any report.
     */
    private fun reportDramaAndInit() {
        // The drama list is reported only when more than 55 minutes have passed since the last
        // report (report_time, in seconds); otherwise only a log line is written.
        DramaReportTimeApi().getReportTime(this, this, onSuc = { currTime ->
            if (TimeUtils.getTimeSpan(
                    TimeUtils.getNowMills(),
                    currTime * 1000,
                    60 * 1000
                ) > 55
            ) {
                AnalyticsTracker.singleton().trackReportDramaList()
                HiLogger.singleton().error("时间范围外,上报短剧")
                CSJPlayService.requestAllDrama(0, 0, true, object : PlayInfoCallBack {
                    override fun onSuccess(playList: MutableList<PlayInfoBean>) {
                        HiLogger.singleton().error("拉取所有短剧成功")
                        reportDrama(ArrayList<DramaReportApi.DramaReportBean>().apply {
                            playList.forEach {
                                // Each PlayInfoBean maps field by field into a report bean.
                                // createTime and id are truncated with toInt.
                                add(
                                    DramaReportApi.DramaReportBean(
                                        it.coverImage,
                                        it.createTime.toInt(),
                                        it.desc,
                                        it.id.toInt(),
                                        it.scriptAuthor,
                                        it.scriptName,
                                        it.status,
                                        it.title,
                                        it.total,
                                        it.type
                                    )
                                )
                            }
                        })
                    }

                    // Failure is only logged, so no upload happens until the init message is
                    // handled again.
                    override fun onError(code: Int, msg: String) {
                        HiLogger.singleton()
                            .error("拉取所有短剧失败" + "：" + code + " +++ " + msg)
                    }

                })
            } else {
                HiLogger.singleton().error("时间范围内,不上报短剧")
            }
        })
        init()
    }

    /**
     * Because sticky is true, a message posted before this subscriber registered is still
     * delivered. It runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onApplicationInitSuc(message: EventMessage<Int>) {
        HiLogger.singleton().error("上报——初始化接收")
        // Messages with any other tag are ignored.
        if (message.tag == "event_csj_dj_init_success_application") {
            reportDramaAndInit()
        }
    }

}
