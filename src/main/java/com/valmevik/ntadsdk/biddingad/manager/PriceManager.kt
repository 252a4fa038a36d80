/*
 * Runs a waterfall of ad groups for one placement type (splash, screen or video), requesting the
 * ads of a group one after another and then choosing a winner by price. Construction starts
 * everything: the init block assigns the fields, arms an optional splash fallback timer and calls
 * loadAd for the first ad of the first group. Each ad's load callback counts the result and calls
 * nextAdGoon for the next ad, while a per-group CountDownTimer caps the wait; both paths end in
 * contrastPrice. contrastPrice either shows the group's highest-eCPM ad through showAd or moves to
 * the next group via nextGroupAdGoon, which resets the per-group state. The flags isCanPrice and
 * isShow keep a group from being compared twice and the placement from being shown twice.
 */
package com.valmevik.ntadsdk.biddingad.manager

import android.app.Activity
import android.os.CountDownTimer
import android.view.ViewGroup
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean
import com.valmevik.ntadsdk.bean.ScreenPriceParameters
import com.valmevik.ntadsdk.bean.SplashPriceParameters
import com.valmevik.ntadsdk.bean.VideoPriceParameters
import com.valmevik.ntadsdk.http.ReportUtils
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingVideoManagerAdCallBack
import com.valmevik.ntadsdk.utils.LogUtil
import com.valmevik.ntadsdk.utils.ScreenUtils
import com.valmevik.ntadsdk.utils.getScreenAdChannel
import com.valmevik.ntadsdk.utils.getSplashAdChannel
import com.valmevik.ntadsdk.utils.getTopAvgAd
import com.valmevik.ntadsdk.utils.getTopEcpmAd
import com.valmevik.ntadsdk.utils.getTopLimitAd
import com.valmevik.ntadsdk.utils.getVideoAdChannel

/**
 * Takes the groups in the order they are tried and a price floor that applies only when a group's
 * best ad has is_bidding equal to 1. Only the parameter object matching adPlaceType is ever read;
 * the other two may stay null.
 */
