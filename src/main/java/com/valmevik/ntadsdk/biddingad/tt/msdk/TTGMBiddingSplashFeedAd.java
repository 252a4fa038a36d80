/*
 * Loads one native ad through the mediation SDK's unified native loader and draws it as a splash
 * screen, either into views the caller supplies through SplashParam or into a built-in layout with
 * a randomly picked colour theme. loadSplashAd keeps the activity, container, config bean and both
 * callbacks in fields, waits for the mediation config if it is not ready, then loadListAd fetches
 * the ad, writes its price onto the config bean and picks a video or image URL before reporting
 * onAdLoaded or onAdError to the manager callback. showSplashAd must follow a successful load,
 * because it reads ttFeedAd and adImgUrl; it binds the ad views, attaches the click and exposure
 * listener, shows the skip view and starts the countdown that ends in onAdDismissed.
 * setCacheParameter swaps the activity, container and splash callback for a later show.
 */
package com.valmevik.ntadsdk.biddingad.tt.msdk;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.NTSkipView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 自渲染开屏广告
 */

public class TTGMBiddingSplashFeedAd extends BaseBiddingSplashAd {
    /**
     * Unified native loader, created anew on each loadListAd call with the activity and the config
     * bean's placement ID.
     */
    private GMUnifiedNativeAd mTTAdNative;
    private ViewGroup adContainer;
    /**
     * Manager callback that receives every load result, error, click, exposure, tick and dismissal
     * from both loading and showing.
     */
    private BiddingSplashManagerCallBack splashManagerAdCallBack;
    private BidingAdConfigsBean adConfigsBean;
    private SplashAdCallBack splashAdCallBack;
    private Activity activity;
    private final String TAG = "头条GM信息流自渲染开屏广告:";
    /**
     * Set to true only just before the countdown starts in showSplashAd; after that, the catch
     * block there stops reporting exceptions as ad errors. It is never reset to false.
     */
    private boolean isAdSuccess = false;
    /**
     * First ad of the last successful load. showSplashAd dereferences it without a null check, so
     * it must only be called after onAdLoaded has run.
     */
    private GMNativeAd ttFeedAd;
    /**
     * Created and started near the end of showSplashAd and null before that, which is why every
     * cancel is guarded. The skip click and the image and template error paths cancel it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Views passed to registerView as both the clickable list and the creative list. It may
     * already hold views from an earlier show.
     */
    private List<View> mClickedViews;
    /**
     * Held in a field so the lambda can unregister itself by reference once the config has
     * arrived.
     */
    private GMSettingConfigCallback mSettingConfigCallback;
    private String adImgUrl;                 //广告图片地址
    private String adVideoView;                 //广告视频地址
    /**
     * The five theme arrays below are used in parallel: one index in 0..4 picks the matching
     * background, star, recommend icon, title colour and confirm background. Each array therefore
     * has exactly five entries.
     */
    private final int[] adBgs = {            //开屏背景图
            R.drawable.nt_ad_splash_ad_bg01,
            R.drawable.nt_ad_splash_ad_bg02,
            R.drawable.nt_ad_splash_ad_bg03,
            R.drawable.nt_ad_splash_ad_bg04,
            R.drawable.nt_ad_splash_ad_bg05
    };
    private final int[] stars = {            //推荐后面的加星号
            R.drawable.nt_ad_splash_star01,
            R.drawable.nt_ad_splash_star02,
            R.drawable.nt_ad_splash_star03,
            R.drawable.nt_ad_splash_star04,
            R.drawable.nt_ad_splash_star05
    };
    private final int[] recommends = {       //开屏推荐图标
            R.drawable.nt_ad_splash_recommend01,
            R.drawable.nt_ad_splash_recommend02,
            R.drawable.nt_ad_splash_recommend03,
            R.drawable.nt_ad_splash_recommend04,
            R.drawable.nt_ad_splash_recommend05
    };
    private final int[] colors = {           //开屏标题颜色
            R.color.nt_color_375c89,
            R.color.nt_color_522c7c,
            R.color.nt_color_8f5413,
            R.color.nt_color_8c4449,
            R.color.nt_color_8c4449
    };
    private final int[] confirmBgs = {       //开屏确定背景图
            R.drawable.nt_ad_splash_confirm_bg01,
            R.drawable.nt_ad_splash_confirm_bg02,
            R.drawable.nt_ad_splash_confirm_bg03,
            R.drawable.nt_ad_splash_confirm_bg04,
            R.drawable.nt_ad_splash_confirm_bg05
    };

