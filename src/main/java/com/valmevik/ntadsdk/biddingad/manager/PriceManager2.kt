/*
 * Runs a waterfall auction for one ad placement: the groups of ad configs are loaded one group at
 * a time, with every ad in a group loading in parallel. After each group, the best loaded price is
 * compared with the next group's reference prices, and the result is either to show an ad or to
 * move on to the next group. Control starts in init with loadAd(0) and passes through
 * checkAdChannelAndLoad, the per-ad load callbacks and the group timer into contrastPrice. It ends
 * in showAd or in nextGroupAdGoon, which loops back into loadAd. The flags isShow and isCanPrice,
 * the group index and the per-group counters are shared by all of these paths and by the timers.
 */
package com.valmevik.ntadsdk.biddingad.manager

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import com.valmevik.ntadsdk.bean.BannerBaseBean
import com.valmevik.ntadsdk.bean.BannerPriceParameters
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.bean.ImageBaseBean
import com.valmevik.ntadsdk.bean.ImagePriceParameters
import com.valmevik.ntadsdk.bean.ScreenBaseBean
import com.valmevik.ntadsdk.bean.ScreenPriceParameters
import com.valmevik.ntadsdk.bean.SplashBaseBean
import com.valmevik.ntadsdk.bean.SplashPriceParameters
import com.valmevik.ntadsdk.bean.VideoBaseBean
import com.valmevik.ntadsdk.bean.VideoPriceParameters
import com.valmevik.ntadsdk.http.ReportUtils
import com.valmevik.ntadsdk.itr.BannerAdCallBack
import com.valmevik.ntadsdk.itr.ImageAdCallBack
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack
import com.valmevik.ntadsdk.itr.SplashAdCallBack
import com.valmevik.ntadsdk.itr.VideoAdCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingBannerManagerAdCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingImageManagerAdCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack
import com.valmevik.ntadsdk.utils.BiddingAdCache
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.descendingSortAllAd
import com.valmevik.ntadsdk.utils.getBannerAdChannel
import com.valmevik.ntadsdk.utils.getImageAdChannel
import com.valmevik.ntadsdk.utils.getScreenAdChannel
import com.valmevik.ntadsdk.utils.getSplashAdChannel
import com.valmevik.ntadsdk.utils.getTopAvgAd
import com.valmevik.ntadsdk.utils.getTopEcpmAd
import com.valmevik.ntadsdk.utils.getTopLimitAd
import com.valmevik.ntadsdk.utils.getVideoAdChannel
import com.valmevik.ntadsdk.utils.splitGroupTime
import kotlin.jvm.JvmStatic

/**
 * 竞价广告配比管理类
 * 遍历广告列表，选出最高价展示
 * 遍历广告组，根据组的时间来开启倒计时
 *
 * 判断条件：
 * 1.竞价广告加载失败，mLoadedAdNum+1
 * 2.条件：从第二组起，每组加载的第一个广告，如果当前组的最高ecpm>=上组的保价/均价，优先展示当前最高ecpm
 * 3.在当前组中如果出现当前广告=最高权重广告，直接进行广告展示
 * 4.优先判断竞价，在去判断普通广告的价格
 * 5.倒计时结束，哪个价高展示哪个
 * 6.当前组的广告处理完毕（无论成功失败），进行下一组的广告加载
 * 7.在当前组结束后获取最高Ecpm与下一组最高保价比价，优先判断竞价广告的Ecpm，在进行普通广告的Ecpm 对比
 */
