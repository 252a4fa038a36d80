/*
 * Loads a TopOn self-rendered native ad for an interstitial-style screen, then builds and shows
 * its view on request. loadScreenAd stores the host activity, container, config and callbacks in
 * fields and starts the request. Its listener reports either success with a derived price or a
 * failure code to the manager callback. showScreenAd is meant to follow a successful load: it
 * reads the loaded ad again, inflates a landscape or portrait layout from the material's size,
 * fills in text, styling and logo, places the image or media view, and registers click and
 * impression handling with the SDK. setCacheParameter can replace the host activity, container and
 * image callback between the two calls.
 */
package com.valmevik.ntadsdk.biddingad.topon.feed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.FastClickCheck;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: TopOn自渲染插屏广告
 */
public class TopOnBiddingScreenNativeAd extends BaseBiddingScreenAd {

    /**
     * Prefix for every log line in this class and for several of the failure messages sent to the
     * manager.
     */
    private final String TAG = "topOn自渲染插屏广告:";
    private Activity activity;

    private ATNative aTNative;
    private NativeAd nativeAd;
    /**
     * adVideoView starts null and adImgUrl starts empty, so the check in onNativeAdLoaded can tell
     * when neither kind of material was found.
     */
    private View adVideoView = null;
    private ATNativeMaterial adBean;
    private String adImgUrl = "";
    private TextView mTvTitle;

    private BidingAdConfigsBean adConfigsBean;
    private NTInterstitialAdViewNoWeb adContainerParent;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private BiddingScreenManagerCallBack screenManagerCallBack;