class PriceManager
    (
    adPlaceType: Int,
    activity: Activity,
    mAdList: List<List<BidingAdConfigsBean>>? = null,
    mLowestPrice: Float,
    splashPriceParameters: SplashPriceParameters? = null,
    screenPriceParameters: ScreenPriceParameters? = null,
    videoPriceParameters: VideoPriceParameters? = null
) {

    // One of the companion constants; it selects the channel lookup, the load call and the show
    // path used for every ad.
    private val adPlaceType: Int

    private val activity: Activity
    // The outer list is the waterfall order of groups and the inner list holds the ads requested
    // one at a time within a group. A null or empty outer list makes loadAd return without
    // requesting anything.
    private val mAdList: List<List<BidingAdConfigsBean>>?
    private val mLowestPrice: Float
    // Supplies the container, skip view, show time and callbacks for splash. showAd returns
    // without showing if its splashAdCallBack is null.
    private val mSplashPriceParameters: SplashPriceParameters?

    private val mScreenPriceParameters: ScreenPriceParameters?
    private val mVideoPriceParameters: VideoPriceParameters?

    private var mAdGroupDownTimer: CountDownTimer? = null

    // Created only for splash with a non-zero mOutTime, and cancelled by showAd once an ad is
    // shown.
    private var mSplashOutTimer: CountDownTimer? = null

    // Holds only the ads that loaded successfully in the current group. contrastPrice picks the
    // top eCPM from it, and nextGroupAdGoon clears it before the next group starts.
    private val mLoadedGroupAds: MutableList<BidingAdConfigsBean> = mutableListOf()


    // Ensures the splash container height is adjusted at most once.
    private var isDealWithContainer = false
    // Cleared at the start of contrastPrice and set again only in nextGroupAdGoon, so the group
    // timer and the last load callback cannot both run a comparison for the same group.
    private var isCanPrice = true
    // Set only after showAd passes its checks for the placement type. Once set, it blocks further
    // shows and stops nextAdGoon from requesting more ads.
    private var isShow = false

    // Holds the channel resolved for the most recent request only. showAd reads the ad object from
    // the winning BidingAdConfigsBean, not from these fields.
    private var mBaseSplashAd: BaseBiddingSplashAd? = null

    private var mBaseScreenAd: BaseBiddingScreenAd? = null
    private var mBaseVideoAd: BaseBiddingVideoAd? = null

    // The highest-priced ad seen over every group compared so far. A tie goes to the later group
    // because setAllGroupTopPriceAd compares with >=.
    private var mAllGroupTopPriceAd: BidingAdConfigsBean? = null

    // The best ad of the group being compared. withNextContrastPrice shows this ad when the next
    // group's threshold is met.
    private var mCurrentGroupTopPriceAd: BidingAdConfigsBean? = null

    // The last ad that loaded successfully in any group, regardless of price. It is the fallback
    // when the last group has nothing loaded, and the splash timer uses it when no group has been
    // compared yet.
    internal var mFinalAd: BidingAdConfigsBean? = null


    // Index of the group currently loading. Callbacks compare their own groupPos to it and ignore
    // results that arrive after the waterfall has moved on.
    private var currentNewGroupNum = 0
    // Per-group wait in seconds, multiplied by 1000 for the group CountDownTimer. Splash waits 3
    // s, screen and video wait 5 s, and any other type waits 3 s.
    private val groupAdLoadTime by lazy {
        when {
            adPlaceType == ADPLACETYPE_SPLASH -> {
                3L
            }
            adPlaceType == ADPLACETYPE_SCREEN -> {
                5L
            }
            adPlaceType == ADPLACETYPE_VIDEO -> {
                5L
            }
            else -> {
                3L
            }
        }
    }


    // This block runs after the property initializers declared above it, so mLoadedGroupAds, the
    // flags and the timer fields already exist when loadAd is called at its end. Placing it above
    // those declarations would let loadAd run against fields that are not yet initialized.
    init {
        this.adPlaceType = adPlaceType
        this.activity = activity
        this.mAdList = mAdList
        this.mLowestPrice = mLowestPrice
        this.mSplashPriceParameters = splashPriceParameters
        this.mScreenPriceParameters = screenPriceParameters
        mVideoPriceParameters = videoPriceParameters
        LogUtil.e("Biding---" + "当前广告总组数:" + mAdList?.size)
        // Splash fallback: when the timeout expires, show the best ad loaded so far
        if (adPlaceType == ADPLACETYPE_SPLASH && mSplashPriceParameters != null && mSplashPriceParameters.mOutTime != 0) {
            LogUtil.e("创建开屏兜底倒计时：" + mSplashPriceParameters!!.mOutTime * 1000)
            // mOutTime is in seconds; for example, 4 becomes a 4000 ms timer. Its 1 s ticks do
            // nothing, so only onFinish matters.
            mSplashOutTimer =
                object : CountDownTimer(mSplashPriceParameters.mOutTime * 1000.toLong(), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        LogUtil.e("开屏广告倒计时执行兜底")
                        // Prefers the best compared ad and otherwise the latest loaded one. If
                        // both are null, or something was already shown, showAd does nothing.
                        showAd(if (mAllGroupTopPriceAd != null) mAllGroupTopPriceAd else mFinalAd)
                    }
                }
            mSplashOutTimer!!.start()
        }
        // Starts the waterfall at group 0, ad 0, with no results counted.
        loadAd(0, 0, 0)
    }

    // Requests one ad and carries the running count of finished ads in its group. The count is
    // copied into a fresh one-element array, so the anonymous callbacks can increment it and
    // forward the new value through nextAdGoon.
    private fun loadAd(groupPos: Int, groupAdPos: Int, loadedNum: Int) {
        // Returns silently for a null list, a missing group or a position past the end of the
        // group; an empty group goes straight to comparison. contrastPrice advances only when
        // another group exists.
        if (mAdList == null || groupPos >= mAdList.size) return
        if (groupAdPos >= mAdList[groupPos].size) {
            if (groupAdPos == 0) {
                // Position 0 past the end means the group is empty, so no load callback will ever
                // trigger comparison; it is triggered here instead.
                currentNewGroupNum = groupPos
                contrastPrice(groupPos)
            }
            return
        }
        // Set before the request so that callbacks from this group pass their groupPos check.
        currentNewGroupNum = groupPos
        val currentLoadAd: BidingAdConfigsBean = mAdList[groupPos][groupAdPos]
        val adGroupNum = mAdList.size
        val currentGroupSize = mAdList[groupPos].size
        // Example for a group of 3. Ad 0 loads, the array goes from 0 to 1 and nextAdGoon calls
        // loadAd(g, 1, 1). Ad 1 fails, 1 goes to 2, then loadAd(g, 2, 2). Ad 2 loads, 2 goes to 3,
        // which equals the group size, and contrastPrice runs.
        val loadedAdNum = intArrayOf(loadedNum)
        LogUtil.e(
            "Biding---" + "当前第" + (groupPos + 1) + "组广告" + "  " + "当前第" + (groupAdPos + 1)
                    + "个广告" + "  " + "当前组广告总数:" + currentGroupSize + "个"
                    + "已经加载完了" + loadedAdNum[0] + "个"
        )
        // There is one timer per group: the field stays non-null until nextGroupAdGoon clears it,
        // so later ads in the same group reuse it. onTick runs every 500 ms and compares early if
        // its captured count (the array of the ad that created the timer) reaches the group size.
        // onFinish compares whatever has loaded, for example after 5000 ms for video.
        if (mAdGroupDownTimer == null) {

            LogUtil.e("创建第" + (groupPos + 1) + "组的倒计时")
            mAdGroupDownTimer =
                object : CountDownTimer((groupAdLoadTime * 1000), 500) {
                    override fun onTick(millisUntilFinished: Long) {
                        if (loadedAdNum[0] == currentGroupSize) {
                            LogUtil.e("当前广告组第" + (groupPos + 1) + "组检测完毕，进行比价")
                            contrastPrice(groupPos)
                        }
                    }

                    override fun onFinish() {
                        LogUtil.e(
                            "当前广告组第" + (groupPos + 1) + "组" + groupAdLoadTime + "s完毕，进行比价"
                        )
                        // If the last callback already compared this group, isCanPrice turns this
                        // call into a no-op.
                        contrastPrice(groupPos)
                    }
                }
            mAdGroupDownTimer!!.start()
        }

        checkAdChannelAndLoad(
            currentLoadAd,
            currentGroupSize,
            loadedAdNum,
            groupPos,
            groupAdPos
        )
    }

    // Resolves the channel implementation for the config, reports the request and starts the load.
    // Its callback counts success or failure and then advances or compares. A type other than
    // splash, screen or video matches no branch and requests nothing, which leaves the group timer
    // to trigger comparison.
    private fun checkAdChannelAndLoad(
        currentLoadAd: BidingAdConfigsBean,
        currentAdNum: Int,
        loadedAdNum: IntArray,
        groupPos: Int,
        groupAdPos: Int
    ) {

        if (adPlaceType == ADPLACETYPE_SPLASH) {
            // A null channel means there is no implementation for this config. It is counted as
            // finished so the group can still complete.
            mBaseSplashAd = getSplashAdChannel(currentLoadAd)
            if (mBaseSplashAd == null) {
                loadedAdNum[0]++
                if (loadedAdNum[0] < currentAdNum) {
                    nextAdGoon(groupPos, groupAdPos, loadedAdNum[0])
                } else {
                    LogUtil.e("第" + (groupPos + 1) + "组渠道判断完毕，进行比价")
                    contrastPrice(groupPos)
                }
                return
            }
            // Reports the outgoing request, stamped with the current time in epoch seconds, before
            // loading starts.
            ReportUtils.reportRequestThirdAd(
                currentLoadAd.adSourceName, currentLoadAd.adID, currentLoadAd.adPlaceId, 0,
                System.currentTimeMillis() / 1000, 0, currentLoadAd.requestId_in
            )
            mBaseSplashAd?.let {
                it.loadSplashAd(it,
                    activity,
                    mSplashPriceParameters?.mAdContainer,
                    currentLoadAd,
                    mSplashPriceParameters?.splashAdCallBack,
                    object : BiddingSplashManagerCallBack {

                        // Results for a group other than the current one are dropped, so a slow ad
                        // from an earlier group cannot change the counts or the loaded list of a
                        // later group.
                        override fun onAdLoaded(adConfigsBean: BidingAdConfigsBean) {
                            super.onAdLoaded(adConfigsBean)
                            LogUtil.e(adConfigsBean.adSourceName + " -- 价格 ：" + adConfigsBean.loadPrice)
                            if (groupPos == currentNewGroupNum) {
                                LogUtil.e(
                                    "当前广告组第" + (groupPos + 1) + "组" + "第" + (groupAdPos + 1)
                                            + "个广告加载成功，价格为" + adConfigsBean.loadPrice
                                )
                                // mFinalAd always tracks the latest success, whatever its price.
                                mFinalAd = adConfigsBean
                                loadedAdNum[0]++
                                mLoadedGroupAds.add(adConfigsBean)
                                // While fewer ads have finished than the group holds, the next ad
                                // is requested; reaching exactly the size triggers comparison. A
                                // repeated callback that pushes the count past the size fails both
                                // checks and does nothing.
                                if (loadedAdNum[0] < currentAdNum) {
                                    nextAdGoon(
                                        groupPos, groupAdPos,
                                        loadedAdNum[0]
                                    )
                                } else {
                                    if (loadedAdNum[0] == currentAdNum) {
                                        contrastPrice(groupPos)
                                    }
                                }
                            }
                        }

                        override fun onAdError(
                            selfCode: String,
                            errorCode: Int,
                            errorMsg: String,
                            adConfigsBean: BidingAdConfigsBean
                        ) {
                            super.onAdError(selfCode, errorCode, errorMsg, adConfigsBean)
                            if (groupPos == currentNewGroupNum) {
                                LogUtil.e(
                                    "当前广告组第" + (groupPos + 1) + "组" + "第"
                                            + (groupAdPos + 1) + "个广告加载失败" + errorMsg
                                )
                                // Failures count toward the group total just like successes, but
                                // add nothing to mLoadedGroupAds.
                                loadedAdNum[0]++
                                if (loadedAdNum[0] < currentAdNum) {
                                    nextAdGoon(
                                        groupPos, groupAdPos,
                                        loadedAdNum[0]
                                    )
                                } else {
                                    if (loadedAdNum[0] == currentAdNum) {
                                        contrastPrice(groupPos)
                                    }
                                }
                            }
                        }

                    })
            }
        } else if (adPlaceType == ADPLACETYPE_SCREEN) {
            // Same flow as splash, using the screen channel, the container parent and the image
            // load callback.
            mBaseScreenAd = getScreenAdChannel(currentLoadAd)
            if (mBaseScreenAd == null) {
                loadedAdNum[0]++
                if (loadedAdNum[0] < currentAdNum) {
                    nextAdGoon(groupPos, groupAdPos, loadedAdNum[0])
                } else {
                    LogUtil.e("第" + (groupPos + 1) + "组渠道判断完毕，进行比价")
                    contrastPrice(groupPos)
                }
                return
            }

            ReportUtils.reportRequestThirdAd(
                currentLoadAd.adSourceName, currentLoadAd.adID,
                currentLoadAd.adPlaceId, 0, System.currentTimeMillis() / 1000, 0,
                currentLoadAd.requestId_in
            )
            mBaseScreenAd.let {
                it!!.loadScreenAd(it, activity,
                    mScreenPriceParameters?.adContainerParent,
                    currentLoadAd,
                    mScreenPriceParameters?.screenAdImageLoadCallBack,
                    object : BiddingScreenManagerCallBack {
                        override fun onScreenImageLoadSuccess(adConfigsBean: BidingAdConfigsBean) {
                            super.onScreenImageLoadSuccess(adConfigsBean)
                            LogUtil.e(
                                adConfigsBean.adSourceName + " -- 价格 ：" + adConfigsBean.loadPrice + " -- 广告位-- " + adConfigsBean.placementID
                            )

                            if (groupPos == currentNewGroupNum) {
                                LogUtil.e(
                                    "当前广告组第" + (groupPos + 1) + "组" + "第" + (groupAdPos + 1)
                                            + "个广告加载成功，价格为" + adConfigsBean.loadPrice
                                )

                                mFinalAd = adConfigsBean
                                loadedAdNum[0]++
                                mLoadedGroupAds.add(adConfigsBean)
                                if (loadedAdNum[0] < currentAdNum) {
                                    nextAdGoon(
                                        groupPos, groupAdPos,
                                        loadedAdNum[0]
                                    )
                                } else {
                                    if (loadedAdNum[0] == currentAdNum) {
                                        contrastPrice(groupPos)
                                    }
                                }
                            }
                        }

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
                            if (groupPos == currentNewGroupNum) {
                                LogUtil.e(
                                    "当前广告组第" + (groupPos + 1) + "组" + "第" + (groupAdPos + 1)
                                            + "个广告加载失败" + errorMsg + "id-" + adConfigsBean?.placementID
                                )

                                loadedAdNum[0]++

                                if (loadedAdNum[0] < currentAdNum) {
                                    nextAdGoon(
                                        groupPos, groupAdPos,
                                        loadedAdNum[0]
                                    )
                                } else {
                                    if (loadedAdNum[0] == currentAdNum) {
                                        contrastPrice(groupPos)
                                    }
                                }
                            }
                        }
                    })
            }
        } else if (adPlaceType == ADPLACETYPE_VIDEO) {
            // Same flow again for video. The manager callback sits between the type callback and
            // videoAdCallBack in the load call.
            mBaseVideoAd = getVideoAdChannel(currentLoadAd)
            if (mBaseVideoAd == null) {
                loadedAdNum[0]++
                if (loadedAdNum[0] < currentAdNum) {
                    nextAdGoon(groupPos, groupAdPos, loadedAdNum[0])
                } else {
                    LogUtil.e("第" + (groupPos + 1) + "组渠道判断完毕，进行比价")
                    contrastPrice(groupPos)
                }
                return
            }

            ReportUtils.reportRequestThirdAd(
                currentLoadAd.adSourceName, currentLoadAd.adID,
                currentLoadAd.adPlaceId, 0, System.currentTimeMillis() / 1000, 0,
                currentLoadAd.requestId_in
            )
            mBaseVideoAd.let {
                it!!.loadVideoAd(
                    activity, it, currentLoadAd,
                    mVideoPriceParameters?.adTypeCallBack, object : BiddingVideoManagerAdCallBack {

                        override fun onVideoAdLoaded(adConfigsBean: BidingAdConfigsBean) {
                            super.onVideoAdLoaded(adConfigsBean)
                            LogUtil.e(
                                adConfigsBean.adSourceName + " -- 价格 ：" + adConfigsBean.loadPrice + " -- 广告位-- " + adConfigsBean.placementID
                            )

                            if (groupPos == currentNewGroupNum) {
                                LogUtil.e(
                                    "当前广告组第" + (groupPos + 1) + "组" + "第" + (groupAdPos + 1)
                                            + "个广告加载成功，价格为" + adConfigsBean.loadPrice
                                )

                                mFinalAd = adConfigsBean
                                loadedAdNum[0]++
                                mLoadedGroupAds.add(adConfigsBean)
                                if (loadedAdNum[0] < currentAdNum) {
                                    nextAdGoon(
                                        groupPos, groupAdPos,
                                        loadedAdNum[0]
                                    )
                                } else {
                                    if (loadedAdNum[0] == currentAdNum) {
                                        contrastPrice(groupPos)
                                    }
                                }
                            }
                        }

                        override fun onVideoAdError(
                            selfCode: String?, errorCode: Int,
                            errorMsg: String?, adConfigsBean: BidingAdConfigsBean?
                        ) {
                            super.onVideoAdError(selfCode, errorCode, errorMsg, adConfigsBean)
                            if (groupPos == currentNewGroupNum) {
                                LogUtil.e(
                                    "当前广告组第" + (groupPos + 1) + "组" + "第" + (groupAdPos + 1)
                                            + "个广告加载失败" + errorMsg + "id-" + adConfigsBean?.placementID
                                )

                                loadedAdNum[0]++

                                if (loadedAdNum[0] < currentAdNum) {
                                    nextAdGoon(
                                        groupPos, groupAdPos,
                                        loadedAdNum[0]
                                    )
                                } else {
                                    if (loadedAdNum[0] == currentAdNum) {
                                        contrastPrice(groupPos)
                                    }
                                }
                            }
                        }
                    },
                    mVideoPriceParameters?.videoAdCallBack
                )
            }
        }
    }

    // Decides what happens after a group finishes: show an ad now, try the next group, or fall
    // back. Any exception is logged and swallowed; isCanPrice then stays false and this call shows
    // nothing.
    fun contrastPrice(adGroupNum: Int) {
        if (!isCanPrice) {
            LogUtil.e("禁止同一组进行重复比价")
            return
        }
        isCanPrice = false
        try {
            // Cancels the group timer so it cannot call back after the decision. The reference
            // itself stays until nextGroupAdGoon nulls it.
            if (mAdGroupDownTimer != null) mAdGroupDownTimer!!.cancel()

            if (mLoadedGroupAds.size > 0) {
                mCurrentGroupTopPriceAd = getTopEcpmAd(mLoadedGroupAds)
                setAllGroupTopPriceAd(mCurrentGroupTopPriceAd)
                // This is true when another group follows. With 3 groups, index 1 is below 2 and
                // goes on to compare with group 2, while index 2 is the last and shows the best ad
                // of all groups.
                if (adGroupNum < (if (mAdList == null) 0 else mAdList.size - 1)) {
                    val nextGroupAds: List<BidingAdConfigsBean> = mAdList!![adGroupNum + 1]

                    val nextTopLimitAd: BidingAdConfigsBean? = getTopLimitAd(nextGroupAds)
                    val nextTopAvgAd = getTopAvgAd(nextGroupAds)
                    // is_bidding equal to 1 applies the mLowestPrice floor first, and the price
                    // must be strictly above it. At a floor of 5.0, a top price of 5.0 or 4.0
                    // skips to the next group, while 6.0 goes on to the threshold comparison.
                    val isBiddingSave =
                        if (mCurrentGroupTopPriceAd?.is_bidding == 1) true else false

                    if (isBiddingSave) {
                        if ((mCurrentGroupTopPriceAd?.loadPrice ?: 0f) > mLowestPrice) {
                            withNextContrastPrice(nextTopLimitAd, nextTopAvgAd, adGroupNum)
                        } else {
                            LogUtil.e("当前广告组第" + (adGroupNum + 1) + "组最高价小于lowestPrice，进行下一组" + (adGroupNum + 2) + "进行加载")
                            nextGroupAdGoon(adGroupNum)
                        }
                    } else {
                        withNextContrastPrice(nextTopLimitAd, nextTopAvgAd, adGroupNum)
                    }
                } else {
                    LogUtil.e("当前已是最后一组 满足条件开始展示")
                    // On the last group the overall best wins, which can be an ad from an earlier
                    // group.
                    showAd(mAllGroupTopPriceAd)
                }
            } else {
                // No ad loaded in this group, so the next group is tried. On the last group,
                // mFinalAd (the latest success from any earlier group, possibly null) is shown.
                if (adGroupNum < mAdList!!.size - 1) {
                    LogUtil.e("当前广告组第" + (adGroupNum + 1) + "组全部加载失败，进行下一组" + (adGroupNum + 2) + "进行加载")
                    nextGroupAdGoon(adGroupNum)
                } else {
                    LogUtil.e("bidding兜底")
                    showAd(mFinalAd)
                }
            }
        } catch (e: Exception) {
            LogUtil.e("biding开屏比价异常:" + e.message)
        }
    }

    // Keeps the highest loadPrice across groups, counting a missing price as 0. A tie replaces the
    // stored ad, so 8.0 followed by another 8.0 keeps the second.
    private fun setAllGroupTopPriceAd(currentGroupTopPriceAd: BidingAdConfigsBean?) {
        if ((currentGroupTopPriceAd?.loadPrice ?: 0f) >= (mAllGroupTopPriceAd?.loadPrice
                ?: 0f)
        ) {
            mAllGroupTopPriceAd = currentGroupTopPriceAd
        }
    }

    // The bar is the next group's price limit when that limit is non-zero, and otherwise its
    // average price. Meeting the bar shows this group's top ad; missing it loads the next group. A
    // null nextTopLimitAd makes the first condition true with a bar of 0, so any price of 0 or
    // more is shown.
    private fun withNextContrastPrice(
        nextTopLimitAd: BidingAdConfigsBean?,
        nextTopAvgAd: BidingAdConfigsBean?,
        adGroupNum: Int
    ) {
        if (nextTopLimitAd?.priceLimitFloat != 0f) {
            // For example, a top price of 12.0 against a limit of 10.0 is shown, while against
            // 15.0 the next group loads.
            if ((mCurrentGroupTopPriceAd?.loadPrice ?: 0f) >= (nextTopLimitAd?.priceLimitFloat
                    ?: 0f)
            ) {
                LogUtil.e("ecpm( " + mCurrentGroupTopPriceAd?.loadPrice + ") >= 保价(" + nextTopLimitAd?.price_limit + ")满足条件开始展示")
                showAd(mCurrentGroupTopPriceAd)
            } else {
                LogUtil.e("当前广告组第" + (adGroupNum + 1) + "组没有最高价格，进行下一组" + (adGroupNum + 2) + "进行加载")
                nextGroupAdGoon(adGroupNum)
            }
        } else {
            // The limit is 0 here, so the next group's average decides, with a missing average
            // counting as 0.
            if ((mCurrentGroupTopPriceAd?.loadPrice ?: 0f) >= (nextTopAvgAd?.priceAvgFloat
                    ?: 0f)
            ) {
                LogUtil.e("ecpm( " + mCurrentGroupTopPriceAd?.loadPrice + ") >= 均价(" + nextTopLimitAd!!.priceAvgFloat + ")满足条件开始展示")
                showAd(mCurrentGroupTopPriceAd)
            } else {
                LogUtil.e("当前广告组第" + (adGroupNum + 1) + "组没有最高价格，进行下一组" + (adGroupNum + 2) + "进行加载")
                nextGroupAdGoon(adGroupNum)
            }
        }
    }

    // Shows at most once per manager. The checks run before isShow is set, so a call that returns
    // early for a missing ad object or callback leaves the placement open for a later call, such
    // as the splash timer.
    private fun showAd(topPriceAd: BidingAdConfigsBean?) {
        if (isShow) {
            LogUtil.e("已经展示过，不能重复展示")
            return
        }
        if (topPriceAd == null) return
        if (adPlaceType == ADPLACETYPE_SPLASH) {
            if (topPriceAd.baseBiddingSplashAd == null) return
            if (mSplashPriceParameters?.splashAdCallBack == null) {
                return
            }
            isShow = true
            // The fallback timer is no longer needed once an ad is shown.
            if (mSplashOutTimer != null) mSplashOutTimer!!.cancel()
            if (!isDealWithContainer) {
                // For a non-full-screen splash, the container is shrunk by the slogan height. post
                // defers reading measuredHeight until the container has been laid out. For
                // example, 2000 px measured minus a slogan that converts to 300 px leaves 1700 px.
                if (topPriceAd.isFullScreen == 0) {
                    mSplashPriceParameters!!.mAdContainer?.post(Runnable {
                        val containerHeight: Int = mSplashPriceParameters!!.mAdContainer!!.measuredHeight
                        val params: ViewGroup.LayoutParams = mSplashPriceParameters!!.mAdContainer!!.layoutParams
                        params.height = (containerHeight
                                - ScreenUtils.dp2px(activity, topPriceAd.sloganHeight))
                        mSplashPriceParameters!!.mAdContainer!!.requestLayout()
                    })
                }
                isDealWithContainer = true
            }

            topPriceAd.baseBiddingSplashAd?.showSplashAd(
                mSplashPriceParameters!!.mSkipView,
                mSplashPriceParameters!!.splashShowTime,
                mSplashPriceParameters!!.mSplashParam
            )

            LogUtil.e("biding开屏最终展示的广告为：" + topPriceAd.placementID + ",价格是：" + topPriceAd.loadPrice)
        } else if (adPlaceType == ADPLACETYPE_SCREEN) {
            if (topPriceAd.baseBiddingScreenAd == null ||
                mScreenPriceParameters?.screenAdImageLoadCallBack == null
            ) {
                return
            }
            isShow = true
            // The ad is shown first, and then the caller's image callback is told of success.
            topPriceAd.baseBiddingScreenAd?.showScreenAd()
            mScreenPriceParameters?.screenAdImageLoadCallBack!!.onScreenImageLoadSuccess()
            LogUtil.e(
                "biding插屏最终展示的广告为：" + topPriceAd.adSourceName + "," + topPriceAd.placementID
                        + ",价格是：" + topPriceAd.loadPrice
            )
        } else if (adPlaceType == ADPLACETYPE_VIDEO) {
            if (topPriceAd.baseBiddingVideoAd == null ||
                mVideoPriceParameters?.videoAdCallBack == null
            ) {
                return
            }
            isShow = true
            // Unlike the screen path, the caller is notified before showVideoAd runs.
            mVideoPriceParameters!!.videoAdCallBack!!.onVideoAdSuccess()
            if (topPriceAd.baseBiddingVideoAd != null) topPriceAd.baseBiddingVideoAd?.showVideoAd()
        }
    }

    // Resets the per-group state before loading the next group. The null timer lets loadAd create
    // a fresh one, the cleared list will hold only the new group's ads, and isCanPrice allows one
    // comparison again. mAllGroupTopPriceAd and mFinalAd carry across groups.
    private fun nextGroupAdGoon(adGroupNum: Int) {
        mAdGroupDownTimer = null
        mLoadedGroupAds.clear()
        isCanPrice = true
        loadAd(adGroupNum + 1, 0, 0)
    }

    // Called after each result in a group to request the next position with the updated count.
    // Once isShow is set, no more ads are requested.
    fun nextAdGoon(groupPos: Int, groupAdPos: Int, loadedAdNum: Int) {
        if (isShow) {
            LogUtil.e("已经展示成功，避免重复逻辑")
            return
        }
        loadAd(groupPos, groupAdPos + 1, loadedAdNum)
    }

    // Values compared with adPlaceType.
    companion object {
        val ADPLACETYPE_SPLASH = 0
        val ADPLACETYPE_SCREEN = 1
        val ADPLACETYPE_VIDEO = 2
        /**
         * No branch in this class matches this value; only the else case of groupAdLoadTime covers
         * it.
         */
        val ADPLACETYPE_BANNER = 3
    }
}
