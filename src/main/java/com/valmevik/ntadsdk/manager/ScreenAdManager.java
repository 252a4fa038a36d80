/*
 * Drives interstitial ads for one placement: it fetches the placement's configuration through
 * AdConfigManager, filters it to a displayable ad config, and after a configured delay on the main
 * thread either hands off to bidding or shows the ad itself. preLoadAd and showScreenAd run the
 * same flow, but preloading passes a callback whose overridden methods are empty and sets the
 * preload flag. Each config success overwrites the shared screenAdConfigBean and delayTime, which
 * showScreen and biddingScreenAd later read. The last registered callback is kept in the static
 * NTAdSDK.screenAdCallBack, which dismissScreenAd notifies on close.
 */
package com.valmevik.ntadsdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean.AdConfigsBean;
import com.valmevik.ntadsdk.biddingad.manager.AdConfigManager;
import com.valmevik.ntadsdk.biddingad.manager.BidingScreenAdManager;
import com.valmevik.ntadsdk.helper.AdFilterHelper;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.ScreenAdCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.ui.NTInterstitialAd;
import com.valmevik.ntadsdk.ui.NtInterstitialImageAd;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenAdCache;
import com.valmevik.ntadsdk.utils.ThreadManager;

public class ScreenAdManager {

    /**
     * 关闭插屏按钮
     */
    public static final int TYPE_CLOSE_WHITE = 0;
    public static final int TYPE_CLOSE_BLACK = 1;
    public static final int TYPE_CLOSE_TRANSPARENT = 2;

    private static final String TAG = "NTADSDK(Screen)===>";
    /**
     * Set on each config success and read by showScreen and biddingScreenAd, so showScreen depends
     * on a config having been loaded first.
     */
    private ScreenAdConfigBean screenAdConfigBean;
    /**
     * Holds whichever HTML interstitial was created last, so dismissScreenAd can close it.
     */
    private NTInterstitialAd ntInterstitialAd;
    private BaseScreenAd mBaseScreenAd;
    /**
     * Holds whichever image interstitial was created last, from either the cache path or
     * showScreen; dismissScreenAd and destroyScreenAd act on it.
     */
    private NtInterstitialImageAd mNtInterstitialImageAd;

    /**
     * Delay in milliseconds before the ad is shown after config arrives; each config success
     * recomputes it, and 10000 is the fallback.
     */
    private int delayTime = 10 * 1000;
    /**
     * Read only when the delayed task runs, not when the request is made.
     */
    private boolean screenAdSwitch = true;
    private String adSource = "";
    private boolean isLoad = false;
    private String mPreEcpm = "";
    private int closeType = TYPE_CLOSE_WHITE;
    /**
     * Forwarded unchanged to the bidding manager and to both interstitial views; null until
     * setScreenParam is called.
     */
    private ScreenParam screenParam;

    /**
     * 预加载插屏广告
     *
     * @param activity      activity
     * @param screenPlaceID 插屏广告位ID
     */
    public void preLoadAd(final Activity activity, final String screenPlaceID) {
        if (TextUtils.isEmpty(screenPlaceID)) {
            LogUtil.e(TAG + "未填写插屏广告位ID");
            return;
        }
        if (activity == null) {
            LogUtil.e(TAG + "activity为空");
            return;
        }
        // Reported only after both inputs pass validation, so rejected calls are not counted.
        ReportUtils.reportUseSdk(screenPlaceID);
        final ScreenAdCallBack overAllScreenCallBack = new ScreenAdCallBack() {
            @Override
            public boolean onScreenAdClicked(String name, String sourceUrl, boolean isDeeplink, boolean isFromPic) {
                return false;
            }

            @Override
            public void onScreenAdShow() {

            }

            @Override
            public void onScreenAdClose() {

            }
        };
        AdConfigManager.getScreenAdConfig(screenPlaceID, overAllScreenCallBack, new AdConfigCallBack() {
            @Override
            public void getScreenAdConfigSucceed(ScreenAdConfigBean adConfigBean, boolean isFromRequest, int order) {
                screenAdConfigBean = adConfigBean;
                // Filtering here only decides whether any ad is available; the delayed task
                // filters again just before showing.
                AdConfigsBean adConfigsBean = AdFilterHelper.getScreenFilteredAd(activity, screenPlaceID, screenAdConfigBean);
                if (adConfigsBean == null) {
                    if (overAllScreenCallBack != null) {
                        LogUtil.e("NTADSDK(Screen)===>没有可展示的广告");
                        overAllScreenCallBack.onScreenAdError("没有可展示的广告");
                    } else {
                        LogUtil.e("NTADSDK(Screen)===>预加载没有可展示的广告");
                    }
                    // Failure codes 9200/9206 are reported together with the config's request id.
                    ReportUtils.reportAdFailed("", "", screenPlaceID, "9200", "9206", "没有可展示的广告", screenAdConfigBean.getRequestId());
                    return;
                }
                try {
                    // reShowTime is given in seconds, so a value of 5 becomes a 5000 ms delay.
                    delayTime = screenAdConfigBean.getReShowTime() * 1000;
                } catch (Exception e) {
                    delayTime = 10 * 1000;
                }
                // Showing is deferred by delayTime and runs on the main thread, so the switch and
                // the bidding price are both evaluated at that later moment.
                ThreadManager.runOnMainThread(() -> {
                    if (screenAdSwitch) {
                        // A lowest bidding price above zero selects bidding: "0.5" goes to
                        // BidingScreenAdManager, while an empty string or "0" takes the direct
                        // path below.
                        if (!TextUtils.isEmpty(screenAdConfigBean.getBidding_lowest_price()) && Float.parseFloat(screenAdConfigBean.getBidding_lowest_price()) > 0) {
                            biddingScreenAd(order, activity, screenPlaceID, true, overAllScreenCallBack);
                        } else {
                            AdConfigsBean screenFilteredAd = AdFilterHelper.getScreenFilteredAd(activity, screenPlaceID, screenAdConfigBean);
                            if (screenFilteredAd != null) {
                                // Ads shown through this flow are marked for auto refresh.
                                screenFilteredAd.setAutoRefresh(true);
                                showScreen(activity, screenPlaceID, screenFilteredAd, overAllScreenCallBack, order, true);
                            } else {
                                LogUtil.e("NTADSDK(Screen)===>没有可展示的广告");
                                if (overAllScreenCallBack != null) {
                                    overAllScreenCallBack.onScreenAdError("没有可展示的广告");
                                }
                            }
                        }
                    }
                }, delayTime);
            }
        });
    }

