/*
 * Renders a splash ad from the ad SDK's native unified ad data, either inside a layout the caller
 * passes in through SplashParam or inside a built-in layout with a randomly picked colour theme.
 * showSplashAd only starts a one-ad request. All the work happens in the onADLoaded callback: it
 * reports the preload eCPM, builds and sizes the views, and binds the ad data to them. It then
 * shows the skip view, starts a countdown timer and registers exposure, click and error listeners.
 * Video ads report success right after binding, while image ads report success or error only when
 * NTAdImageLoader finishes. countDownTimer is the only mutable field, written when an ad loads and
 * cancelled by the skip click.
 */
package com.valmevik.ntadsdk.ad.gdt.nativead2;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseSplashAd;
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.view.NTSkipView;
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
import java.util.Random;

/**
 * Splash implementation of BaseSplashAd; every result, success or failure, reaches the caller only
 * through the SplashManagerAdCallBack passed to showSplashAd.
 */
public class GDTSplashNativeAd2 extends BaseSplashAd {

    /**
     * The five theme arrays (backgrounds, stars, recommend badges, title colours, confirm-button
     * backgrounds) are read with one shared index, so index i across all five arrays forms one
     * matching theme.
     */
    private final int[] adBgs = {R.drawable.nt_ad_splash_ad_bg01, R.drawable.nt_ad_splash_ad_bg02
            , R.drawable.nt_ad_splash_ad_bg03, R.drawable.nt_ad_splash_ad_bg04, R.drawable.nt_ad_splash_ad_bg05};

    private final int[] stars = {R.drawable.nt_ad_splash_star01, R.drawable.nt_ad_splash_star02
            , R.drawable.nt_ad_splash_star03, R.drawable.nt_ad_splash_star04, R.drawable.nt_ad_splash_star05};

    private final int[] recommends = {R.drawable.nt_ad_splash_recommend01, R.drawable.nt_ad_splash_recommend02
            , R.drawable.nt_ad_splash_recommend03, R.drawable.nt_ad_splash_recommend04, R.drawable.nt_ad_splash_recommend05};

    /**
     * Holds color resource IDs, not colour values, so each entry is resolved through
     * getResources().getColor before it is passed to setTextColor.
     */
    private final int[] colors = {R.color.nt_color_375c89, R.color.nt_color_522c7c, R.color.nt_color_8f5413, R.color.nt_color_8c4449, R.color.nt_color_8c4449};

    private final int[] confirmBgs = {R.drawable.nt_ad_splash_confirm_bg01, R.drawable.nt_ad_splash_confirm_bg02
            , R.drawable.nt_ad_splash_confirm_bg03, R.drawable.nt_ad_splash_confirm_bg04, R.drawable.nt_ad_splash_confirm_bg05};

    /**
     * Assigned each time an ad loads and cancelled by the skip click, so a skipped splash does not
     * also get a second onAdDismissed from onFinish.
     */
    private CountDownTimer countDownTimer;

    /**
     * Prefix put on every log line from this class so its messages can be told apart from other
     * splash sources.
     */
    private final String TAG = "广点通自渲染2.0开屏广告:";

