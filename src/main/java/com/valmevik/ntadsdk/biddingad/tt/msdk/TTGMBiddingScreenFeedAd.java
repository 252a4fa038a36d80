/*
 * Loads one native ad through the mediation SDK and shows it as a self-rendered interstitial
 * inside an NTInterstitialAdViewNoWeb container. loadScreenAd stores the activity, container,
 * config bean and callbacks. It then calls loadListAd right away if the mediation config is ready,
 * or after the config callback fires. A successful load keeps the first ad in ttFeedAd, writes its
 * price and this object into the config bean, and reports to the manager callback. showScreenAd
 * must run after such a load: it builds the layout, binds views and forwards exposure and click
 * events. setCacheParameter rebinds a preloaded instance to a new activity and container, and
 * destroy releases the SDK objects.
 */
package com.valmevik.ntadsdk.biddingad.tt.msdk;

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
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条GM信息流自渲染插屏广告
 */
public class TTGMBiddingScreenFeedAd extends BaseBiddingScreenAd {

    /**
     * Prefix added to every log message written by this class.
     */
    private final String TAG = "头条GM信息流自渲染插屏广告:";
    /**
     * Loader created anew on each loadListAd call from the config's placement ID; destroy releases
     * it.
     */
    private GMUnifiedNativeAd mTTAdNative;
    /**
     * Kept in both branches of loadScreenAd so that destroy has a callback to unregister.
     */
    private GMSettingConfigCallback mSettingConfigCallback;
    /**
     * Activity and container are set by loadScreenAd and can be replaced by setCacheParameter
     * before showScreenAd uses them.
     */
    private Activity activity;
    private NTInterstitialAdViewNoWeb adContainerParent;
    /**
     * First ad from the last successful load; showScreenAd dereferences it without a null check,
     * so showing before a load succeeds lands in its catch block and reports 93003.
     */
    private GMNativeAd ttFeedAd;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    /**
     * adImgUrl and adVideoView are set only when the loaded ad has a non-empty image or a non-null
     * video URL; loadListAd reports failure when both are empty.
     */
    private String adImgUrl;
    private String adVideoView;
    private BiddingScreenManagerCallBack screenManagerCallBack;
    private BidingAdConfigsBean adConfigsBean;
    /**
     * Click-target list built on the first show and reused as long as it is non-empty.
     */
    private List<View> mClickedViews;
    /**
     * Only assigned when a vertical layout is inflated, so the text colour from ScreenParam is
     * applied only in that case.
     */
    private TextView mTvTitle;
    /**
     * Set to true whenever showScreenAd inflates a vertical layout, and then selects the matching
     * layout for the GMViewBinder.
     */
    private boolean vertical = false;


