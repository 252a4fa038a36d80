package com.valmevik.ntadsdk.ad.tt.express;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

/**
 * 头条新模版插屏（模板渲染的全屏视频）：showScreenAd 只加载，showScreen 关闭占位插屏后展示
 */
public class TTFullScreenExpressAd extends BaseScreenAd {
    private final String TAG = "头条新模版插屏:";
    private TTFullScreenVideoAd mTtFullVideoAd;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;

    @Override
    public void showScreenAd(Activity activity, String posid, ScreenAdConfigBean screenAdConfigBean, final ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam, final ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.adConfigsBean = adConfigsBean;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
        try {
            mTtFullVideoAd = null;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(ScreenUtils.px2dp(activity, ScreenUtils.getScreenWidth(activity)), ScreenUtils.px2dp(activity, ScreenUtils.getScreenHeight(activity)))
                    .setAdCount(1)
                    .build();
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + code + message);
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", code, message, adConfigsBean);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    mTtFullVideoAd = ad;
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb interstitialAdView) {
        interstitialAdView.dismiss();
        if (mTtFullVideoAd == null) {
            LogUtil.e(TAG + "广告未准备好");
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9400", 93003, "广告未准备好", adConfigsBean);
            return;
        }
        mTtFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtil.e(TAG + "广告展示成功");
                screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                screenAdImageLoadCallBack.onScreenImageAdExposure("");
            }

            @Override
            public void onAdVideoBarClick() {
                screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
            }

            @Override
            public void onAdClose() {
                screenAdImageLoadCallBack.onScreenClose();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
        mTtFullVideoAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void destroy() {
        mTtFullVideoAd = null;
    }
}
