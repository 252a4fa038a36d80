/*
 * Loads and shows one video ad (reward or full screen) for a placement ID. It fetches the
 * placement's config, hands bidding configs to BiddingVideoAdManager, and otherwise takes the
 * entry AdFilterHelper selects and builds the matching network wrapper in showAd. Each wrapper
 * reports back through one VideoManagerAdCallBack, which forwards events to the caller and files
 * reports through ReportUtils; on failure it calls reload, which drops that entry and tries the
 * next one. preLoadAd and showVideoAd share instance state: preLoadAd sets isPerLoad so a loaded
 * ad is parked in VideoAdCache, and a later showVideoAd on the same instance plays it and swaps in
 * its caller's callback to receive the events. isShown, clicked, mPreEcpm and showTime are never
 * reset in this class, so they carry over between calls on one instance.
 */
package com.valmevik.ntadsdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.ad.baidu.sdkad.BaiDuRewardVideoAd;
import com.valmevik.ntadsdk.ad.gdt.sdkad.GDTRewardVideoAd;
import com.valmevik.ntadsdk.ad.ks.fullscreen.KSFullScreenVideoAd;
import com.valmevik.ntadsdk.ad.ks.reward.KSRewardVideoAd;
import com.valmevik.ntadsdk.ad.topon.TopOnRewardVideoAd;
import com.valmevik.ntadsdk.ad.tt.express.TTFullScreenVideoExpressAd;
import com.valmevik.ntadsdk.ad.tt.express.TTRewardVideoExpressAd;
import com.valmevik.ntadsdk.ad.tt.msdk.TTGMRewardVideoAd;
import com.valmevik.ntadsdk.ad.tt.sdkad.TTFullScreenVideoAd;
import com.valmevik.ntadsdk.ad.tt.sdkad.TTRewardVideoAd;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.biddingad.manager.AdConfigManager;
import com.valmevik.ntadsdk.biddingad.manager.BiddingVideoAdManager;
import com.valmevik.ntadsdk.helper.AdFilterHelper;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.BaseVideoAd;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.utils.VideoAdCache;

/***
 * 视频广告管理类（激励视频、全屏视频）
 *
 */
public class VideoAdManager {
    /**
     * The wrapper most recently built by showAd; the load-success callback reads this field when
     * it fires, either to show it or to put it in VideoAdCache.
     */
    private BaseVideoAd mBaseVideoAd;
    private static String TAG = "视频广告 : ";
    /**
     * Config from the latest fetch. Each config callback overwrites it, and reload removes failed
     * entries from its ad list, so later picks and every report's request ID come from this shared
     * copy.
     */
    private VideoAdConfigBean videoAdConfigBean;
    /**
     * Network name set by the switch in showAd and sent in every report for the current ad; the
     * default branch reports with whatever value it already holds, empty on first use.
     */
    private String adSource = "";
    /**
     * Secondary source name the wrapper passes through onAdSourceTwo; it goes into the exposure
     * info and the shown report.
     */
    private String adSourceTwo = "";
    /**
     * Pushed by the wrapper through VideoAdTypeCallBack.onAdShow and read through getVideoAdType.
     */
    private int videoAdType = 0;
    /**
     * Pushed by the wrapper through VideoAdTypeCallBack.onAdInstalled.
     */
    private String installedAppName = "";
    /**
     * Set on the first click and never cleared here, so later clicks on any ad shown by this
     * instance are neither forwarded nor reported.
     */
    private boolean clicked;
    /**
     * Becomes true on exposure and is never reset here; once true, reload returns at once, so a
     * failure after exposure never triggers a fallback ad.
     */
    private boolean isShown = false;
    /**
     * Price the wrapper passes through onVideoPreEcpm; when it is empty, the click, complete and
     * reward reports send the config's price_limit instead.
     */
    String mPreEcpm = "";
    /**
     * Exposure time in milliseconds; it stays 0 until the first exposure and is passed to the
     * click, complete and reward reports.
     */
    long showTime = 0;
    /**
     * Callback shared between preLoadAd and showVideoAd. preLoadAd sets a do-nothing one and
     * showVideoAd replaces it with its own caller's callback. The ad callbacks forward to it only
     * when it is a different object from the callback showAd received, so no event reaches the
     * same object twice.
     */
    private VideoAdCallBack overAllVideoCallBack;
    /**
     * While true, a successfully loaded ad is cached instead of shown; cleared on exposure and when
     * showVideoAd finds no cached ad.
     */
    private boolean isPerLoad;
    private long lastTime = 0;

