/*
 * Hosts a short-drama player for one PlayInfoBean passed in the launching intent, and handles
 * likes, binge-watching, episode picking and ad-based unlocking around it. initData first asks the
 * server how many episodes are unlocked. The first successful answer stores that count and builds
 * the player widget with a VideoPlayCallBack, then reports the watch. The callback builds one
 * PlayLayoutView overlay per episode, keeps it in mPlayViewMap by index, and drives the lock flow:
 * confirm directly, show UnlockDialog, or play a rewarded video whose reward calls the unlock API
 * and re-queries the lock count. interceptView, isRewardVerify and unlockDialog carry state
 * between these callbacks.
 */
package com.melsatra.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.FrameLayout
import java.net.URLEncoder

import com.melsatra.base.BaseDialog
import com.melsatra.base.event.EventbusManager
import com.melsatra.playlet.R
import com.melsatra.playlet.action.VideoPlayCallBack
import com.melsatra.playlet.app.AppActivity
import com.melsatra.playlet.config.UserGlobalConfig
import com.melsatra.playlet.http.api.drama.DramaBingeApi
import com.melsatra.playlet.http.api.drama.DramaLikeApi
import com.melsatra.playlet.http.api.drama.DramaNodeDetailApi
import com.melsatra.playlet.http.api.drama.DramaQueryLockApi
import com.melsatra.playlet.http.api.drama.DramaUnLockApi
import com.melsatra.playlet.http.api.drama.DramaWatchReportApi
import com.melsatra.playlet.http.csj.CSJPlayService
import com.melsatra.playlet.http.model.PlayInfoBean
import com.melsatra.playlet.other.AnalyticsTracker
import com.melsatra.playlet.other.AppConfig
import com.melsatra.playlet.ui.dialog.SelectNumberDialog
import com.melsatra.playlet.ui.dialog.UnlockDialog
import com.melsatra.playlet.ui.widget.PlayLayoutView
import com.melsatra.playlet.utlis.HiLogger
import com.bytedance.sdk.djx.DJXRewardAdResult
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.gyf.immersionbar.ImmersionBar
import com.valmevik.ntadsdk.itr.VideoAdCallBack
import com.valmevik.ntadsdk.itr.param.AdExposureInfo
import com.valmevik.ntadsdk.manager.VideoAdManager

class DramaDetailActivity : AppActivity() {

    /**
     * Read once, on first access, from the extra that start stores under INTENT_KEY_IN_FRAGMENT.
     * onVideoStartPlay overwrites its index in place, so later lock queries and the episode dialog
     * use the episode that is playing now.
     */
    private val mPlayInfo : PlayInfoBean? by lazy {
        getSerializable(INTENT_KEY_IN_FRAGMENT) as PlayInfoBean?
    }
    /**
     * One builder is created and reused, so the watch data set by queryUnlockDrama stays on it
     * until showSelectDramaNumberDialog sets it again.
     */
    private val mDramaNumberDialog by lazy { SelectNumberDialog.Builder(this@DramaDetailActivity) }
    // 短剧播放页面
    private val dramaLayout : FrameLayout by lazy { findViewById(R.id.fl_container)!! }
    /**
     * Stays null until the first lock query succeeds and showDramaDetail runs, so calls that jump
     * between episodes do nothing before then.
     */
    private var mWidget : IDJXWidget? = null
    /**
     * Holds the dialog only after the user confirms an unlock in it; onLockEnd dismisses it, and
     * so does an ad that closes without a reward.
     */
    private var unlockDialog: BaseDialog? = null
    /**
     * Created on the first rewarded video shown by showVideoAd and reused for each later one.
     */
    private var videoAdManager: VideoAdManager? = null
    /**
     * Shown while an unlock decision or ad is pending, to cover the player.
     */
    private val interceptView :View? by lazy { findViewById<View>(R.id.interceptView) }
    /**
     * Example: set to 10_000 ms when an episode starts; a pause at 25_500 ms reports (25_500 -
     * 10_000) / 1000 = 15 seconds, since integer division drops the fraction.
     */
    private var exposureTime = 0L // 曝光时间
    // 当前选择的集数
    private var mPlayNumber = 0
    /**
     * Unlocked-episode count from the lock query; in audit mode it is set to the drama's total. It
     * goes to the player request and to the episode dialog.
     */
    private var mLockNumber = 0
    private var dialogShown = false
    /**
     * Set by whichever of onVideoAdComplete or onRewardVerify comes first, so the unlock API runs
     * once per ad; onVideoAdClose reads it and clears it.
     */
    private var isRewardVerify = false

