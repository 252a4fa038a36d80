/*
 * Shows a template-rendered feed ad from KsAdSDK as an interstitial, in two steps. showScreenAd
 * loads one ad with loadConfigFeedAd and stores it in fields along with the activity, config and
 * callback, then reports the price and whether the load succeeded. showScreen later inflates a
 * layout, puts the ad's view into it and puts that layout into the interstitial's container, then
 * forwards click, exposure and dislike events. showScreen depends on a prior successful load,
 * because it uses the stored ad directly.
 */
package com.valmevik.ntadsdk.ad.ks.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.List;

public class KSScreenExpressAd extends BaseScreenAd {
    private final String TAG = "快手模板渲染插屏广告:";

    /**
     * Set only in onFeedAdLoad when the list is non-empty. showScreen reads it.
     */
    private KsFeedAd ksFeedAd;
    /**
     * Kept in a field so the listener registered in showScreen can report events long after
     * showScreenAd has returned.
     */
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    private Activity activity;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;

    @Override
    public void destroy() {

    }

    @Override
    public void showScreenAd(Activity activity, String devCode, ScreenAdConfigBean advertProviderBean,
                             final ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam,
                             final ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            // The ID is trimmed and parsed as a long. A non-numeric value throws
            // NumberFormatException, which is reported as 93003 in the catch below.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim())).adNum(1).build();
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.e(TAG + i + s);
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", i, s, adConfigsBean);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    if (list != null && list.size() > 0) {
                        // Keeps the first ad for showScreen. A null or empty list fails with 93001
                        // instead.
                        ksFeedAd = list.get(0);
                        // ECPM is divided by 100 and sent as text, so 250 gives "2.5". Zero or a
                        // negative value sends an empty string.
                        if (ksFeedAd.getECPM() > 0) {
                            screenAdImageLoadCallBack.onScreenAdPreEcpm(String.valueOf(ksFeedAd.getECPM() / 100f));
                        } else {
                            screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                        }
                        // Success here only means loaded. Nothing appears until showScreen is
                        // called.
                        screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                    } else {
                        LogUtil.e(TAG + "广告列表为空");
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "广告列表为空", adConfigsBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb ntInterstitialAdView) {
        ViewGroup ll_ad_container = ntInterstitialAdView.getScreenAdContainer();
        ksFeedAd.setVideoSoundEnable(false);
        View view = View.inflate(activity, R.layout.nt_layout_ks_express_screen, null);
        LinearLayout ll_ad = (LinearLayout) view.findViewById(R.id.ll_ad);
        View expressView = ksFeedAd.getFeedView(activity);
        // An Android view can have only one parent, and addView throws IllegalStateException if it
        // already has one. So a null view, or one already attached elsewhere, is sent to the
        // failure branch.
        if (expressView != null && expressView.getParent() == null) {
            if (ll_ad != null) {
                // Clearing each container before adding means a repeat call replaces the earlier
                // view instead of stacking a second one.
                ll_ad.removeAllViews();
                ll_ad.addView(expressView);
            }
            if (ll_ad_container != null) {
                ll_ad_container.removeAllViews();
                ll_ad_container.addView(view);
            }
            ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    // A click closes the interstitial first, so the manager sees onScreenClose and
                    // then onScreenImageClicked.
                    screenAdImageLoadCallBack.onScreenClose();
                    screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                }

                @Override
                public void onAdShow() {
                    LogUtil.e(TAG + "广告展示成功");
                    screenAdImageLoadCallBack.onScreenImageAdExposure("");
                }

                @Override
                public void onDislikeClicked() {
                    // A dislike closes the interstitial without reporting a click.
                    screenAdImageLoadCallBack.onScreenClose();
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        } else {
            LogUtil.e(TAG + "广告布局为空");
            // A missing or already-parented view goes through the load-failed callback with 93001,
            // the same code used for an empty ad list.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "广告布局为空", adConfigsBean);
        }
    }
}