class PriceManager2(
    private val adPlaceType: Int = -1,//广告位类型
    private val activity: Activity? = null,//activity
    private val mAdList: List<List<BidingAdConfigsBean>>? = null,//广告列表
    private val mLowestPrice: Float = 0.toFloat(),//配置表里的兜底价格
    private val mGroupTime: String? = null,//每组的加载时长
    private val isPreLoad: Boolean = false,//是否是预加载，默认否
    private val mSplashPriceParameters: SplashPriceParameters? = null,//开屏参数bean
    private val mScreenPriceParameters: ScreenPriceParameters? = null,//插屏参数bean
    private val mVideoPriceParameters: VideoPriceParameters? = null,//激励视频参数bean
    private val mBannerPriceParameters: BannerPriceParameters? = null,//横幅参数bean
    private val mImagePriceParameters: ImagePriceParameters? = null//图文参数bean
) {
    /**
     * Per-group load durations in seconds, parsed once on first use. getGroupTime multiplies each
     * one by 1000 for the timer, and a null list or a group index past its end falls back to 3
     * seconds.
     */
    private val groupAdLoadTimeList: List<Long>? by lazy { splitGroupTime(mGroupTime) }//每组的加载时长
    /**
     * Holds at most one group timer. createdGroupTimer does nothing while this is non-null, so
     * nextGroupAdGoon sets it back to null to let the next group start its own timer.
     * contrastPrice cancels it once the group is priced.
     */
    private var mAdGroupDownTimer: CountDownTimer? = null//每组的倒计时器
    /**
     * Overall splash timeout, created in init only for the splash placement with a non-zero
     * mOutTime. It is cancelled where a splash result is settled, so that its onFinish does not
     * report a second outcome.
     */
    private var mSplashOutTimer: CountDownTimer? = null//开屏兜底倒计时器

    /**
     * Index of the group now loading. Each load callback compares it with the group index it
     * captured, so results that arrive after the waterfall has moved on are dropped.
     * Highest-weight successes are the exception, because they are checked before this comparison.
     */
    private var currentNewGroupNum = 0//当前广告组进度
    /**
     * Wrappers that pair a supported channel with its config for the group now loading. The list
     * size is the count the load callbacks compare mLoadedAdNum against. Only the list matching
     * adPlaceType is filled, and nextGroupAdGoon clears it together with the four lists below.
     */
    private var mBaseSplashAds: MutableList<SplashBaseBean> = mutableListOf()//每组的开屏广告列表
    private var mBaseScreenAds: MutableList<ScreenBaseBean> = mutableListOf()//每组的插屏广告列表
    private var mBaseBannerAds: MutableList<BannerBaseBean> = mutableListOf()//每组的横幅广告列表
    private var mBaseImageAds: MutableList<ImageBaseBean> = mutableListOf()//每组的图文广告列表
    private var mBaseVideoAds: MutableList<VideoBaseBean> = mutableListOf()//每组的激励视频广告列表
    /**
     * Overwritten by every counted success, so it holds the most recent success rather than the
     * highest price. contrastPrice and the splash timeout use it as their last fallback.
     */
    private var mFinalAd: BidingAdConfigsBean? = null//备选的最终广告
    /**
     * Recomputed with getTopEcpmAd after each counted success. It is not reset between groups, so
     * nextGroupAdGoon carries it into the next group, where it competes again.
     */
    private var mCurrentGroupTopPriceAd: BidingAdConfigsBean? = null//当前组内的最高ecpm广告
    /**
     * Highest loadPrice seen across all groups, kept up to date by setAllGroupTopPriceAd. It is
     * shown when the last group is priced or when loadAd runs past the last group.
     */
    private var mAllGroupTopPriceAd: BidingAdConfigsBean? = null//所有加载成功组内的最高ecpm广告
    /**
     * Counted successes of the current group plus the top ad carried over from earlier groups.
     * Because of the carry-over, it stays non-empty once any group has had a counted success, even
     * if the current group loads nothing.
     */
    private val mLoadedGroupAds: MutableList<BidingAdConfigsBean> = mutableListOf()//当前组内的广告(一定是加载成功的广告,或者最高Ecpm广告)

    /**
     * Every ad of each priced group, appended in contrastPrice. The carried-over top ad is
     * appended again with each later group, so entries can repeat. descendingSortAllAd reads this
     * list when showAd swaps in a cached splash or interstitial ad.
     */
    private val mLoadAllAds: MutableList<BidingAdConfigsBean> = mutableListOf()//所有广告(加载成功的)

    /**
     * Successes and failures of the current group counted together. A highest-weight success does
     * not add to it, and late callbacks from earlier groups return before counting.
     * nextGroupAdGoon resets it to 0.
     */
    private var mLoadedAdNum: Int = 0//当前组内广告加载成功或失败的总数，当等所有广告都处理完毕后，进行比价。
    /**
     * Set once an ad is actually shown, or by the splash timeout when nothing has loaded. After
     * that, loadAd and showAd return at once, which stops the waterfall. Preload mode, a missing
     * host callback and the no-ad branches of showAd all leave it false.
     */
    private var isShow: Boolean = false//是否展示过广告
    /**
     * Makes the splash container height adjustment in showAd happen at most once.
     */
    private var isDealWithContainer: Boolean = false//是否处理过容器
    /**
     * Allows one contrastPrice run per group. contrastPrice clears it on entry and nextGroupAdGoon
     * sets it back, so the timer tick, the timer finish and the last load callback cannot all
     * price the same group. The splash timeout also clears it.
     */
    private var isCanPrice: Boolean = true//是否允许进行比价

    /**
     * Values for adPlaceType. Any other value matches no branch in checkAdChannelAndLoad, showAd
     * or the two error dispatchers, so nothing loads and no host callback fires.
     */
    companion object {
        val ADPLACETYPE_SPLASH = 0//开屏广告位
        /**
         * Only this constant gets a static getter for Java callers; Java reaches the others
         * through the Companion object.
         */
        @JvmStatic
        val ADPLACETYPE_SCREEN = 1//插屏广告位
        val ADPLACETYPE_VIDEO = 2//激励视频广告位
        val ADPLACETYPE_BANNER = 3//横幅广告位
        val ADPLACETYPE_IMAGE = 4//图文广告位
    }

    /**
     * Starts group groupPos unless an ad has already been shown. With a null group list, nothing
     * loads at all.
     */
    private fun loadAd(groupPos: Int) {
        if (isShow) {
            return
        }
        /*验证是否是最后一组*/
        if (mAdList != null) {
            LogUtil.e("Bidding---当前第${groupPos}组当前广告组数量是${mAdList.size}")
            // Reached when nextGroupAdGoon steps past the last group. For example, with 3 groups,
            // a group at index 2 that has only unsupported channels leads to loadAd(3). The best
            // ad of all groups is then shown, and if that ad is null, showAd turns it into the
            // all-failed callback.
            if (groupPos >= mAdList.size) {
                showAd(mAllGroupTopPriceAd)//所有广告组都已比价结束，开始展示所有的最高ecpm广告
                return
            }
            // Updated before any load starts, so callbacks of this group pass their stale check
            // and callbacks of earlier groups fail it.
            currentNewGroupNum = groupPos
            LogUtil.e("Biding---当前第${groupPos + 1}组广告  当前组广告总数:${mAdList[groupPos].size}个")
            checkAdChannelAndLoad(groupPos)
        }

    }

    /**
     * 创建当前组的加载倒计时
     */
    private fun createdGroupTimer(currentAdNum: Int, groupPos: Int) {
        // One timer per group: a second call while this group's timer exists is ignored.
        if (mAdGroupDownTimer != null) {
            return
        }
        LogUtil.e("创建第${groupPos + 1}组的倒计时:${getGroupTime(groupPos)}s")
        // Milliseconds for this group. For example, a parsed list [2, 5] gives 2000 for group 0
        // and 5000 for group 1, and group 2 gets the 3-second default, which is 3000.
        val l = getGroupTime(groupPos) * 1000//获取当前组广告加载时长
        // Ticks every 500 ms, so the group can be priced as soon as every ad has reported instead
        // of waiting for the full duration.
        mAdGroupDownTimer = object : CountDownTimer(l, 500) {
            // Time is up, so the group is priced with whatever has loaded. If a callback has
            // already priced it, isCanPrice makes this call return early.
            override fun onFinish() {
                LogUtil.e("当前广告组第${groupPos + 1}组${groupAdLoadTimeList.toString()}s完毕，进行比价")
                /*倒计时结束，进行比价*/
                contrastPrice(groupPos)
            }

            // currentAdNum is the wrapper count captured when the timer was created. Once
            // mLoadedAdNum equals it, every ad has reported and pricing runs from this tick.
            override fun onTick(millisUntilFinished: Long) {
                /*当前组广告全部处理完毕*/
                if (mLoadedAdNum == currentAdNum) {
                    LogUtil.e("当前广告组第${groupPos + 1}组检测完毕，进行比价")
                    contrastPrice(groupPos)
                }
            }
        }.start()
    }

    /**
     * Returns the configured seconds for the group, or 3 when no list was parsed or the group
     * index is beyond the list.
     */
    private fun getGroupTime(groupPos: Int): Long {
        return if (groupAdLoadTimeList != null && groupPos < groupAdLoadTimeList!!.size) {
            groupAdLoadTimeList!![groupPos]
        } else 3
    }

    /**
     * 遍历当前组，判断广告渠道，然后展示
     * 需要判断类型：开屏、插屏、横幅、视频、图文
     *
     * 每一次广告加载结束，获取下一组最高ecpm，下一组高权重，判断逻辑
     */
    private fun checkAdChannelAndLoad(groupPos: Int) {
        // Each placement branch follows the same steps. It wraps the group's configs whose channel
        // lookup is non-null, skips to the next group if none remain, and otherwise starts the
        // group timer and loads every wrapper. Each load gets a callback that feeds the shared
        // counters and price fields.
        if (adPlaceType == ADPLACETYPE_SPLASH) {
            mAdList?.get(groupPos)?.forEach { adConfigsBean ->
                val splashAdChannel = getSplashAdChannel(adConfigsBean)
                // A null channel means this config cannot serve a splash ad here. It is neither
                // loaded nor counted, so the group completes once the remaining wrappers have
                // reported.
                if (splashAdChannel == null) {//不支持开屏场景的广告渠道跳过
                    return@forEach
                }
                //初始化广告开屏的业务类,当前组内广告列表
                mBaseSplashAds.add(SplashBaseBean(splashAdChannel, adConfigsBean))
            }
            // No timer is created for an empty group, so the move to the next group happens at
            // once.
            if (mBaseSplashAds.size <= 0) {//当前组内当前广告为空或者不支持的广告类型，直接下一组
                nextGroupAdGoon(groupPos)
            } else {//开始当前组的广告加载
                // Shared by all ads of this group, so the click report below is sent only for the
                // first click in the group. A new group run gets a fresh flag.
                var clicked = false//当前组是否点击过
                // The timer starts before the loads, so a callback that prices the group can
                // cancel it through contrastPrice.
                createdGroupTimer(mBaseSplashAds.size, groupPos)
                mBaseSplashAds.forEach { baseBean ->
                    val config = baseBean.config
                    // Reports the outgoing request, with the current time in whole seconds
                    // (currentTimeMillis / 1000).
                    ReportUtils.reportRequestThirdAd(
                        config?.adSourceName,
                        config?.adID,
                        config?.adPlaceId,
                        0,
                        System.currentTimeMillis() / 1000,
                        0, config?.requestId_in
                    )//请求第三方广告上报
                    // The wrapper's channel object is passed in as its own first argument. The
                    // host's splash callback and the manager callback below, which drives the
                    // pricing, go in with it.
                    baseBean.base?.loadSplashAd(baseBean.base,
                        activity,
                        mSplashPriceParameters?.mAdContainer,
                        baseBean.config,
                        mSplashPriceParameters?.splashAdCallBack,
                        object : BiddingSplashManagerCallBack {
                            // Called by the channel when its splash ad has loaded. The order of
                            // the checks below matters.
                            override fun onAdLoaded(adConfigsBean: BidingAdConfigsBean) {
                                super.onAdLoaded(adConfigsBean)

                                /*最高权重判断，直接展示*/
                                if (adConfigsBean.highestWeight == 1) {
                                    LogUtil.e("最高权重直接展示: ${adConfigsBean.placementID}")
                                    mAdGroupDownTimer?.cancel()
                                    showAd(adConfigsBean)
                                    return
                                }
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean.adSourceName}广告,id为${adConfigsBean.placementID}加载成功，价格为${adConfigsBean.loadPrice}")
                                //初始化最终广告,以及最高ecpm，并将其加入广告组
                                mFinalAd = adConfigsBean
                                // Added so that getTopEcpmAd below compares it with the other
                                // successes and with any carried-over top ad.
                                mLoadedGroupAds.add(adConfigsBean)
                                //成功加载了一个合作方平台广告即+1，等当前组所有广告处理完毕，进行比价展示！
                                mLoadedAdNum += 1
                                //初始化或更新当前组最高ecpm广告
                                mCurrentGroupTopPriceAd = getTopEcpmAd(mLoadedGroupAds)
                                //更新所有组最高ecpm广告
                                setAllGroupTopPriceAd(mCurrentGroupTopPriceAd)
                                // The last ad of the group has reported, so the group is priced
                                // now instead of waiting for the timer. For example, with 3
                                // wrappers, 2 successes and 1 failure, whichever callback raises
                                // mLoadedAdNum to 3 triggers contrastPrice.
                                if (mLoadedAdNum == mBaseSplashAds.size) {
                                    LogUtil.e("加载成功处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            // Failure of one splash ad. It counts toward group completion, so a
                            // group with failures can still finish before its timer runs out.
                            override fun onAdError(
                                selfCode: String?,
                                errorCode: Int,
                                errorMsg: String?,
                                adConfigsBean: BidingAdConfigsBean
                            ) {
                                super.onAdError(selfCode, errorCode, errorMsg, adConfigsBean)
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean.adSourceName}广告,id为${adConfigsBean.placementID}加载失败$errorMsg")
                                /*加载失败也计数+1，等当前组所有广告处理完毕，进行比价展示！*/
                                mLoadedAdNum += 1
                                // Same completion check as on success. If every ad failed,
                                // contrastPrice sees only the carried-over top ad, if there is
                                // one.
                                if (mLoadedAdNum == mBaseSplashAds.size) {
                                    LogUtil.e("加载失败处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            // Reports the first click of the group, then returns whatever the
                            // callback interface's default implementation returns.
                            override fun onAdClicked(
                                title: String?,
                                url: String?,
                                isNtAd: Boolean,
                                openURLInSystemBrowser: Boolean,
                                adConfigsBean: BidingAdConfigsBean?,
                                adCallBack: SplashAdCallBack?
                            ): Boolean {
                                //上报点击
                                if (!clicked) {
                                    // A null or empty second source name or source id is sent as
                                    // an empty string, because TextUtils.isEmpty is true for null
                                    // as well.
                                    ReportUtils.reportAdClick(
                                        adConfigsBean!!.adSourceName,
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceNameTwo)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceNameTwo
                                        },
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceId)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceId
                                        },
                                        adConfigsBean.adID,
                                        adConfigsBean.adPlaceId, adConfigsBean.requestId_in
                                    )
                                }
                                // Set after the report, so later clicks on any ad of this group
                                // skip the report but still reach the super call.
                                clicked = true
                                return super.onAdClicked(
                                    title,
                                    url,
                                    isNtAd,
                                    openURLInSystemBrowser,
                                    adConfigsBean,
                                    adCallBack
                                )
                            }
                        })
                }
            }
        } else if (adPlaceType == ADPLACETYPE_SCREEN) {
            // Same flow as the splash branch, using the interstitial channel lookup and
            // ScreenBaseBean wrappers. Here the click flag is declared before the wrapping loop,
            // but there is still one flag per group run.
            var clicked = false//当前组是否点击过
            mAdList?.get(groupPos)?.forEach { adConfigsBean ->
                val screenAdChannel = getScreenAdChannel(adConfigsBean)
                if (screenAdChannel == null) {//不支持插屏场景的广告渠道跳过
                    return@forEach
                }
                //初始化广告插屏的业务类,当前组内广告列表
                mBaseScreenAds.add(ScreenBaseBean(screenAdChannel, adConfigsBean))
            }
            // An interstitial group with no supported channel moves straight to the next group,
            // without a timer.
            if (mBaseScreenAds.size <= 0) {//当前组内当前广告为空或者不支持的广告类型，直接下一组
                LogUtil.e("当前组全部都是不支持的广告类型，需要进行下一组")
                nextGroupAdGoon(groupPos)
            } else {//开始当前组的广告加载
                createdGroupTimer(mBaseScreenAds.size, groupPos)
                mBaseScreenAds.forEach { baseBean ->
                    val config = baseBean.config
                    ReportUtils.reportRequestThirdAd(
                        config?.adSourceName,
                        config?.adID,
                        config?.adPlaceId,
                        0,
                        System.currentTimeMillis() / 1000,
                        0, config?.requestId_in
                    )//请求第三方广告上报
                    // Loads into the container parent from the interstitial parameters. The host's
                    // image-load callback is handed to the channel alongside the manager callback.
                    baseBean.base?.loadScreenAd(baseBean.base,
                        activity,
                        mScreenPriceParameters?.adContainerParent,
                        baseBean.config,
                        mScreenPriceParameters?.screenAdImageLoadCallBack,
                        object : BiddingScreenManagerCallBack {
                            // Same order as the splash success path: highest weight first, then
                            // the stale check, then counting and price tracking.
                            override fun onScreenImageLoadSuccess(adConfigsBean: BidingAdConfigsBean) {
                                super.onScreenImageLoadSuccess(adConfigsBean)
                                /*最高权重判断，直接展示*/
                                if (adConfigsBean.highestWeight == 1) {
                                    LogUtil.e("最高权重直接展示: ${adConfigsBean.placementID}")
                                    mAdGroupDownTimer?.cancel()
                                    showAd(adConfigsBean)
                                    return
                                }
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean.adSourceName}广告,id为${adConfigsBean.placementID}加载成功，价格为${adConfigsBean.loadPrice}")
                                //初始化最终广告,以及最高ecpm，并将其加入广告组
                                mFinalAd = adConfigsBean
                                mLoadedGroupAds.add(adConfigsBean)
                                //成功加载了一个合作方平台广告即+1，等当前组所有广告处理完毕，进行比价展示！
                                mLoadedAdNum += 1
                                //初始化或更新当前组最高ecpm广告
                                mCurrentGroupTopPriceAd = getTopEcpmAd(mLoadedGroupAds)
                                //更新所有组最高ecpm广告
                                setAllGroupTopPriceAd(mCurrentGroupTopPriceAd)
                                if (mLoadedAdNum == mBaseScreenAds.size) {
                                    LogUtil.e("加载成功处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            // The config may be null here. The log reads it with safe calls, and
                            // the failure is counted like any other.
                            override fun onScreenImageLoadFailed(
                                selfCode: String?,
                                errorCode: Int,
                                errorMsg: String?,
                                adConfigsBean: BidingAdConfigsBean?
                            ) {
                                super.onScreenImageLoadFailed(
                                    selfCode,
                                    errorCode,
                                    errorMsg,
                                    adConfigsBean
                                )
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean?.adSourceName}广告,id为${adConfigsBean?.placementID}加载失败$errorMsg")
                                /*加载失败也计数+1，等当前组所有广告处理完毕，进行比价展示！*/
                                mLoadedAdNum += 1
                                if (mLoadedAdNum == mBaseScreenAds.size) {
                                    LogUtil.e("加载失败处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            override fun onScreenImageClicked(
                                title: String?,
                                url: String?,
                                isNtAd: Boolean,
                                openURLInSystemBrowser: Boolean,
                                adConfigsBean: BidingAdConfigsBean?,
                                screenAdCallBack: ScreenAdImageLoadCallBack?
                            ): Boolean {
                                // Same first-click-per-group reporting as in the splash branch.
                                if (!clicked) {
                                    ReportUtils.reportAdClick(
                                        adConfigsBean!!.adSourceName,
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceNameTwo)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceNameTwo
                                        },
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceId)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceId
                                        },
                                        adConfigsBean.adID,
                                        adConfigsBean.adPlaceId, adConfigsBean.requestId_in
                                    )
                                }
                                clicked = true
                                return super.onScreenImageClicked(
                                    title,
                                    url,
                                    isNtAd,
                                    openURLInSystemBrowser,
                                    adConfigsBean,
                                    screenAdCallBack
                                )
                            }
                        })
                }
            }

        } else if (adPlaceType == ADPLACETYPE_VIDEO) {
            // Rewarded video branch, built the same way from getVideoAdChannel and VideoBaseBean
            // wrappers.
            var clicked = false//当前组是否点击过
            mAdList?.get(groupPos)?.forEach { adConfigsBean ->
                val videoAdChannel = getVideoAdChannel(adConfigsBean)
                if (videoAdChannel == null) {//不支持激励视频场景的广告渠道跳过
                    return@forEach
                }
                //初始化广告激励视频的业务类,当前组内广告列表
                mBaseVideoAds.add(VideoBaseBean(videoAdChannel, adConfigsBean))
            }
            if (mBaseVideoAds.size <= 0) {//当前组内当前广告为空或者不支持的广告类型，直接下一组
                nextGroupAdGoon(groupPos)
            } else {//开始当前组的广告加载
                createdGroupTimer(mBaseVideoAds.size, groupPos)
                mBaseVideoAds.forEach { baseBean ->
                    val config = baseBean.config
                    ReportUtils.reportRequestThirdAd(
                        config?.adSourceName,
                        config?.adID,
                        config?.adPlaceId,
                        0,
                        System.currentTimeMillis() / 1000,
                        0, config?.requestId_in
                    )//请求第三方广告上报
                    // Unlike the other loads, the activity comes before the channel object.
                    // adTypeCallBack goes in before the manager callback, and videoAdCallBack is
                    // passed last.
                    baseBean.base?.loadVideoAd(activity,
                        baseBean.base,
                        baseBean.config,
                        mVideoPriceParameters?.adTypeCallBack,
                        object : BiddingVideoManagerAdCallBack {
                            // Success path, in the same order as for the other placements.
                            override fun onVideoAdLoaded(adConfigsBean: BidingAdConfigsBean) {
                                super.onVideoAdLoaded(adConfigsBean)
                                /*最高权重判断，直接展示*/
                                if (adConfigsBean.highestWeight == 1) {
                                    LogUtil.e("最高权重直接展示: ${adConfigsBean.placementID}")
                                    mAdGroupDownTimer?.cancel()
                                    showAd(adConfigsBean)
                                    return
                                }
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean.adSourceName}广告,id为${adConfigsBean.placementID}加载成功，价格为${adConfigsBean.loadPrice}")
                                //初始化最终广告,以及最高ecpm，并将其加入广告组
                                mFinalAd = adConfigsBean
                                mLoadedGroupAds.add(adConfigsBean)
                                //成功加载了一个合作方平台广告即+1，等当前组所有广告处理完毕，进行比价展示！
                                mLoadedAdNum += 1
                                //初始化或更新当前组最高ecpm广告
                                mCurrentGroupTopPriceAd = getTopEcpmAd(mLoadedGroupAds)
                                //更新所有组最高ecpm广告
                                setAllGroupTopPriceAd(mCurrentGroupTopPriceAd)
                                if (mLoadedAdNum == mBaseVideoAds.size) {
                                    LogUtil.e("加载成功处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            // Counted failure; a null config only affects the log line.
                            override fun onVideoAdError(
                                selfCode: String?,
                                errorCode: Int,
                                errorMsg: String?,
                                adConfigsBean: BidingAdConfigsBean?
                            ) {
                                super.onVideoAdError(
                                    selfCode,
                                    errorCode,
                                    errorMsg,
                                    adConfigsBean
                                )
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean?.adSourceName}广告,id为${adConfigsBean?.placementID}加载失败$errorMsg")
                                /*加载失败也计数+1，等当前组所有广告处理完毕，进行比价展示！*/
                                mLoadedAdNum += 1
                                if (mLoadedAdNum == mBaseVideoAds.size) {
                                    LogUtil.e("加载失败处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            // Unlike the other click hooks, this one returns nothing. It reports
                            // the first click of the group and passes showTime through to the
                            // default handler.
                            override fun onVideoAdClicked(
                                adConfigsBean: BidingAdConfigsBean?,
                                showTime: Long,
                                adCallBack: VideoAdCallBack?
                            ) {
                                if (!clicked) {
                                    ReportUtils.reportAdClick(
                                        adConfigsBean!!.adSourceName,
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceNameTwo)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceNameTwo
                                        },
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceId)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceId
                                        },
                                        adConfigsBean.adID,
                                        adConfigsBean.adPlaceId, adConfigsBean.requestId_in
                                    )
                                }
                                clicked = true
                                super.onVideoAdClicked(adConfigsBean, showTime, adCallBack)
                            }
                        },
                        mVideoPriceParameters?.videoAdCallBack)
                }
            }
        } else if (adPlaceType == ADPLACETYPE_BANNER) {
            // Banner branch, built like the others from getBannerAdChannel and BannerBaseBean
            // wrappers.
            var clicked = false//当前组是否点击过
            mAdList?.get(groupPos)?.forEach { adConfigsBean ->
                val bannerAdChannel = getBannerAdChannel(adConfigsBean)
                if (bannerAdChannel == null) {//不支持横幅场景的广告渠道跳过
                    return@forEach
                }
                //初始化广告横幅的业务类,当前组内广告列表
                mBaseBannerAds.add(BannerBaseBean(bannerAdChannel, adConfigsBean))
            }
            if (mBaseBannerAds.size <= 0) {//当前组内当前广告为空或者不支持的广告类型，直接下一组
                nextGroupAdGoon(groupPos)
            } else {//开始当前组的广告加载
                createdGroupTimer(mBaseBannerAds.size, groupPos)
                mBaseBannerAds.forEach { baseBean ->
                    val config = baseBean.config
                    ReportUtils.reportRequestThirdAd(
                        config?.adSourceName,
                        config?.adID,
                        config?.adPlaceId,
                        0,
                        System.currentTimeMillis() / 1000,
                        0, config?.requestId_in
                    )//请求第三方广告上报
                    // Banner loads receive the banner parameters and the target view group from
                    // the banner parameters object, ahead of the config.
                    baseBean.base?.loadBannerAd(baseBean.base,
                        activity,
                        mBannerPriceParameters?.bannerParam,
                        mBannerPriceParameters?.viewGroup,
                        baseBean.config,
                        mBannerPriceParameters?.bannerAdCallBack,
                        object : BiddingBannerManagerAdCallBack {
                            // Same highest-weight, stale-check and counting order as the other
                            // success paths.
                            override fun onBannerAdLoaded(adConfigsBean: BidingAdConfigsBean) {
                                super.onBannerAdLoaded(adConfigsBean)
                                /*最高权重判断，直接展示*/
                                if (adConfigsBean.highestWeight == 1) {
                                    LogUtil.e("最高权重直接展示: ${adConfigsBean.placementID}")
                                    mAdGroupDownTimer?.cancel()
                                    showAd(adConfigsBean)
                                    return
                                }
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean.adSourceName}广告,id为${adConfigsBean.placementID}加载成功，价格为${adConfigsBean.loadPrice}")
                                //初始化最终广告,以及最高ecpm，并将其加入广告组
                                mFinalAd = adConfigsBean
                                mLoadedGroupAds.add(adConfigsBean)
                                //成功加载了一个合作方平台广告即+1，等当前组所有广告处理完毕，进行比价展示！
                                mLoadedAdNum += 1
                                //初始化或更新当前组最高ecpm广告
                                mCurrentGroupTopPriceAd = getTopEcpmAd(mLoadedGroupAds)
                                //更新所有组最高ecpm广告
                                setAllGroupTopPriceAd(mCurrentGroupTopPriceAd)
                                if (mLoadedAdNum == mBaseBannerAds.size) {
                                    LogUtil.e("加载成功处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            // Counted failure; only the log line reads the possibly-null config.
                            override fun onBannerAdError(
                                selfCode: String?,
                                errorCode: Int,
                                errorMsg: String?,
                                adConfigsBean: BidingAdConfigsBean?
                            ) {
                                super.onBannerAdError(
                                    selfCode,
                                    errorCode,
                                    errorMsg,
                                    adConfigsBean
                                )
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean?.adSourceName}广告,id为${adConfigsBean?.placementID}加载失败$errorMsg")
                                /*加载失败也计数+1，等当前组所有广告处理完毕，进行比价展示！*/
                                mLoadedAdNum += 1
                                if (mLoadedAdNum == mBaseBannerAds.size) {
                                    LogUtil.e("加载失败处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            override fun onBannerAdClicked(
                                title: String?,
                                url: String?,
                                isNtAd: Boolean,
                                openURLInSystemBrowser: Boolean,
                                adConfigsBean: BidingAdConfigsBean?,
                                adCallBack: BannerAdCallBack?
                            ): Boolean {
                                // First-click-per-group reporting, as in the other branches.
                                if (!clicked) {
                                    ReportUtils.reportAdClick(
                                        adConfigsBean!!.adSourceName,
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceNameTwo)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceNameTwo
                                        },
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceId)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceId
                                        },
                                        adConfigsBean.adID,
                                        adConfigsBean.adPlaceId, adConfigsBean.requestId_in
                                    )
                                }
                                clicked = true
                                return super.onBannerAdClicked(
                                    title,
                                    url,
                                    isNtAd,
                                    openURLInSystemBrowser,
                                    adConfigsBean, adCallBack
                                )
                            }
                        })
                }
            }
        } else if (adPlaceType == ADPLACETYPE_IMAGE) {
            // Image branch, built like the others from getImageAdChannel and ImageBaseBean
            // wrappers.
            var clicked = false//当前组是否点击过
            mAdList?.get(groupPos)?.forEach { adConfigsBean ->
                val imageAdChannel = getImageAdChannel(adConfigsBean)
                if (imageAdChannel == null) {//不支持图文场景的广告渠道跳过
                    return@forEach
                }
                //初始化广告图文的业务类,当前组内广告列表
                mBaseImageAds.add(ImageBaseBean(imageAdChannel, adConfigsBean))
            }
            if (mBaseImageAds.size <= 0) {//当前组内当前广告为空或者不支持的广告类型，直接下一组
                nextGroupAdGoon(groupPos)
            } else {//开始当前组的广告加载
                createdGroupTimer(mBaseImageAds.size, groupPos)
                mBaseImageAds.forEach { baseBean ->
                    val config = baseBean.config
                    ReportUtils.reportRequestThirdAd(
                        config?.adSourceName,
                        config?.adID,
                        config?.adPlaceId,
                        0,
                        System.currentTimeMillis() / 1000,
                        0, config?.requestId_in
                    )//请求第三方广告上报
                    // Image loads pass the view group after the config, which is a different
                    // argument order from the banner call.
                    baseBean.base?.loadImageAd(baseBean.base,
                        activity,
                        mImagePriceParameters?.imageParam,
                        baseBean.config,
                        mImagePriceParameters?.viewGroup,
                        mImagePriceParameters?.imageAdCallBack,
                        object : BiddingImageManagerAdCallBack {
                            // Same success sequence as the other placements.
                            override fun onAdLoaded(adConfigsBean: BidingAdConfigsBean) {
                                super.onAdLoaded(adConfigsBean)
                                /*最高权重判断，直接展示*/
                                if (adConfigsBean.highestWeight == 1) {
                                    LogUtil.e("最高权重直接展示: ${adConfigsBean.placementID}")
                                    mAdGroupDownTimer?.cancel()
                                    showAd(adConfigsBean)
                                    return
                                }
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean.adSourceName}广告,id为${adConfigsBean.placementID}加载成功，价格为${adConfigsBean.loadPrice}")
                                //初始化最终广告,以及最高ecpm，并将其加入广告组
                                mFinalAd = adConfigsBean
                                mLoadedGroupAds.add(adConfigsBean)
                                //成功加载了一个合作方平台广告即+1，等当前组所有广告处理完毕，进行比价展示！
                                mLoadedAdNum += 1
                                //初始化或更新当前组最高ecpm广告
                                mCurrentGroupTopPriceAd = getTopEcpmAd(mLoadedGroupAds)
                                //更新所有组最高ecpm广告
                                setAllGroupTopPriceAd(mCurrentGroupTopPriceAd)
                                if (mLoadedAdNum == mBaseImageAds.size) {
                                    LogUtil.e("加载成功处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            // Counted failure for an image ad.
                            override fun onImageAdError(
                                selfCode: String?,
                                errorCode: Int,
                                errorMsg: String?,
                                adConfigsBean: BidingAdConfigsBean?
                            ) {
                                super.onImageAdError(
                                    selfCode,
                                    errorCode,
                                    errorMsg,
                                    adConfigsBean
                                )
                                /*防止超过时间加载，丢弃广告资源*/
                                if (currentNewGroupNum != groupPos) {
                                    return
                                }
                                LogUtil.e("第${groupPos + 1}组的${adConfigsBean?.adSourceName}广告,id为${adConfigsBean?.placementID}加载失败$errorMsg")
                                /*加载失败也计数+1，等当前组所有广告处理完毕，进行比价展示！*/
                                mLoadedAdNum += 1
                                if (mLoadedAdNum == mBaseImageAds.size) {
                                    LogUtil.e("加载失败处触发比价")
                                    contrastPrice(groupPos)
                                }
                            }

                            override fun onImageAdClicked(
                                title: String?,
                                url: String?,
                                isNtAd: Boolean,
                                openURLInSystemBrowser: Boolean,
                                adConfigsBean: BidingAdConfigsBean?,
                                imageAdCallBack: ImageAdCallBack?
                            ): Boolean {
                                // First-click-per-group reporting for image ads.
                                if (!clicked) {
                                    ReportUtils.reportAdClick(
                                        adConfigsBean!!.adSourceName,
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceNameTwo)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceNameTwo
                                        },
                                        if (TextUtils.isEmpty(adConfigsBean.adSourceId)) {
                                            ""
                                        } else {
                                            adConfigsBean.adSourceId
                                        },
                                        adConfigsBean.adID,
                                        adConfigsBean.adPlaceId, adConfigsBean.requestId_in
                                    )
                                }
                                clicked = true
                                return super.onImageAdClicked(
                                    title,
                                    url,
                                    isNtAd,
                                    openURLInSystemBrowser,
                                    adConfigsBean, imageAdCallBack
                                )
                            }
                        })
                }
            }
        }
    }

    /**
     * 结束当前组的加载进行比价
     * 优先比价竞价广告
     * 普通广告的均价与下一组竞价广告的最高ecpm进行比较
     * 竞价广告最高ecpm与配置表的兜底价格mLowestPrice进行比较
     * 【上一组最高价】>=【下一组最高权重广告的均价 】？if:该组最高价>=最低兜底价 ? 展示该组最高ecpm广告:进行下一组加载
     *
     */
    private fun contrastPrice(groupPos: Int) {
        /*同一组只允许比价一次*/
        if (!isCanPrice) {
            // A second trigger for the same group, whether timer tick, timer finish or last
            // callback, ends here.
            LogUtil.e("禁止同一组进行重复比价")
            return
        }
        // Cleared before any other work, so nothing that reaches this method again, including code
        // called below, can price the group twice. nextGroupAdGoon sets it back.
        isCanPrice = false
        // Any exception during pricing ends the whole waterfall with the generic internal-error
        // callback.
        try {
            // Stops the group timer so its tick and finish cannot call back in.
            mAdGroupDownTimer?.cancel()
            // Non-empty when this group had a counted success or an earlier group left a
            // carried-over top ad.
            if (mLoadedGroupAds.size > 0) {
                // Every priced ad is kept for the cached-ad choice in showAd.
                mLoadAllAds.addAll(mLoadedGroupAds)
                // True only while a next group exists. For example, with 3 groups, groupPos 1 is
                // compared against group 2, while groupPos 2 goes to the show branch.
                if (groupPos < (mAdList?.size?.minus(1) ?: 0)) {
                    // The next group's configs are only read for their reference prices here;
                    // nothing from that group is loaded yet.
                    val newGroupAdsTemp = mAdList!![groupPos + 1]
                    val nextTopLimitAd = getTopLimitAd(newGroupAdsTemp)//下一组的保价参考广告
                    val nextTopAvgAd = getTopAvgAd(newGroupAdsTemp)//下一组的均价参考广告
                    //优先判断，竞价广告
                    if (mCurrentGroupTopPriceAd?.is_bidding == 1) {
                        if ((mCurrentGroupTopPriceAd?.loadPrice ?: 0.toFloat()) > mLowestPrice) {
                            withNextContrastPrice(nextTopLimitAd, nextTopAvgAd, groupPos)
                        } else {
                            LogUtil.e("当前广告组第${groupPos + 1}组最高价小于lowestPrice，进行下一组${groupPos + 2}进行加载")
                            nextGroupAdGoon(groupPos)
                        }
                    } else {
                        // Non-bidding winners skip the floor check.
                        withNextContrastPrice(nextTopLimitAd, nextTopAvgAd, groupPos)
                    }
                } else {//当前组是最后一组||只有一组
                    LogUtil.e("当前已是最后一组 满足条件开始展示")
                    // Last group: the best ad of all groups is shown, not only this group's top.
                    showAd(mAllGroupTopPriceAd)
                }
            } else {
                // No counted success in any group yet, so move on while groups remain.
                if (groupPos < (mAdList!!.size - 1)) {
                    LogUtil.e("当前广告组第${groupPos + 1}组全部加载失败，进行下一组${groupPos + 2}进行加载")
                    nextGroupAdGoon(groupPos)
                } else {
                    LogUtil.e("bidding兜底")
                    // Last group with nothing loaded. The stored last success is shown if there is
                    // one; otherwise the splash timeout is cancelled and the internal-error
                    // callback reports the failure.
                    if (mFinalAd == null) {
                        mSplashOutTimer?.cancel()
                        catchCallBack()
                    } else {
                        showAd(mFinalAd)
                    }
                }
            }
        } catch (e: Exception) {
            catchCallBack()
            LogUtil.e("biding比价异常:${e.message}")
        }
    }

    /**
     * Decides between showing the current top ad and loading the next group. A non-zero price
     * limit on the next group's reference ad takes precedence over its average price. For example,
     * a top of 8.0 against a limit of 10.0 moves on, while with a limit of 0 and an average of 6.0
     * the top is shown. A null limit ad also takes the first branch, where its limit counts as 0.
     */
    private fun withNextContrastPrice(
        nextTopLimitAd: BidingAdConfigsBean?,
        nextTopAvgAd: BidingAdConfigsBean?,
        groupPos: Int
    ) {
        if (nextTopLimitAd?.priceLimitFloat != 0.toFloat()) {
            // Shows when the current top price is at least the next group's limit; a tie counts as
            // a win.
            if ((mCurrentGroupTopPriceAd?.loadPrice ?: 0.toFloat()) >= (nextTopLimitAd?.priceLimitFloat ?: 0.toFloat())) {
                LogUtil.e("ecpm( ${mCurrentGroupTopPriceAd?.loadPrice}) >= 保价(${nextTopLimitAd?.price_limit})满足条件开始展示")
                // The ad shown may come from an earlier group, carried over by nextGroupAdGoon.
                showAd(mCurrentGroupTopPriceAd)
            } else {
                LogUtil.e("当前广告组第${groupPos + 1}组没有最高价格，进行下一组${groupPos + 2}进行加载")
                nextGroupAdGoon(groupPos)
            }
        } else {
            // No limit is set, so the next group's average price is the bar; a null average ad
            // counts as 0.
            if ((mCurrentGroupTopPriceAd?.loadPrice ?: 0.toFloat()) >= (nextTopAvgAd?.priceAvgFloat ?: 0.toFloat())) {
                LogUtil.e("ecpm( ${mCurrentGroupTopPriceAd?.loadPrice}) >= 均价(${nextTopAvgAd?.priceAvgFloat})满足条件开始展示")
                showAd(mCurrentGroupTopPriceAd)
            } else {
                LogUtil.e("当前广告组第${groupPos + 1}组没有最高价格，进行下一组${groupPos + 2}进行加载")
                nextGroupAdGoon(groupPos)
            }
        }
    }

    /**
     * 记录所有组中最高ecpm的广告
     */
    private fun setAllGroupTopPriceAd(currentGroupTopPriceAd: BidingAdConfigsBean?) {
        // A tie replaces the stored ad, so a stored 4.0 is replaced by a new 4.0. A null current
        // ad counts as 0, so it can overwrite a stored ad whose price is 0 or null.
        if ((currentGroupTopPriceAd?.loadPrice ?: 0.toFloat()) >= (mAllGroupTopPriceAd?.loadPrice ?: 0.toFloat())) {
            mAllGroupTopPriceAd = currentGroupTopPriceAd
        }
    }

    /**
     * 展示ecpm价格较高的广告
     * 由于先存入的是最高价的，如果是最高权重直接展示，则没有出现比价
     */
    private fun showAd(topPriceAd: BidingAdConfigsBean?) {
        // Final step for every path; once an ad has been shown, a second call only logs.
        if (isShow) {
            LogUtil.e("已经展示过，不能重复展示")
            return
        }
        //展示最终的最高价广告
        //进行竞价广告的缓存
        if (isPreLoad) {
            // In preload mode, the winner is handed to BiddingAdCache under its adPlaceId instead
            // of being shown. isShow stays false, so later calls in this run take this path again.
            topPriceAd?.let {
                BiddingAdCache.putAd(it.adPlaceId!!, it)
            }
            LogUtil.e("当前是预加载状态，不能展示${topPriceAd?.adPlaceId}")
            return
        }
        // No winner at all: report that every ad failed, and stop the splash timeout so it does
        // not report as well.
        if (topPriceAd == null) {
            mSplashOutTimer?.cancel()
            catchAllErrorCallBack()
            return
        }
        // For splash, unless the winner has highest weight, a winner with isCache == 1 is swapped
        // for the result of descendingSortAllAd over all priced ads, keyed by its
        // placement_id_oth. The log below still names topPriceAd.
        if (adPlaceType == ADPLACETYPE_SPLASH) {
            //如果当前不是最高权重展示 且在配置了缓存
            val realShowAd =
                if (topPriceAd.highestWeight != 1 && topPriceAd.isCache == 1) descendingSortAllAd(
                    topPriceAd.placement_id_oth!!, mLoadAllAds
                ) else topPriceAd

            // Without a host splash callback, nothing is shown and isShow stays false.
            if (mSplashPriceParameters?.splashAdCallBack == null) {
                return
            }

            // The chosen config must carry a loaded splash ad object. Otherwise the host gets a
            // no-ad error and isShow stays false.
            if (realShowAd?.baseBiddingSplashAd != null) {
                isShow = true
                mSplashOutTimer?.cancel()
                if (!isDealWithContainer) {
                    // A non-full-screen splash leaves room for the slogan. After layout, the
                    // container is shrunk by sloganHeight, so a measured 1920 with a sloganHeight
                    // of 200 becomes 1720.
                    if (realShowAd.isFullScreen == 0) {//非全屏适配控制布局
                        // Posted so that measuredHeight is read after the container has been
                        // measured.
                        mSplashPriceParameters.mAdContainer?.post {
                            val height = mSplashPriceParameters.mAdContainer!!.measuredHeight
                            mSplashPriceParameters.mAdContainer!!.layoutParams.height =
                                height - mSplashPriceParameters.sloganHeight
                            mSplashPriceParameters.mAdContainer!!.requestLayout()
                        }
                    }
                    // Set even for full-screen ads, so the container is handled at most once.
                    isDealWithContainer = true
                }
                // The host is told of success before showSplashAd is called with the skip view,
                // the show time and the splash parameters.
                mSplashPriceParameters.splashAdCallBack.onAdSuccess()
                realShowAd.baseBiddingSplashAd?.showSplashAd(
                    mSplashPriceParameters.mSkipView,
                    mSplashPriceParameters.splashShowTime, mSplashPriceParameters.mSplashParam
                )
                LogUtil.e("biding开屏最终展示的广告为：${topPriceAd.placementID},价格是：${topPriceAd.loadPrice}")
            } else {
                LogUtil.e("没有可展示的广告")
                mSplashPriceParameters.splashAdCallBack.onAdError("没有可展示的广告")
            }
        } else if (adPlaceType == ADPLACETYPE_SCREEN) {
            //如果当前不是最高权重展示 且在配置了缓存
            val realShowAd =
                if (topPriceAd.highestWeight != 1 && topPriceAd.isCache == 1) descendingSortAllAd(
                    topPriceAd.placement_id_oth!!, mLoadAllAds
                ) else topPriceAd
            // Interstitial uses the same cached swap, but here the ad is shown first and the host
            // callback follows.
            if (mScreenPriceParameters?.screenAdImageLoadCallBack == null) {
                return
            }
            if (realShowAd?.baseBiddingScreenAd != null) {
                isShow = true
                realShowAd.baseBiddingScreenAd?.showScreenAd()
                mScreenPriceParameters.screenAdImageLoadCallBack.onScreenImageLoadSuccess()
                LogUtil.e("biding插屏最终展示的广告为：${topPriceAd.adSourceName},${topPriceAd.placementID},价格是：${topPriceAd.loadPrice}")
            } else {
                LogUtil.e("没有可展示的广告")
                mScreenPriceParameters.screenAdImageLoadCallBack.onScreenImageLoadFailed("没有可展示的广告")
            }
        } else if (adPlaceType == ADPLACETYPE_VIDEO) {
            // Rewarded video has no cached swap. The winner itself must carry a video ad object,
            // and the host is told of success before the ad is shown.
            if (mVideoPriceParameters?.videoAdCallBack == null) {
                return
            }
            if (topPriceAd.baseBiddingVideoAd != null) {
                isShow = true
                mVideoPriceParameters.videoAdCallBack.onVideoAdSuccess()
                topPriceAd.baseBiddingVideoAd?.showVideoAd()
                LogUtil.e("biding激励视频最终展示的广告为：${topPriceAd.adSourceName},${topPriceAd.placementID},价格是：${topPriceAd.loadPrice}")
            } else {
                LogUtil.e("没有可展示的广告")
                mVideoPriceParameters.videoAdCallBack.onVideoAdError("没有可展示的广告")
            }
        } else if (adPlaceType == ADPLACETYPE_BANNER) {
            // Banner and image only call the host here on failure; success goes through the
            // channel's own show call.
            if (mBannerPriceParameters?.bannerAdCallBack == null) {
                return
            }
            if (topPriceAd.baseBiddingBannerAd != null) {
                isShow = true
                topPriceAd.baseBiddingBannerAd?.showBannerAd()
                LogUtil.e("biding,banner最终展示的广告为：${topPriceAd.adSourceName},${topPriceAd.placementID},价格是：${topPriceAd.loadPrice}")
            } else {
                LogUtil.e("没有可展示的广告")
                mBannerPriceParameters.bannerAdCallBack.onBannerAdError("没有可展示的广告")
            }
        } else if (adPlaceType == ADPLACETYPE_IMAGE) {
            // Same as the banner path, using the image parameters and the image ad object.
            if (mImagePriceParameters?.imageAdCallBack == null) {
                return
            }
            if (topPriceAd.baseBiddingImageAd != null) {
                isShow = true
                topPriceAd.baseBiddingImageAd?.showImageAd()
                LogUtil.e("biding,image最终展示的广告为：${topPriceAd.adSourceName},${topPriceAd.placementID},价格是：${topPriceAd.loadPrice}")
            } else {
                LogUtil.e("没有可展示的广告")
                mImagePriceParameters.imageAdCallBack.onImageAdError("没有可展示的广告")
            }
        }
    }

    /**
     * 进行下一组广告的加载
     */
    private fun nextGroupAdGoon(groupPos: Int) {
        //恢复组时间
        mAdGroupDownTimer = null
        //清理广告组
        mLoadedGroupAds.clear()

        // Puts the previous top ad into the freshly emptied group list. It then competes in the
        // next group's getTopEcpmAd and keeps contrastPrice on its loaded branch. The timer
        // reference has already been dropped, so the next group creates its own timer.
        mCurrentGroupTopPriceAd?.let {
            //保留上一组最高价广告，参与后续比价
            LogUtil.e("保留上一组中最高价 ： ${it.loadPrice}")
            mLoadedGroupAds.add(it)
        }
        //加载下一组数据，重置该组比价一次生效。
        isCanPrice = true
        //清理下组的广告基类
        mBaseSplashAds.clear()
        // Only one of these lists is in use, but all of them are cleared so the next group's
        // wrapper count starts from zero.
        mBaseScreenAds.clear()
        mBaseBannerAds.clear()
        mBaseImageAds.clear()
        mBaseVideoAds.clear()
        //重置加载广告数量
        mLoadedAdNum = 0
        // Can recurse through several groups in a row when they contain no supported channel, and
        // may end in loadAd past the last group.
        loadAd(groupPos + 1)
    }

    /**
     * 面对各种异常之类，进行兜底，不在走加载。
     */
    private fun catchCallBack() {
        // Used when pricing throws or the last group ends with nothing stored. It sends the
        // internal-error message to the callback that matches adPlaceType, if that parameters
        // object exists. isShow is not set here.
        if (adPlaceType == ADPLACETYPE_SPLASH) {
            if (mSplashPriceParameters != null) {
                mSplashPriceParameters.splashAdCallBack?.onAdError("SDK内部异常")
            }
        } else if (adPlaceType == ADPLACETYPE_SCREEN) {
            if (mScreenPriceParameters != null) {
                mScreenPriceParameters.screenAdImageLoadCallBack?.onScreenImageLoadFailed("SDK内部异常")
            }
        } else if (adPlaceType == ADPLACETYPE_VIDEO) {
            if (mVideoPriceParameters != null) {
                mVideoPriceParameters.videoAdCallBack?.onVideoAdError("SDK内部异常")
            }
        } else if (adPlaceType == ADPLACETYPE_BANNER) {
            if (mBannerPriceParameters != null) {
                mBannerPriceParameters.bannerAdCallBack?.onBannerAdError("SDK内部异常")
            }
        } else if (adPlaceType == ADPLACETYPE_IMAGE) {
            if (mImagePriceParameters != null) {
                mImagePriceParameters.imageAdCallBack?.onImageAdError("SDK内部异常")
            }
        }
    }

    /**
     * Called by showAd when it gets no winner. It uses the same dispatch as catchCallBack, but
     * with the all-failed message.
     */
    private fun catchAllErrorCallBack() {
        if (adPlaceType == ADPLACETYPE_SPLASH) {
            if (mSplashPriceParameters != null) {
                mSplashPriceParameters.splashAdCallBack?.onAdError("广告全部加载失败")
            }
        } else if (adPlaceType == ADPLACETYPE_SCREEN) {
            if (mScreenPriceParameters != null) {
                mScreenPriceParameters.screenAdImageLoadCallBack?.onScreenImageLoadFailed("广告全部加载失败")
            }
        } else if (adPlaceType == ADPLACETYPE_VIDEO) {
            if (mVideoPriceParameters != null) {
                mVideoPriceParameters.videoAdCallBack?.onVideoAdError("广告全部加载失败")
            }
        } else if (adPlaceType == ADPLACETYPE_BANNER) {
            if (mBannerPriceParameters != null) {
                mBannerPriceParameters.bannerAdCallBack?.onBannerAdError("广告全部加载失败")
            }
        } else if (adPlaceType == ADPLACETYPE_IMAGE) {
            if (mImagePriceParameters != null) {
                mImagePriceParameters.imageAdCallBack?.onImageAdError("广告全部加载失败")
            }
        }
    }

    /**
     * Declared after every property, so all fields are initialized before the waterfall starts at
     * the end of this block.
     */
    init {
        LogUtil.e("Biding---当前广告总组数:${mAdList?.size}")
        // Equivalent to a splash placement with non-null splash parameters.
        if (!(adPlaceType != ADPLACETYPE_SPLASH || mSplashPriceParameters == null)) {
            // An mOutTime of 0 means there is no overall timeout.
            if (mSplashPriceParameters.mOutTime != 0) {
                LogUtil.e("创建开屏兜底倒计时：${mSplashPriceParameters.mOutTime}")
                // Passed unchanged to CountDownTimer, which counts in milliseconds, so 5000 gives
                // five seconds; the group times, by contrast, are given in seconds.
                val l = (mSplashPriceParameters.mOutTime).toLong()
                // Ticks once a second, but only onFinish does anything.
                mSplashOutTimer = object : CountDownTimer(l, 1000) {
                    override fun onFinish() {
                        LogUtil.e("开屏广告倒计时执行兜底${mAllGroupTopPriceAd?.adSourceName}价格是${mAllGroupTopPriceAd?.loadPrice}")
                        // Nothing has loaded by the deadline. isShow and isCanPrice are set so
                        // that no later result is shown or priced, the group timer stops, and the
                        // host gets the no-ad error.
                        if ((mFinalAd == null) && (mAllGroupTopPriceAd == null)) {
                            isShow = true
                            isCanPrice = false
                            mAdGroupDownTimer?.cancel()
                            mSplashPriceParameters.splashAdCallBack?.onAdError("没有可展示广告")
                        } else {
                            // Otherwise the best ad so far, or failing that the most recent
                            // success, is shown; showAd still does nothing if an ad has already
                            // been shown.
                            showAd(if (mAllGroupTopPriceAd != null) mAllGroupTopPriceAd else mFinalAd)
                        }
                    }

                    override fun onTick(millisUntilFinished: Long) {}
                }.start()
            }
        }
        // Started after the timeout timer, so the timeout covers the whole waterfall.
        loadAd(0) //默认进行第一组加载
    }
}