    /**
    * @Description: 预加载广告，加载成功后缓存，调用showVideoAd时直接展示
    * @Param:       [activity, videoPlaceId]
    */
    public void preLoadAd(final Activity activity, final String videoPlaceId) {
        // Set before the argument checks, so even a rejected call leaves the next successful load
        // in cache mode until showVideoAd or an exposure clears it.
        isPerLoad = true;
        if (TextUtils.isEmpty(videoPlaceId)) {
            LogUtil.e("NTADSDK(Video)===>未填写视频广告位ID");
            return;
        }
        if (activity == null) {
            LogUtil.e("NTADSDK(Video)===>activity为空");
            return;
        }

        ReportUtils.reportUseSdk(videoPlaceId);
        // A do-nothing callback. It is the load-time callback for the preloaded ad and, being
        // non-null, tells showVideoAd that this instance has preloaded. Its events go nowhere
        // until showVideoAd swaps the field for a real caller's callback.
        overAllVideoCallBack = new VideoAdCallBack() {
            @Override
            public void onVideoAdClose() {

            }

            @Override
            public void onVideoAdClicked() {

            }

            @Override
            public void onVideoAdComplete() {

            }

            @Override
            public void onVideoAdSkip() {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onVideoAdSuccess() {

            }
        };
        // Loading continues in the callback below; preLoadAd itself does nothing further.
        AdConfigManager.getVideoAdConfig(videoPlaceId, overAllVideoCallBack, new AdConfigCallBack() {
            @Override
            public void getVideoAdConfigSucceed(VideoAdConfigBean adConfig, boolean isBidding, int value) {
                videoAdConfigBean = adConfig;
                if (isBidding){
                    BiddingVideoAdManager biddingVideoAdManager = new BiddingVideoAdManager();
                    // The final true tells the bidding manager this is a preload; showVideoAd
                    // passes false in the same spot.
                    biddingVideoAdManager.readyLoad(activity, videoAdConfigBean, videoPlaceId, overAllVideoCallBack, value,true);
                }else {
                    // Non-bidding path: the filter picks one entry and showAd builds and loads it
                    // with the do-nothing callback; because isPerLoad is set, a success is parked
                    // in VideoAdCache rather than shown.
                    VideoAdConfigBean.AdConfigsBean bean = AdFilterHelper.getVideoFilteredAd(activity, videoPlaceId, videoAdConfigBean);
                    if (bean != null) {
                        showAd(activity, videoPlaceId, bean, overAllVideoCallBack, value);
                    } else {
                        LogUtil.e("NTADSDK(Video)===>没有可展示的广告");
                        // Reads the field when the callback runs, so if showVideoAd has already
                        // swapped it, the error goes to that caller's callback.
                        overAllVideoCallBack.onVideoAdError("没有可展示的广告");
                    }
                }

            }
        });
    }

    /**
    * @Description: 展示视频广告
    * @Param:       [activity, videoPlaceId, videoAdCallBack]
    */
    public void showVideoAd(final Activity activity, final String videoPlaceId, final VideoAdCallBack videoAdCallBack) {
        // A non-null shared callback means preLoadAd ran on this instance; only then is the cache
        // consulted.
        if (overAllVideoCallBack != null) {
            // Swapped before the cache lookup, so events from a preloaded ad, which was loaded
            // with the do-nothing callback, reach this caller through the forwarding in showAd's
            // callbacks.
            overAllVideoCallBack = videoAdCallBack;
            BaseVideoAd baseVideoAd = VideoAdCache.INSTANCE.getAd(videoPlaceId);
            // Cache hit: the entry is removed first so it is shown only once. Success is signalled
            // here because the real load success went to the do-nothing callback, and the
            // placement ID and activity are not checked on this path.
            if (baseVideoAd != null) {
                LogUtil.e("提前进行预初始化直接展示");
                VideoAdCache.INSTANCE.removeAd(videoPlaceId);
                videoAdCallBack.onVideoAdSuccess();
                baseVideoAd.showVideo();
                return;
            }
        }
        // Cache miss or no preload: clearing the flag makes any load that succeeds from now on
        // play at once, including a preload still in flight, because the flag is read when a load
        // finishes.
        isPerLoad = false;
        if (TextUtils.isEmpty(videoPlaceId)) {
            LogUtil.e("NTADSDK(Video)===>未填写视频广告位ID");
            return;
        }
        if (activity == null) {
            LogUtil.e("NTADSDK(Video)===>activity为空");
            return;
        }
        ReportUtils.reportUseSdk(videoPlaceId);
        // Same flow as preLoadAd, but with the caller's callback, so load success and errors reach
        // it directly.
        AdConfigManager.getVideoAdConfig(videoPlaceId, videoAdCallBack, new AdConfigCallBack() {
            @Override
            public void getVideoAdConfigSucceed(VideoAdConfigBean adConfig, boolean isBidding, int value) {
                videoAdConfigBean = adConfig;
                if (isBidding){
                    BiddingVideoAdManager biddingVideoAdManager = new BiddingVideoAdManager();
                    // false marks a direct show for the bidding manager.
                    biddingVideoAdManager.readyLoad(activity, videoAdConfigBean, videoPlaceId, videoAdCallBack, value,false);
                }else {
                    VideoAdConfigBean.AdConfigsBean bean = AdFilterHelper.getVideoFilteredAd(activity, videoPlaceId, videoAdConfigBean);
                    if (bean != null) {
                        showAd(activity, videoPlaceId, bean, videoAdCallBack, value);
                    } else {
                        LogUtil.e("NTADSDK(Video)===>没有可展示的广告");
                        videoAdCallBack.onVideoAdError("没有可展示的广告");
                    }
                }

            }
        });
    }

    /**
     * Builds the network wrapper for one config entry and starts its load. value only feeds the
     * request report and is 4 when the call comes from reload. If the activity is null or
     * finishing, the method returns without calling any callback.
     */
    private void showAd(final Activity activity, final String videoPlaceId, final VideoAdConfigBean.AdConfigsBean adConfigsBean, final VideoAdCallBack videoAdCallBack, final int value) {
        if (activity == null || activity.isFinishing()) {
            LogUtil.e("activity为空");
            return;
        }
        // A null entry gets one error to the caller and a report with empty source and ad ID and
        // code 9400.
        if (adConfigsBean == null){
            videoAdCallBack.onVideoAdError("没有可展示的广告");
            ReportUtils.reportAdFailed(
                    "",
                    "",
                    videoPlaceId,
                    "9400",
                    "9400",
                    "没有可展示的广告",
                    "");
            return;
        }
        // Lets the wrapper push its ad type and installed app name into this manager's fields,
        // which the getters below expose.
        VideoAdTypeCallBack videoAdTypeCallBack = new VideoAdTypeCallBack() {
            @Override
            public void onAdShow(int adType) {
                setVideoAdType(adType);
            }

            @Override
            public void onAdInstalled(String value) {
                setInstalledAppName(value);
            }
        };
        // Request start time, passed to reportRequestThirdAd once a wrapper exists.
        long requestTime = System.currentTimeMillis();
        // Each case names the network in adSource and builds its wrapper only if that network's
        // SDK reports ready. Otherwise it reports code 9100/91001 and falls back through reload,
        // which removes this entry and tries again. For example, a type 75 entry while GDT is not
        // ready is reported, dropped from the list, and replaced by whatever the filter picks
        // next.
        switch (adConfigsBean.getAdType()) {
            case 42://头条激励视频广告
                LogUtil.e("NTADSDK(Video)===>头条激励视频广告");
                adSource = "今日头条";
                if (NTAdManager.getTTIsReady()) {
                    mBaseVideoAd = new TTRewardVideoAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>头条SDK未初始化");
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9100",
                            "91001",
                            "头条SDK未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }

                break;
            case 191://头条聚合MSDK激励视频广告
                LogUtil.e("NTADSDK(Video)===>头条MSDK激励视频广告");
                adSource = "头条聚合MSDK";
                if (NTAdManager.getTTMSDKIsReady()) {
                    mBaseVideoAd = new TTGMRewardVideoAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>头条MSDK未初始化");
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9100",
                            "91001",
                            "头条MSDK未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }

                break;
            case 73://头条个性化模板自渲染激励视频广告
                LogUtil.e("NTADSDK(Video)===>头条个性化模板自渲染激励视频广告");
                adSource = "今日头条";
                if (NTAdManager.getTTIsReady()) {
                    mBaseVideoAd = new TTRewardVideoExpressAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>头条SDK未初始化");
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9100",
                            "91001",
                            "头条SDK未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }

                break;
            case 75://广点通激励视频广告
                LogUtil.e("NTADSDK(Video)===>广点通激励视频广告");
                adSource = "广点通";
                if (NTAdManager.getGDTIsReady()) {
                    mBaseVideoAd = new GDTRewardVideoAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>广点通SDK未初始化");
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9100",
                            "91001",
                            "广点通SDK未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }

                break;
            case 129://快手激励视频广告
                LogUtil.e("NTADSDK(Video)===>快手激励视频广告");
                adSource = "快手";
                if (NTAdManager.getKsIsReady()) {
                    mBaseVideoAd = new KSRewardVideoAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>快手SDK未初始化");
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9100",
                            "91001",
                            "快手SDK未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }

                break;
            case 14://百度激励视频广告
                LogUtil.e("NTADSDK(Video)===>百度SDK全屏视频广告");
                adSource = "百度";
                if (NTAdManager.getBaiduIsReady()) {
                    mBaseVideoAd = new BaiDuRewardVideoAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>百度SDK未初始化");
                    // This case calls a shorter reportAdFailed form with the single code 9300.
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9300",
                            "百度SDK未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }

                break;
            case 221://TopOn聚合激励视频广告
                LogUtil.e("NTADSDK(Video)===>TopOn聚合视频广告");
                adSource = "TopOn聚合";
                if (NTAdManager.getTopOnIsReady()) {
                    mBaseVideoAd = new TopOnRewardVideoAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>TopOn聚合视频广告未初始化");
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9100",
                            "91001",
                            "TopOn未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }

                break;
            case 154://快手全屏视频
                LogUtil.e("NTADSDK(Video)===>快手全屏视频广告");
                adSource = "快手";
                if (NTAdManager.getKsIsReady()) {
                    mBaseVideoAd = new KSFullScreenVideoAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>快手SDK未初始化");
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9100",
                            "91001",
                            "快手SDK未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }

                break;
            case 71://头条全屏视频广告
                LogUtil.e("NTADSDK(Video)===>头条全屏视频广告");
                adSource = "今日头条";
                if (NTAdManager.getTTIsReady()) {
                    mBaseVideoAd = new TTFullScreenVideoAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>头条SDK未初始化");
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9100",
                            "91001",
                            "头条SDK未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }
                break;
            case 72://头条个性化模板自渲染全屏视频广告
                LogUtil.e("NTADSDK(Video)===>头条个性化模板自渲染全屏视频广告");
                adSource = "今日头条";
                if (NTAdManager.getTTIsReady()) {
                    mBaseVideoAd = new TTFullScreenVideoExpressAd();
                } else {
                    LogUtil.e("NTADSDK(Video)===>头条SDK未初始化");
                    ReportUtils.reportAdFailed(
                            adSource,
                            adConfigsBean.getAdID(),
                            String.valueOf(adConfigsBean.getAdType()),
                            "9100",
                            "91001",
                            "头条SDK未初始化",
                            videoAdConfigBean.getRequestId());
                    reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                    return;
                }

                break;
            // An unknown type code is reported with the code appended to the message, then skipped
            // through reload in the same way as a network that is not ready.
            default:
                LogUtil.e("广告sdk暂不支持该视频广告类型");
                ReportUtils.reportAdFailed(
                        adSource,
                        adConfigsBean.getAdID(),
                        String.valueOf(adConfigsBean.getAdType()),
                        "9100",
                        "91001",
                        "广告sdk暂不支持该视频广告类型-" + adConfigsBean.getAdType(),
                        videoAdConfigBean.getRequestId());
                reload(activity,videoPlaceId,adConfigsBean,videoAdCallBack);
                return;
        }

        // Only reached when a case above created a new ad.
        if (mBaseVideoAd != null) {
            // Logs the third-party request before the load starts, with the caller's value and the
            // current config's request ID.
            ReportUtils.reportRequestThirdAd(adSource, adConfigsBean.getAdID(), videoPlaceId, 0, requestTime, value, videoAdConfigBean.getRequestId());
            // Every event from the wrapper comes back through this one callback. Each method
            // closes over this call's videoAdCallBack and adConfigsBean, while adSource,
            // mBaseVideoAd and the price and time fields are read from the instance when the event
            // fires.
            mBaseVideoAd.showVideoAd(activity, videoPlaceId, adConfigsBean, videoAdTypeCallBack, new VideoManagerAdCallBack() {
                @Override
                public void onVideoAdSuccess() {
                    LogUtil.e(TAG + "加载成功");
                    videoAdCallBack.onVideoAdSuccess();
                    // Checked when the load succeeds, not when it starts. While the flag is true,
                    // the wrapper is parked in VideoAdCache under the placement ID for
                    // showVideoAd; otherwise it plays immediately.
                    if (isPerLoad){
                        LogUtil.e(TAG + "预加载暂不展示");
                        VideoAdCache.INSTANCE.putAd(videoPlaceId,mBaseVideoAd);
                    }else {
                        mBaseVideoAd.showVideo();
                    }
                    ReportUtils.reportAdSuccess(
                            adSource,
                            adConfigsBean.getAdID(),
                            videoPlaceId,
                            videoAdConfigBean.getRequestId()
                    );
                }

                @Override
                public void onAdSourceTwo(String adSourceTwoS) {
                    // Stored for the exposure info and the shown report.
                    adSourceTwo = adSourceTwoS;
                }

                @Override
                public void onVideoPreEcpm(String preEcpm) {
                    // Stored before exposure so that the exposure info and the later reports can
                    // carry it.
                    mPreEcpm = preEcpm;
                }

                @Override
                public void onVideoAdExposure(String customerId) {
                    // Marks the flow as shown, which stops any further reload, and ends cache mode
                    // for this instance.
                    isShown = true;
                    isPerLoad = false;
                    LogUtil.e(TAG + "曝光成功");
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdId(adConfigsBean.getAdID());
                    adExposureInfo.setAdType(adConfigsBean.getAdType());
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    adExposureInfo.setRealPrice(mPreEcpm);
                    adExposureInfo.setAdSource(adSourceTwo);
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());

                    // Forwarded to the shared callback only when it is a different object, as when
                    // a preloaded ad is played through showVideoAd.
                    if (overAllVideoCallBack!=null && overAllVideoCallBack!=videoAdCallBack){
                        overAllVideoCallBack.videoAdExposure(adExposureInfo);
                    }
                    videoAdCallBack.videoAdExposure(adExposureInfo);
                    // Start time for the click, complete and reward reports that follow.
                    showTime = System.currentTimeMillis();
                    //曝光成功后，将当前广告ID保存到sp
                    SharePerfenceUtils.setIsOnceDay(activity, videoPlaceId, adConfigsBean.getAdID());
                    ReportUtils.reportAdShown(
                            adSource,
                            adSourceTwo,
                            customerId,
                            adConfigsBean.getAdID(),
                            videoPlaceId,
                            adConfigsBean.getPrice_limit(),
                            mPreEcpm,
                            adConfigsBean.getPrice_avg(),
                            videoAdConfigBean.getRequestId()
                    );
                }

                @Override
                public void onVideoAdError(String errorCode, int errorType, String errorMsg, VideoAdConfigBean.AdConfigsBean thisAd) {
                    // Runs the interface's default error handling first, then reports using the
                    // failing entry the wrapper passes back rather than adConfigsBean.
                    VideoManagerAdCallBack.super.onVideoAdError(errorCode, errorType, errorMsg, thisAd);
                    ReportUtils.reportAdFailed(
                            adSource,
                            thisAd.getAdID(),
                            String.valueOf(thisAd.getAdType()),
                            errorCode,
                            errorType+"",
                            errorMsg,
                            videoAdConfigBean.getRequestId());
                    // Falls back to the next entry; reload does nothing once this instance has had
                    // an exposure.
                    reload(activity, videoPlaceId, thisAd, videoAdCallBack);
                }

                @Override
                public void onVideoAdClose() {
                    LogUtil.e(TAG + "关闭");
                    // Close, skip and reward reach the caller's callback before the shared one;
                    // complete and click reverse that order.
                    videoAdCallBack.onVideoAdClose();
                    if (overAllVideoCallBack!=null && overAllVideoCallBack!=videoAdCallBack){
                        overAllVideoCallBack.onVideoAdClose();
                    }
                }

                @Override
                public void onRewardVerify() {
                    LogUtil.e(TAG + "奖励发放");
                    videoAdCallBack.onRewardVerify();
                    if (overAllVideoCallBack!=null && overAllVideoCallBack!=videoAdCallBack){
                        overAllVideoCallBack.onRewardVerify();
                    }
                    // Reports the wrapper's price when it sent one, otherwise the config's
                    // price_limit, together with the exposure time and the current time.
                    if (!TextUtils.isEmpty(mPreEcpm)) {
                        ReportUtils.reportAdVideoRewardVerify(
                                adSource,
                                adConfigsBean.getAdID(),
                                videoPlaceId,
                                mPreEcpm,
                                adConfigsBean.getPrice_avg(),
                                showTime,
                                System.currentTimeMillis(),
                                videoAdConfigBean.getRequestId());
                    } else {
                        ReportUtils.reportAdVideoRewardVerify(
                                adSource,
                                adConfigsBean.getAdID(),
                                videoPlaceId,
                                adConfigsBean.getPrice_limit(),
                                adConfigsBean.getPrice_avg(),
                                showTime,
                                System.currentTimeMillis(),
                                videoAdConfigBean.getRequestId());
                    }
                }

                @Override
                public void onVideoAdSkip() {
                    LogUtil.e(TAG + "跳过");
                    videoAdCallBack.onVideoAdSkip();
                    if (overAllVideoCallBack!=null && overAllVideoCallBack!=videoAdCallBack){
                        overAllVideoCallBack.onVideoAdSkip();
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    LogUtil.e(TAG + "播放完成");
                    if (overAllVideoCallBack!=null && overAllVideoCallBack!=videoAdCallBack){
                        overAllVideoCallBack.onVideoAdComplete();
                    }
                    videoAdCallBack.onVideoAdComplete();
                    // Same price fallback as the reward report, with the exposure time attached.
                    if (!TextUtils.isEmpty(mPreEcpm)) {
                        ReportUtils.reportAdVideoComplete(
                                adSource,
                                adConfigsBean.getAdID(),
                                videoPlaceId,
                                showTime,
                                mPreEcpm,
                                adConfigsBean.getPrice_avg(),
                                videoAdConfigBean.getRequestId());
                    } else {
                        ReportUtils.reportAdVideoComplete(
                                adSource,
                                adConfigsBean.getAdID(),
                                videoPlaceId,
                                showTime,
                                adConfigsBean.getPrice_limit(),
                                adConfigsBean.getPrice_avg(),
                                videoAdConfigBean.getRequestId());
                    }
                }

                @Override
                public void onVideoAdClicked() {
                    LogUtil.e("激励视频-----------点击");
                    // Gated on the instance-wide flag, so only the first click is forwarded and
                    // reported.
                    if (!clicked) {
                        if (overAllVideoCallBack!=null && overAllVideoCallBack!=videoAdCallBack){
                            overAllVideoCallBack.onVideoAdClicked();
                        }
                        videoAdCallBack.onVideoAdClicked();
                        if (!TextUtils.isEmpty(mPreEcpm)) {
                            ReportUtils.reportAdClick(
                                    adSource,
                                    adConfigsBean.getAdID(),
                                    videoPlaceId,
                                    showTime,
                                    mPreEcpm,
                                    adConfigsBean.getPrice_avg(),
                                    videoAdConfigBean.getRequestId());
                        } else {
                            ReportUtils.reportAdClick(
                                    adSource,
                                    adConfigsBean.getAdID(),
                                    videoPlaceId,
                                    showTime,
                                    adConfigsBean.getPrice_limit(),
                                    adConfigsBean.getPrice_avg(),
                                    videoAdConfigBean.getRequestId());
                        }
                    }
                    // Set after the gate, whether or not this click was forwarded; nothing in this
                    // class clears it.
                    clicked = true;
                }
            });
        } else {
            // Reports code 9400 with empty source and ad ID, like the null-entry check at the top
            // of showAd.
            videoAdCallBack.onVideoAdError("没有可展示的广告");
            LogUtil.e("NTADSDK(Banner)===>没有可展示的广告");
            ReportUtils.reportAdFailed(
                    "",
                    "",
                    videoPlaceId,
                    "9400",
                    "9400",
                    "没有可展示的广告",
                    videoAdConfigBean.getRequestId());
        }
    }


    /**
     * Last ad type pushed through onAdShow; 0 until then.
     */
    public int getVideoAdType() {
        return videoAdType;
    }

    public void setVideoAdType(int videoAdType) {
        this.videoAdType = videoAdType;
    }

    /**
     * Name pushed through onAdInstalled; empty until then.
     */
    public String getInstalledAppName() {
        return installedAppName;
    }

    public void setInstalledAppName(String installedAppName) {
        this.installedAppName = installedAppName;
    }

    /**
     * Fallback after an entry fails. The entry is removed from the shared config's list before the
     * filter runs on that config again, so each failure shrinks the list by one. For example, with
     * entries A, B and C all failing, each failure removes one entry until the filter returns null
     * and the caller gets a single error.
     */
    public void reload(Activity activity, String videoPlaceId, VideoAdConfigBean.AdConfigsBean bean, VideoAdCallBack videoAdCallBack) {
        // After an exposure, later errors are only logged and never replaced with another ad.
        if (isShown) {
            LogUtil.e(TAG + "已经展示过，报错也不再补量");
            return;
        }
        videoAdConfigBean.getAdConfigs().remove(bean);
        VideoAdConfigBean.AdConfigsBean bean1 = AdFilterHelper.getVideoFilteredAd(activity, videoPlaceId, videoAdConfigBean);
        if (bean1 != null) {
            // Each fallback attempt passes 4 in place of the config-supplied value, so it reaches
            // only the request report.
            showAd(activity, videoPlaceId, bean1, videoAdCallBack, 4);
        } else {
            videoAdCallBack.onVideoAdError("激励视频广告补量失败");
        }
    }
}