    /**
     * Stores all arguments in fields first, because the load callbacks and a later showScreenAd
     * read them from there rather than from parameters.
     */
    @Override
    public void loadScreenAd(BaseBiddingScreenAd biddingScreenAd, Activity activity,
                             NTInterstitialAdViewNoWeb adContainer,
                             BidingAdConfigsBean adConfigsBean,
                             ScreenAdImageLoadCallBack screenAdImageLoadCallBack,
                             BiddingScreenManagerCallBack screenManagerCallBack) {
        this.adContainerParent = adContainer;
        this.activity = activity;
        this.adConfigsBean = adConfigsBean;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
        this.screenManagerCallBack = screenManagerCallBack;
        try {
            // The result is discarded; if adContainer is null, this call throws a
            // NullPointerException, which the catch block reports as error 93003 before any
            // request is made.
            adContainer.getScreenAdContainer();
            // When the mediation config is already loaded, the request goes out at once; the
            // stored lambda is not registered in that branch.
            if (GMMediationAdSdk.configLoadSuccess()) {
                mSettingConfigCallback = () -> loadListAd(activity, biddingScreenAd, adConfigsBean);
                loadListAd(activity, biddingScreenAd, adConfigsBean);
            } else {
                // 配置未加载完成时，等配置回调后再加载
                mSettingConfigCallback = () -> loadListAd(activity, biddingScreenAd, adConfigsBean);
                // The lambda captures the activity, ad and config passed to this call, so the
                // deferred load uses those values even if fields change meanwhile.
                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Synchronous failures go to the manager with channel "9300", code 93003 and the
            // exception message.
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    /**
     * Builds the slot options, requests a single ad and turns the asynchronous result into exactly
     * one success or failure call on screenManagerCallBack.
     */
    private void loadListAd(Context context, BaseBiddingScreenAd biddingScreenAd,
                            BidingAdConfigsBean adConfigsBean) {
        try {
            mTTAdNative = new GMUnifiedNativeAd(context, adConfigsBean.getPlacementID());
            // The GDT native logo gets 1×1 pixel layout parameters anchored at the right-bottom
            // corner.
            FrameLayout.LayoutParams RightBottomLayoutParams = new FrameLayout.LayoutParams(
                    1, 1, Gravity.RIGHT | Gravity.BOTTOM);
            GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption()
                    .setNativeAdLogoParams(RightBottomLayoutParams);

            // Per-network options for Baidu, GDT and AdMob come from GMAdOptionUtil; the GDT
            // builder carries the logo parameters set above.
            GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(gdtOptionBuilder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    // 大图尺寸 1280 x 720
                    .setImageAdSize(1280, 720)
                    .setAdCount(1)
                    .setMuted(true) // 视频静音播放
                    .build();

            mTTAdNative.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {
                    // Only the first ad is used, which matches the ad count of 1 requested in the
                    // slot.
                    if (ads != null && ads.size() > 0) {
                        ttFeedAd = ads.get(0);
                        GMAdEcpmInfo ecpmInfo = ttFeedAd.getShowEcpm();
                        // The price is derived from the ad's show eCPM together with the config
                        // bean, and is stored on the bean along with this ad object before the
                        // success callback, so the manager sees both when it receives the bean.
                        float price = TTGMEcpmUtil.INSTANCE.getGMEcpmFloat(ecpmInfo, adConfigsBean);
                        adConfigsBean.setLoadPrice(price);
                        adConfigsBean.setBaseBiddingScreenAd(biddingScreenAd);
                        // 5：横版视频，15：竖版视频
                        if (ttFeedAd.getAdImageMode() == 5 ||
                                ttFeedAd.getAdImageMode() == 15) {
                            LogUtil.e(TAG + "视频类型广告");
                            // A null URL is skipped here; an empty one is stored but still counts
                            // as missing in the TextUtils.isEmpty test below.
                            String videoUrl = ttFeedAd.getVideoUrl();
                            if (videoUrl != null) {
                                adVideoView = videoUrl;
                            }
                        } else {
                            LogUtil.e(TAG + "图片类型广告");
                            // Only the first image URL is checked; later entries are ignored.
                            List<String> images = ttFeedAd.getImageList();
                            if (images != null && images.size() > 0 &&
                                    !TextUtils.isEmpty(images.get(0))) {
                                adImgUrl = images.get(0);
                            }
                        }
                        // For example, an image-mode ad whose image list is empty leaves both
                        // fields empty and is reported as 93001 even though the SDK returned an
                        // ad.
                        if (TextUtils.isEmpty(adVideoView) && TextUtils.isEmpty(adImgUrl)) {
                            LogUtil.e(TAG + "没有广告");
                            screenManagerCallBack.onScreenImageLoadFailed(
                                    "9300",
                                    93001, "没有广告",
                                    adConfigsBean);
                        } else {
                            // Success only means that media URLs exist; images are not downloaded
                            // until showScreenAd.
                            screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                        }
                    } else {
                        // Covers both a null list and an empty list from the SDK.
                        LogUtil.e(TAG + "没有广告");
                        screenManagerCallBack.onScreenImageLoadFailed(
                                "9300",
                                93001, "没有广告",
                                adConfigsBean);
                    }
                }

                @Override
                public void onAdLoadedFail(AdError error) {
                    // SDK failures keep the SDK's own error code and message instead of a local
                    // 93xxx code.
                    LogUtil.e(TAG + error.message);
                    screenManagerCallBack.onScreenImageLoadFailed(
                            "9300",
                            error.code, error.message, adConfigsBean);
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request are reported as 93003, with "9300"
            // passed as the message text.
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed(
                    "9300", 93003,
                    "9300", adConfigsBean);
        }
    }

    /**
     * Chooses a horizontal or vertical layout, fills text and media, applies ScreenParam styling,
     * attaches the view to the container, registers click targets with the SDK and hooks exposure
     * and click events to the manager callback.
     */
    @Override
    public void showScreenAd() {
        try {
            // A null adContainerParent or ttFeedAd throws here or just below, and the catch block
            // at the end reports this as 93003.
            ViewGroup adContainer = adContainerParent.getScreenAdContainer();
            View view = null;
            // Mode 5 uses the horizontal layout, which gets no title or icon here.
            if (ttFeedAd.getAdImageMode() == 5) {
                view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
            } else if (ttFeedAd.getAdImageMode() == 15) {
                // Mode 15 uses the vertical layout, with the title and an optional icon filled in.
                vertical = true;
                view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                mTvTitle = view.findViewById(R.id.tv_screen_title);
                mTvTitle.setText(ttFeedAd.getTitle());
                // The icon view is hidden when there is no icon URL or when loading the image
                // fails.
                if (!TextUtils.isEmpty(ttFeedAd.getIconUrl())) {
                    NTAdImageLoader.displayImage(ttFeedAd.getIconUrl(), iv_icon, activity,
                            new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {

                                }

                                @Override
                                public void disPlayFailed(String message) {
                                    LogUtil.e(TAG + message);
                                    iv_icon.setVisibility(View.GONE);
                                }
                            });
                } else {
                    iv_icon.setVisibility(View.GONE);
                }
            } else {
                // For image modes, the horizontal layout is used only when the image list is
                // non-empty and the reported width exceeds the height. For example, 1280×720 gives
                // horizontal, while 720×1280, a square image or an empty list gives vertical.
                List<String> images = ttFeedAd.getImageList();
                if (images != null && images.size() > 0
                        && ttFeedAd.getImageWidth() > ttFeedAd.getImageHeight()) {
                    view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                } else {
                    vertical = true;
                    view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical,
                            null);
                    ImageView iv_icon = view.findViewById(R.id.iv_icon);
                    mTvTitle = view.findViewById(R.id.tv_screen_title);
                    mTvTitle.setText(ttFeedAd.getTitle());
                    if (!TextUtils.isEmpty(ttFeedAd.getIconUrl())) {
                        NTAdImageLoader.displayImage(ttFeedAd.getIconUrl(), iv_icon, activity,
                                new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {

                                    }

                                    @Override
                                    public void disPlayFailed(String message) {
                                        LogUtil.e(TAG + message);
                                        iv_icon.setVisibility(View.GONE);
                                    }
                                });
                    } else {
                        iv_icon.setVisibility(View.GONE);
                    }
                }
            }

            // Both layouts expose these ids, so the shared setup below works for either choice.
            LinearLayout ll_ad_screen_container = view.findViewById(R.id.ll_ad_screen_container);
            FrameLayout ll_screen_image = view.findViewById(R.id.ll_screen_image);
            ImageView iv_ad_sign = view.findViewById(R.id.iv_ad_sign);
            TextView tv_screen_desc = view.findViewById(R.id.tv_screen_desc);
            TextView tv_screen_check = view.findViewById(R.id.tv_screen_check);

            // The description is set for every layout, while the title is only set in the vertical
            // branches above.
            tv_screen_desc.setText(ttFeedAd.getDescription());
            iv_ad_sign.setVisibility(View.VISIBLE);

            // Each ScreenParam value is applied only when it is greater than 0; zero or a negative
            // value keeps the layout's default.
            ScreenParam screenParam = adConfigsBean.getScreenParam();
            if (screenParam != null) {
                //广告容器背景设置
                if (screenParam.getBackgroundResource() > 0) {
                    ll_ad_screen_container.setBackgroundResource(
                            screenParam.getBackgroundResource());
                }
                // Without mTvTitle, the description colour is not applied either, because both
                // calls sit inside the same null check.
                if (screenParam.getTextColor() > 0) {
                    if (mTvTitle != null) {
                        mTvTitle.setTextColor(
                                ContextCompat.getColor(activity, screenParam.getTextColor()));
                        tv_screen_desc.setTextColor(
                                ContextCompat.getColor(activity, screenParam.getTextColor()));
                    }
                }
                if (screenParam.getButtonResource() > 0) {
                    tv_screen_check.setBackgroundResource(screenParam.getButtonResource());
                }
            }

            // The binder's layout id must match the inflated layout, which is why it follows the
            // vertical flag.
            GMViewBinder build;

            if (ttFeedAd.getAdImageMode() == 5 ||
                    ttFeedAd.getAdImageMode() == 15) {
                LogUtil.e(TAG + "视频类型广告");
                // The media frame is cleared and named as the binder's media view, so the SDK has
                // an empty container for the video.
                ll_screen_image.removeAllViews();
                if (vertical) {
                    build = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_screen_vertical)
                            .mediaViewIdId(R.id.ll_screen_image).build();
                } else {
                    build = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_screen)
                            .mediaViewIdId(R.id.ll_screen_image).build();
                }
                //开启引导按钮真实点击时，在媒体区域上覆盖一层
                if (adConfigsBean.getGuideIsReal_in() == 1) {
                    // setOnClickListener(null) still makes the overlay clickable, so it consumes
                    // taps on the media area. In this mode only tv_screen_check is registered as a
                    // click target.
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setLayoutParams(
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                    ll_screen_image.addView(frameLayout);
                    frameLayout.setOnClickListener(null);
                }
                // Video ads are attached to the container at once; image ads are attached only
                // after their image finishes loading.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }

                // Every video callback is a no-op, so video progress and errors do not reach the
                // manager.
                ttFeedAd.setVideoListener(new GMVideoListener() {
                    @Override
                    public void onProgressUpdate(long l, long l1) {

                    }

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
                });
            } else {
                LogUtil.e(TAG + "图片类型广告");
                // The image is stretched with FIT_XY to fill the media frame in either
                // orientation.
                ImageView imageView = new ImageView(activity);
                if (vertical) {

                    build = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_screen_vertical)
                            .build();
                } else {
                    build = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_screen).build();
                }
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ll_screen_image.addView(imageView);
                List<String> images = ttFeedAd.getImageList();
                // The first entry of the image list is preferred, with getImageUrl as a fallback;
                // when neither is usable, failure 93001 is reported and nothing is attached.
                if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0))) {
                    View finalView = view;
                    NTAdImageLoader.displayImage(images.get(0), imageView, activity,
                            new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    // The container is cleared and filled only after a successful
                                    // display; when loading fails, the container keeps its
                                    // previous content and the manager gets 93001 with the
                                    // loader's message.
                                    if (adContainer != null) {
                                        adContainer.removeAllViews();
                                        adContainer.addView(finalView);
                                    }
                                }

                                @Override
                                public void disPlayFailed(String message) {
                                    LogUtil.e(TAG + message);
                                    screenManagerCallBack.onScreenImageLoadFailed(
                                            "9300",
                                            93001, message,
                                            adConfigsBean);
                                }
                            });
                } else if (!TextUtils.isEmpty(ttFeedAd.getImageUrl())) {
                    View finalView1 = view;
                    NTAdImageLoader.displayImage(ttFeedAd.getImageUrl(), imageView, activity,
                            new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    if (adContainer != null) {
                                        adContainer.removeAllViews();
                                        adContainer.addView(finalView1);
                                    }
                                }

                                @Override
                                public void disPlayFailed(String message) {
                                    LogUtil.e(TAG + message);
                                    screenManagerCallBack.onScreenImageLoadFailed(
                                            "9300",
                                            93001, message,
                                            adConfigsBean);
                                }
                            });
                } else {
                    LogUtil.e(TAG + "没有图片资源");
                    screenManagerCallBack.onScreenImageLoadFailed(
                            "9300",
                            93001, "没有图片资源", adConfigsBean);
                }
            }

            //设置可点击的视图
            if (mClickedViews == null || mClickedViews.size() == 0) {
                // In guide-real mode only the check button counts as a click target; otherwise the
                // whole inflated view does.
                mClickedViews = new ArrayList<>();
                if (adConfigsBean.getGuideIsReal_in() == 1) {
                    mClickedViews.add(tv_screen_check);
                } else {
                    mClickedViews.add(view);
                }
            }

            // The same list is passed as both click views and creative views; for image ads this
            // runs before the image has loaded and before the view is in the container.
            ttFeedAd.registerView(activity, (ViewGroup) view, mClickedViews,
                    mClickedViews, build);

            // The listener is set after registerView and replaces any listener set earlier on the
            // same ad.
            ttFeedAd.setNativeAdListener(new GMNativeAdListener() {

                @Override
                public void onAdShow() {
                    // Builds exposure data from the shown ad's eCPM: price string, network name
                    // and slot id. The slot id is also written to the config bean, and the
                    // placement ID is used in its place when it is empty.
                    AdExposureInfo info = new AdExposureInfo();
                    GMAdEcpmInfo ecpmInfo = ttFeedAd.getShowEcpm();
                    String adPrice =
                            TTGMEcpmUtil.INSTANCE.getGMEcpm(ecpmInfo);
                    String adn = TTGMEcpmUtil.INSTANCE.getAdnName(ecpmInfo);
                    String slot_id = TTGMEcpmUtil.INSTANCE.getSlotId(ecpmInfo);
                    // Sets the ad-source sign image from the eCPM info on the iv_ad_sign view,
                    // which was made visible earlier.
                    TTGMEcpmUtil.INSTANCE.setSign(ecpmInfo, iv_ad_sign);
                    adConfigsBean.setAdSourceNameTwo(adn);
                    adConfigsBean.setAdSourceId(slot_id);
                    info.setAdPlacementId(
                            !TextUtils.isEmpty(slot_id) ? slot_id :
                                    adConfigsBean.getPlacementID());
                    info.setSlotId(slot_id);
                    info.setRealPrice(adPrice);
                    info.setLimitPrice(adConfigsBean.getPrice_limit());
                    info.setAveragePrice(adConfigsBean.getPrice_avg());
                    info.setAdSource(adn);
                    screenManagerCallBack.onScreenImageAdExposure(info, adConfigsBean,
                            screenAdImageLoadCallBack);
                }

                @Override
                public void onAdClick() {
                    // Clicks are forwarded with empty strings and both flags false, together with
                    // the same bean and image callback used for exposure.
                    screenManagerCallBack.onScreenImageClicked("", "", false, false,
                            adConfigsBean, screenAdImageLoadCallBack);
                }
            });
        } catch (Exception e) {
            // Any runtime failure during rendering, including the missing ad case, is reported as
            // 93003.
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }

    }

    /**
     * Rebinds only the activity, container and image callback for a preloaded ad; the config bean
     * and manager callback stay as loadScreenAd set them.
     */
    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainer,
                                  ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainer;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }

    /**
     * Returns a diagnostic label for eCPM info: "info_null" for null, a second label when
     * getPreEcpm is empty, and "no_null" otherwise.
     */
    private String checkNull(GMAdEcpmInfo info) {
        if (info == null) {
            return "info_null";
        } else if (TextUtils.isEmpty(info.getPreEcpm())) {
            return "info.getShowEcpm().getEcpm()_null";
        } else {
            return "no_null";
        }
    }

    /**
     * Unregisters the config callback, then destroys the ad and the loader and nulls each field. A
     * second call finds null fields and does nothing. A later showScreenAd fails in its catch
     * block with 93003.
     */
    @Override
    public void destroy() {
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            mSettingConfigCallback = null;
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
            ttFeedAd = null;
        }
        if (mTTAdNative != null) {
            mTTAdNative.destroy();
            mTTAdNative = null;
        }
    }
}