    /**
     * 展示插屏广告
     *
     * @param activity         activity
     * @param screenPlaceID    插屏广告位ID
     * @param screenAdCallBack 插屏广告回调
     */
    public void showScreenAd(final Activity activity, final String screenPlaceID, final ScreenAdCallBack screenAdCallBack) {
        // Registered before anything else, even when validation below returns early, so
        // dismissScreenAd will notify this callback.
        NTAdSDK.screenAdCallBack = screenAdCallBack;
        // An ad already held in ScreenAdCache for this placement is shown immediately, skipping
        // the config request and the delay.
        BaseScreenAd baseScreenAd = ScreenAdCache.INSTANCE.getAd(screenPlaceID);
        if(baseScreenAd!=null){
            LogUtil.e("提前进行预初始化直接展示");
            screenAdCallBack.onScreenAdShow();
            // The image view is built from the currently held config and close style.
            mNtInterstitialImageAd = new NtInterstitialImageAd(activity, screenAdConfigBean, closeType);
            mNtInterstitialImageAd.showScreenAd(activity, screenPlaceID, baseScreenAd);
            return;
        }
        if (TextUtils.isEmpty(screenPlaceID)) {
            LogUtil.e(TAG + "未填写插屏广告位ID");
            return;
        }
        if (activity == null) {
            LogUtil.e(TAG + "activity为空");
            return;
        }
        ReportUtils.reportUseSdk(screenPlaceID);
        // Same flow as preLoadAd, except the caller's callback receives the events and the preload
        // flag is false.
        AdConfigManager.getScreenAdConfig(screenPlaceID, screenAdCallBack, new AdConfigCallBack() {
            @Override
            public void getScreenAdConfigSucceed(ScreenAdConfigBean adConfigBean, boolean isFromRequest, int order) {
                screenAdConfigBean = adConfigBean;
                AdConfigsBean adConfigsBean = AdFilterHelper.getScreenFilteredAd(activity, screenPlaceID, screenAdConfigBean);
                if (adConfigsBean == null) {
                    if (screenAdCallBack != null) {
                        LogUtil.e("NTADSDK(Screen)===>没有可展示的广告");
                        screenAdCallBack.onScreenAdError("没有可展示的广告");
                    } else {
                        LogUtil.e("NTADSDK(Screen)===>预加载没有可展示的广告");
                    }
                    ReportUtils.reportAdFailed("", "", screenPlaceID, "9200", "9206", "没有可展示的广告", screenAdConfigBean.getRequestId());
                    return;
                }
                try {
                    delayTime = screenAdConfigBean.getReShowTime() * 1000;
                } catch (Exception e) {
                    delayTime = 10 * 1000;
                }
                ThreadManager.runOnMainThread(() -> {
                    if (screenAdSwitch) {
                        if (!TextUtils.isEmpty(screenAdConfigBean.getBidding_lowest_price()) && Float.parseFloat(screenAdConfigBean.getBidding_lowest_price()) > 0) {
                            biddingScreenAd(order, activity, screenPlaceID, false, screenAdCallBack);
                        } else {
                            AdConfigsBean screenFilteredAd = AdFilterHelper.getScreenFilteredAd(activity, screenPlaceID, screenAdConfigBean);
                            if (screenFilteredAd != null) {
                                screenFilteredAd.setAutoRefresh(true);
                                showScreen(activity, screenPlaceID, screenFilteredAd, screenAdCallBack, order, false);
                            } else {
                                LogUtil.e(TAG + "没有可展示的广告");
                                if (screenAdCallBack != null) {
                                    screenAdCallBack.onScreenAdError("没有可展示的广告");
                                }
                            }
                        }
                    }
                }, delayTime);
            }
        });
    }

