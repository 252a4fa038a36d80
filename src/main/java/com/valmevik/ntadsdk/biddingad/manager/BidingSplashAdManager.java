/*
 * Starts a bidding splash ad. showSplashAd stores the activity, container, skip view and callback,
 * checks them, and then calls readyLoad. readyLoad turns the static splash config into a bidding
 * bean, groups and filters its ads, and passes the groups to PriceManager2 together with the
 * timing values, the views and the callback. The timeout and display time come from the config in
 * seconds and are kept in static fields in milliseconds. setSplashParam has to be called before
 * showSplashAd for its value to reach PriceManager2.
 */
package com.valmevik.ntadsdk.biddingad.manager;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.bean.BidingAdBean;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.bean.SplashPriceParameters;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTSkipView;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BidingSplashAdManager {
    private NTSkipView mSkipView;
    private SplashAdCallBack mSplashAdCallBack;
    private Activity activity;
    /**
     * Static, so readyLoad uses whichever config the latest showSplashAd call on any instance
     * stored.
     */
    private static SplashAdConfigBean splashAdConfigBean;

    private SplashParam mSplashParam;//开屏广告参数
    private int sloganHeight = 0;
    private BaseBiddingSplashAd mBaseSplashAd;
    private String mSplashPlaceId;
    private boolean reloadEnable = true;
    /**
     * These static defaults are overwritten by readyLoad, so later instances see the values from
     * the last loaded config.
     */
    private static int fetchDelay = 4000;//默认开屏超时时间和展示时间
    private static int showTime = 5000;
    private List<List<BidingAdConfigsBean>> mAdList;
    private BidingAdConfigsBean mTopPriceAd;

    private ViewGroup mAdContainer;
    private final String adSource = "";

    private CountDownTimer countDownTimer, mAdGroupDownTimer;

    //分组并过滤后的广告
    private Map<String, List<BidingAdConfigsBean>> mapAds;


    //保存已成功load的广告
    private final List<BidingAdConfigsBean> mLoadedGroupAds = new ArrayList<>();


    private SplashAD gdtVSplashAd;


    /**
     * Every field is assigned before any check, so a rejected call still replaces the stored
     * state.
     */
    public void showSplashAd(String splashPlaceId, Activity value, SplashAdConfigBean splashAd, ViewGroup container, NTSkipView skipView, int sloganHeight, SplashAdCallBack splashAdCallBack) {
        try {
            this.sloganHeight = sloganHeight;
            this.mSplashAdCallBack = splashAdCallBack;
            this.activity = value;
            this.mAdContainer = container;
            this.mSkipView = skipView;
            this.mSplashPlaceId = splashPlaceId;
            splashAdConfigBean = splashAd;


            // Checks run in order: an empty or null ID reports an error, a null activity returns
            // without any callback, and a finishing activity or null container reports an error.
            if (TextUtils.isEmpty(mSplashPlaceId)) {
                LogUtil.e("NTADSDK(Splash)===>未填写开屏广告位ID");
                splashAdCallBack.onAdError("未填写开屏广告位ID");
                return;
            }

            if (value == null) {
                LogUtil.e("NTADSDK(Splash)===>activity为空");
                return;
            }

            // With a null callback nothing loads, because readyLoad is only reached inside this
            // block.
            if (splashAdCallBack != null) {
                if (value.isFinishing()) {
                    LogUtil.e("NTADSDK(Splash)===>不满足广告展示条件");
                    splashAdCallBack.onAdError("不满足广告展示条件");
                    return;
                }

                if (container == null) {
                    LogUtil.e("NTADSDK(Splash)===>不满足广告展示条件");
                    splashAdCallBack.onAdError("不满足广告展示条件");
                    return;
                }
                readyLoad(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
    }

    public void readyLoad(int type) {
        BidingAdBean bidingAdBean = BidingExtKt.splashBean2BidingBean(splashAdConfigBean, mSplashPlaceId);
        // Returns silently when the config holds no ad list.
        if (bidingAdBean.getAdConfigs() == null) return;
        mapAds = BidingExtKt.bidingGroup(bidingAdBean.getAdConfigs());
        // The filtered map replaces the grouped one, and an empty result takes the no-ads branch
        // below.
        mapAds = BidingExtKt.bidingFilterAd(activity, mSplashPlaceId, mapAds);
        if (!mapAds.isEmpty()) {
            LogUtil.e("NTADSDK(Splash)===>拉取广告配置成功");

            // For example, timeoutTime 3 and showTime 5 give 3000 ms and 5000 ms.
            fetchDelay = splashAdConfigBean.getTimeoutTime() * 1000;
            showTime = splashAdConfigBean.getShowTime() * 1000;

            // Ticks every second but does nothing on them; only the expiry matters.
            countDownTimer = new CountDownTimer(fetchDelay, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // After the timeout passes, reloadEnable is cleared.
                    reloadEnable = false;
                }
            };
            countDownTimer.start();
            // The timer is already running, so it still expires if these checks return early.
            if (activity == null) return;
            if (activity.isFinishing() == true || mAdContainer == null)
                return;
            // Each map value becomes one group, in the map's iteration order.
            mAdList = new ArrayList<>(mapAds.values());

            // The PriceManager2 instance is not kept; everything it needs, including the views and
            // callback packed into SplashPriceParameters, is handed over here.
            new PriceManager2(
                    PriceManager2.Companion.getADPLACETYPE_SPLASH(),
                    activity,
                    mAdList,
                    bidingAdBean.getLowestPrice(),
                    bidingAdBean.getTimeout_list(),
                    false,
                    new SplashPriceParameters(sloganHeight, fetchDelay, mAdContainer, mSkipView, getSplashParam(), showTime, mSplashAdCallBack),
                    null, null, null, null);
        } else {
            LogUtil.e("NTADSDK(Splash)===>拉取广告配置成功，但没有可展示的广告");
            // When readyLoad is reached from showSplashAd, this callback has already been checked
            // for null.
            mSplashAdCallBack.onAdError("拉取广告配置成功，但没有可展示的广告");
            // Reports the empty result along with the request ID from the bidding bean.
            ReportUtils.reportAdFailed("", "", mSplashPlaceId, "9200", "9206", "没有数据", bidingAdBean.getRequestId());
            return;
        }
    }

    public void setGdtVSplashAd(SplashAD ad) {
        gdtVSplashAd = ad;
    }

    /**
     * Returns null until setSplashParam is called.
     */
    public SplashParam getSplashParam() {
        return mSplashParam;
    }

    public void setSplashParam(SplashParam splashParam) {
        mSplashParam = splashParam;
    }
}
