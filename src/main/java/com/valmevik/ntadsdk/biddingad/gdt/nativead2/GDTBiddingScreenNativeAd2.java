/*
 * Loads one native ad from the GDT SDK for a bidding interstitial slot, prices it on the shared
 * config bean, and later renders it into the host interstitial view. loadScreenAd must run first:
 * it stores the activity, container, config bean and both callbacks, and its asynchronous listener
 * sets adBean, which showScreenAd and destroy depend on. showScreenAd picks a vertical or
 * horizontal layout from the picture size, binds the ad as video or image, and attaches it to the
 * container. setCacheParameter swaps the activity, container and image callback while keeping the
 * loaded ad and config. Outcomes go to the manager callback as load success or failure, then
 * exposure, click and error events.
 */
package com.valmevik.ntadsdk.biddingad.gdt.nativead2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.manager.AdUiManager;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GDTBiddingScreenNativeAd2 extends BaseBiddingScreenAd {
    /**
     * First ad of the load result; stays null until onADLoaded gets a non-empty list, so a
     * showScreenAd before that throws inside its try and is reported with code 93003.
     */
    private NativeUnifiedADData adBean;
    private Activity activity;
    private final String TAG = "广点通自渲染2.0插屏广告:";
    /**
     * Image URL chosen at load time for image patterns; if neither getImgUrl nor the first
     * getImgList entry yields one it stays empty and the load fails with 93001.
     */
    private String adImgUrl = "";
    /**
     * Layout inflated by showScreenAd; replaced on every show call.
     */
    private NativeAdContainer adView = null;

    /**
     * Set by loadScreenAd and replaceable through setCacheParameter; showScreenAd reads it outside
     * its try, so a null here throws to the caller instead of being reported.
     */
    private NTInterstitialAdViewNoWeb adContainerParent;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private BiddingScreenManagerCallBack screenManagerCallBack;
    /**
     * Shared config bean: load writes the price and the bidding ad onto it, and every callback
     * passes it back to the manager.
     */
    private BidingAdConfigsBean adConfigsBean;

    /**
     * Starts an asynchronous request; the manager learns the outcome only through
     * onScreenImageLoadSuccess or onScreenImageLoadFailed, never from the return.
     */
    @Override
    public void loadScreenAd(BaseBiddingScreenAd biddingScreenAd, Activity mActivity,
                             NTInterstitialAdViewNoWeb adContainer, BidingAdConfigsBean bidingAdConfigsBean,
                             ScreenAdImageLoadCallBack screenAdImageLoadCallBack,
                             BiddingScreenManagerCallBack screenManagerCallBack) {
        try {
            this.adContainerParent = adContainer;
            activity = mActivity;
            adConfigsBean = bidingAdConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            this.screenManagerCallBack = screenManagerCallBack;
            // The listener runs after loadData and fills adBean, so the fields above must be
            // assigned before this request is made.
            NativeUnifiedAD adManager = new NativeUnifiedAD(activity, adConfigsBean.getPlacementID(), new NativeADUnifiedListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // Forwards the SDK's own error code and message under slot type 9300.
                    screenManagerCallBack.onScreenImageLoadFailed("9300",
                            adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
                    LogUtil.e(TAG + adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeUnifiedADData> list) {
                    // Only the first element is used; an empty or null list is reported as 93001.
                    if (list != null && list.size() > 0) {
                        adBean = list.get(0);
                        float realPrice;
                        //优先实际获取的ecpm,这里需要除以100
                        if (adBean.getECPM() > 0) {
                            realPrice = adBean.getECPM() / 100f;
                        } else {
                            realPrice = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(),
                                    adConfigsBean.getPrice_avg());
                        }
                        // Price and bidding ad are written before the pattern checks, so they are
                        // set even when this load then reports failure.
                        adConfigsBean.setLoadPrice(realPrice);
                        adConfigsBean.setBaseBiddingScreenAd(biddingScreenAd);
                        // Patterns 1, 3 and 4 are the image patterns showScreenAd renders with an
                        // ImageView; only these need an image URL to count as loaded.
                        if (adBean.getAdPatternType() == 3
                                || adBean.getAdPatternType() == 1
                                || adBean.getAdPatternType() == 4) {
                            if (!TextUtils.isEmpty(adBean.getImgUrl())) {
                                adImgUrl = adBean.getImgUrl();
                            } else if (adBean.getImgList() != null && adBean.getImgList().size() > 0) {
                                adImgUrl = adBean.getImgList().get(0);
                            }
                            if (!TextUtils.isEmpty(adImgUrl)) {
                                screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                            } else {
                                LogUtil.e(TAG + "广告图片链接为空");
                                screenManagerCallBack.onScreenImageLoadFailed("9300",
                                        93001, "广告图片链接为空", adConfigsBean);
                            }
                        } else {
                            // Any other pattern, including video pattern 2, succeeds here without
                            // a URL check; showScreenAd later rejects patterns other than 1 to 4.
                            if (adBean != null) {
                                screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                            } else {
                                LogUtil.e(TAG + "没有广告");
                                screenManagerCallBack.onScreenImageLoadFailed("9300",
                                        93001, "没有广告", adConfigsBean);
                            }
                        }
                    } else {
                        LogUtil.e(TAG + "没有广告");
                        screenManagerCallBack.onScreenImageLoadFailed("9300",
                                93001, "没有广告", adConfigsBean);
                    }
                }
            });
            // Asks for a count of one ad, matching the single element read in onADLoaded.
            adManager.loadData(1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300",
                    93003, e.getMessage(), adConfigsBean);
        }
    }


    /**
     * Assigned only when the vertical layout is inflated, which is why the text colour step checks
     * it for null.
     */
    private TextView mTvTitle;


    /**
     * Expects a successful load; if the container from adContainerParent is null, the ad is still
     * bound but never added to the screen.
     */
    @Override
    public void showScreenAd() {
        final ViewGroup adContainer = adContainerParent.getScreenAdContainer();
        try {
            // When direct download is off, the SDK is given the shared confirm listener so
            // download ads go through the helper's confirmation first.
            if (!NTAdManager.getDirectDownload()) {
                //主动设置下载确认监听
                adBean.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            // Example: a 1280x720 picture is wider than tall and uses the horizontal layout; equal
            // sizes, including 0x0, keep the vertical one.
            boolean screenAdIsVertical = true;
            if (adBean.getPictureWidth() > adBean.getPictureHeight()) {
                screenAdIsVertical = false;
            }
            if (screenAdIsVertical) {
                adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_screen_vertical, null);
                ImageView iv_icon = adView.findViewById(R.id.iv_icon);
                mTvTitle = adView.findViewById(R.id.tv_screen_title);
                mTvTitle.setText(adBean.getTitle());
                // The icon is hidden both when no icon URL exists and when loading it fails, so
                // the title never sits beside an empty slot.
                if (!TextUtils.isEmpty(adBean.getIconUrl())) {
                    NTAdImageLoader.displayImage(adBean.getIconUrl(), iv_icon, activity, new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {

                        }

                        @Override
                        public void disPlayFailed(String failedMsg) {
                            LogUtil.e(TAG + failedMsg);
                            iv_icon.setVisibility(View.GONE);
                        }
                    });
                } else {
                    iv_icon.setVisibility(View.GONE);
                }
            } else {
                adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_screen, null);
            }
            // Both layouts must define these IDs, since they are looked up after either inflation.
            LinearLayout ll_ad_screen_container = adView.findViewById(R.id.ll_ad_screen_container);
            TextView tv_screen_desc = adView.findViewById(R.id.tv_screen_desc);
            TextView tv_screen_check = adView.findViewById(R.id.tv_screen_check);
            ImageView iv_ad_sign = adView.findViewById(R.id.iv_ad_sign);
            ImageView iv_image = adView.findViewById(R.id.iv_screen);
            MediaView mediaView = adView.findViewById(R.id.mv_screen);

            tv_screen_desc.setText(adBean.getDesc());
            iv_ad_sign.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1);

            List<View> clickableViews = new ArrayList<>();
            // A value of 1 limits clicks to the check button; any other value makes the whole ad
            // container clickable. The same flag later feeds the video option.
            if (adConfigsBean.getGuideIsReal_in() == 1) {//设置是否让整个广告可以点
                clickableViews.add(tv_screen_check);
            } else {
                clickableViews.add(ll_ad_screen_container);
            }
            ScreenParam screenParam = adConfigsBean.getScreenParam();
            // Each style resource is applied only when its ID is greater than 0, so 0 keeps the
            // layout's own styling.
            if (screenParam != null) {
                if (screenParam.getBackgroundResource() > 0) {
                    ll_ad_screen_container.setBackgroundResource(screenParam.getBackgroundResource());
                }
                if (screenParam.getTextColor() > 0) {
                    // The title colour is applied only when a title view was found; the
                    // description colour is applied in either layout.
                    if (mTvTitle != null) {
                        mTvTitle.setTextColor(ContextCompat.getColor(activity,
                                adConfigsBean.getScreenParam().getTextColor()));
                    }
                    tv_screen_desc.setTextColor(ContextCompat.getColor(activity,
                            adConfigsBean.getScreenParam().getTextColor()));
                }
                if (screenParam.getButtonResource() > 0) {
                    tv_screen_check.setBackgroundResource(screenParam.getButtonResource());
                }
            }

            // Registers the click views with the SDK before the media or image view is bound
            // below.
            adBean.bindAdToView(activity, adView, layoutParams, clickableViews);
            //处理不同广告样式
            if (adBean.getAdPatternType() == 2) {
                LogUtil.e("视频类型");
                iv_image.setVisibility(View.GONE);
                mediaView.setVisibility(View.VISIBLE);
                //绑定Video
                VideoOption videoOption = AdUiManager.setGdtVideoOption(adConfigsBean.getGuideIsReal_in() == 1);
                adBean.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int i) {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {
                        // Resume events call resumeVideo on the ad; the other video callbacks do
                        // nothing.
                        adBean.resumeVideo();
                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }

                    @Override
                    public void onVideoError(AdError adError) {

                    }
                });
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            } else if (adBean.getAdPatternType() == 3
                    || adBean.getAdPatternType() == 1
                    || adBean.getAdPatternType() == 4) {
                LogUtil.e("图片类型");
                iv_image.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.GONE);
                List<ImageView> imgViewList = new ArrayList<>();
                imgViewList.add(iv_image);
                adBean.bindImageViews(imgViewList, 0);
                String imgUrl = adBean.getImgUrl();
                // Falls back to the first list entry; if the URL is empty and the list is null or
                // empty, the lookup throws and the catch reports 93003.
                String adImgUrl = TextUtils.isEmpty(imgUrl) ? adBean.getImgList().get(0) : imgUrl;
                // Image ads are attached only after the picture displays; on failure the view is
                // never shown and 93003 is reported instead.
                NTAdImageLoader.displayImage(adImgUrl, iv_image, activity, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }

                    @Override
                    public void disPlayFailed(String failedMsg) {
                        LogUtil.e(TAG + failedMsg);
                        screenManagerCallBack.onScreenImageLoadFailed("9300",
                                93003, "图片加载出错", adConfigsBean);
                    }
                });
            } else {
                // Patterns other than 1 to 4 are reported as failed here, yet the ad stays bound
                // and still gets the event listener below.
                LogUtil.e("未知类型");
                LogUtil.e(TAG + "返回广告类型有误:" + adBean.getAdPatternType());
                screenManagerCallBack.onScreenImageLoadFailed("9300",
                        93003, "返回广告类型有误:" + adBean.getAdPatternType(), adConfigsBean);
            }
            // Exposure, click and error events all go to the manager callback, together with the
            // current image callback, which setCacheParameter may have replaced.
            adBean.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    // Unlike load, exposure has no config fallback: with no ECPM the reported real
                    // price is 0.
                    float realPrice;
                    //优先实际获取的ecpm,这里需要除以100
                    if (adBean != null && adBean.getECPM() > 0) {
                        realPrice = adBean.getECPM() / 100f;
                    } else {
                        realPrice = 0;
                    }
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    // Example: an ECPM of 1500 gives the string "15.0"; no ECPM gives "0.0".
                    adExposureInfo.setRealPrice(String.valueOf(realPrice));
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    adExposureInfo.setAdSource("gdt");
                    screenManagerCallBack.onScreenImageAdExposure(adExposureInfo, adConfigsBean,
                            screenAdImageLoadCallBack);
                }

                @Override
                public void onADClicked() {
                    // Clicks pass empty strings and false flags, leaving the click handling to the
                    // manager's own logic.
                    screenManagerCallBack.onScreenImageClicked("", "", false, false,
                            adConfigsBean, screenAdImageLoadCallBack);
                }

                @Override
                public void onADError(AdError adError) {
                    LogUtil.e(TAG + adError.getErrorMsg());
                    // SDK errors after show reuse the load-failure callback with the SDK's own
                    // code.
                    screenManagerCallBack.onScreenImageLoadFailed("9300",
                            adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
                }

                @Override
                public void onADStatusChanged() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300",
                    93003, e.getMessage(), adConfigsBean);
        }
    }


    /**
     * Releases only the SDK ad object; an inflated view already added to the container is not
     * removed here.
     */
    @Override
    public void destroy() {
        if (adBean != null) {
            adBean.destroy();
        }
    }

    /**
     * Only these three fields change; adBean, the config bean and the manager callback stay as set
     * by loadScreenAd, so a later showScreenAd renders the earlier loaded ad into the new
     * container.
     */
    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainerParent,
                                  ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }
}