    /**
     * A new bidding manager is created for every call and receives the current screenParam before
     * the stored config is handed over.
     */
    private void biddingScreenAd(int order, Activity activity, String screenPlaceID, boolean isPreLoad, ScreenAdCallBack screenAdCallBack) {
        BidingScreenAdManager bidingScreenAdManager = new BidingScreenAdManager();
        bidingScreenAdManager.setScreenParam(screenParam);
        bidingScreenAdManager.showScreen(activity, screenPlaceID, screenAdConfigBean, screenAdCallBack, order, isPreLoad);
    }

    /**
     * 关闭插屏广告
     */
    public void dismissScreenAd() {
        // Both kinds of view are dismissed, because it is not tracked which one is showing.
        if (ntInterstitialAd != null) {
            ntInterstitialAd.dismiss();
        }
        if (mNtInterstitialImageAd != null) {
            mNtInterstitialImageAd.dismiss();
        }
        // Whichever callback was registered last receives the close event, even if no view was
        // open.
        if (NTAdSDK.screenAdCallBack != null) {
            NTAdSDK.screenAdCallBack.onScreenAdClose();
        }
    }

    /**
     * 销毁插屏广告
     */
    public void destroyScreenAd() {
        // Only the image interstitial is destroyed here.
        if (mNtInterstitialImageAd != null) {
            mNtInterstitialImageAd.destroy();
        }
    }

    /**
     * 设置广告参数
     */
    public void setScreenParam(ScreenParam screenParam) {
        this.screenParam = screenParam;
    }

    /**
     * 展示具体插屏广告
     *
     * @param activity activity
     */
    public void showScreen(final Activity activity, final String screenPlaceID,
                           AdConfigsBean screenFilteredAd, final ScreenAdCallBack screenAdCallBack, final int order,
                           final boolean isPreLoad) {
        // A null filtered ad ends the call without notifying the callback.
        if (screenFilteredAd == null) {
            return;
        }
        // The bidding price is checked again, so an external caller with a bidding config is
        // routed to bidding, and there isPreLoad is always passed as false.
        if (!TextUtils.isEmpty(screenAdConfigBean.getBidding_lowest_price()) && Float.parseFloat(screenAdConfigBean.getBidding_lowest_price()) > 0) {
            biddingScreenAd(order, activity, screenPlaceID, false, screenAdCallBack);
        } else {
            // Registering here makes dismissScreenAd report to the callback of the ad actually
            // being shown.
            NTAdSDK.screenAdCallBack = screenAdCallBack;
            // Only the first ad's source URL decides the view: one ending in "html" uses the
            // web-based interstitial, while ".png" or any other ending uses the image
            // interstitial.
            if (screenFilteredAd.getAds() != null && screenFilteredAd.getAds().size() > 0
                    && screenFilteredAd.getAds().get(0) != null && !TextUtils.isEmpty(screenFilteredAd.getAds().get(0).getSourceURL())
                    && screenFilteredAd.getAds().get(0).getSourceURL().endsWith("html")) {
                // html广告使用NTInterstitialAd展示
                ntInterstitialAd = new NTInterstitialAd(activity);
                ntInterstitialAd.loadScreenAd(activity, screenPlaceID, screenAdConfigBean, screenFilteredAd, screenParam, order);
            } else {
                // 其余广告使用NtInterstitialImageAd展示
                mNtInterstitialImageAd = new NtInterstitialImageAd(activity, screenAdConfigBean, closeType);
                // Only the image path receives the preload flag.
                mNtInterstitialImageAd.loadScreenAd(activity, screenPlaceID, screenAdConfigBean, screenFilteredAd, screenParam, order, isPreLoad);
            }
        }
    }

    /**
     * 设置插屏关闭按钮样式
     *
     * @param type 类型，0表示白色X，1表示黑色X，2表示透明；其他值保持原样式
     */
    public void setScreenCloseType(int type) {
        // Values other than the three constants match no case and leave closeType as it was; the
        // new value affects only image interstitials created afterwards.
        switch (type) {
            case TYPE_CLOSE_BLACK:
                closeType = TYPE_CLOSE_BLACK;
                break;
            case TYPE_CLOSE_TRANSPARENT:
                closeType = TYPE_CLOSE_TRANSPARENT;
                break;
            case TYPE_CLOSE_WHITE:
                closeType = TYPE_CLOSE_WHITE;
                break;
        }
    }

    /**
     * 动态开关插屏广告
     *
     * @param open 是否打开广告的开关
     */
    public void switchScreenAd(boolean open) {
        // Because the flag is read inside the delayed task, turning it off before the delay ends
        // stops pending requests from showing.
        screenAdSwitch = open;
    }
}