    /**
     * Returns at once after asking for one ad; view building, callbacks and the timer all run
     * later in the listener. fetchTime is not read here, and skipView must be non-null because it
     * is always made visible once an ad is bound.
     */
    @Override
    public void showSplashAd(Activity activity, String splashAdPlaceId, ViewGroup adContainer, NTSkipView skipView, SplashAdConfigBean.AdConfigsBean adConfigsBean, int fetchTime, int showTime, SplashParam splashParam, SplashManagerAdCallBack splashAdCallBack) {

        // The anonymous listener captures every parameter of showSplashAd, so activity,
        // containers, skipView and the callback must stay valid until the SDK answers.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(activity, adConfigsBean.getPlacementID(), new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is treated like a no-fill and reported with code 93001 in
                // the else branch below.
                if (list != null && list.size() > 0) {
                    // The try covers only the code that runs synchronously here; exceptions thrown
                    // later inside the posted Runnable or the image and media callbacks are not
                    // caught by it.
                    try {
                        // loadData(1) asks for a single ad, so only the first element is used.
                        final NativeUnifiedADData adBean = list.get(0);

                        //存在预加载的ecpm
                        if (adBean.getECPM() > 0) {
                            // The eCPM is divided by 100 as floats before being passed on as a
                            // string, e.g. an eCPM of 1250 gives "12.5" and 7 gives "0.07"; a
                            // value of zero or less sends an empty string instead.
                            splashAdCallBack.onAdPreEcpm(String.valueOf((float) adBean.getECPM() / (float) 100));
                        } else {
                            splashAdCallBack.onAdPreEcpm("");
                        }

                        //配置下载弹窗
                        if (!NTAdManager.getDirectDownload()) {
                            // The confirm-download listener is attached only when direct download
                            // is turned off in NTAdManager; otherwise the SDK's default download
                            // handling is left in place.
                            adBean.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                        }

                        // 视频播放相关（只针对视频有效）
                        final VideoOption.Builder videoOption = new VideoOption.Builder()
                                .setEnableUserControl(true) // 启动用户操作控件
                                .setAutoPlayMuted(true) // 启动默认静音
                                .setNeedCoverImage(true) // 视频未播放时，显示封面图
                                .setAutoPlayPolicy(0);
                        // 可点击的控件集合
                        final List<View> clickableViews = new ArrayList<View>();

                        // Layout params handed to bindAdToView for the ad logo: a 1×1 pixel box
                        // pinned to the bottom-end corner with 5-pixel right and bottom margins.
                        FrameLayout.LayoutParams mLogoLayoutParams = new FrameLayout.LayoutParams(1, 1);
                        mLogoLayoutParams.setMargins(0, 0, 5, 5);
                        mLogoLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;

                        // Custom rendering is chosen only when SplashParam supplies a view
                        // container; getCustomAdContainer is then used without a null check, so
                        // callers taking this path must provide both.
                        if (splashParam != null && splashParam.getViewContainer() != null) {
                            LogUtil.e("自定义开屏");
                            // Title, description and logo views are optional: each one is filled
                            // only if the caller provided it.
                            if (splashParam.getTitleTextView() != null) {
                                splashParam.getTitleTextView().setText(adBean.getTitle());
                            }
                            if (splashParam.getDescTextView() != null) {
                                splashParam.getDescTextView().setText(adBean.getDesc());
                            }
                            if (splashParam.getLogoView() != null) {
                                splashParam.getLogoView().setImageResource(R.drawable.nt_ad_icon_gdt);
                            }

                            // The caller's custom container is moved into the inflated
                            // NativeAdContainer, and the ad is bound to that NativeAdContainer.
                            FrameLayout customAdContainer = splashParam.getCustomAdContainer();
                            NativeAdContainer nativeAdContainer = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_splash_view_gdt_custom, null);
                            FrameLayout containerCustom = nativeAdContainer.findViewById(R.id.container_custom);
                            ViewGroup parentView = (ViewGroup) customAdContainer.getParent();

                            // A view can have only one parent on Android, so the custom container
                            // is detached from any current parent before it is added to
                            // containerCustom; otherwise addView would throw.
                            if (parentView != null) {
                                parentView.removeView(customAdContainer);
                            }
                            // The custom container is sized to adContainer's current width and
                            // height; if adContainer has not been laid out yet, both are 0.
                            ViewGroup.LayoutParams customAdContainerLayoutParams = customAdContainer.getLayoutParams();
                            customAdContainerLayoutParams.width = adContainer.getWidth();
                            customAdContainerLayoutParams.height = adContainer.getHeight();
                            customAdContainer.setLayoutParams(customAdContainerLayoutParams);
                            containerCustom.addView(customAdContainer);
                            // Whatever adContainer held before is cleared, so only the new
                            // NativeAdContainer is shown.
                            adContainer.removeAllViews();
                            customAdContainer.setVisibility(View.VISIBLE);
                            adContainer.addView(nativeAdContainer);

                            // The whole custom area is the one clickable view registered with the
                            // SDK in this path.
                            clickableViews.add(containerCustom);

                            final FrameLayout frameLayout = splashParam.getViewContainer();
                            // Sizing and binding are posted to run after the next layout pass, so
                            // the view container reports a measured width; everything after the
                            // Runnable, including the timer, runs before it.
                            frameLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    int containerWidth;
                                    // If the container has not been measured, its layout-param
                                    // width is used instead; that can be a negative constant such
                                    // as MATCH_PARENT rather than pixels.
                                    if (frameLayout.getWidth() > 0) {
                                        containerWidth = frameLayout.getWidth();
                                    } else {
                                        containerWidth = frameLayout.getLayoutParams().width;
                                    }

                                    final FrameLayout.LayoutParams layoutParams;
                                    // Picture orientation chooses the box: e.g. with
                                    // containerWidth 1080, 1080/16 truncates to 67 and 67*9 gives
                                    // 603, so a landscape picture gets 1080×603 and a portrait one
                                    // 603×1080.
                                    if (adBean.getPictureWidth() > adBean.getPictureHeight()) {
                                        layoutParams = new FrameLayout.LayoutParams(containerWidth, (containerWidth / 16) * 9);
                                    } else {
                                        layoutParams = new FrameLayout.LayoutParams((containerWidth / 16) * 9, containerWidth);
                                    }

                                    // The view container is switched to WRAP_CONTENT in both
                                    // directions so it shrinks or grows to the media or image box
                                    // added next.
                                    ViewGroup.LayoutParams layoutParams2 = frameLayout.getLayoutParams();
                                    layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    frameLayout.setLayoutParams(layoutParams2);

                                    // 广告类型：2 视频，1/3/4 图片
                                    if (adBean.getAdPatternType() == 2) {
                                        LogUtil.e(TAG + "视频类型广告");
                                        // The MediaView is created in code here and added to the
                                        // caller's container, while clicks still go through the
                                        // NativeAdContainer bound below.
                                        MediaView mediaView = new MediaView(activity);
                                        mediaView.setLayoutParams(layoutParams);
                                        frameLayout.addView(mediaView);

                                        // bindAdToView runs before bindMediaView, and in the image
                                        // branch only after bindImageViews.
                                        adBean.bindAdToView(activity, nativeAdContainer,
                                                mLogoLayoutParams, clickableViews);//绑定广告控件

                                        // Of the media events only onVideoResume acts, passing it
                                        // on to adBean.resume(); success is reported right after
                                        // binding, without waiting for playback to start.
                                        adBean.bindMediaView(mediaView, videoOption.build(), new NativeADMediaListener() {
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
                                                adBean.resume();
                                            }

                                            @Override
                                            public void onVideoCompleted() {

                                            }

                                            @Override
                                            public void onVideoClicked() {

                                            }

                                            @Override
                                            public void onVideoError(AdError adError) {

                                            }

                                            @Override
                                            public void onVideoStop() {

                                            }
                                        });

                                        //广告布局展示成功
                                        splashAdCallBack.onAdSuccess();
                                    } else if (adBean.getAdPatternType() == 3 || adBean.getAdPatternType() == 1 || adBean.getAdPatternType() == 4) {
                                        // The ImageView uses FIT_XY, so the picture is stretched
                                        // to the 16:9 or 9:16 box computed above whatever its own
                                        // aspect ratio.
                                        LogUtil.e(TAG + "图片类型广告");
                                        ImageView imageView = new ImageView(activity);
                                        imageView.setLayoutParams(layoutParams);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        List<ImageView> imageViewList = new ArrayList<>();
                                        imageViewList.add(imageView);
                                        frameLayout.addView(imageView);
                                        // The single ImageView is registered with the ad data at
                                        // index 0 before the image is loaded into it.
                                        adBean.bindImageViews(imageViewList, 0);

                                        adBean.bindAdToView(activity, nativeAdContainer,
                                                mLogoLayoutParams, clickableViews);//绑定广告控件

                                        // getImgUrl is preferred; when it is empty the first entry
                                        // of getImgList is used, and if that list is also null or
                                        // empty neither onAdSuccess nor onAdError is sent from
                                        // this branch.
                                        if (!TextUtils.isEmpty(adBean.getImgUrl())) {
                                            NTAdImageLoader.displayImage(adBean.getImgUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {
                                                @Override
                                                public void disPlaySuccess() {
                                                    //广告布局展示成功
                                                    splashAdCallBack.onAdSuccess();
                                                }

                                                @Override
                                                public void disPlayFailed(String errorMsg) {
                                                    LogUtil.e(TAG + errorMsg);
                                                    // A failed image load is reported with the fixed
                                                    // code 93003, and the loader's message is only
                                                    // logged.
                                                    splashAdCallBack.onAdError("9300", 93003, "图片加载出错", adConfigsBean);
                                                }
                                            });
                                        } else {
                                            if (adBean.getImgList() != null && adBean.getImgList().size() > 0) {
                                                NTAdImageLoader.displayImage(adBean.getImgList().get(0), imageView, activity, new NTAdImageLoader.DisplayCallBack() {
                                                    @Override
                                                    public void disPlaySuccess() {
                                                        //广告布局展示成功
                                                        splashAdCallBack.onAdSuccess();
                                                    }

                                                    @Override
                                                    public void disPlayFailed(String errorMsg) {
                                                        LogUtil.e(TAG + errorMsg);
                                                        splashAdCallBack.onAdError("9300", 93003, "图片加载出错", adConfigsBean);
                                                    }
                                                });
                                            }
                                        }
                                    } else {
                                        // An unknown pattern type is reported from inside the
                                        // posted Runnable, after the skip view and countdown timer
                                        // have already been set up.
                                        LogUtil.e(TAG + "未知类型广告");
                                        splashAdCallBack.onAdError("9300", 93003, "不支持该类型 ：" + adBean.getAdPatternType(), adConfigsBean);
                                    }
                                }
                            });

                        } else {
                            // Default rendering inflates a built-in layout and themes it, instead
                            // of using caller views.
                            LogUtil.e("非自定义");

                            // Every view looked up below must exist in this layout; a missing ID
                            // would throw and end up in the catch block as error 93003.
                            NativeAdContainer nativeAdContainer = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_splash_custom, null);
                            RelativeLayout rlAdContainer = nativeAdContainer.findViewById(R.id.rl_ad_container);
                            ImageView ivSplashAdRecommend = nativeAdContainer.findViewById(R.id.iv_splash_ad_recommend);
                            ImageView ivSplashAdStar = nativeAdContainer.findViewById(R.id.iv_splash_ad_star);
                            ImageView ivSplashAdImage = nativeAdContainer.findViewById(R.id.iv_splash_ad_image);
                            MediaView mediaViewSplashAdImage = nativeAdContainer.findViewById(R.id.mv_splash_ad_image);
                            TextView tvSplashAdTitle = nativeAdContainer.findViewById(R.id.tv_splash_ad_title);
                            TextView tvSplashAdConfirm = nativeAdContainer.findViewById(R.id.tv_splash_ad_confirm);

                            // A base theme (the 06 background and confirm button, the 01 recommend
                            // badge and star, black title) is applied first, then overwritten by
                            // the random pick below.
                            rlAdContainer.setBackgroundResource(R.drawable.nt_ad_splash_ad_bg06);
                            ivSplashAdRecommend.setImageResource(R.drawable.nt_ad_splash_recommend01);
                            ivSplashAdStar.setImageResource(R.drawable.nt_ad_splash_star01);
                            tvSplashAdTitle.setTextColor(NTAdSDK.getAppContext().getResources().getColor(R.color.nt_color_000000));
                            tvSplashAdConfirm.setBackgroundResource(R.drawable.nt_ad_splash_confirm_bg06);

                            // nextInt(5) returns 0 to 4, so cases 1 to 4 apply array indices 0 to
                            // 3. A 0 goes to default, which draws a second index from 0 to 4.
                            int randomNumber = new Random().nextInt(5);
                            switch (randomNumber) {
                                case 1:
                                    rlAdContainer.setBackgroundResource(adBgs[0]);
                                    ivSplashAdRecommend.setImageResource(recommends[0]);
                                    ivSplashAdStar.setImageResource(stars[0]);
                                    tvSplashAdTitle.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[0]));
                                    tvSplashAdConfirm.setBackgroundResource(confirmBgs[0]);
                                    break;
                                case 2:
                                    rlAdContainer.setBackgroundResource(adBgs[1]);
                                    ivSplashAdRecommend.setImageResource(recommends[1]);
                                    ivSplashAdStar.setImageResource(stars[1]);
                                    tvSplashAdTitle.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[1]));
                                    tvSplashAdConfirm.setBackgroundResource(confirmBgs[1]);
                                    break;
                                case 3:
                                    rlAdContainer.setBackgroundResource(adBgs[2]);
                                    ivSplashAdRecommend.setImageResource(recommends[2]);
                                    ivSplashAdStar.setImageResource(stars[2]);
                                    tvSplashAdTitle.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[2]));
                                    tvSplashAdConfirm.setBackgroundResource(confirmBgs[2]);
                                    break;
                                case 4:
                                    rlAdContainer.setBackgroundResource(adBgs[3]);
                                    ivSplashAdRecommend.setImageResource(recommends[3]);
                                    ivSplashAdStar.setImageResource(stars[3]);
                                    tvSplashAdTitle.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[3]));
                                    tvSplashAdConfirm.setBackgroundResource(confirmBgs[3]);
                                    break;
                                case 5:
                                    rlAdContainer.setBackgroundResource(adBgs[4]);
                                    ivSplashAdRecommend.setImageResource(recommends[4]);
                                    ivSplashAdStar.setImageResource(stars[4]);
                                    tvSplashAdTitle.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[4]));
                                    tvSplashAdConfirm.setBackgroundResource(confirmBgs[4]);
                                    break;
                                default:
                                    // A fresh random index from 0 to 4 selects one matching set
                                    // across all five theme arrays.
                                    int randomIndex = new Random().nextInt(5);
                                    rlAdContainer.setBackgroundResource(adBgs[randomIndex]);
                                    ivSplashAdRecommend.setImageResource(recommends[randomIndex]);
                                    ivSplashAdStar.setImageResource(stars[randomIndex]);
                                    tvSplashAdTitle.setTextColor(NTAdSDK.getAppContext().getResources().getColor(colors[randomIndex]));
                                    tvSplashAdConfirm.setBackgroundResource(confirmBgs[randomIndex]);
                                    break;
                            }

                            // The confirm button text depends on isAppAd, and a null or empty
                            // title is shown as an empty string.
                            tvSplashAdConfirm.setText(adBean.isAppAd() ? "立即下载" : "立即查看");
                            tvSplashAdTitle.setText(TextUtils.isEmpty(adBean.getTitle()) ? "" : adBean.getTitle());

                            // The media box starts as the screen width minus 40dp. E.g. a
                            // 1080-pixel screen at density 3 gives 1080-120=960; a landscape
                            // picture becomes 960×540 (960*0.5625), a portrait one 540×960.
                            int width = ScreenUtils.getScreenWidth(NTAdSDK.getAppContext()) - ScreenUtils.dp2px(NTAdSDK.getAppContext(), 40);
                            int height = width;
                            if (adBean.getPictureWidth() > adBean.getPictureHeight()) {
                                height = (int) (width * 0.5625f);
                            } else {
                                width = (int) (height * 0.5625f);
                            }

                            // Only the themed outer container is registered as clickable in this
                            // path.
                            clickableViews.add(rlAdContainer);

                            // The NativeAdContainer is added on top of whatever adContainer
                            // already holds, because adContainer is not cleared in this path.
                            adContainer.addView(nativeAdContainer);

                            // Binding happens before the pattern type is checked, so an
                            // unsupported type has already been bound when it is reported.
                            adBean.bindAdToView(activity, nativeAdContainer,
                                    mLogoLayoutParams, clickableViews);//绑定广告控件

                            // The layout holds both an ImageView and a MediaView; the branch shows
                            // one and hides the other, then gives it the computed width and
                            // height.
                            if (adBean.getAdPatternType() == 2) {
                                LogUtil.e(TAG + "视频类型广告");
                                ivSplashAdImage.setVisibility(View.GONE);
                                mediaViewSplashAdImage.setVisibility(View.VISIBLE);

                                ViewGroup.LayoutParams layoutParams = mediaViewSplashAdImage.getLayoutParams();
                                layoutParams.width = width;
                                layoutParams.height = height;

                                mediaViewSplashAdImage.setLayoutParams(layoutParams);

                                // As in the custom path, only onVideoResume is acted on, and
                                // success is reported straight after binding.
                                adBean.bindMediaView(mediaViewSplashAdImage, videoOption.build(), new NativeADMediaListener() {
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
                                        adBean.resume();
                                    }

                                    @Override
                                    public void onVideoCompleted() {

                                    }

                                    @Override
                                    public void onVideoClicked() {

                                    }

                                    @Override
                                    public void onVideoError(AdError adError) {

                                    }

                                    @Override
                                    public void onVideoStop() {

                                    }
                                });

                                //广告布局展示成功
                                splashAdCallBack.onAdSuccess();
                            } else if (adBean.getAdPatternType() == 3 || adBean.getAdPatternType() == 1 || adBean.getAdPatternType() == 4) {
                                // The image branch mirrors the custom path: it binds the ImageView
                                // at index 0, prefers getImgUrl, then falls back to the first
                                // image in getImgList.
                                LogUtil.e(TAG + "图片类型广告");
                                ivSplashAdImage.setVisibility(View.VISIBLE);
                                mediaViewSplashAdImage.setVisibility(View.GONE);

                                ViewGroup.LayoutParams layoutParams = ivSplashAdImage.getLayoutParams();
                                layoutParams.width = width;
                                layoutParams.height = height;

                                ivSplashAdImage.setLayoutParams(layoutParams);

                                // bindImageViews is called before the image is loaded into the
                                // view.
                                List<ImageView> imageViewList = new ArrayList<>();
                                imageViewList.add(ivSplashAdImage);
                                adBean.bindImageViews(imageViewList, 0);

                                // onAdSuccess here depends on the image actually loading; a load
                                // failure becomes error 93003 instead.
                                if (!TextUtils.isEmpty(adBean.getImgUrl())) {
                                    NTAdImageLoader.displayImage(adBean.getImgUrl(), ivSplashAdImage, activity, new NTAdImageLoader.DisplayCallBack() {
                                        @Override
                                        public void disPlaySuccess() {
                                            //广告布局展示成功
                                            splashAdCallBack.onAdSuccess();
                                        }

                                        @Override
                                        public void disPlayFailed(String errorMsg) {
                                            LogUtil.e(TAG + errorMsg);
                                            splashAdCallBack.onAdError("9300", 93003, "图片加载出错", adConfigsBean);
                                        }
                                    });
                                } else {
                                    if (adBean.getImgList() != null && adBean.getImgList().size() > 0) {
                                        NTAdImageLoader.displayImage(adBean.getImgList().get(0), ivSplashAdImage, activity, new NTAdImageLoader.DisplayCallBack() {
                                            @Override
                                            public void disPlaySuccess() {
                                                //广告布局展示成功
                                                splashAdCallBack.onAdSuccess();
                                            }

                                            @Override
                                            public void disPlayFailed(String errorMsg) {
                                                LogUtil.e(TAG + errorMsg);
                                                splashAdCallBack.onAdError("9300", 93003, "图片加载出错", adConfigsBean);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // This return skips the skip-view setup, the timer and the event
                                // listener, unlike the custom path, where an unknown type is found
                                // only after they are set up.
                                LogUtil.e("未知类型广告");
                                splashAdCallBack.onAdError("9300", 93003, "不支持该类型 ：" + adBean.getAdPatternType(), adConfigsBean);
                                return;
                            }
                        }

                        //设置跳过按钮可点击的概率
                        final int random = new Random().nextInt(100);
                        skipView.setVisibility(View.VISIBLE);
                        boolean flag = true;
                        if (random > adConfigsBean.getMistakeCTR()) {
                            //误点率
                            flag = true;
                        } else {
                            flag = false;
                        }
                        skipView.setIsAcceptAction(flag);
                        // A skip click dismisses the splash and cancels the timer, so onFinish
                        // will not dismiss it a second time.
                        skipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                splashAdCallBack.onAdDismissed();
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                            }
                        });

                        // Saves this ad's ID under the splash placement ID through
                        // SharePerfenceUtils each time an ad is bound, before the timer starts.
                        SharePerfenceUtils.setIsOnceDay(activity, splashAdPlaceId, adConfigsBean.getAdID());

                        // The timer runs showTime plus 50 ms and ticks each second. CountDownTimer
                        // fires onTick at the start, so with showTime 5000 the ticks report about
                        // 5050, 4050, 3050, 2050 and 1050 before onFinish dismisses.
                        countDownTimer = new CountDownTimer(showTime + 50, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                //倒计时中
                                splashAdCallBack.onAdTick(millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                                splashAdCallBack.onAdDismissed();
                            }
                        }.start();

                        // The event listener is set after the views are bound and the timer is
                        // started; exposure and click are forwarded with empty or false arguments.
                        adBean.setNativeAdEventListener(new NativeADEventListener() {
                            @Override
                            public void onADExposed() {
                                splashAdCallBack.onSplashAdExposure("");
                            }

                            @Override
                            public void onADClicked() {
                                splashAdCallBack.onAdClicked("", "", false, false);
                            }

                            @Override
                            public void onADError(AdError adError) {
                                // Errors raised after loading are passed on with the SDK's own
                                // error code and message, not the fixed 93003.
                                splashAdCallBack.onAdError("9300", adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
                            }

                            @Override
                            public void onADStatusChanged() {

                            }
                        });
                    } catch (Exception e) {
                        // Any exception in the synchronous setup is logged and reported as error
                        // 93003 with the exception message, which may be null.
                        e.printStackTrace();
                        LogUtil.e(TAG + e.getMessage());
                        splashAdCallBack.onAdError("9300", 93003, e.getMessage(), adConfigsBean);
                    }
                } else {
                    // An empty or null ad list is reported as code 93001.
                    LogUtil.e(TAG + "没有广告");
                    splashAdCallBack.onAdError("9300", 93001, "没有广告", adConfigsBean);
                }
            }

            // A no-fill from the SDK is passed on with the SDK's code and message under the same
            // "9300" first argument used for every error here.
            @Override
            public void onNoAD(AdError adError) {
                LogUtil.e(TAG + adError.getErrorMsg());
                splashAdCallBack.onAdError("9300", adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
            }

        });
        // Starts the request for exactly one ad; the listener above gets the result
        // asynchronously.
        nativeUnifiedAD.loadData(1);
    }
}