    @Override
    public void loadScreenAd(final BaseBiddingScreenAd biddingScreenAd, Activity activity, final NTInterstitialAdViewNoWeb adContainerParent,
                             final BidingAdConfigsBean adConfigsBean, final ScreenAdImageLoadCallBack screenAdImageLoadCallBack,
                             final BiddingScreenManagerCallBack screenManagerCallBack) {

        // The whole setup is wrapped so that an exception from building ATNative or starting the
        // request is reported to the manager as 93003, not thrown to the caller.
        try {
            // These fields are stored before the request because the listener and the later
            // showScreenAd call read them after this method returns.
            this.adContainerParent = adContainerParent;
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            this.screenManagerCallBack = screenManagerCallBack;

            // The listener runs after makeAdRequest completes and is the only place load success
            // or failure is reported.
            aTNative = new ATNative(activity, adConfigsBean.getPlacementID(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    try {
                        // Only self-rendered ads are accepted. An express (template) ad falls to
                        // the else branch and is reported as 93003.
                        nativeAd = aTNative.getNativeAd();
                        if (aTNative != null && !nativeAd.isNativeExpress()) {
                            adBean = nativeAd.getAdMaterial();
                            // A non-null main image URL wins: in that case the media view is not
                            // examined at all, so the ad is treated as an image ad.
                            if (adBean.getMainImageUrl() != null) {
                                adImgUrl = adBean.getMainImageUrl();
                                LogUtil.e(TAG + "图片类型广告");
                            } else if (adBean.getAdMediaView() != null) {
                                LogUtil.e(TAG + "视频类型广告");
                                adVideoView = adBean.getAdMediaView();
                            }

                            // Example: a main image URL of "" together with no media view passes
                            // the branch above but fails here, and is reported as 93001.
                            if (TextUtils.isEmpty(adImgUrl) && adVideoView == null) {
                                LogUtil.e(TAG + "素材为空");
                                screenManagerCallBack.onScreenImageLoadFailed("9300", 93001,
                                        TAG + "素材为空", adConfigsBean);
                            } else {
                                // The price is the ECPM divided by 100. For example, an ECPM of
                                // 250 gives a load price of 2.5, while zero or a negative ECPM
                                // leaves 0.0.
                                float prcie = 0.0f;
                                if (nativeAd.getAdInfo().getEcpm() > 0) {
                                    prcie = (float) (nativeAd.getAdInfo().getEcpm() / 100.0);
                                }
                                adConfigsBean.setLoadPrice(prcie);
                                // The caller-supplied ad object is attached to the config before
                                // success is reported, so the manager gets the price and the ad in
                                // one bean.
                                adConfigsBean.setBaseBiddingScreenAd(biddingScreenAd);
                                screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                            }
                        } else {
                            LogUtil.e(TAG + "类型有误");
                            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003,
                                    TAG + "暂不支持模板渲染类型", adConfigsBean);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG + e.getMessage());
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93003,
                                e.getMessage(), adConfigsBean);
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    LogUtil.e(TAG + adError.getCode() + "--" + adError.getDesc());
                    // The SDK's string error code is converted with Integer.parseInt, so the
                    // manager receives the network's own numeric code here, not the fixed 93001 or
                    // 93003 used elsewhere.
                    screenManagerCallBack.onScreenImageLoadFailed("9300", Integer.parseInt(adError.getCode()),
                            adError.getDesc(), adConfigsBean);
                }
            });
            // The request is started only after the listener is wired, and its results arrive only
            // through that listener.
            aTNative.makeAdRequest();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003,
                    e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreenAd() {
        // The container is read once here. The main-image callback below captures it and may run
        // after this method returns.
        final ViewGroup adContainer = adContainerParent.getScreenAdContainer();

        try {
            // The ad is read again from aTNative rather than taken from the field, so this method
            // depends on loadScreenAd having created aTNative first.
            nativeAd = aTNative.getNativeAd();
            if (aTNative != null && !nativeAd.isNativeExpress()) {
                // This local adBean shadows the field, so the material used for display is the one
                // read on this call.
                ATNativeMaterial adBean = nativeAd.getAdMaterial();
                final ATNativeAdView view;
                if (adBean.getMainImageUrl() != null) {
                    // A width strictly greater than the height picks the landscape layout, e.g.
                    // 1280x720. A size like 720x1280, or a square, picks the vertical layout, and
                    // only that layout gets a title and icon set here.
                    if (adBean.getMainImageWidth() > adBean.getMainImageHeight()) {
                        view = (ATNativeAdView) View.inflate(activity, R.layout.nt_layout_topon_native_screen, null);
                    } else {
                        view = (ATNativeAdView) View.inflate(activity, R.layout.nt_layout_topon_native_screen_vertical, null);
                        ImageView ivIcon = view.findViewById(R.id.iv_icon);
                        mTvTitle = view.findViewById(R.id.tv_screen_title);
                        mTvTitle.setText(adBean.getTitle());
                        // The icon is hidden when its URL is empty and also when loading it fails,
                        // so a broken icon never shows an empty frame.
                        if (!TextUtils.isEmpty(adBean.getIconImageUrl())) {
                            NTAdImageLoader.displayImage(adBean.getIconImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                }

                                @Override
                                public void disPlayFailed(String message) {
                                    LogUtil.e(TAG + message);
                                    ivIcon.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            ivIcon.setVisibility(View.GONE);
                        }
                    }
                } else if (adBean.getAdMediaView() != null) {
                    // Video ads use the same size rule, based on the video width and height.
                    if (adBean.getVideoWidth() > adBean.getVideoHeight()) {
                        view = (ATNativeAdView) View.inflate(activity, R.layout.nt_layout_topon_native_screen, null);
                    } else {
                        view = (ATNativeAdView) View.inflate(activity, R.layout.nt_layout_topon_native_screen_vertical, null);
                        ImageView ivIcon = view.findViewById(R.id.iv_icon);
                        mTvTitle = view.findViewById(R.id.tv_screen_title);
                        mTvTitle.setText(adBean.getTitle());
                        if (!TextUtils.isEmpty(adBean.getIconImageUrl())) {
                            NTAdImageLoader.displayImage(adBean.getIconImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                }

                                @Override
                                public void disPlayFailed(String message) {
                                    LogUtil.e(TAG + message);
                                    ivIcon.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            ivIcon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // When there is neither an image URL nor a media view, the failure is reported
                    // and the method returns before any view is built or placed.
                    screenManagerCallBack.onScreenImageLoadFailed("9300", 93001,
                            TAG + "不支持该返回类型", adConfigsBean);
                    return;
                }

                // These ids are looked up the same way whichever layout was inflated, so both
                // layouts must contain them.
                LinearLayout mLlAdScreenContainer = view.findViewById(R.id.ll_ad_screen_container);
                LinearLayout mLlScreenImage = view.findViewById(R.id.ll_screen_image);
                TextView mTvDesc = view.findViewById(R.id.tv_screen_desc);
                mTvDesc.setText(adBean.getDescriptionText());
                TextView mTvButton = view.findViewById(R.id.tv_screen_check);
                final ImageView mIvLogo = view.findViewById(R.id.iv_gdt_logo);
                // The logo is always shown. Only its image source changes in the block further
                // down.
                mIvLogo.setVisibility(View.VISIBLE);

                //样式设置
                ScreenParam screenParam = adConfigsBean.getScreenParam();
                // Each style value is applied only when it is greater than zero and is used as a
                // resource id. Zero keeps the default from the layout.
                if (screenParam != null) {
                    if (screenParam.getBackgroundResource() > 0) {
                        mLlAdScreenContainer.setBackgroundResource(screenParam.getBackgroundResource());
                    }
                    // The title colour is applied only when a vertical layout has set mTvTitle; the
                    // description colour is applied in either layout.
                    if (screenParam.getTextColor() > 0) {
                        if (mTvTitle != null) {
                            mTvTitle.setTextColor(ContextCompat.getColor(activity, adConfigsBean.getScreenParam().getTextColor()));
                        }
                        mTvDesc.setTextColor(ContextCompat.getColor(activity, adConfigsBean.getScreenParam().getTextColor()));
                    }
                    if (screenParam.getButtonResource() > 0) {
                        mTvButton.setBackgroundResource(screenParam.getButtonResource());
                    }
                }
                FrameLayout.LayoutParams choiceViewLayoutParams = new FrameLayout.LayoutParams(1, 1);
                // uiType 1 shows the description and a button labelled with the call-to-action, or
                // "立即查看" when that text is empty. uiType 2 hides both. Any other value keeps the
                // visibility from the inflated layout.
                switch (adConfigsBean.getUiType()) {
                    case 1:
                        mTvDesc.setVisibility(View.VISIBLE);
                        mTvButton.setVisibility(View.VISIBLE);
                        mTvDesc.setText(adBean.getDescriptionText());
                        mTvButton.setText(TextUtils.isEmpty(adBean.getCallToActionText()) ? "立即查看" : adBean.getCallToActionText());

                        choiceViewLayoutParams.gravity = Gravity.END;
                        choiceViewLayoutParams.setMargins(0, ScreenUtils.dp2px(activity, 152), 0, 0);
                        break;
                    case 2:
                        mTvDesc.setVisibility(View.GONE);
                        mTvButton.setVisibility(View.GONE);
                        choiceViewLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                        break;
                }

                // The logo source is picked in order: choice-icon URL, then the SDK bitmap, then
                // the bundled drawable. A failed URL load is only logged.
                String adChoiceIconUrl = adBean.getAdChoiceIconUrl();
                Bitmap adChoiceBitmap = adBean.getAdLogo();
                if (!TextUtils.isEmpty(adChoiceIconUrl)) {
                    NTAdImageLoader.displayImage(adChoiceIconUrl, mIvLogo, activity, new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {
                        }

                        @Override
                        public void disPlayFailed(String message) {
                            LogUtil.e(TAG + message);
                        }
                    });
                    mIvLogo.setVisibility(View.VISIBLE);
                } else if (adChoiceBitmap != null) {
                    mIvLogo.setImageBitmap(adChoiceBitmap);
                    mIvLogo.setVisibility(View.VISIBLE);
                } else {
                    mIvLogo.setImageResource(R.drawable.nt_ad_icon_gdt);
                    mIvLogo.setVisibility(View.VISIBLE);
                }

                // For an image ad, the finished view replaces the container's contents only after
                // the main image has displayed. If the image fails, the failure goes to the manager and the
                // container is left as it was.
                if (adBean.getMainImageUrl() != null) {
                    LogUtil.e(TAG + "图片类型广告");
                    // The main image fills the image area, and FIT_XY stretches it to the area's
                    // bounds without keeping its aspect ratio.
                    ImageView view1 = new ImageView(activity);
                    view1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    view1.setScaleType(ImageView.ScaleType.FIT_XY);
                    mLlScreenImage.addView(view1);
                    NTAdImageLoader.displayImage(adBean.getMainImageUrl(), view1, activity, new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                adContainer.addView(view);
                            }
                            screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                        }

                        @Override
                        public void disPlayFailed(String message) {
                            LogUtil.e(TAG + message);
                            screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, message, adConfigsBean);
                        }
                    });
                } else if (adBean.getAdMediaView() != null) {
                    LogUtil.e(TAG + "视频类型广告");
                    // The media view is added straight into the image area, then the view is
                    // swapped into the ad container and the image-load callback is called.
                    mLlScreenImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mLlScreenImage.addView(adBean.getAdMediaView());
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }
                    screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                } else {
                    screenManagerCallBack.onScreenImageLoadFailed("9300", 93001,
                            TAG + "不支持该返回类型", adConfigsBean);
                }
                // When getGuideIsReal_in() is 1, only the button is registered as clickable. Any
                // other value registers the whole ad container.
                List<View> mClickViewList = new ArrayList<>();
                if (adConfigsBean.getGuideIsReal_in() == 1) {
                    mClickViewList.add(mTvButton);
                } else {
                    mClickViewList.add(mLlAdScreenContainer);
                }
                // The prepare info carries the click-view list and a zero-size choice-view layout,
                // and it is passed to prepare below.
                ATNativePrepareExInfo aTNativePrepareExInfo = new ATNativePrepareExInfo();
                aTNativePrepareExInfo.setChoiceViewLayoutParams(new FrameLayout.LayoutParams(0, 0));
                aTNativePrepareExInfo.setClickViewList(mClickViewList);

                // The event listener is attached before renderAdContainer and prepare are called.
                nativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        if (atAdInfo != null) {
                            String adSourceName = "";
                            String slotId = "";
                            // For firm ids above 100000, the source name and slot come from the
                            // ext-info map and stay empty when a key is missing. Otherwise the
                            // four listed ids map to short source codes, any other id leaves the
                            // name empty, and the slot is the network placement id.
                            if (atAdInfo.getNetworkFirmId() > 100000) {
                                if (atAdInfo.getExtInfoMap() != null) {
                                    if (atAdInfo.getExtInfoMap().containsKey("network_unit_id")) {
                                        slotId = (String) atAdInfo.getExtInfoMap().get("network_unit_id");
                                    }
                                    if (atAdInfo.getExtInfoMap().containsKey("network_name")) {
                                        adSourceName = (String) atAdInfo.getExtInfoMap().get("network_name");
                                    }
                                }
                            } else {
                                // 8 优量汇 - 15 穿山甲 - 22 百度 - 28 快手
                                switch (atAdInfo.getNetworkFirmId()) {
                                    case 28:
                                        adSourceName = "ks";
                                        break;
                                    case 22:
                                        adSourceName = "bd";
                                        break;
                                    case 15:
                                        adSourceName = "csj";
                                        break;
                                    case 8:
                                        adSourceName = "gdt";
                                        break;
                                }
                                slotId = atAdInfo.getNetworkPlacementId();
                            }
                            // The resolved source name is also stored on the shared config bean,
                            // so later users of that bean see the network that served the
                            // impression.
                            adConfigsBean.setAdSourceNameTwo(adSourceName);
                            AdExposureInfo exposureInfo = new AdExposureInfo();
                            exposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                            // The real price is the ECPM divided by 1000, as a string. For
                            // example, 250 gives "0.25", while the load price from the same ECPM
                            // was 2.5.
                            exposureInfo.setRealPrice(String.valueOf(atAdInfo.getEcpm() / 1000.000d));
                            exposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                            exposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                            exposureInfo.setAdSource(adSourceName);
                            exposureInfo.setSlotId(slotId);
                            // The exposure is sent only when the SDK supplies ad info, and it is
                            // passed along with the image callback so the manager can notify the
                            // screen.
                            screenManagerCallBack.onScreenImageAdExposure(exposureInfo,
                                    adConfigsBean, screenAdImageLoadCallBack);
                        }
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        // FastClickCheck.check receives the clicked ad view before the click is
                        // forwarded, and its result is not used here.
                        FastClickCheck.check(atNativeAdView);
                        // Clicks are forwarded with empty strings and both flags false, plus the
                        // config and image callback.
                        screenManagerCallBack.onScreenImageClicked("", "",
                                false, false, adConfigsBean, screenAdImageLoadCallBack);
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    }
                });
                // The ad is rendered into the container first, then prepare registers the click
                // views from the prepare info.
                nativeAd.renderAdContainer(view, mLlAdScreenContainer);
                nativeAd.prepare(view, aTNativePrepareExInfo);
            } else {
                LogUtil.e(TAG + "类型有误");
                screenManagerCallBack.onScreenImageLoadFailed("9300", 93003,
                        TAG + "暂不支持模板渲染类型", adConfigsBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003,
                    e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainerParent,
                                  ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        // Only the host activity, container and image callback are replaced. aTNative,
        // adConfigsBean and the manager callback from the load stay in place, so a later
        // showScreenAd inflates with the new activity and places the view in the new container.
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }
}
