/*
 * Loads one native feed ad through the mediation SDK and renders it inside the caller's container,
 * either as a single image or as a video card, reporting results through ImageManagerAdCallBack.
 * showImageAd fixes a 16:9 pixel size, then calls loadListAd at once or registers a config
 * callback that calls it later. loadListAd inflates the ad layout and picks an image source in a
 * fixed order, or shows the video card. It then registers the views and attaches close, show and
 * click handling. Fields carry the current ad, its layout, the clickable views and any pending
 * config callback between calls, and adDestroy releases them.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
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
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageOptionsBean;
import com.valmevik.ntadsdk.itr.BaseImageAd;
import com.valmevik.ntadsdk.itr.manager.ImageManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.manager.AdUiManager;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.CircleImageView;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TTGMImageFeedAd extends BaseImageAd {

    private final String TAG = "头条GM信息流自渲染图片广告(含视频):";

    /**
     * Loader created anew on each loadListAd call for the configured placement ID; adDestroy
     * destroys it and clears the field.
     */
    private GMUnifiedNativeAd mTTAdNative;
    /**
     * The ad currently on screen; a newly loaded ad destroys the previous one before taking its
     * place, so only one is held at a time.
     */
    private GMNativeAd ttFeedAd;
    /**
     * Root of the inflated ad layout; the same view is added to the caller's container, passed to
     * registerView and handed back in onImageAdShow.
     */
    private TTNativeAdView adLayout;
    /**
     * Views passed to registerView as both the clickable and the creative view lists. A non-empty
     * list set through registerClickedViews is kept; a null or empty one is replaced by a new
     * empty list when an ad loads.
     */
    private List<View> mClickedViews;
    /**
     * Held only while waiting for the SDK config, so adDestroy can unregister it and no load
     * starts after destroy.
     */
    private GMSettingConfigCallback mSettingConfigCallback;

    /**
     * Passed to the image loader; it stays 0.5 unless a configured creative with a non-empty
     * source URL overrides it.
     */
    private float interval = 0.5f;
    /**
     * url, title and desc persist across loads; a branch that does not assign one keeps the value
     * from an earlier load, or the empty initial value.
     */
    private String url = "";
    private String title = "";
    private String desc = "";
    /**
     * Pixel size of the image slot, set in showImageAd and reused by the slot request and by
     * getImageView.
     */
    private int width, height;

    @Override
    public void showImageAd(Context context, ImageAdConfigBean imageAdConfigBean, String adSlot, ImageAdConfigBean.AdConfigsBean adConfigsBean, ViewGroup adContainer, ImageOptionsBean imageOptionsBean, ImageParam imageParam, ImageManagerAdCallBack imageAdCallBack) {
        // Width precedence is the param view width in dp, then the config width in dp, then the
        // container's measured width, which is already in px. The container reports 0 before
        // layout, so the last resort is a fixed 360 dp.
        if(imageParam != null && imageParam.getViewWidth() > 0){
            width = ScreenUtils.dp2px(context,imageParam.getViewWidth());
        }else if(adConfigsBean.getWidth() > 0){
            width = ScreenUtils.dp2px(context,adConfigsBean.getWidth());
        }else if(adContainer.getWidth() > 0){
            width = adContainer.getWidth();
        }else{
            width = ScreenUtils.dp2px(context,360);
        }
        // Integer division keeps the 16:9 ratio rounded down, for example a width of 1080 px gives
        // a height of 607 px, not 607.5.
        height = width * 9 / 16;

        // The lambda captures every argument, so a load triggered later by the SDK uses the same
        // container and callbacks as this call.
        GMSettingConfigCallback callback = () -> loadListAd(context, imageAdConfigBean, adSlot, adConfigsBean, adContainer, imageParam, imageAdCallBack);

        // If the mediation config is already loaded the ad is requested synchronously; otherwise
        // the request waits until the SDK invokes the registered callback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadListAd(context, imageAdConfigBean, adSlot, adConfigsBean, adContainer, imageParam, imageAdCallBack);
        } else {
            mSettingConfigCallback = callback;
            GMMediationAdSdk.registerConfigCallback(callback);
        }
    }

    private void loadListAd(Context context,ImageAdConfigBean imageAdConfigBean, String adSlot, ImageAdConfigBean.AdConfigsBean adConfigsBean, ViewGroup adContainer, ImageParam imageParam, ImageManagerAdCallBack imageAdCallBack) {
        // Exceptions thrown while building the slot or starting the load are reported as error
        // 93003. Exceptions inside the load callbacks have their own handler.
        try {
            mTTAdNative = new GMUnifiedNativeAd(context, adConfigsBean.getPlacementID());

            // Layout params handed to the GDT option as the native ad logo params: a 1 by 1 px box
            // anchored bottom-right, with a 10 dp bottom margin.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM|Gravity.RIGHT);
            layoutParams.bottomMargin = ScreenUtils.dp2px(context,10);

            GMAdSlotGDTOption.Builder gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams);
            // Requests exactly one muted ad whose image size equals the computed width and height,
            // with Baidu, GDT and Admob options attached.
            GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                    // 百度自渲染代码位参数
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    // 优量汇自渲染代码位参数
                    .setGMAdSlotGDTOption(gdtOption.build())
                    // AdmobNativeAdOptions配置参数
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setImageAdSize(width,height)
                    .setAdCount(1)
                    .setMuted(true)
                    .build();
            // Everything in these callbacks runs when the SDK answers, possibly after showImageAd
            // has returned.
            mTTAdNative.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> list) {
                    // Only the first ad in the list is used; a null or empty list is reported as
                    // error 93001.
                    if (list != null && list.size() > 0) {
                        try {
                            // Success is reported before rendering, so a later render error or
                            // missing image still arrives after onAdSuccess.
                            imageAdCallBack.onAdSuccess();

                            if (ttFeedAd != null) {
                                ttFeedAd.destroy();
                            }

                            ttFeedAd = list.get(0);
                            // Inflated without a parent; each render branch adds it to the
                            // caller's container itself, and the error branches return before
                            // adding it.
                            adLayout = (TTNativeAdView) View.inflate(context, R.layout.nt_tt_msdk_image_feed, null);
                            NTSkipImageView close = adLayout.findViewById(R.id.iv_image_close);
                            TextView tvGo = adLayout.findViewById(R.id.iv_to_desc);
                            ImageView iv_Sign = adLayout.findViewById(R.id.iv_ad_sign);
                            FrameLayout ad_container = adLayout.findViewById(R.id.rl_ad_container);
                            FrameLayout iv_ad = adLayout.findViewById(R.id.mv_ad);
                            CardView video_ad = adLayout.findViewById(R.id.mv_cv);

                            if (mClickedViews == null || mClickedViews.size() == 0) {
                                mClickedViews = new ArrayList<>();
                            }

                            // Called before registerView, which receives this same mClickedViews
                            // list and the guide text view's container setup.
                            AdUiManager.setImageAdGuideVisible(imageAdConfigBean, null, imageParam, mClickedViews, tvGo, adContainer);

                            // 图片模式 5 和 15 为视频广告
                            if (ttFeedAd.getAdImageMode() != 5 && ttFeedAd.getAdImageMode() != 15) {//图片类型的广告
                                LogUtil.e(TAG+"图片类型广告");
                                List<String> imageList = ttFeedAd.getImageList();
                                // Source order: a random configured creative first, then the ad's
                                // first image in its image list, then its single image URL. With
                                // none of these the method reports 93001 and returns.
                                if (adConfigsBean.getAds() != null && adConfigsBean.getAds().size() > 0) {
                                    int number = adConfigsBean.getAds().size();
                                    Random random = new Random();
                                    // nextInt(number) yields 0 to number-1, for example 3
                                    // configured ads give index 0, 1 or 2 with equal chance.
                                    int num = random.nextInt(number);

                                    // When the chosen entry has an empty source URL, url,
                                    // interval, title and desc keep their previous values and the
                                    // image loads from whatever url already holds.
                                    if (!TextUtils.isEmpty(adConfigsBean.getAds().get(num).getSourceURL())) {
                                        url = adConfigsBean.getAds().get(num).getSourceURL();
                                        interval = adConfigsBean.getAds().get(num).getAnimationInterval();
                                        if (!TextUtils.isEmpty(adConfigsBean.getAds().get(num).getTitle())) {
                                            title = adConfigsBean.getAds().get(num).getTitle();
                                        }

                                        if (!TextUtils.isEmpty(adConfigsBean.getAds().get(num).getDesc())) {
                                            desc = adConfigsBean.getAds().get(num).getDesc();
                                        }
                                    }

                                    ImageView iv = getImageView(context, adConfigsBean, width, height);
                                    ad_container.removeAllViews();
                                    ad_container.addView(iv);
                                    // The layout is attached before the image loads; onImageAdShow
                                    // is only called once the loader reports success.
                                    adContainer.addView(adLayout);

                                    // Display success reports the show with the current title and
                                    // desc and source tag "csj"; failure reports error 93001 with
                                    // the loader's message.
                                    NTAdImageLoader.displayImage(url, iv, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
                                        @Override
                                        public void disPlaySuccess() {
                                            imageAdCallBack.onImageAdShow(adLayout, new AdInfoBean(title, desc,"csj"));
                                        }

                                        @Override
                                        public void disPlayFailed(String msg) {
                                            imageAdCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                                        }
                                    });
                                } else if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                                    // Uses the ad's own creative and texts; interval is not
                                    // changed here, so it keeps its default or the value from an
                                    // earlier configured creative.
                                    url = imageList.get(0);
                                    title = ttFeedAd.getTitle();
                                    desc = ttFeedAd.getDescription();

                                    ImageView iv = getImageView(context, adConfigsBean, width, height);
                                    ad_container.removeAllViews();
                                    ad_container.addView(iv);
                                    adContainer.addView(adLayout);
                                    NTAdImageLoader.displayImage(url, iv, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
                                        @Override
                                        public void disPlaySuccess() {
                                            imageAdCallBack.onImageAdShow(adLayout, new AdInfoBean(title, desc,"csj"));
                                        }

                                        @Override
                                        public void disPlayFailed(String msg) {
                                            imageAdCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                                        }
                                    });
                                } else if (!TextUtils.isEmpty(ttFeedAd.getImageUrl())) {
                                    // Last fallback: the single image URL when the image list is
                                    // null, empty or starts with an empty entry.
                                    url = ttFeedAd.getImageUrl();
                                    title = ttFeedAd.getTitle();
                                    desc = ttFeedAd.getDescription();
                                    ImageView iv = getImageView(context, adConfigsBean, width, height);
                                    ad_container.removeAllViews();
                                    ad_container.addView(iv);
                                    adContainer.addView(adLayout);
                                    NTAdImageLoader.displayImage(url, iv, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
                                        @Override
                                        public void disPlaySuccess() {
                                            imageAdCallBack.onImageAdShow(adLayout, new AdInfoBean(title, desc,"csj"));
                                        }

                                        @Override
                                        public void disPlayFailed(String msg) {
                                            imageAdCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                                        }
                                    });
                                }else {
                                    LogUtil.e(TAG+"没有图片资源");
                                    imageAdCallBack.onImageAdError("9300", 93001,"没有图片资源", adConfigsBean);
                                    // Returning here skips registerView, the close button and the
                                    // native ad listener, so no exposure or click is reported for
                                    // this ad.
                                    return;
                                }

                                // Image ads bind only the layout id; no media view is needed
                                // because the picture is drawn by the ImageView added above.
                                GMViewBinder gmViewBinder = new GMViewBinder.Builder(R.layout.nt_tt_msdk_image_feed)
                                        .build();
                                // The cast requires the context to be an Activity. Any other
                                // context throws here, and the outer catch reports that as error
                                // 93003. Without an image the method has already returned.
                                ttFeedAd.registerView((Activity) context, adLayout, mClickedViews, mClickedViews, gmViewBinder);
                            } else {//视频类型广告
                                LogUtil.e(TAG+"视频类型广告");

                                video_ad.setVisibility(View.VISIBLE);
                                // A custom container is not supported for video; the error is
                                // reported and the method returns before registerView.
                                if(imageParam != null && imageParam.getCustomAdContainer() != null){
                                    LogUtil.e("穿山甲聚合不支持自定义");
                                    imageAdCallBack.onImageAdError("9300", 93001,"穿山甲聚合图片广告不支持自定义", adConfigsBean);
                                    return;
                                }else {
                                    ad_container.removeAllViews();
                                    ad_container.addView(video_ad);
                                    adContainer.addView(adLayout);
                                }

                                // Only playback errors are reported to the caller; the other video
                                // events are ignored.
                                ttFeedAd.setVideoListener(new GMVideoListener() {
                                    @Override
                                    public void onVideoStart() {}

                                    @Override
                                    public void onVideoPause() {}

                                    @Override
                                    public void onVideoResume() {}

                                    @Override
                                    public void onVideoCompleted() {}

                                    @Override
                                    public void onVideoError(AdError adError) {
                                        // The SDK's own error code is passed through; appending an
                                        // empty string turns a null message into the text "null".
                                        imageAdCallBack.onImageAdError("9300", adError.code, adError.message+"",adConfigsBean);
                                    }

                                    @Override
                                    public void onProgressUpdate(long current, long duration) {

                                    }
                                });

                                // Video ads also bind the media view id, so the SDK plays the
                                // video inside that view.
                                GMViewBinder gmViewBinder = new GMViewBinder.Builder(R.layout.nt_tt_msdk_image_feed)
                                        .mediaViewIdId(R.id.mv_ad_gm)
                                        .build();
                                ttFeedAd.registerView((Activity) context, adLayout, mClickedViews, mClickedViews, gmViewBinder);
                                // Unlike the image path, the video path reports the show right
                                // after registering, without waiting for any load to finish.
                                imageAdCallBack.onImageAdShow(adLayout, new AdInfoBean(ttFeedAd.getTitle(), ttFeedAd.getDescription(),"csj"));
                            }

                            // The close button stays at its layout visibility unless the config
                            // enables it.
                            if (imageAdConfigBean.getShowCloseButton() > 0) {
                                close.setVisibility(View.VISIBLE);
                                // nextInt(100) gives 0 to 99, so the flag is true when the draw
                                // exceeds getMistakeCTR; for a value of 20, draws 21 to 99 give
                                // true, 79 in 100.
                                close.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR() ? true : false);
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        imageAdCallBack.onImageAdClose();
                                    }
                                });
                            }

                            // Set after registerView on both paths; onAdShow reports the eCPM,
                            // network name and exposure info, and onAdClick reports a click.
                            ttFeedAd.setNativeAdListener(new GMNativeAdListener() {
                                @Override
                                public void onAdShow() {
                                    LogUtil.e("图片show");
                                    GMAdEcpmInfo gmEcpm = ttFeedAd.getShowEcpm();
                                    String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(gmEcpm);
                                    String adnName = TTGMEcpmUtil.INSTANCE.getAdnName(gmEcpm);
                                    String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(gmEcpm);
                                    // setSign receives the ad sign ImageView from this layout,
                                    // along with the eCPM info.
                                    TTGMEcpmUtil.INSTANCE.setSign(gmEcpm, iv_Sign);

                                    imageAdCallBack.onAdPreEcpm(ecpm);
                                    imageAdCallBack.onAdSourceTwo(adnName);
                                    AdExposureInfo exposureInfo = new AdExposureInfo();
                                    exposureInfo.setRealPrice(ecpm);
                                    exposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                                    exposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                                    // The SDK slot ID is preferred as the placement ID; when it is
                                    // empty, the configured placement ID is used instead.
                                    exposureInfo.setAdPlacementId(!TextUtils.isEmpty(slotId) ? slotId : adConfigsBean.getPlacementID());
                                    exposureInfo.setSlotId(slotId);

                                    imageAdCallBack.onImageAdExposure(exposureInfo);
                                }

                                @Override
                                public void onAdClick() {
                                    // Clicks are reported with empty strings and both flags false.
                                    imageAdCallBack.onImageAdClicked("","",false,false);
                                }
                            });
                        } catch (Exception e) {
                            // Any exception while rendering or registering, including the Activity
                            // cast, is reported as error 93003 with its message.
                            e.printStackTrace();
                            LogUtil.e(TAG+e.getMessage());
                            imageAdCallBack.onImageAdError("9300", 93003, e.getMessage(),adConfigsBean);
                        }
                    }else {
                        LogUtil.e(TAG+"没有广告返回");
                        imageAdCallBack.onImageAdError("9300", 93001, "没有广告返回",adConfigsBean);
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    // Load failures pass the SDK's own error code and message through unchanged.
                    LogUtil.e(TAG+adError.message);
                    imageAdCallBack.onImageAdError("9300", adError.code, adError.message, adConfigsBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG+e.getMessage());
            imageAdCallBack.onImageAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    /**
     * Wraps a view in a CardView of the given pixel size. UI type 2 makes it a square of the
     * shorter side, with the corner radius set to half its width. For example, 1080 by 607 gives a
     * 607 px square with radius 303.5, which draws a circle. Returns null if anything throws.
     */
    public CardView getCardView(Context context, ImageAdConfigBean.AdConfigsBean adConfigsBean, View iv, int width, int height) {
        try {
            CardView cardView = new CardView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            if (adConfigsBean.getUiType() == 2) {
                params.width = params.height = Math.min(width, height);
                cardView.setLayoutParams(params);
                cardView.setRadius(params.width / 2f);
            } else {
                params.width = width;
                params.height = height;
                cardView.setLayoutParams(params);
            }
            cardView.removeAllViews();
            cardView.addView(iv);
            return cardView;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * UI type 2 returns a CircleImageView sized to a square of the shorter side, for example 607
     * by 607 for a 1080 by 607 slot. Any other type returns an ImageView stretched with FIT_XY to
     * the full width and height.
     */
    public ImageView getImageView(Context context, ImageAdConfigBean.AdConfigsBean configsBean, int width, int height) {
        if (configsBean.getUiType() == 2) {//圆形
            CircleImageView imageView = new CircleImageView(context);
            imageView.setVisibility(View.VISIBLE);
            int size = Math.min(width, height);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
            imageView.setLayoutParams(layoutParams);

            return imageView;
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            imageView.setLayoutParams(layoutParams);

            return imageView;
        }
    }


    @Override
    public void registerClickedViews(List<View> clickedViews) {
        // Takes effect only if set before an ad loads; a non-empty list is kept by loadListAd and
        // passed to registerView.
        mClickedViews = clickedViews;
    }

    /**
     * No work is needed on resume or pause here; the hooks are empty.
     */
    @Override
    public void adResume() {

    }

    @Override
    public void adPause() {

    }

    @Override
    public void adDestroy() {
        // Unregistering first keeps a config callback that has not fired yet from starting a load
        // after destroy.
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            mSettingConfigCallback = null;
        }
        // The current ad and the loader are both destroyed; only the loader field is set to null
        // afterwards.
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
        if (mTTAdNative != null) {
            mTTAdNative.destroy();
            mTTAdNative = null;
        }
    }
}
