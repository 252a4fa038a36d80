/*
 * Requests a Baidu native feed ad for an interstitial screen slot, prices it for the bidding
 * manager and later renders it into a supplied container. loadScreenAd stores the activity,
 * container, config and both callbacks in fields, then takes the first returned ad that has an
 * image, sets its load price on the config and hands the config to onScreenImageLoadSuccess; every
 * failure goes through onScreenImageLoadFailed. showScreenAd needs adBean from a successful load
 * first, and setCacheParameter can swap in a new activity, container and image callback between
 * the two calls. Rendering, exposure and click events are all forwarded to the manager callback,
 * and destroy releases nothing.
 */
package com.valmevik.ntadsdk.biddingad.baidu.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.UrlOpenUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.ArrayList;
import java.util.List;

/**************************************************
 * 类用途：自渲染插屏广告-百度
 *************************************************/
public class BaiduBiddingScreenNativeAd extends BaseBiddingScreenAd {

    /**
     * Prefixed to every log message from this class so its errors can be told apart from other ad
     * sources.
     */
    private final String TAG = "百度自渲染插屏广告:";
    private Activity activity;
    private NTInterstitialAdViewNoWeb adContainerParent;
    private TextView mTvTitle;
    /**
     * Holds only the first response of the most recent successful load; showScreenAd reads it
     * directly, so a load must have delivered an ad before showing.
     */
    private NativeResponse adBean;
    private BidingAdConfigsBean adConfigsBean;

    /**
     * The image callback is not used while loading; it is only passed through to the manager on
     * exposure and click.
     */
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private BiddingScreenManagerCallBack screenManagerCallBack;

