package com.valmevik.ntadsdk.biddingad.tt.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;
import com.valmevik.ntadsdk.view.NTSkipView;

import java.util.List;
import java.util.Random;

/**
 * 头条信息流模板渲染插屏广告（竞价）：loadScreenAd 只加载并报价，showScreenAd 渲染到插屏容器里
 */
public class TTBiddingScreenNativeExpressAd extends BaseBiddingScreenAd {
    private final String TAG = "头条信息流模板渲染插屏广告:";
    private TTNativeExpressAd ttNativeExpressAd;
    private Activity activity;
    private NTInterstitialAdViewNoWeb adContainerParent;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private BiddingScreenManagerCallBack screenManagerCallBack;
    private BidingAdConfigsBean adConfigsBean;
    private boolean isDestroy = false;

    @Override
    public void loadScreenAd(final BaseBiddingScreenAd biddingScreenAd, Activity activity, NTInterstitialAdViewNoWeb adContainerParent, final BidingAdConfigsBean adConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack, final BiddingScreenManagerCallBack screenManagerCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.adConfigsBean = adConfigsBean;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
        this.screenManagerCallBack = screenManagerCallBack;
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(288.0F, 0)
                    .setAdCount(1)
                    .build();
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + message);
                    screenManagerCallBack.onScreenImageLoadFailed("9300", code, message, adConfigsBean);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null || list.size() == 0) {
                        LogUtil.e(TAG + "没有广告");
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                        return;
                    }
                    ttNativeExpressAd = list.get(0);
                    adConfigsBean.setLoadPrice(BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg()));
                    adConfigsBean.setBaseBiddingScreenAd(biddingScreenAd);
                    screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreenAd() {
        final ViewGroup adContainer = adContainerParent.getScreenAdContainer();
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                screenManagerCallBack.onScreenClose(screenAdImageLoadCallBack);
                screenManagerCallBack.onScreenImageClicked("", "", false, false, adConfigsBean, screenAdImageLoadCallBack);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.e(TAG + "广告展示成功");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e(TAG + msg + " code:" + code);
                screenManagerCallBack.onScreenImageLoadFailed("9300", code, msg, adConfigsBean);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e(TAG + "广告渲染成功");
                if (adContainer == null) {
                    return;
                }
                View screenView = View.inflate(activity, R.layout.nt_layout_tt_native_screen, null);
                LinearLayout llScreenImage = screenView.findViewById(R.id.ll_screen_image);
                NTSkipView skipView = screenView.findViewById(R.id.tv_screen_close);
                skipView.setVisibility(View.GONE);
                llScreenImage.removeAllViews();
                llScreenImage.addView(view);
                adContainer.removeAllViews();
                adContainer.addView(screenView);
                skipView.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        screenManagerCallBack.onScreenClose(screenAdImageLoadCallBack);
                    }
                });
                AdExposureInfo exposureInfo = new AdExposureInfo();
                exposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                exposureInfo.setRealPrice("0.00");
                exposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                exposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                exposureInfo.setAdSource("csj");
                screenManagerCallBack.onScreenImageAdExposure(exposureInfo, adConfigsBean, screenAdImageLoadCallBack);
            }
        });
        ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                screenManagerCallBack.onScreenClose(screenAdImageLoadCallBack);
            }

            @Override
            public void onCancel() {

            }
        });
        ttNativeExpressAd.render();
    }

    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainerParent, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }

    @Override
    public void destroy() {
        if (ttNativeExpressAd != null && !isDestroy) {
            ttNativeExpressAd.destroy();
            isDestroy = true;
        }
    }
}
