/*
 * Shows an interstitial ad for a placement. It fetches the placement's config through
 * AdConfigManager, lets AdFilterHelper pick the best ad group, and renders that group as an HTML
 * interstitial or as an image interstitial. The switch, the ScreenParam and the close style are
 * read when showScreen runs, so they only affect ads shown after they are set. The caller's
 * callback goes into the static NTAdSDK.screenAdCallBack, which dismissScreenAd later uses to
 * report the close.
 */
package com.valmevik.ntadsdk.biddingad.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.helper.AdFilterHelper;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.ScreenAdCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.ui.NTInterstitialAd;

public class BidingScreenAdManager {
    public static final int TYPE_CLOSE_WHITE = 0;  //插屏关闭按钮白色
    public static final int TYPE_CLOSE_BLACK = 1; //插屏关闭按钮黑色
    public static final int TYPE_CLOSE_TRANSPARENT = 2; //插屏关闭按钮透明

    /**
     * When false, showScreenAd returns without fetching config and without calling the callback;
     * it is true until switchScreenAd changes it.
     */
    private boolean screenAdSwitch = true;
    private ScreenParam screenParam;//插屏广告参数
    private int closeType = TYPE_CLOSE_WHITE;//插屏关闭按钮样式
    private NTInterstitialAd ntInterstitialAd;
    private BiddingInterstitialImageAd mNtInterstitialImageAd;


    public BidingScreenAdManager() {
    }


    /**
     * Asynchronous: showScreen only runs from the config callback, always with isCache false.
     */
    public void showScreenAd(Activity activity, String screenPlaceID, ScreenAdCallBack screenAdCallBack) {
        if (screenAdSwitch) {
            AdConfigManager.getScreenAdConfig(screenPlaceID, screenAdCallBack, new AdConfigCallBack() {
                @Override
                public void getScreenAdConfigSucceed(ScreenAdConfigBean screenAdConfigBean, boolean isNew, int cacheTime) {
                    BidingScreenAdManager.this.showScreen(activity, screenPlaceID, screenAdConfigBean, screenAdCallBack, cacheTime, false);
                }
            });
        }
    }


    public void showScreen(Activity activity, String screenPlaceID, ScreenAdConfigBean screenAdConfigBean,
                           ScreenAdCallBack screenAdCallBack, int cacheTime, boolean isCache) {
        // A null config returns silently, and the callback is never stored or called.
        if (screenAdConfigBean == null) return;
        // Each call overwrites the shared static callback, so dismissScreenAd notifies only the
        // callback from the most recent showScreen.
        NTAdSDK.screenAdCallBack = screenAdCallBack;

        ScreenAdConfigBean.AdConfigsBean bestScreenAd = AdFilterHelper.getScreenFilteredAd(activity, screenPlaceID, screenAdConfigBean);

        // Only the first ad decides the renderer: a source URL ending in "html" takes the HTML
        // path, while a non-HTML URL, an empty URL or an empty list takes the image path.
        if (bestScreenAd.getAds() != null && bestScreenAd.getAds().size() > 0 &&
                bestScreenAd.getAds().get(0) != null &&
                !TextUtils.isEmpty(bestScreenAd.getAds().get(0).getSourceURL()) &&
                bestScreenAd.getAds().get(0).getSourceURL().endsWith("html")) {
            // A new instance replaces the previous reference on each call, so dismissScreenAd only
            // reaches the latest one.
            ntInterstitialAd = new NTInterstitialAd(activity);
            ntInterstitialAd.loadScreenAd(activity, screenPlaceID, screenAdConfigBean, bestScreenAd, screenParam, cacheTime);
        } else {
            // Only the image path receives closeType and isCache.
            mNtInterstitialImageAd = new BiddingInterstitialImageAd(activity, screenAdConfigBean, screenPlaceID, screenParam, closeType, cacheTime, isCache);
        }
    }


    public void switchScreenAd(boolean screenAdSwitch) {
        this.screenAdSwitch = screenAdSwitch;
    }


    public void setScreenParam(ScreenParam screenParam) {
        this.screenParam = screenParam;
    }

    /**
     * Values other than 0, 1 or 2 match no case and leave the previous style in place.
     */
    public void setScreenCloseType(int type) {
        switch (type) {
            case TYPE_CLOSE_WHITE:
                closeType = TYPE_CLOSE_WHITE;
                break;
            case TYPE_CLOSE_BLACK:
                closeType = TYPE_CLOSE_BLACK;
                break;
            case TYPE_CLOSE_TRANSPARENT:
                closeType = TYPE_CLOSE_TRANSPARENT;
                break;
        }
    }

    /**
     * Dismisses whichever ad instances exist, then reports the close even if no ad is currently
     * showing.
     */
    public void dismissScreenAd() {
        if (ntInterstitialAd != null) {
            ntInterstitialAd.dismiss();
        }
        if (mNtInterstitialImageAd != null) {
            mNtInterstitialImageAd.dismiss();
        }
        if (NTAdSDK.screenAdCallBack != null) {
            NTAdSDK.screenAdCallBack.onScreenAdClose();
        }
    }

    /**
     * Only the image-based instance is destroyed here.
     */
    public void destroyScreenAd() {
        if (mNtInterstitialImageAd != null) {
            mNtInterstitialImageAd.destroy();
        }
    }

}