    @Override
    public void loadScreenAd(final BaseBiddingScreenAd biddingScreenAd, final Activity activity, NTInterstitialAdViewNoWeb adContainer, BidingAdConfigsBean adConfigs,
                             ScreenAdImageLoadCallBack screenAdImageLoadCallBack,
                             BiddingScreenManagerCallBack screenManagerCallBack) {
        // Exceptions thrown while building the request are reported with code 93003, while the
        // no-ad paths below use 93001 or the SDK's own code.
        try {
            this.adContainerParent = adContainer;
            this.activity = activity;
            this.adConfigsBean = adConfigs;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            this.screenManagerCallBack = screenManagerCallBack;

            RequestParameters requestParameters;
            // The download confirm policy comes from the global direct-download flag: 2 when the
            // flag is off, 1 when it is on.
            if (!NTAdManager.getDirectDownload()) {
                requestParameters = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(2)
                        .build();
            } else {
                requestParameters = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(1)
                        .build();
            }
            // A new manager is built for every load and is not kept after the request is made.
            BaiduNativeManager mAdManager = new BaiduNativeManager(activity, adConfigs.getPlacementID());
            mAdManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    // Only the first ad in the list is used; a null or empty list is handled the
                    // same way as an ad without an image.
                    if (list != null && list.size() > 0) {
                        adBean = list.get(0);
                        // An ad with no main image URL is treated as no ad, since the screen
                        // layout depends on that picture.
                        if (!TextUtils.isEmpty(adBean.getImageUrl())) {
                            // ECPMLevel is divided by 100, so a level of "1500" gives a price of
                            // 15.0. A level that is missing, or whose quotient is zero or below
                            // (for example "0"), falls back to the helper applied to the config's
                            // price_limit and price_avg.
                            float realEcpm = 0;
                            if (adBean != null && !TextUtils.isEmpty(adBean.getECPMLevel())) {
                                if (Float.parseFloat(adBean.getECPMLevel())/100>0){
                                    realEcpm = Float.parseFloat(adBean.getECPMLevel())/100;
                                }else {
                                    realEcpm = BidingExtKt.parseStringToFloat(adConfigs.getPrice_limit(), adConfigs.getPrice_avg());
                                }
                            }else {
                                realEcpm = BidingExtKt.parseStringToFloat(adConfigs.getPrice_limit(), adConfigs.getPrice_avg());
                            }
                            // Storing both the price and this ad instance on the config lets the
                            // manager that receives it compare bids and reach the winning ad
                            // object.
                            adConfigs.setLoadPrice(realEcpm);
                            adConfigs.setBaseBiddingScreenAd(biddingScreenAd);
                            screenManagerCallBack.onScreenImageLoadSuccess(adConfigs);
                        } else {
                            String errStr = "没有广告";
                            LogUtil.e(TAG + errStr);
                            screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, errStr, adConfigs);
                        }
                    } else {
                        String errStr = "没有广告";
                        LogUtil.e(TAG + errStr);
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, errStr, adConfigs);
                    }
                }

                // SDK failures and empty fills are both forwarded with the SDK's own error code
                // and message, not a fixed code.
                @Override
                public void onNativeFail(int i, String s) {
                    LogUtil.e(TAG + s);
                    screenManagerCallBack.onScreenImageLoadFailed("9300", i, s, adConfigs);
                }

                @Override
                public void onNoAd(int i, String s) {
                    LogUtil.e(TAG + s);
                    screenManagerCallBack.onScreenImageLoadFailed("9300", i, s, adConfigs);

                }

                // Video download and landing-page close events are not used by this screen ad.
                @Override
                public void onVideoDownloadSuccess() {

                }

                @Override
                public void onVideoDownloadFailed() {

                }

                @Override
                public void onLpClosed() {

                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigs);
        }
    }

    /**
     * Only the activity, container and image callback are replaced; the config, manager callback
     * and adBean set during loading are kept for the next showScreenAd.
     */
    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainer,ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity=activity;
        this.adContainerParent=adContainer;
        this.screenAdImageLoadCallBack=screenAdImageLoadCallBack;
    }

    @Override
    public void showScreenAd() {
        // If the ad is not available here, the failure is reported through the load-failed callback.
        if (adBean.isAdAvailable(activity)) {
            try {
                // Ad content goes into the inner screen container of the interstitial view, not
                // into the view itself.
                final ViewGroup adContainer = adContainerParent.getScreenAdContainer();
                if (adBean != null && adBean.isAdAvailable(activity)) {

                    View adView;
                    // Width greater than height picks the horizontal layout; square or taller
                    // pictures pick the vertical one. For example, 640x360 is horizontal and
                    // 500x500 is vertical.
                    if (adBean.getMainPicWidth() > adBean.getMainPicHeight()) {
                        //横版广告
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                    } else {
                        //竖版广告
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                        // Only the vertical layout fills the icon and title. The icon is hidden
                        // when there is no logo URL or when the logo fails to load.
                        final ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                        mTvTitle = adView.findViewById(R.id.tv_screen_title);
                        mTvTitle.setText(adBean.getTitle());
                        if (!TextUtils.isEmpty(adBean.getAdLogoUrl())) {
                            NTAdImageLoader.displayImage(adBean.getAdLogoUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                }

                                @Override
                                public void disPlayFailed(String errorMessage) {
                                    LogUtil.e(TAG + errorMessage);
                                    ivIcon.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            ivIcon.setVisibility(View.GONE);
                        }
                    }

                    final LinearLayout layoutParent = adView.findViewById(R.id.ll_ad_screen_container);
                    FrameLayout llScreenImage = adView.findViewById(R.id.ll_screen_image);
                    final ImageView ivSign = adView.findViewById(R.id.iv_ad_sign);
                    TextView tvDesc = adView.findViewById(R.id.tv_screen_desc);
                    tvDesc.setText(adBean.getDesc());
                    TextView tvCheck = adView.findViewById(R.id.tv_screen_check);
                    ivSign.setImageResource(R.drawable.nt_ad_icon_baidu);
                    ivSign.setVisibility(View.VISIBLE);
                    // Screen styling is optional. Each resource id is applied only when it is
                    // greater than 0, so a 0 keeps the layout's own background, text colour or
                    // button.
                    if (adConfigsBean.getScreenParam()!=null){
                        if (adConfigsBean.getScreenParam().getBackgroundResource()>0){
                            layoutParent.setBackgroundResource(adConfigsBean.getScreenParam().getBackgroundResource());
                        }
                        // mTvTitle is set only in the vertical branch. The null check keeps the
                        // horizontal layout from touching it; the description colour is applied
                        // in either layout.
                        if (adConfigsBean.getScreenParam().getTextColor()>0){
                            if (mTvTitle!=null){
                                mTvTitle.setTextColor(ContextCompat.getColor(activity,adConfigsBean.getScreenParam().getTextColor()));
                            }
                            tvDesc.setTextColor(ContextCompat.getColor(activity,adConfigsBean.getScreenParam().getTextColor()));
                        }
                        if (adConfigsBean.getScreenParam().getButtonResource()>0){
                            tvCheck.setBackgroundResource(adConfigsBean.getScreenParam().getButtonResource());
                        }
                    }
                    // A new image view fills the picture frame and is stretched with FIT_XY, so
                    // the main picture ignores its own aspect ratio.
                    final ImageView imageView = new ImageView(activity);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    llScreenImage.addView(imageView);

                    final View finalAdView = adView;
                    // The inflated view replaces the container's existing children only after the
                    // main picture is displayed, and the impression is recorded after that. If the
                    // image fails, nothing is added and a load failure is reported instead.
                    NTAdImageLoader.displayImage(adBean.getImageUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                adContainer.addView(finalAdView);
                            }
                            adBean.recordImpression(adContainer);
                        }

                        @Override
                        public void disPlayFailed(String errorMessage) {
                            LogUtil.e(TAG + errorMessage);
                            screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, errorMessage, adConfigsBean);
                        }
                    });

                    // Tapping the source sign opens a fixed page through UrlOpenUtil, separate
                    // from the ad's own click handling.
                    ivSign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlOpenUtil.getInstance().openLink(activity, "http://yingxiao.baidu.com", "");
                        }
                    });

                    // When guideIsReal_in is 1, only the check button is registered as clickable;
                    // any other value makes the whole container clickable.
                    List<View> clickViewList = new ArrayList<>();
                    if (adConfigsBean.getGuideIsReal_in() == 1) {
                        clickViewList.add(tvCheck);
                    } else {
                        clickViewList.add(adContainer);
                    }
                    // Exposure and click tracking are bound to the container, so they refer to
                    // whatever the container shows once the image callback has swapped the view
                    // in.
                    adBean.registerViewForInteraction(adContainer, clickViewList, null, new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onADExposed() {

                            // The exposure price is ECPMLevel divided by 100 with no fallback, so
                            // it is 0 when the level is missing, unlike the load price above. The
                            // limit and average price strings are passed unchanged under source
                            // "bd".
                            float realEcpm = 0;
                            if (adBean != null && !TextUtils.isEmpty(adBean.getECPMLevel())) {
                                realEcpm = Float.parseFloat(adBean.getECPMLevel())/100;
                            }
                            AdExposureInfo info = new AdExposureInfo();
                            info.setAdPlacementId(adConfigsBean.getPlacementID());
                            info.setRealPrice(String.valueOf(realEcpm));
                            info.setLimitPrice(adConfigsBean.getPrice_limit());
                            info.setAveragePrice(adConfigsBean.getPrice_avg());
                            info.setAdSource("bd");
                            screenManagerCallBack.onScreenImageAdExposure(info, adConfigsBean, screenAdImageLoadCallBack);
                        }

                        @Override
                        public void onAdUnionClick() {

                        }

                        @Override
                        public void onAdClick() {
                            //点击广告
                            screenManagerCallBack.onScreenImageClicked("", "", false, false, adConfigsBean, screenAdImageLoadCallBack);
                        }

                        @Override
                        public void onADExposureFailed(int reason) {
                            // An exposure failure is reported through the load-failed path with a
                            // fixed message, and the SDK's reason code is dropped.
                            screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "曝光失败", adConfigsBean);
                        }

                        @Override
                        public void onADStatusChanged() {
                        }
                    });

                } else {
                    String errorStr = "广告无效";
                    LogUtil.e(TAG + errorStr);
                    screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, errorStr, adConfigsBean);
                }
            } catch (final Exception e) {
                // Exceptions raised while inflating or binding the views are reported with code
                // 93003, the same as exceptions during loading.
                e.printStackTrace();
                LogUtil.e(TAG + e.getMessage());
                screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
            }
        } else {
            String errorStr = "广告无效";
            LogUtil.e(TAG + errorStr);
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, errorStr, adConfigsBean);
        }
    }

    /**
     * Nothing is released here: adBean, the views and the callbacks stay referenced by this
     * instance.
     */
    @Override
    public void destroy() {
    }
}
