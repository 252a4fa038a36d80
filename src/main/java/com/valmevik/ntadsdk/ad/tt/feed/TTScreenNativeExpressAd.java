/*
 * Loads one express feed ad from the ad SDK for an interstitial slot and shows it only after a
 * second call supplies a container. showScreenAd builds the request and, on load, keeps the first
 * ad, reports success and wires listeners that forward clicks, shows, render results and dislike
 * choices to the caller's callback. showScreen must follow that load success: it stores the
 * container and starts rendering, and onRenderSuccess then wraps the rendered view in an inflated
 * layout and reports exposure. destroy releases the ad at most once.
 */
package com.valmevik.ntadsdk.ad.tt.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;
import com.valmevik.ntadsdk.view.NTSkipView;

import java.util.List;
import java.util.Random;

/**
 * 插屏信息流模板渲染广告
 */
public class TTScreenNativeExpressAd extends BaseScreenAd {

    private final String TAG = "头条信息流模板渲染插屏广告:";
    /**
     * Set only in onNativeExpressAdLoad; showScreen and destroy both read it, so showScreen relies
     * on the load having succeeded.
     */
    private TTNativeExpressAd ttNativeExpressAd;
    /**
     * Filled by showScreen before render starts; if it is still null when rendering succeeds, the
     * view is not attached and no exposure is reported.
     */
    private ViewGroup adContainer;
    /**
     * Makes destroy idempotent so the SDK ad is released only once.
     */
    private boolean isDestroy = false;

    @Override
    public void showScreenAd(final Activity activity, String adPlatformId, ScreenAdConfigBean screenAdConfigBean, final ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam, final ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            //请求广告
            TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {

                @Override
                public void onError(int i, String s) {
                    LogUtil.e(TAG + s);
                    // Load errors carry the fixed type "9300" plus the SDK's own code and message.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", i, s, adConfigsBean);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    //插屏展示个数始终为1
                    if (null != list && list.size() > 0) {
                        // Only the first ad is used; a null or empty list reports neither success
                        // nor failure to the callback.
                        ttNativeExpressAd = list.get(0);
                        screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

                            @Override
                            public void onAdClicked(View view, int i) {
                                // A click is reported as a close first, then as a click with empty
                                // strings and both flags false.
                                screenAdImageLoadCallBack.onScreenClose();
                                screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                LogUtil.e(TAG + "广告展示成功");
                                // The show event forwards an empty price string.
                                screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                            }

                            @Override
                            public void onRenderFail(View view, String s, int code) {
                                LogUtil.e(TAG + s + " code:" + code);
                                // Render failure uses the same failure path as a load error, so
                                // the callback can see failure after an earlier load success.
                                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", code, s, adConfigsBean);
                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {
                                LogUtil.e(TAG + "广告渲染成功");
                                if (null != adContainer) {
                                    View mScreenContainerview = View.inflate(activity, R.layout.nt_layout_tt_native_screen, null);
                                    LinearLayout mNtContainerView = mScreenContainerview.findViewById(R.id.ll_screen_image);
                                    NTSkipView mScreenSkipView = mScreenContainerview.findViewById(R.id.tv_screen_close);
                                    // The layout's close view starts hidden but still gets its
                                    // click behaviour below.
                                    mScreenSkipView.setVisibility(View.GONE);
                                    //设置插屏广告展示的View
                                    mNtContainerView.removeAllViews();
                                    mNtContainerView.addView(view);
                                    // Clearing first keeps exactly one ad layout in the container
                                    // if rendering succeeds again.
                                    adContainer.removeAllViews();
                                    adContainer.addView(mScreenContainerview);
                                    // nextInt(100) yields 0 to 99; with a mistake CTR of 30,
                                    // values 31 to 99 pass, so 69 draws in 100 give true.
                                    mScreenSkipView.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
                                    mScreenSkipView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            screenAdImageLoadCallBack.onScreenClose();
                                        }
                                    });
                                    screenAdImageLoadCallBack.onScreenImageAdExposure("");
                                }
                            }
                        });
                        // Choosing a dislike reason closes the ad; show and cancel are ignored.
                        ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int i, String s, boolean b) {
                                screenAdImageLoadCallBack.onScreenClose();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            };

            //创建广告加载对象
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            // A loader is created per call from the given activity.
            TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
            //穿山甲参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(288.0F, 0)
                    .setAdCount(1)
                    .build();
            // The load is asynchronous; results arrive later through the listener above.
            mTTAdNative.loadNativeExpressAd(adSlot, listener);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Failures while building or starting the request use the fixed code 93003 with the
            // exception message.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(final Activity activity, NTInterstitialAdViewNoWeb mInterstitialAdView) {
        // The container is stored before render so onRenderSuccess finds it when the SDK calls
        // back.
        this.adContainer = mInterstitialAdView.getScreenAdContainer();
        ttNativeExpressAd.render();
    }

    @Override
    public void destroy() {
        // Skips when no ad was loaded or it was already released.
        if (null != ttNativeExpressAd && !isDestroy) {
            ttNativeExpressAd.destroy();
            isDestroy = true;
        }
    }

}
