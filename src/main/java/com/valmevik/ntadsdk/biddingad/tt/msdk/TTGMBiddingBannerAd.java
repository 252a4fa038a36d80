/*
 * Requests one native express ad through the mediation SDK for a bidding banner slot, reports its
 * price to the manager callback, and renders and exposes it when asked. loadBannerAd keeps the
 * callbacks and config bean in fields, then waits 500 ms on the main thread before calling
 * loadListAd. It calls it at once if the SDK config is ready, or from a registered config callback
 * otherwise. A successful load keeps the first ad in ttNativeExpressAd and hands the bean,
 * carrying its load price and this instance, to the manager. showBannerAd dereferences that ad, so
 * it must follow a successful load; adDestroy cancels any pending request and releases the ad.
 */
package com.valmevik.ntadsdk.biddingad.tt.msdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingBannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;

import java.util.List;

public class TTGMBiddingBannerAd extends BaseBiddingBannerAd {

    private final String TAG = "头条GM Banner模板渲染广告:";
    private GMUnifiedNativeAd mTTAdNative;
    private GMNativeAd ttNativeExpressAd;
    private Activity activity;
    private BannerAdCallBack bannerAdCallBack;
    private int bannerContainerWidth = 0; //广告容器宽度
    private BidingAdConfigsBean adConfigsBean;
    private BiddingBannerManagerAdCallBack bannerManagerAdCallBack;
    /**
     * Kept in a field so adDestroy can unregister the exact instance that loadBannerAd may have
     * registered with the SDK.
     */
    private GMSettingConfigCallback mSettingConfigCallback;
    /**
     * Guards adDestroy so the loaded ad's destroy is called at most once, even if adDestroy runs
     * several times.
     */
    private boolean isDestroy = false;
    /**
     * Bound to the main looper, so the delayed load always starts on the UI thread, whatever
     * thread loadBannerAd is called from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * 加载Banner广告
     *
     * @param baseBiddingBannerAd
     * @param context                 上下文
     * @param bannerParam             主要用于设置广告的宽度不传时需要传广告容器宽度防止拉伸
     * @param viewGroup               广告容器
     * @param adConfigsBean           广告位ID及广告源数据
     * @param bannerAdCallBack        广告位请求广告的回调
     * @param bannerManagerAdCallBack 广告管理逻辑类的回调
     */
    @Override
    public void loadBannerAd(BaseBiddingBannerAd baseBiddingBannerAd, Activity context, BannerParam bannerParam, ViewGroup viewGroup, BidingAdConfigsBean adConfigsBean, BannerAdCallBack bannerAdCallBack, BiddingBannerManagerAdCallBack bannerManagerAdCallBack) {
        // With no container the method returns before storing anything, and neither callback is
        // told, so the manager gets no load or error event for this source.
        if (viewGroup == null) {
            LogUtil.e(TAG + "viewGroup为空");
            return;
        }
        this.activity = context;
        this.adConfigsBean = adConfigsBean;
        this.bannerAdCallBack = bannerAdCallBack;
        this.bannerManagerAdCallBack = bannerManagerAdCallBack;
        if (viewGroup.getWidth() > 0) {
            bannerContainerWidth = viewGroup.getWidth();
        } else if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
            bannerContainerWidth = bannerParam.getAdContainerWidth();
        } else if (adConfigsBean.getWidth() > 0) {
            bannerContainerWidth = ScreenUtils.dp2px(context, adConfigsBean.getWidth());
        } else {
            bannerContainerWidth = ScreenUtils.getScreenWidth(context);
        }
        int width = ScreenUtils.px2dp(NTAdSDK.getAppContext(), bannerContainerWidth);
        int height = 0;
        if (adConfigsBean.getWidth() != 0 && adConfigsBean.getHeight() != 0) {
            height = width * adConfigsBean.getHeight() / adConfigsBean.getWidth();
        }
        try {
            //注册初始化回调, 回调后开始请求广告
            mSettingConfigCallback = () -> loadListAd(context, adConfigsBean, bannerParam, bannerAdCallBack, baseBiddingBannerAd, bannerManagerAdCallBack);
            // The load runs 500 ms later rather than inline; if adDestroy runs within that window,
            // removeCallbacksAndMessages drops this runnable and no request is made.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When the SDK config is not loaded yet, the request is deferred to
                    // mSettingConfigCallback, which runs loadListAd with the same arguments once
                    // the config arrives.
                    if (GMMediationAdSdk.configLoadSuccess()) {
                        loadListAd(context, adConfigsBean, bannerParam, bannerAdCallBack, baseBiddingBannerAd, bannerManagerAdCallBack);
                    } else {
                        GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                    }
                }
            }, 500);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerManagerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }

    }

    /**
     * 加载广告
     *
     * @param context       上下文
     * @param adConfigsBean 广告位ID及广告源数据
     */
    private void loadListAd(Context context, BidingAdConfigsBean adConfigsBean, BannerParam bannerParam,
                            BannerAdCallBack bannerAdCallBack, BaseBiddingBannerAd baseBiddingBannerAd, BiddingBannerManagerAdCallBack bannerManagerAdCallBack) {
        try {
            // A new unified native ad object is created for each load, bound to the bean's
            // placement ID, and replaces any earlier one in mTTAdNative.
            mTTAdNative = new GMUnifiedNativeAd(context, adConfigsBean.getPlacementID());

            // A 1×1 layout at the bottom-right corner is passed as the GDT native logo parameters,
            // which keeps that logo to a single pixel.
            FrameLayout.LayoutParams logLayoutParams = new FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM | Gravity.RIGHT);
            GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(logLayoutParams);

            GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(gdtOptionBuilder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setImageAdSize(1280, 720)//根据广告平台规则,合理传入;
                    .setAdCount(1)
                    .setMuted(true)
                    .build();
            mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> list) {
                    // A null or empty list is reported as error 93001, so the manager always
                    // receives either a loaded event or an error from this callback.
                    if (list != null && list.size() > 0) {
                        ttNativeExpressAd = list.get(0);
                        GMAdEcpmInfo gmAdEcpmInfo = ttNativeExpressAd.getShowEcpm();
                        // The price comes from the ad's show eCPM info as read by TTGMEcpmUtil
                        // with the bean. Storing it, and this instance, on the bean lets the
                        // manager compare bids and later call back into this object.
                        float priceF = TTGMEcpmUtil.INSTANCE.getGMEcpmFloat(gmAdEcpmInfo, adConfigsBean);
                        adConfigsBean.setLoadPrice(priceF);
                        adConfigsBean.setBaseBiddingBannerAd(baseBiddingBannerAd);
                        bannerManagerAdCallBack.onBannerAdLoaded(adConfigsBean);
                    } else {
                        LogUtil.e(TAG + "广告数据为空");
                        bannerManagerAdCallBack.onBannerAdError("9300", 93001, "广告数据为空", adConfigsBean);
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    LogUtil.e(TAG + adError.message);
                    // Load failures are reported through onAdExposeError with the SDK's own error
                    // code and message, not through onBannerAdError as in loadBannerAd.
                    bannerManagerAdCallBack.onAdExposeError("9300", adError.code, adError.message, adConfigsBean);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerManagerAdCallBack.onAdExposeError("9300", 93003, "9300", adConfigsBean);
        }

    }

    @Override
    public void showBannerAd() {
        // The listener is attached before render() so the render success or failure and the later
        // show and click events reach it.
        ttNativeExpressAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                // Clicks forward the stored bean and bannerAdCallBack with empty strings and false
                // flags, since this listener has no click details to pass.
                bannerManagerAdCallBack.onBannerAdClicked("", "", false, false, adConfigsBean, bannerAdCallBack);
            }

            @Override
            public void onAdShow() {
                GMAdEcpmInfo showEcpm = ttNativeExpressAd.getShowEcpm();

                String netPrice = TTGMEcpmUtil.INSTANCE.getGMEcpm(showEcpm);
                String adnName = TTGMEcpmUtil.INSTANCE.getAdnName(showEcpm);
                String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(showEcpm);

                adConfigsBean.setAdSourceId(slotId);
                AdExposureInfo adExposureInfo = new AdExposureInfo();
                adExposureInfo.setAdSource(adnName);
                // The exposure reports the mediated slot ID when the SDK gives one, and falls back
                // to the bean's own placement ID when it is empty; the raw slot ID is still stored
                // on the bean and in slotId.
                if (TextUtils.isEmpty(slotId)) {
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                } else {
                    adExposureInfo.setAdPlacementId(slotId);
                }
                adExposureInfo.setSlotId(slotId);
                adExposureInfo.setRealPrice(netPrice);
                adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                adConfigsBean.setAdSourceNameTwo(adnName);
                bannerManagerAdCallBack.onBannerAdExposure(adExposureInfo, adConfigsBean, bannerAdCallBack);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e(TAG + msg);
                bannerManagerAdCallBack.onAdExposeError("9300", code, msg, adConfigsBean);
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                // The rendered express view is passed to the manager to place in the banner
                // container; a null view is reported as error 93001 instead.
                View expressView = ttNativeExpressAd.getExpressView();
                if (expressView != null) {
                    bannerManagerAdCallBack.onBannerAdShow(expressView, bannerAdCallBack);
                } else {
                    bannerManagerAdCallBack.onAdExposeError("9300", 93001, "没有广告", adConfigsBean);
                }
            }
        });

        ttNativeExpressAd.render();

        // The dislike callback uses the activity stored by loadBannerAd; only choosing a dislike
        // option closes the banner, while show, cancel and refuse do nothing.
        ttNativeExpressAd.setDislikeCallback(activity,
                new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value) {
                        bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onRefuse() {

                    }
                });
    }

    @Override
    public void adDestroy() {
        // Clears any pending delayed load and unregisters the config callback, so no request
        // starts after destruction, even if the SDK config arrives later.
        mHandler.removeCallbacksAndMessages(null);
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (ttNativeExpressAd != null && !isDestroy) {
            ttNativeExpressAd.destroy();
            isDestroy = true;
        }
    }

    @Override
    public void adResume() {

    }

}
