/*
 * Loads one Baidu native feed ad and later renders it as an interstitial inside the container
 * supplied by NTInterstitialAdViewNoWeb. showScreenAd stores the request context in fields, starts
 * the load, and keeps the first returned response in adBean. It reports the load result through
 * ScreenManagerAdImageLoadCallBack. showScreen must run only after a successful load, because it
 * reads adBean and the stored config fields. It reports an eCPM, picks a layout from the main
 * image's shape, applies colours and backgrounds from ScreenParam, and shows the view once the
 * main image has loaded. Clicks, exposure and failures from Baidu's interaction listener go back
 * to the same callback.
 */
package com.valmevik.ntadsdk.ad.baidu.nativead;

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
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.UrlOpenUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.ArrayList;
import java.util.List;

public class BaiduScreenNativeAd extends BaseScreenAd {
    private final String TAG = "百度自渲染插屏广告:";

    private Activity activity;
    /**
     * Set only by onNativeLoad and read by showScreen, so it stays null until a load returns at
     * least one response.
     */
    private NativeResponse adBean;
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private ScreenParam screenParam;
    private ScreenAdConfigBean screenAdConfigBean;
    /**
     * Assigned only in the vertical-layout branch of showScreen and never cleared afterwards.
     */
    private TextView mTvTitle;



    @Override
    public void showScreenAd(Activity activity, String reqId, ScreenAdConfigBean screenAdConfigBean, ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam, ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenParam = screenParam;
            this.screenAdConfigBean = screenAdConfigBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;

            RequestParameters requestParameters;
            // The two builders differ only in the confirm-policy value: 1 when NTAdManager reports
            // direct download, 2 otherwise.
            if (!NTAdManager.getDirectDownload()) {
                requestParameters = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(2)
                        .build();
            } else {
                requestParameters = new RequestParameters.Builder()
                        .downloadAppConfirmPolicy(1)
                        .build();
            }

            // A new manager is created for each request from the config's placement ID and is not
            // kept after the load call.
            BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(activity, adConfigsBean.getPlacementID());
            mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    // Only the first response is used. A null list, an empty list or a null first
                    // element all report the same fixed failure code.
                    if (list != null && list.size() > 0) {
                        adBean = list.get(0);

                        if (adBean != null) {
                            screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                        } else {
                            LogUtil.e(TAG + "没有广告");
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                        }
                    } else {
                        LogUtil.e(TAG + "没有广告");
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                    }
                }

                @Override
                public void onNativeFail(int reason, String msg) {
                    LogUtil.e(TAG + msg);
                    // Unlike the empty-result case, Baidu's own reason code and message are passed
                    // through as the error.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", reason, msg, adConfigsBean);
                }

                @Override
                public void onNoAd(int code, String message) {
                    LogUtil.e(TAG + message);
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", code, message, adConfigsBean);
                }

