package com.valmevik.ntadsdk.biddingad.tt.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingBannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;

import java.util.List;

/**
 * 头条信息流模板渲染Banner广告（竞价）：loadBannerAd 只加载并报价，showBannerAd 渲染后把视图交给管理类展示
 */
public class TTBiddingBannerExpressAd extends BaseBiddingBannerAd {
    private final String TAG = "头条信息流模板渲染Banner广告:";
    private TTNativeExpressAd ttNativeExpressAd;
    private Activity activity;
    private BidingAdConfigsBean adConfigsBean;
    private BannerAdCallBack bannerAdCallBack;
    private BiddingBannerManagerAdCallBack bannerManagerAdCallBack;
    private boolean isDestroy = false;

    @Override
    public void loadBannerAd(final BaseBiddingBannerAd baseBiddingBannerAd, Activity activity, BannerParam bannerParam, ViewGroup viewGroup, final BidingAdConfigsBean adConfigsBean, BannerAdCallBack bannerAdCallBack, final BiddingBannerManagerAdCallBack bannerManagerAdCallBack) {
        if (viewGroup == null) {
            LogUtil.e(TAG + "viewGroup为空");
            return;
        }
        this.activity = activity;
        this.adConfigsBean = adConfigsBean;
        this.bannerAdCallBack = bannerAdCallBack;
        this.bannerManagerAdCallBack = bannerManagerAdCallBack;
        // 模板宽度取容器宽度（dp），配了宽高时按比例给出高度，否则高度由模板自适应
        int bannerContainerWidth;
        if (viewGroup.getWidth() > 0) {
            bannerContainerWidth = viewGroup.getWidth();
        } else if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
            bannerContainerWidth = bannerParam.getAdContainerWidth();
        } else if (adConfigsBean.getWidth() > 0) {
            bannerContainerWidth = ScreenUtils.dp2px(activity, adConfigsBean.getWidth());
        } else {
            bannerContainerWidth = ScreenUtils.getScreenWidth(activity);
        }
        int width = ScreenUtils.px2dp(activity, bannerContainerWidth);
        int height = 0;
        if (adConfigsBean.getWidth() != 0 && adConfigsBean.getHeight() != 0) {
            height = width * adConfigsBean.getHeight() / adConfigsBean.getWidth();
        }
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width, height)
                    .setAdCount(1)
                    .build();
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + message);
                    bannerManagerAdCallBack.onBannerAdError("9300", code, message, adConfigsBean);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list == null || list.size() == 0) {
                        LogUtil.e(TAG + "广告数据为空");
                        bannerManagerAdCallBack.onBannerAdError("9300", 93001, "广告数据为空", adConfigsBean);
                        return;
                    }
                    ttNativeExpressAd = list.get(0);
                    adConfigsBean.setLoadPrice(BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg()));
                    adConfigsBean.setBaseBiddingBannerAd(baseBiddingBannerAd);
                    bannerManagerAdCallBack.onBannerAdLoaded(adConfigsBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerManagerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showBannerAd() {
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                bannerManagerAdCallBack.onBannerAdClicked("", "", false, false, adConfigsBean, bannerAdCallBack);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtil.e(TAG + "广告展示成功");
                AdExposureInfo adExposureInfo = new AdExposureInfo();
                adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                adExposureInfo.setRealPrice("0.00");
                adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                adExposureInfo.setAdSource("csj");
                bannerManagerAdCallBack.onBannerAdExposure(adExposureInfo, adConfigsBean, bannerAdCallBack);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtil.e(TAG + msg + " code:" + code);
                bannerManagerAdCallBack.onAdExposeError("9300", code, msg, adConfigsBean);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtil.e(TAG + "广告渲染成功");
                bannerManagerAdCallBack.onBannerAdShow(view, bannerAdCallBack);
            }
        });
        ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
            }

            @Override
            public void onCancel() {

            }
        });
        ttNativeExpressAd.render();
    }

    @Override
    public void adResume() {

    }

    @Override
    public void adDestroy() {
        if (ttNativeExpressAd != null && !isDestroy) {
            ttNativeExpressAd.destroy();
            isDestroy = true;
        }
    }
}
