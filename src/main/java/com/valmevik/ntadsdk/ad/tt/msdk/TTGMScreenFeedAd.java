/*
 * Loads one native ad through the GM mediation SDK and renders it as a self-drawn interstitial
 * inside a host view. showScreenAd stores the caller's config and callback, then runs loadListAd
 * at once if the mediation config is ready, or registers a config callback that runs it later.
 * loadListAd keeps the first returned ad in mTtFeedAd and reports success, so showScreen must only
 * run after that success callback, since it reads mTtFeedAd without a null check. showScreen picks
 * a landscape or vertical layout, fills text and media, binds click views and a show listener, and
 * reports clicks, eCPM, network name and exposure. destroy releases the config callback, the ad
 * and the loader.
 */
package com.valmevik.ntadsdk.ad.tt.msdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading and showing happen in separate calls, so the values given to showScreenAd and the ad
 * found by loadListAd are kept in fields for showScreen and its listeners to read later.
 */
public class TTGMScreenFeedAd extends BaseScreenAd {

    private final String TAG = "头条GM信息流自渲染插屏广告:";
    private Activity activity;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private GMUnifiedNativeAd mTTAdNative;
    /**
     * The loaded ad: null until onAdLoaded assigns it, then shared by showScreen, its listeners
     * and destroy.
     */
    private GMNativeAd mTtFeedAd;
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    /**
     * Views passed to registerView as both click views and creative views; the list is built on
     * the first showScreen and reused while it is non-empty.
     */
    private List<View> mClickedViews;
    private ScreenAdConfigBean screenAdConfigBean;
    /**
     * Assigned only when a vertical layout is inflated and stays null for the landscape layout,
     * which is why the colour step checks it before use.
     */
    private TextView mTvTitle;
    /**
     * Set when a vertical layout is inflated, and read later so the view binder names the same
     * layout as the inflated view.
     */
    private boolean vertical = false;
    private ScreenParam screenParam;
    /**
     * Kept so destroy can unregister a load that is still waiting for the mediation config.
     */
    private GMSettingConfigCallback mSettingConfigCallback;