    /**
     * Holds no state yet; the fields are filled by loadSplashAd or setCacheParameter.
     */
    public TTGMBiddingSplashFeedAd() {
    }

    /**
     * Stores its arguments in fields for use in showSplashAd, then starts the ad request. The ad
     * instance passed in is not used here; it is forwarded to loadListAd, which attaches it to the
     * config bean on success.
     */
    @Override
    public void loadSplashAd(final BaseBiddingSplashAd ttGMBiddingSplashFeedAd, final Activity activity, final ViewGroup adContainer, final BidingAdConfigsBean adConfigsBean, final SplashAdCallBack splashAdCallBack, final BiddingSplashManagerCallBack splashManagerAdCallBack) {
        this.adContainer = adContainer;
        this.activity = activity;
        this.adConfigsBean = adConfigsBean;
        this.splashManagerAdCallBack = splashManagerAdCallBack;
        this.splashAdCallBack = splashAdCallBack;
        try {
            // The callback unregisters itself before loading, so a later config notification
            // cannot start a second request.
            mSettingConfigCallback = () -> {
                GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
                loadListAd(activity, ttGMBiddingSplashFeedAd, adConfigsBean);
            };
            // If the mediation config is already loaded, the request starts at once; otherwise it
            // waits for the registered callback.
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadListAd(activity, ttGMBiddingSplashFeedAd, adConfigsBean);
            } else {
                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            splashManagerAdCallBack.onAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    private void loadListAd(final Activity activity, final BaseBiddingSplashAd ttGMBiddingSplashFeedAd, final BidingAdConfigsBean adConfigsBean) {
        mTTAdNative = new GMUnifiedNativeAd(activity, adConfigsBean.getPlacementID());
        // A 1×1 pixel layout anchored to the bottom-right corner is passed as the native logo
        // layout parameters for the GDT option.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM | Gravity.RIGHT);
        GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(params);
        // Requests a single muted ad with an image size of 1280×720, carrying the Baidu, GDT and
        // AdMob option sets from GMAdOptionUtil.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度优选参数
                .setGMAdSlotGDTOption(builder.build()) //优量汇优选参数
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setImageAdSize(1280, 720)
                .setAdCount(1)
                //设置广告是否是静音播放
                .setMuted(true)
                .build();
        mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // Only the first ad of the list is used; an empty list is reported as code 93001.
                if (ads.size() > 0) {
                    ttFeedAd = ads.get(0);
                    GMAdEcpmInfo showEcpm = ttFeedAd.getShowEcpm();
                    // Converts the ad's show eCPM into a float through TTGMEcpmUtil using the
                    // config bean and stores it as the load price. The bean also receives this ad
                    // instance, and it is that bean that onAdLoaded hands to the manager.
                    float ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpmFloat(showEcpm, adConfigsBean);
                    adConfigsBean.setLoadPrice(ecpm);
                    adConfigsBean.setBaseBiddingSplashAd(ttGMBiddingSplashFeedAd);
                    // 5：横版视频，15：竖版视频
                    if (ttFeedAd.getAdImageMode() == 5 || ttFeedAd.getAdImageMode() == 15) {
                        LogUtil.e(TAG + "视频类型广告");
                        //视频
                        String videoUrl = ttFeedAd.getVideoUrl();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            adVideoView = videoUrl;
                        }

                    } else {
                        LogUtil.e(TAG + "图片类型广告");
                        //图片
                        List<String> imageList = ttFeedAd.getImageList();
                        // Prefers the first non-empty entry of the image list and falls back to
                        // getImageUrl; if both are empty, adImgUrl keeps its previous value.
                        if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                            adImgUrl = imageList.get(0);
                        } else if (!TextUtils.isEmpty(ttFeedAd.getImageUrl())) {
                            adImgUrl = ttFeedAd.getImageUrl();
                        }
                    }
                    // Either a video URL or an image URL is enough to count as loaded. Otherwise
                    // the manager gets code 93001 with the same message as for an empty list.
                    if (adVideoView == null && TextUtils.isEmpty(adImgUrl)) {
                        LogUtil.e(TAG + "没有广告");
                        splashManagerAdCallBack.onAdError("9300", 93001, "没有广告", adConfigsBean);
                    } else {
                        splashManagerAdCallBack.onAdLoaded(adConfigsBean);
                    }
                } else {
                    LogUtil.e(TAG + "没有广告");
                    splashManagerAdCallBack.onAdError("9300", 93001, "没有广告", adConfigsBean);
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A load failure is forwarded with the SDK's own error code and message under
                // platform "9300".
                LogUtil.e(TAG + "" + adError.message);
                splashManagerAdCallBack.onAdError("9300", adError.code, adError.message, adConfigsBean);
            }
        });
    }

    /**
     * Draws the loaded ad, arms the skip view and starts a countdown of delayMilles plus 50 ms.
     * ttFeedAd must be non-null, which holds only after a successful load.
     */
    @Override
    public void showSplashAd(NTSkipView skipView, final int delayMilles, final SplashParam splashParam) {
        try {
            // A non-empty list is kept as it is, so a repeated call appends to the views already
            // registered before.
            if (mClickedViews == null || mClickedViews.size() == 0) {
                mClickedViews = new ArrayList<>();
            }
            mClickedViews.add(adContainer);
            //自定义
            if (splashParam != null && splashParam.getViewContainer() != null && splashParam.getViewContainer() != null && splashParam.getLayoutId() > 0) {
                LogUtil.e("自定义");
                if (splashParam.getTitleTextView() != null) {
                    splashParam.getTitleTextView().setText(ttFeedAd.getTitle());
                }
                if (splashParam.getDescTextView() != null) {
                    splashParam.getDescTextView().setText(ttFeedAd.getDescription());
                }
                if (splashParam.getLogoView() != null) {
                    splashParam.getLogoView().setVisibility(View.VISIBLE);
                    splashParam.getLogoView().setImageResource(R.drawable.nt_ad_icon_tt_sign);
                }
                // Captured for the exposure listener, which passes it with the show eCPM to
                // TTGMEcpmUtil.setSign. It may be null if no logo view was given.
                ImageView ivSign=splashParam.getLogoView();
                splashParam.getCustomAdContainer().setVisibility(View.VISIBLE);
                final FrameLayout frameLayout = splashParam.getViewContainer();
                // The work is posted so that it runs after the container has been laid out and has
                // a measured width. This runnable runs after showSplashAd has returned, so by then
                // countDownTimer is normally started, and the error paths inside cancel it.
                frameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int adWidth;
                        // If the measured width is still 0, the declared layout width is used
                        // instead. That value can be a negative constant such as MATCH_PARENT.
                        if (frameLayout.getWidth() > 0) {
                            adWidth = frameLayout.getWidth();
                        } else {
                            adWidth = frameLayout.getLayoutParams().width;
                        }

                        // Template (express) ads cannot be drawn here, so they are rejected with
                        // code 93003 and the countdown is stopped.
                        if (ttFeedAd.isExpressAd()) {
                            LogUtil.e("不支持模板渲染");
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            splashManagerAdCallBack.onAdError("9300", 93003, "不支持模板渲染", adConfigsBean);
                        } else {
                            if (ttFeedAd.getAdImageMode() == 5) {
                                LogUtil.e("横版视频");
                                //横版视频
                                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                                layoutParams.width = adWidth;
                                // Integer division happens before the multiplication, which rounds
                                // the height down. For example, an adWidth of 1000 gives 1000/16 =
                                // 62, times 9 = 558, not 562.5.
                                layoutParams.height = adWidth / 16 * 9;
                                frameLayout.setLayoutParams(layoutParams);
                                GMViewBinder binder = new GMViewBinder.Builder(splashParam.getLayoutId())
                                        .mediaViewIdId(frameLayout.getId())
                                        .build();

                                ttFeedAd.registerView(activity, splashParam.getCustomAdContainer(), mClickedViews, mClickedViews,binder);
                            } else if (ttFeedAd.getAdImageMode() == 15) {
                                LogUtil.e("竖版视频");
                                //竖版视频
                                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                                // Portrait video swaps the sides. For example, an adWidth of 1080
                                // gives a height of 1080 and a width of 1080/16*9 = 67*9 = 603.
                                layoutParams.height = adWidth;
                                layoutParams.width = adWidth / 16 * 9;
                                frameLayout.setLayoutParams(layoutParams);
                                GMViewBinder binder = new GMViewBinder.Builder(splashParam.getLayoutId())
                                        .mediaViewIdId(frameLayout.getId())
                                        .build();
                                ttFeedAd.registerView(activity, splashParam.getCustomAdContainer(), mClickedViews, mClickedViews, binder);
                            } else {
                                LogUtil.e("图片广告");
                                // For images the binder has no media view ID. The view is
                                // registered before the URL check, so registration happens even if
                                // the image is then rejected.
                                GMViewBinder binder = new GMViewBinder.Builder(splashParam.getLayoutId()).build();
                                ttFeedAd.registerView(activity, splashParam.getCustomAdContainer(), mClickedViews, mClickedViews, binder);
                                //图片

                                if (TextUtils.isEmpty(adImgUrl)) {
                                    LogUtil.e(TAG + "图片地址为空");
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    splashManagerAdCallBack.onAdError("9300", 93001, "图片地址为空", adConfigsBean);
                                    return;
                                }
                                String imgUrl = adImgUrl;
                                ImageView mainImageView = new ImageView(activity);

                                // Orientation comes from the ad's image size; equal width and
                                // height take the portrait branch.
                                if (ttFeedAd.getImageWidth() > ttFeedAd.getImageHeight()) {
                                    //横版图片
                                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                                    layoutParams.width = adWidth;
                                    layoutParams.height = adWidth / 16 * 9;
                                    frameLayout.setLayoutParams(layoutParams);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth, adWidth / 16 * 9);
                                    // A new ImageView is added into the caller's container at the
                                    // same size as the container.
                                    frameLayout.addView(mainImageView);
                                    mainImageView.setLayoutParams(params);
                                } else {
                                    //竖版图片
                                    ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                                    layoutParams.width = adWidth / 16 * 9;
                                    layoutParams.height = adWidth;
                                    frameLayout.setLayoutParams(layoutParams);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adWidth / 16 * 9, adWidth);
                                    frameLayout.addView(mainImageView);
                                    mainImageView.setLayoutParams(params);
                                }
                                // Nothing happens when the image loads. A failure stops the
                                // countdown and reports code 93003.
                                NTAdImageLoader.displayImage(imgUrl, mainImageView, activity, new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {

                                    }

                                    @Override
                                    public void disPlayFailed(String error_msg) {
                                        LogUtil.e(TAG + error_msg);
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        splashManagerAdCallBack.onAdError("9300", 93003, "图片加载出错", adConfigsBean);
                                    }
                                });
                            }
                            // The listener is attached after registerView. Clicks are forwarded
                            // with empty strings and both flags false.
                            ttFeedAd.setNativeAdListener(new GMNativeAdListener() {
                                @Override
                                public void onAdClick() {
                                    splashManagerAdCallBack.onAdClicked("", "", false, false, adConfigsBean, splashAdCallBack);
                                }

                                @Override
                                public void onAdShow() {
                                    //广告展示成功，上报曝光信息
                                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                                    // Source name and slot ID are read again from the eCPM at show
                                    // time and overwrite the config bean's source fields before
                                    // the exposure is reported.
                                    GMAdEcpmInfo showEcpm = ttFeedAd.getShowEcpm();
                                    String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(showEcpm);
                                    String sourceName = TTGMEcpmUtil.INSTANCE.getAdnName(showEcpm);
                                    String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(showEcpm);
                                    TTGMEcpmUtil.INSTANCE.setSign(showEcpm,ivSign);
                                    adConfigsBean.setAdSourceId(slotId);
                                    adConfigsBean.setAdSourceNameTwo(sourceName);

                                    adExposureInfo.setAdSource(sourceName);
                                    // The placement ID in the exposure info falls back to the
                                    // config bean's placement ID when the slot ID is empty.
                                    adExposureInfo.setAdPlacementId(!TextUtils.isEmpty(slotId) ? slotId : adConfigsBean.getPlacementID());
                                    adExposureInfo.setSlotId(slotId);
                                    adExposureInfo.setRealPrice(ecpm);
                                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                                    splashManagerAdCallBack.onSplashAdExposure(activity, adContainer, adExposureInfo, adConfigsBean, splashAdCallBack);


                                }

                            });
                        }

                    }
                });
            } else {
                //非自定义
                LogUtil.e("非自定义");
                // Built-in rendering: inflates the bundled splash layout and looks up its image,
                // video frame, title, confirm and sign views.
                View adView = View.inflate(activity, R.layout.nt_layout_tt_feed_splash, null);
                ImageView iv_ad_recommend_bottom = adView.findViewById(R.id.iv_splash_ad_recommend);
                ImageView iv_ad_star_bottom = adView.findViewById(R.id.iv_splash_ad_star);
                ImageView ivAdImage = adView.findViewById(R.id.iv_splash_ad_image);    //图片
                FrameLayout ivAdVideo = adView.findViewById(R.id.iv_splash_ad_video);    //视频
                TextView ad_title_bottom = adView.findViewById(R.id.tv_splash_ad_title);
                TextView tv_ad_confirm_bottom = adView.findViewById(R.id.tv_splash_ad_confirm);
                ImageView ivAdSign=adView.findViewById(R.id.iv_ad_sign);
                // A bgIndex from 1 to 4 selects theme index bgIndex−1; for example, 2 picks
                // adBgs[1] and colors[1]. A 0 goes to default, which draws a fresh index in 0..4.
                int bgIndex = new Random().nextInt(5);
                switch (bgIndex) {
                    case 1:
                        adView.setBackgroundResource(adBgs[0]);
                        iv_ad_recommend_bottom.setImageResource(recommends[0]);
                        iv_ad_star_bottom.setImageResource(stars[0]);
                        ad_title_bottom.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[0]));
                        tv_ad_confirm_bottom.setBackgroundResource(confirmBgs[0]);
                        break;
                    case 2:
                        adView.setBackgroundResource(adBgs[1]);
                        iv_ad_recommend_bottom.setImageResource(recommends[1]);
                        iv_ad_star_bottom.setImageResource(stars[1]);
                        ad_title_bottom.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[1]));
                        tv_ad_confirm_bottom.setBackgroundResource(confirmBgs[1]);
                        break;
                    case 3:
                        adView.setBackgroundResource(adBgs[2]);
                        iv_ad_recommend_bottom.setImageResource(recommends[2]);
                        iv_ad_star_bottom.setImageResource(stars[2]);
                        ad_title_bottom.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[2]));
                        tv_ad_confirm_bottom.setBackgroundResource(confirmBgs[2]);
                        break;
                    case 4:
                        adView.setBackgroundResource(adBgs[3]);
                        iv_ad_recommend_bottom.setImageResource(recommends[3]);
                        iv_ad_star_bottom.setImageResource(stars[3]);
                        ad_title_bottom.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[3]));
                        tv_ad_confirm_bottom.setBackgroundResource(confirmBgs[3]);
                        break;
                    case 5:
                        adView.setBackgroundResource(adBgs[4]);
                        iv_ad_recommend_bottom.setImageResource(recommends[4]);
                        iv_ad_star_bottom.setImageResource(stars[4]);
                        ad_title_bottom.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[4]));
                        tv_ad_confirm_bottom.setBackgroundResource(confirmBgs[4]);
                        break;
                    default:
                        int index = new Random().nextInt(5);
                        adView.setBackgroundResource(adBgs[index]);
                        iv_ad_recommend_bottom.setImageResource(recommends[index]);
                        iv_ad_star_bottom.setImageResource(stars[index]);
                        ad_title_bottom.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[index]));
                        tv_ad_confirm_bottom.setBackgroundResource(confirmBgs[index]);
                        break;
                }
                // A missing title is shown as an empty string.
                ad_title_bottom.setText(TextUtils.isEmpty(ttFeedAd.getTitle()) ? "" : ttFeedAd.getTitle());
                mClickedViews.add(adView);
                // A template ad returns here, before the skip view and the countdown are set up.
                // isAdSuccess therefore stays false.
                if (ttFeedAd.isExpressAd()) {
                    LogUtil.e("不支持模板渲染");
                    splashManagerAdCallBack.onAdError("9300", 93003, "不支持模板渲染", adConfigsBean);
                    return;
                } else {
                    if (ttFeedAd.getAdImageMode() == 5) {
                        LogUtil.e("横版视频");
                        //横版视频
                        ivAdImage.setVisibility(View.GONE);
                        ivAdVideo.setVisibility(View.VISIBLE);
                        ivAdVideo.removeAllViews();
                        ViewGroup.LayoutParams layoutParams = ivAdVideo.getLayoutParams();
                        // The width is the screen width minus 40 dp, and the height is 16:9 of it.
                        // At density 3 on a 1080 px screen: 1080 − 120 = 960, and 960/16*9 = 540.
                        layoutParams.width = ScreenUtils.getScreenWidth(NTAdSDK.getAppContext()) - ScreenUtils.dp2px(NTAdSDK.getAppContext(), 40);
                        layoutParams.height = layoutParams.width / 16 * 9;
                        ivAdVideo.setLayoutParams(layoutParams);
                        GMViewBinder binder = new GMViewBinder.Builder(R.layout.nt_layout_tt_feed_splash)
                                .mediaViewIdId(R.id.iv_splash_ad_video)
                                .build();
                        // The binder names the layout's video frame as the media view. The layout
                        // is added to the container straight away, without waiting on any load.
                        ttFeedAd.registerView(activity, (ViewGroup) adView, mClickedViews, mClickedViews, binder);
                        adContainer.addView(adView);
                    } else if (ttFeedAd.getAdImageMode() == 15) {
                        LogUtil.e("竖版视频");
                        //竖版视频
                        ivAdImage.setVisibility(View.GONE);
                        ivAdVideo.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = ivAdVideo.getLayoutParams();
                        ivAdVideo.removeAllViews();
                        // Portrait video uses the same screen-derived length as its height. With
                        // the same 960 px that gives a width of 960/16*9 = 540 and a height of
                        // 960.
                        int videoHeight = ScreenUtils.getScreenWidth(NTAdSDK.getAppContext()) - ScreenUtils.dp2px(NTAdSDK.getAppContext(), 40);
                        layoutParams.width = videoHeight / 16 * 9;
                        layoutParams.height = videoHeight;
                        ivAdVideo.setLayoutParams(layoutParams);
                        GMViewBinder binder = new GMViewBinder.Builder(R.layout.nt_layout_tt_feed_splash)
                                .mediaViewIdId(R.id.iv_splash_ad_video)
                                .build();
                        ttFeedAd.registerView(activity, (ViewGroup) adView, mClickedViews, mClickedViews, binder);
                        // These views are added to the list after registerView has already
                        // received it; adView is now in the list twice.
                        mClickedViews.add(ivAdVideo);
                        mClickedViews.add(adView);
                        adContainer.addView(adView);
                    } else {
                        LogUtil.e("图片广告");
                        // The image binder points at the layout's main image view instead of a
                        // media view.
                        GMViewBinder binder = new GMViewBinder.Builder(R.layout.nt_layout_tt_feed_splash)
                                .mainImageId(R.id.iv_splash_ad_image)
                                .build();
                        ttFeedAd.registerView(activity, (ViewGroup) adView, mClickedViews, mClickedViews, binder);
                        //图片

                        if (!TextUtils.isEmpty(adImgUrl)) {
                            String imgUrl = adImgUrl;
                            // Orientation follows the ad's image size as in the custom path. The
                            // image view then takes a 16:9 landscape or portrait size derived from
                            // the screen width minus 40 dp, and the video frame is hidden.
                            if (ttFeedAd.getImageWidth() > ttFeedAd.getImageHeight()) {
                                //横版图片
                                ivAdImage.setVisibility(View.VISIBLE);
                                ivAdVideo.setVisibility(View.GONE);
                                ViewGroup.LayoutParams layoutParams = ivAdImage.getLayoutParams();
                                layoutParams.width = ScreenUtils.getScreenWidth(NTAdSDK.getAppContext()) - ScreenUtils.dp2px(NTAdSDK.getAppContext(), 40);
                                layoutParams.height = layoutParams.width / 16 * 9;
                                ivAdImage.setLayoutParams(layoutParams);
                            } else {
                                //竖版图片
                                ivAdImage.setVisibility(View.VISIBLE);
                                ivAdVideo.setVisibility(View.GONE);
                                ViewGroup.LayoutParams layoutParams = ivAdImage.getLayoutParams();
                                int imageHeight = ScreenUtils.getScreenWidth(NTAdSDK.getAppContext()) - ScreenUtils.dp2px(NTAdSDK.getAppContext(), 40);
                                layoutParams.width = imageHeight / 16 * 9;
                                layoutParams.height = imageHeight;
                                ivAdImage.setLayoutParams(layoutParams);
                            }
                            mClickedViews.add(ivAdImage);
                            // A failed image load stops the countdown if it exists and reports
                            // code 93003; the layout is then never added.
                            NTAdImageLoader.displayImage(imgUrl, ivAdImage, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    adContainer.addView(adView);
                                }

                                @Override
                                public void disPlayFailed(String error_msg) {
                                    LogUtil.e(TAG + error_msg);
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    splashManagerAdCallBack.onAdError("9300", 93003, "图片加载出错", adConfigsBean);
                                }
                            });
                        } else {
                            // An empty URL is reported as 93003 here, not 93001 as in the custom
                            // path. Execution then carries on, so the listener, skip view and
                            // countdown are still set up.
                            LogUtil.e(TAG + "图片地址为空");
                            splashManagerAdCallBack.onAdError("9300", 93003, "图片地址为空", adConfigsBean);
                        }
                    }
                    // Same exposure and click handling as the custom path, but the source sign is
                    // set on the layout's own sign view.
                    ttFeedAd.setNativeAdListener(new GMNativeAdListener() {
                        @Override
                        public void onAdClick() {
                            splashManagerAdCallBack.onAdClicked("", "", false, false, adConfigsBean, splashAdCallBack);
                        }

                        @Override
                        public void onAdShow() {
                            //广告展示成功，上报曝光信息
                            AdExposureInfo adExposureInfo = new AdExposureInfo();
                            GMAdEcpmInfo showEcpm = ttFeedAd.getShowEcpm();
                            String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(showEcpm);
                            String sourceName = TTGMEcpmUtil.INSTANCE.getAdnName(showEcpm);
                            String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(showEcpm);
                            TTGMEcpmUtil.INSTANCE.setSign(showEcpm,ivAdSign);
                            adConfigsBean.setAdSourceId(slotId);
                            adConfigsBean.setAdSourceNameTwo(sourceName);

                            adExposureInfo.setAdSource(sourceName);
                            adExposureInfo.setAdPlacementId(!TextUtils.isEmpty(slotId) ? slotId : adConfigsBean.getPlacementID());
                            adExposureInfo.setSlotId(slotId);
                            adExposureInfo.setRealPrice(ecpm);
                            adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                            adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                            splashManagerAdCallBack.onSplashAdExposure(activity, adContainer, adExposureInfo, adConfigsBean, splashAdCallBack);


                        }

                    });
                }

            }
            // Reached by the custom path immediately, before its posted runnable runs, and by
            // every built-in case except the template ad.
            skipView.setVisibility(View.VISIBLE);
            // The flag is true when a random value in 0..99 exceeds getMistakeCTR. For example,
            // with a value of 10, the draws 11 to 99 give true, which is 89 chances in 100.
            skipView.setIsAcceptAction(new Random().nextInt(100)>adConfigsBean.getMistakeCTR());
            // A skip tap dismisses through the manager and stops the countdown, so onFinish cannot
            // dismiss a second time.
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashManagerAdCallBack.onAdDismissed(splashAdCallBack);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            });
            // Set before the preference write and the timer creation. From here on, a thrown
            // exception is only logged, not reported as an ad error.
            isAdSuccess = true;
            // Calls SharePerfenceUtils.setIsOnceDay for this ad place ID and ad ID each time the
            // show reaches this point.
            SharePerfenceUtils.setIsOnceDay(activity, adConfigsBean.getAdPlaceId(), adConfigsBean.getAdID());
            // Runs for delayMilles plus 50 ms with one-second ticks. For example, 5000 gives 5050
            // ms; each tick forwards the remaining milliseconds, and the finish dismisses through
            // the manager.
            countDownTimer = new CountDownTimer(delayMilles + 50, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    splashManagerAdCallBack.onAdTick(millisUntilFinished, splashAdCallBack);
                }

                @Override
                public void onFinish() {
                    splashManagerAdCallBack.onAdDismissed(splashAdCallBack);
                }
            };

            countDownTimer.start();
        } catch (Exception e) {
            // Exceptions are logged in every case, but they reach onAdError (code 93003) only
            // while isAdSuccess is still false.
            e.printStackTrace();

            LogUtil.e(TAG + e.getMessage());
            if (!isAdSuccess) {
                splashManagerAdCallBack.onAdError("9300", 93003, e.getMessage(), adConfigsBean);
            }
        }
    }

    /**
     * Replaces the activity, container and splash callback so that an ad loaded earlier shows into
     * the new container. The config bean, the manager callback and the loaded ad keep their
     * load-time values.
     */
    @Override
    public void setCacheParameter(Activity context, ViewGroup adContainer, SplashAdCallBack splashAdCallBack) {
        this.activity = context;
        this.adContainer = adContainer;
        this.splashAdCallBack = splashAdCallBack;
    }

}