                // The video-download and landing-page events need no handling here and are left
                // empty.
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
        } catch (Exception e) {
            // Any exception while building or loading becomes a failure with code 93003 rather
            // than reaching the caller; the message passed on can be null.
            LogUtil.e(TAG + e.getMessage());
            e.printStackTrace();
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb ntInterstitialAdViewNoWeb) {
        // Fetched outside the try block, so a null NTInterstitialAdViewNoWeb throws out of this
        // method instead of reporting a failure.
        final ViewGroup adContainer = ntInterstitialAdViewNoWeb.getScreenAdContainer();

        try {
            final NativeResponse adItem = adBean;

            if (adItem != null) {
                // The eCPM level arrives as a string and is divided by 100. For example, "1250"
                // becomes 12.5 and is sent as "12.5". A value that parses to zero or less sends no
                // pre-eCPM call. A non-numeric value throws NumberFormatException, which the catch
                // below reports as 93003.
                if (adItem.getECPMLevel() != null && !TextUtils.isEmpty(adItem.getECPMLevel())) {
                    float ecpmFloat = Float.parseFloat(adItem.getECPMLevel());
                    if (ecpmFloat > 0) {
                        float ecpm = ecpmFloat / 100.0F;
                        screenAdImageLoadCallBack.onScreenAdPreEcpm(ecpm + "");
                    }
                } else {
                    screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                }
            } else {
                screenAdImageLoadCallBack.onScreenAdPreEcpm("");
            }

            // Success is reported before availability is checked, so the caller can receive this
            // success followed by a failure from the same call.
            screenAdImageLoadCallBack.onScreenImageLoadSuccess();
            if (adItem != null && adItem.isAdAvailable(activity)) {
                // A one-element array lets the anonymous image callback below reach the inflated
                // view.
                final View[] adView = new View[1];
                // The landscape layout is chosen only when the width is strictly greater than the
                // height. 1280x720 uses it, while 720x1280 or 600x600 gets the vertical layout.
                // Only the vertical branch fills the title and the icon.
                if (adItem.getMainPicWidth() > adItem.getMainPicHeight()) {//横版
                    adView[0] = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                } else {
                    adView[0] = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);

                    final ImageView ivIcon = adView[0].findViewById(R.id.iv_icon);
                    mTvTitle = adView[0].findViewById(R.id.tv_screen_title);
                    mTvTitle.setText(adItem.getTitle());

                    // The icon shows the ad's logo URL and is hidden when that URL is empty or the
                    // image fails to load.
                    if (!TextUtils.isEmpty(adItem.getAdLogoUrl())) {
                        NTAdImageLoader.displayImage(adItem.getAdLogoUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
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

                // These IDs are looked up after either layout is inflated. If one is absent, the
                // view is null and the NullPointerException that follows ends in the 93003
                // failure.
                final LinearLayout ll_ad_screen_container = adView[0].findViewById(R.id.ll_ad_screen_container);
                final FrameLayout ll_screen_image = adView[0].findViewById(R.id.ll_screen_image);
                final ImageView ivBrand = adView[0].findViewById(R.id.iv_ad_sign);
                final TextView tvDesc = adView[0].findViewById(R.id.tv_screen_desc);
                tvDesc.setText(adItem.getDesc());
                final TextView tvScreenJump = adView[0].findViewById(R.id.tv_screen_check);

                ivBrand.setImageResource(R.drawable.nt_ad_icon_baidu);
                ivBrand.setVisibility(View.VISIBLE);

                // A resource value of zero or less counts as unset and keeps the layout's own
                // background or colour.
                if (screenParam != null) {
                    if (screenParam.getBackgroundResource() > 0) {
                        ll_ad_screen_container.setBackgroundResource(screenParam.getBackgroundResource());
                    }

                    // The title color is applied only when mTvTitle is set, and only the vertical
                    // branch sets it. The description color is applied in either layout.
                    if (screenParam.getTextColor() > 0) {
                        if (mTvTitle != null) {
                            mTvTitle.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                        }
                        tvDesc.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                    }

                    if (screenParam.getButtonResource() > 0) {
                        tvScreenJump.setBackgroundResource(screenParam.getButtonResource());
                    }
                }


                // The main image view is built in code to fill the frame. FIT_XY stretches the
                // picture to the frame and ignores its aspect ratio.
                final ImageView imageView = new ImageView(activity);
                final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ll_screen_image.addView(imageView);

                // The ad view replaces the container's contents only after the main image loads.
                // If the image fails, nothing is attached and a failure is reported.
                // recordImpression runs even when adContainer is null.
                NTAdImageLoader.displayImage(adItem.getImageUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView[0]);
                        }

                        adItem.recordImpression(adContainer);
                    }

                    @Override
                    public void disPlayFailed(String msg) {
                        LogUtil.e(TAG + msg);
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, msg, adConfigsBean);
                    }
                });

                // Tapping the Baidu badge opens a fixed page through UrlOpenUtil instead of
                // counting as an ad click.
                ivBrand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlOpenUtil.getInstance().openLink(activity, "http://yingxiao.baidu.com", "");
                    }
                });

                // When guideIsReal equals 1, only the jump button is clickable. Any other value
                // makes the whole container clickable.
                List<View> clickViews = new ArrayList<>();
                if (screenAdConfigBean.getGuideIsReal() == 1) {
                    clickViews.add(tvScreenJump);
                } else {
                    clickViews.add(adContainer);
                }

                // Registration happens right away on adContainer, while the ad view is added later
                // in the image callback. Until then the container may still hold earlier views.
                adItem.registerViewForInteraction(adContainer, clickViews, null, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                    }

                    @Override
                    public void onADExposed() {
                        screenAdImageLoadCallBack.onScreenImageAdExposure("");
                    }

                    @Override
                    public void onADExposureFailed(int i) {
                        // Baidu's exposure-failure code is dropped, and the fixed code 93001 is
                        // reported instead.
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "曝光失败", adConfigsBean);
                    }

                    @Override
                    public void onADStatusChanged() {

                    }

                    @Override
                    public void onAdUnionClick() {

                    }
                });


            } else {
                LogUtil.e(TAG + "广告无效");
                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "广告无效", adConfigsBean);
            }
        } catch (Exception e) {
            // Any exception while rendering, including a failed eCPM parse, is reported with code
            // 93003.
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void destroy() {

    }
}