    @Override
    public void showScreenAd(final Activity activity, String str, final ScreenAdConfigBean screenAdConfigBean, final ScreenAdConfigBean.AdConfigsBean adConfigsBean, final ScreenParam screenParam, final ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenParam = screenParam;
            this.screenAdConfigBean = screenAdConfigBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            // With the config already loaded the ad request starts now; otherwise the same call is
            // deferred into a callback the SDK runs once the config arrives.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadListAd(activity, str, adConfigsBean, screenAdConfigBean, screenParam, screenAdImageLoadCallBack);
            } else {
                mSettingConfigCallback = () -> loadListAd(activity, str, adConfigsBean, screenAdConfigBean, screenParam, screenAdImageLoadCallBack);
                // 注册config加载的回调
                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Exceptions while storing state or registering are reported through the same failure
            // callback as load errors, with code 93003.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    /**
     * Builds the ad view from mTtFeedAd and puts it in the interstitial's container: video ads are
     * attached at once, image ads only after their main image has loaded.
     */
    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb interstitialAdView) {
        final TTNativeAdView adView;
        final ViewGroup adContainer = interstitialAdView.getScreenAdContainer();
        // 图片模式 5 与 15 按视频广告处理
        if (mTtFeedAd.getAdImageMode() == 5) {
            // Mode 5 uses the landscape layout, which has no title or icon.
            adView = (TTNativeAdView) View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
        } else if (mTtFeedAd.getAdImageMode() == 15) {
            // Mode 15 uses the vertical layout, which also shows the title and an icon.
            vertical = true;
            adView = (TTNativeAdView) View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
            final ImageView ivIcon = adView.findViewById(R.id.iv_icon);
            mTvTitle = adView.findViewById(R.id.tv_screen_title);
            mTvTitle.setText(mTtFeedAd.getTitle());

            // With no icon URL, or when the icon fails to load, the icon view is hidden.
            if (!TextUtils.isEmpty(mTtFeedAd.getIconUrl())) {
                NTAdImageLoader.displayImage(mTtFeedAd.getIconUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {

                    }

                    @Override
                    public void disPlayFailed(String msg) {
                        LogUtil.e(TAG + msg);
                        ivIcon.setVisibility(View.GONE);
                    }
                });
            } else {
                ivIcon.setVisibility(View.GONE);
            }
        } else {
            // For every other mode, landscape is chosen only when at least one image exists and
            // the reported width exceeds the height; for example 1280x720 gives landscape, while
            // 720x1280, a square image or an empty list gives vertical.
            if (mTtFeedAd.getImageList() != null && mTtFeedAd.getImageList().size() > 0 && mTtFeedAd.getImageWidth() > mTtFeedAd.getImageHeight()) {
                adView = (TTNativeAdView) View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
            } else {
                vertical = true;
                adView = (TTNativeAdView) View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                final ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                mTvTitle = adView.findViewById(R.id.tv_screen_title);
                mTvTitle.setText(mTtFeedAd.getTitle());

                if (!TextUtils.isEmpty(mTtFeedAd.getIconUrl())) {
                    NTAdImageLoader.displayImage(mTtFeedAd.getIconUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {

                        }

                        @Override
                        public void disPlayFailed(String msg) {
                            LogUtil.e(TAG + msg);
                            ivIcon.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            }
        }
        // These IDs are looked up in whichever layout was inflated, so both layouts must define
        // them.
        final LinearLayout llAdContainer = adView.findViewById(R.id.ll_ad_screen_container);
        final TTMediaView llImage = adView.findViewById(R.id.ll_screen_image);
        final ImageView ivAdSign = adView.findViewById(R.id.iv_ad_sign);
        final TextView tvDesc = adView.findViewById(R.id.tv_screen_desc);
        final TextView tvCheck = adView.findViewById(R.id.tv_screen_check);
        tvDesc.setText(mTtFeedAd.getDescription());
        ivAdSign.setVisibility(View.VISIBLE);

        // Each screenParam value is a resource ID. A value of 0 or below keeps the layout default.
        // The title colour is applied only when a title view exists; the description colour always.
        if (screenParam != null) {
            if (screenParam.getBackgroundResource() > 0) {
                llAdContainer.setBackgroundResource(screenParam.getBackgroundResource());
            }
            if (screenParam.getTextColor() > 0) {
                if (mTvTitle != null) {
                    mTvTitle.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                }
                tvDesc.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
            }
            if (screenParam.getButtonResource() > 0) {
                tvCheck.setBackgroundResource(screenParam.getButtonResource());
            }
        }
        // Each branch below picks the binder layout from vertical so it matches the inflated
        // layout.
        GMViewBinder viewBinder = null;

        if (mTtFeedAd.getAdImageMode() == 5 || mTtFeedAd.getAdImageMode() == 15) {
            LogUtil.e(TAG + "视频类型广告");

            // The media view is emptied and its ID given to the binder, leaving it for the SDK to
            // fill with the video.
            llImage.removeAllViews();

            if (vertical) {
                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_screen_vertical)
                        .mediaViewIdId(R.id.ll_screen_image)
                        .build();
            } else {
                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_screen)
                        .mediaViewIdId(R.id.ll_screen_image)
                        .build();
            }


            // When guideIsReal is 1, an empty full-size FrameLayout is laid over the media view,
            // and further down only the check button is registered as clickable.
            if (screenAdConfigBean.getGuideIsReal() == 1) {
                FrameLayout flAd = new FrameLayout(activity);
                flAd.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                llImage.addView(flAd);
                flAd.setOnClickListener(null);
            }

            // Video ads are attached right away, replacing whatever the container held, since
            // there is no image load to wait for.
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }


            // Every video handler is empty, so video events reach neither the log nor the caller.
            mTtFeedAd.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoResume() {
                }

                @Override
                public void onVideoError(AdError error) {
                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }
            });
        } else {
            LogUtil.e(TAG + "图片类型广告");
            // Image ads get a plain ImageView filling the media view; FIT_XY stretches the image
            // to the view, so its aspect ratio is not kept.
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            llImage.addView(imageView);

            List<String> imageList = mTtFeedAd.getImageList();
            // The first non-empty entry of the image list is used; getImageUrl is the fallback,
            // and with neither the load is reported failed with 93001 and the view is never
            // attached.
            if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                NTAdImageLoader.displayImage(imageList.get(0), imageView, activity, new NTAdImageLoader.DisplayCallBack() {

                    @Override
                    public void disPlaySuccess() {
                        // The view reaches the container only once the image has loaded; on
                        // failure the caller gets 93001 and nothing is attached.
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }

                    @Override
                    public void disPlayFailed(String msg) {
                        LogUtil.e(TAG + msg);
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, msg, adConfigsBean);
                    }
                });
            } else {
                if (!TextUtils.isEmpty(mTtFeedAd.getImageUrl())) {
                    NTAdImageLoader.displayImage(mTtFeedAd.getImageUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {

                        @Override
                        public void disPlaySuccess() {
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                adContainer.addView(adView);
                            }
                        }

                        @Override
                        public void disPlayFailed(String msg) {
                            LogUtil.e(TAG + msg);
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, msg, adConfigsBean);
                        }
                    });
                } else {
                    LogUtil.e(TAG + "没有图片资源");
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有图片资源", adConfigsBean);
                }
            }

            // Image ads bind without a media view ID, since the image was placed in the view here
            // rather than by the SDK.
            if (vertical) {
                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_screen_vertical).build();
            } else {
                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_screen).build();
            }
        }

        // Click views are chosen once: with guideIsReal 1 only the check button is clickable,
        // otherwise the whole ad view is.
        if (mClickedViews == null || mClickedViews.size() == 0) {
            mClickedViews = new ArrayList<>();
            if (screenAdConfigBean.getGuideIsReal() == 1) {
                mClickedViews.add(tvCheck);
            } else {
                mClickedViews.add(adView);
            }
        }

        // The same list serves as both click views and creative views for this registration.
        mTtFeedAd.registerView(activity, adView, mClickedViews, mClickedViews, viewBinder);
        mTtFeedAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
            }

            @Override
            public void onAdShow() {
                // On exposure the shown ad's eCPM info yields price, network name and slot ID; the
                // sign view is updated from it, then the caller gets eCPM, source and exposure in
                // that order.
                GMAdEcpmInfo ad = mTtFeedAd.getShowEcpm();
                String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(ad);
                String adn = TTGMEcpmUtil.INSTANCE.getAdnName(ad);
                String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(ad);
                TTGMEcpmUtil.INSTANCE.setSign(ad, ivAdSign);
                screenAdImageLoadCallBack.onScreenAdPreEcpm(ecpm);
                screenAdImageLoadCallBack.onAdSourceTwo(adn);
                screenAdImageLoadCallBack.onScreenImageAdExposure(slotId);
            }
        });
    }

    /**
     * Requests a single ad for the configured placement; the result is stored in mTtFeedAd and
     * reported through the given callback. Of the parameters only context, adConfigsBean and the
     * callback are used.
     */
    private void loadListAd(Context context, String str, ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenAdConfigBean screenAdConfigBean, ScreenParam screenParam, ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            mTTAdNative = new GMUnifiedNativeAd(context, adConfigsBean.getPlacementID());
            // A 1x1 layout anchored bottom-right is passed as the GDT logo parameters.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM | Gravity.RIGHT);
            GMAdSlotGDTOption.Builder gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(params);
            // The slot asks for one 1280x720 ad with sound muted, plus per-network options built
            // by GMAdOptionUtil.
            GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(gdtOption.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setImageAdSize(1280, 720)
                    .setAdCount(1)
                    .setMuted(true)
                    .build();
            mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {

                @Override
                public void onAdLoaded(List<GMNativeAd> list) {
                    // Only the first ad is kept; a null or empty list, or a null first entry, is
                    // reported as failure 93001.
                    if (list != null && list.size() > 0) {
                        try {
                            mTtFeedAd = list.get(0);
                            if (mTtFeedAd != null) {
                                screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                            } else {
                                LogUtil.e(TAG + "没有广告");
                                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG + e.getMessage());
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
                        }
                    } else {
                        LogUtil.e(TAG + "没有广告");
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    LogUtil.e(TAG + adError.message);
                    // SDK load failures pass the SDK's own code and message through to the caller.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", adError.code, adError.message, adConfigsBean);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            // Exceptions thrown while building or starting the request are reported with code
            // 93003.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, "9300", adConfigsBean);
        }
    }

    @Override
    public void destroy() {
        // Unregistering keeps a deferred load from starting after this ad was destroyed.
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            mSettingConfigCallback = null;
        }
        // Each object is destroyed only if it was created, so destroy does nothing for parts that
        // were never loaded.
        if (mTtFeedAd != null) {
            mTtFeedAd.destroy();
        }
        if (mTTAdNative != null) {
            mTTAdNative.destroy();
        }
    }
}