    /**
     * Overlays keyed by episode index. A second createCustomView for the same index replaces the
     * entry, and entries are never removed while the activity lives.
     */
    private val mPlayViewMap = mutableMapOf<Int, PlayLayoutView>()
    private var mPlayView: PlayLayoutView? = null

    companion object {
        private const val INTENT_KEY_IN_FRAGMENT = "playInfoBean"
        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android refuses
         * to start an activity from such a context without it.
         */
        fun start(context: Context, infoBean: PlayInfoBean) {
            val intent = Intent(context, DramaDetailActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_FRAGMENT, infoBean)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_drama_detail

    override fun initView() {

    }

    /**
     * The player is not built here; it waits for the lock count from the first query, which then
     * calls showDramaDetail.
     */
    override fun initData() {
        queryUnlockDrama()
    }

    private fun showDramaDetail(){
        val callback = object : VideoPlayCallBack{
            override fun onRequestFail(code: Int, msg: String?) {
                 HiLogger.singleton().error("onRequestFail:$code++$msg")
            }

            // Like and binge state is fetched each time an episode starts. It overwrites the
            // false/0 defaults set in createCustomView, but only on the overlay stored for that
            // index.
            override fun onVideoStartPlay(bean: PlayInfoBean) {
                HiLogger.singleton().error("自定义view——onVideoStartPlay")
                mPlayInfo?.index = bean.index
                // 点赞与追剧状态
                getDramaDetail(bean) {
                    mPlayViewMap[bean.index]?.run {
                        setIsGood(it?.is_like ?: false)
                        setIsBinge(it?.is_collect ?: false)
                        setGoodCount(it?.like_num ?: 0)
                    }
                }
                AnalyticsTracker.singleton().trackDramaDetail(bean.id, bean.type!!)
                // 给个初始值
                exposureTime = System.currentTimeMillis()
            }

            // Brings back the overlay controls and stops their auto-hide timer. The reported
            // duration counts from the last episode start, since exposureTime is not reset on
            // continue.
            override fun onVideoPause(bean: PlayInfoBean) {
                HiLogger.singleton().error("自定义view——onVideoPause++${bean.index}")
                mPlayViewMap[bean.index]?.run {
                    showAllView()
                    cancelTimer()
                }
                val duration = (System.currentTimeMillis() - exposureTime) / 1000
                AnalyticsTracker.singleton().trackDramaDetailExposureTime(bean.id, bean.type!!, duration)
            }

            // Restarts the auto-hide timer that onVideoPause cancelled.
            override fun onVideoContinue(bean: PlayInfoBean) {
                HiLogger.singleton().error("自定义view——onVideoContinue++${bean.index}")
                mPlayViewMap[bean.index]?.run {
                    createHideViewTask()
                }
            }

            override fun onVideoOver(bean: PlayInfoBean) {
                mPlayViewMap[bean.index]?.run {
                    cancelTimer()
                }
            }

            // Decides how a locked episode gets unlocked. In audit mode, or when
            // UserGlobalConfig.isUnLockOpen is set, it confirms at once. Otherwise the user must
            // accept or cancel the dialog.
            override fun onLockStart(
                drama: DJXDrama,
                unlockCallback: IDJXDramaUnlockListener.UnlockCallback
            ) {
                showInterceptView()

                // Asks to unlock UserGlobalConfig.unLockNum episodes from this one by ad.
                val unlockInfo = DJXDramaUnlockInfo(drama.id, UserGlobalConfig.unLockNum, DJXDramaUnlockMethod.METHOD_AD, false)
                if (UserGlobalConfig.isAuditMode) {
                    unlockCallback.onConfirm(unlockInfo)
                } else if (UserGlobalConfig.isUnLockOpen){
                    unlockCallback.onConfirm(unlockInfo)
                } else {
                    // Example: at episode 5 with unLockNum 3 the title covers episodes 5 to 5 + 3
                    // - 1 = 7; with unLockNum 1 it names episode 5 alone.
                    val title = if (UserGlobalConfig.unLockNum > 1) "看广告解锁第${drama.index}-${drama.index + UserGlobalConfig.unLockNum - 1} 集" else "看广告解锁第${drama.index}集"
                    UnlockDialog.Builder(this@DramaDetailActivity)
                        .setYesContent(title)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setListener(object: UnlockDialog.OnListener {
                            override fun onConfirm(dialog: BaseDialog?) {
                                unlockDialog = dialog
                                unlockCallback.onConfirm(unlockInfo)
                                hideInterceptView()
                            }

                            // A cancel steps back to the previous episode. On episode 1 there is
                            // no earlier one, so it confirms with the six-argument form whose last
                            // flag is true.
                            override fun onCancel() {
                                super.onCancel()
                                if (drama.index > 1) {
                                    mWidget?.setCurrentDramaIndex(drama.index - 1)
                                } else {
                                    unlockCallback.onConfirm(DJXDramaUnlockInfo(drama.id, UserGlobalConfig.unLockNum, DJXDramaUnlockMethod.METHOD_AD, false, null, true))
                                }
                                hideInterceptView()
                            }

                        })
                        .show()
                }
            }

            // Closes the confirmed unlock dialog once the widget reports the lock flow has ended.
            override fun onLockEnd() {
                unlockDialog?.dismiss()
                dialogShown = false
            }

            // The unlock request sent to the ad flow has the same shape as the one built in
            // onLockStart.
            override fun showCustomAd(
                drama: DJXDrama,
                adCallback: IDJXDramaUnlockListener.CustomAdCallback
            ) {
                val info = DJXDramaUnlockInfo(drama.id, UserGlobalConfig.unLockNum, DJXDramaUnlockMethod.METHOD_AD, false)
                showVideoAd(drama, info, adCallback)
                hideInterceptView()
            }

            override fun onDurationChange(duration: Long) {
            }

            // Builds the overlay for one episode. Any exception while building it is printed and
            // yields null instead of a view.
            override fun createCustomView(bean: PlayInfoBean): View? {
                HiLogger.singleton().error("自定义view——createCustomView++${bean.index}")
                try {
                    val image = bean.image
                    val desc = bean.desc
                    // Base64.NO_WRAP keeps each value on one line, and the result is URL-encoded
                    // before it goes into the query string.
                    val url = AppConfig.shareUrl + "?desc=" + URLEncoder.encode(Base64.encodeToString(desc?.toByteArray(), Base64.NO_WRAP), "UTF-8") + "&coverImage=" + URLEncoder.encode(Base64.encodeToString(image?.toByteArray(), Base64.NO_WRAP), "UTF-8")
                    // mPlayView keeps only the latest overlay; the map entry added below is what
                    // the playback callbacks use to find the view by index.
                    mPlayView = PlayLayoutView(this@DramaDetailActivity).apply {
                        setPlayData(bean)
                        setIsDetail(true)
                        // 设置点赞内容
                        setGoodCount(0)
                        setIsGood(false)
                        setGoodDramaInfo(bean)

                        // 立即追剧
                        setIsBinge(false)
                        setBingeDramaInfo(bean)

                        createHideViewTask()
                        // 分享数据
                        setShareContent(bean.title!!, bean.desc!!, url)
                        // The like and binge buttons go through the server first; the view changes
                        // only in their success callbacks.
                        setCallBack(likeCallBack = { isGood ->
                            setLikeStatus(this@apply, isGood, bean)
                        }, bingeCallBack = { isBinge ->
                            setBingeStatus(this@apply, isBinge, bean)
                        }, selectNumberButtonCallBack = {
                            showSelectDramaNumberDialog()
                        })
                    }.apply {
                        mPlayViewMap[bean.index] = this
                    }
                    return mPlayView
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
        }

        // With no PlayInfoBean nothing is requested. The widget's fragment replaces whatever is in
        // fl_container. commitNowAllowingStateLoss runs at once and is allowed after state is
        // saved. The watch is reported even when no widget came back.
        mPlayInfo?.let {
            mWidget = CSJPlayService.requestDramaDetail(mLockNumber, it, callback)
            if (mWidget != null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, mWidget!!.fragment)
                    .commitNowAllowingStateLoss()
            }
            reportDramaWatch(it)
        }
    }

    /**
     * The watch data is refreshed before each show, so the dialog gets the current mLockNumber and
     * episode index. A chosen episode is passed straight to the widget.
     */
    private fun showSelectDramaNumberDialog() {
        mDramaNumberDialog
            .setCanceledOnTouchOutside(true)
            .setSelectEpisodeCallBack {
                mWidget?.setCurrentDramaIndex(it)
                mPlayNumber = it
            }.setWatchData(
                mWidget,
                mPlayInfo?.title,
                mPlayInfo?.total ?: 0,
                30,
                mLockNumber,
                mPlayInfo?.index ?: 0
            ).show()
    }

    /**
     * In audit mode no ad plays: the widget is told the ad was shown and the reward verified.
     */
    private fun showVideoAd(drama: DJXDrama, info: DJXDramaUnlockInfo, adCallBack: IDJXDramaUnlockListener.CustomAdCallback) {
        // 审核模式下不展示广告，直接解锁
        if (!UserGlobalConfig.isAuditMode) {
            // Each ad callback below hides this dialog again.
            showDialog()
            if (videoAdManager == null) {
                HiLogger.singleton().error("缓存中没有激励视频manager")
                videoAdManager = VideoAdManager()
            }
            videoAdManager?.showVideoAd(this, "1667", object : VideoAdCallBack {
                override fun onVideoAdSuccess() {
                    HiLogger.singleton().error("onVideoAdSuccess")
                    hideDialog()
                }

                override fun onVideoAdError(errorMsg: String?) {
                    super.onVideoAdError(errorMsg)
                    toast("解锁视频未准备好，重试下~")
                    HiLogger.singleton().error("onVideoAdError")
                    hideDialog()
                }

                override fun onVideoAdClicked() {
                    HiLogger.singleton().error("onVideoAdClicked")
                    hideDialog()
                }

                // When a reward was recorded, the widget gets the show and verify calls and the
                // flag is cleared for the next ad. Without one, the unlock dialog is closed and
                // playback steps back one episode when there is an earlier one.
                override fun onVideoAdClose() {
                    hideDialog()
                    HiLogger.singleton().error("onVideoAdClose")
                    if (isRewardVerify) {
                        adCallBack.onShow("")
                        val result = DJXRewardAdResult(true)
                        adCallBack.onRewardVerify(result)
                        isRewardVerify = false
                    } else {
                        unlockDialog?.dismiss()
                        if (drama.index > 1) {
                            mWidget?.setCurrentDramaIndex(drama.index - 1)
                        }
                    }
                    hideInterceptView()
                }

                // After unlocking, queryUnlockDrama(drama) is passed the drama, so it only
                // refreshes the lock count and dialog and does not rebuild the player.
                override fun onVideoAdComplete() {
                    HiLogger.singleton().error("onVideoAdComplete")
                    hideDialog()

                    if (!isRewardVerify) {
                        isRewardVerify = true
                        DramaUnLockApi().unLockDrama(
                            info.dramaId.toInt(), this@DramaDetailActivity, this@DramaDetailActivity, {
                                queryUnlockDrama(drama)
                            }
                        )
                    }
                }

                override fun onVideoAdSkip() {
                    HiLogger.singleton().error("onVideoAdSkip")
                    hideDialog()
                }

                // Like completion, this calls the unlock API only when no reward has been
                // recorded yet, so a completion arriving first does not unlock a second time.
                override fun onRewardVerify() {
                    HiLogger.singleton().error("onRewardVerify")
                    hideDialog()
                    if (isRewardVerify) return
                    isRewardVerify = true
                    DramaUnLockApi().unLockDrama(
                        info.dramaId.toInt(), this@DramaDetailActivity, this@DramaDetailActivity, {
                            queryUnlockDrama(drama)
                        }
                    )
                }

                override fun videoAdExposure(adExposureInfo: AdExposureInfo?) {
                    super.videoAdExposure(adExposureInfo)
                    HiLogger.singleton().error("videoAdExposure")
                }
            })
        } else {
            HiLogger.singleton().error("审核模式")
            adCallBack.onShow("")
            adCallBack.onRewardVerify(DJXRewardAdResult(true))
        }
    }

    /**
     * 查询解锁情况
     */
    private fun queryUnlockDrama(drama: DJXDrama? = null) {
        // A missing id is sent as 0.
        DramaQueryLockApi().queryDramaLock(
            mPlayInfo?.id?.toInt() ?: 0, this@DramaDetailActivity, this@DramaDetailActivity, {
                mPlayInfo?.run {
                    // The index of the drama being unlocked wins over the bean's stored index when
                    // a drama is given.
                    val index = drama?.index ?: index
                    mLockNumber = if (UserGlobalConfig.isAuditMode) this.total else it
                    mDramaNumberDialog.setWatchData(
                        mWidget,
                        mPlayInfo?.title,
                        mPlayInfo?.total ?: 0,
                        30,
                        mLockNumber,
                        index
                    )
                    AnalyticsTracker.singleton().trackDramaUnlock(id, this.index.toString(), type ?: "")
                }
                HiLogger.singleton().error("queryUnlockDrama : $it")
                // showDramaDetail runs only when drama is null, so a refresh after an unlock never
                // replaces the widget.
                drama?.run {}?: showDramaDetail()
            }
        )
    }

    /**
     * 上报短剧浏览
     */
    private fun reportDramaWatch(playInfoBean: PlayInfoBean) {
        // On success, posts an event bus message so other screens can react to the new watch
        // record.
        DramaWatchReportApi().reportDramaWatch(
            playInfoBean.id.toInt(), playInfoBean.index, this@DramaDetailActivity, this@DramaDetailActivity, {
                EventbusManager.post(0, "event_watch_short_drama")
                HiLogger.singleton().error("短剧上报成功")
            }, {
                HiLogger.singleton().error("短剧上报失败")
            }
        )
    }

    /**
     * 设置点赞状态
     */
    private fun setLikeStatus(playView: PlayLayoutView, isLike: Boolean, playInfoBean: PlayInfoBean) {
        // On failure only a log is written, so the view keeps its previous like state.
        DramaLikeApi().likeDrama(
            playInfoBean.id.toInt(), playInfoBean.index, isLike, this@DramaDetailActivity, this, {
                playView.setIsGood(isLike)
            }, {
                HiLogger.singleton().error("点赞失败")
            }
        )
    }

    /**
     * 设置追剧状态
     */
    private fun setBingeStatus(playView: PlayLayoutView, isBinge: Boolean, playInfoBean: PlayInfoBean) {
        // Besides updating the view, success posts a collect event on the event bus.
        DramaBingeApi().setDramaBinge(
            playInfoBean.id.toInt(), isBinge, this@DramaDetailActivity, this, {
                playView.setIsBinge(isBinge)
                EventbusManager.post(0, "event_collect_short_drama")
            }, {
                HiLogger.singleton().error("追剧失败")
            }
        )
    }

    /**
     * 获取短剧详情
     */
    private fun getDramaDetail(playInfoBean: PlayInfoBean, onSuc: (DramaNodeDetailApi.DramaNodeDetailBean?) -> Unit) {
        // onSuc runs only on success; on failure the overlay keeps the defaults from
        // createCustomView.
        DramaNodeDetailApi().getDramaNodeDetail(
            playInfoBean.id.toInt(), playInfoBean.index, this@DramaDetailActivity, this, { data ->
                onSuc.invoke(data)
            }, {
                HiLogger.singleton().error("获取剧集详情失败")
            }
        )
    }

    /**
     * Sets a black navigation bar on top of the base status bar config.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .navigationBarColor(R.color.black)
            .autoStatusBarDarkModeEnable(true, 0.2f)
    }

    /**
     * The empty click listener makes the view clickable, so it takes taps instead of letting them
     * reach the player below.
     */
    fun showInterceptView() {
        interceptView?.visibility = View.VISIBLE
        interceptView?.setOnClickListener {}
    }

    /**
     * Called when an unlock is confirmed, cancelled, handed to the ad flow or when the ad closes,
     * so touches reach the player again.
     */
    fun hideInterceptView() {
        interceptView?.visibility = View.GONE
    }
}
