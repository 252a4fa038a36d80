/*
 * Loads a single native ad through the mediation SDK and renders it into a caller-supplied
 * container, either as an image or as a video. loadImageAd stores the context, container,
 * parameters and both callbacks in fields, works out a 16:9 pixel size, and starts the request
 * once the SDK configuration is ready. A successful load only reports a priced config item to the
 * manager callback; nothing is drawn at that point. showImageAd must come after a successful load,
 * because it reads ttFeedAd, which only onAdLoaded sets. It builds the layout and wires the close,
 * click and exposure callbacks, and adDestroy releases both SDK objects.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingImageAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingImageManagerAdCallBack;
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

/**
 * 資訊流自渲染视频和原生图片广告
 */
public class TTGMBiddingImageFeedAd extends BaseBiddingImageAd {
    private final String TAG = "头条GM信息流自渲染图片广告(含视频):";
    private Context context;
    private View adLayout;
    private ViewGroup adContainer;
    /**
     * Passed to registerView as both the clickable and the creative view list.
     * registerClickedViews replaces it, and showImageAd swaps a null or empty list for a new empty
     * one.
     */
    private List<View> mClickedViews;
    private BidingAdConfigsBean adConfigsBean;
    private BiddingImageManagerAdCallBack imageAdManagerCallBack;
    private ImageAdCallBack imageAdCallBack;
    /**
     * The first ad from the load result. It stays null until onAdLoaded succeeds, so a showImageAd
     * that runs earlier fails inside its try block and is reported as error 93003.
     */
    private GMNativeAd ttFeedAd;
    private ImageParam imageParam;
    /**
     * The loader instance is kept so adDestroy can release it along with the loaded ad.
     */
    private GMUnifiedNativeAd mTTAdNative;
    /**
     * Animation interval handed to NTAdImageLoader. It keeps 0.5 unless a picked local config
     * entry with a non-empty source URL supplies its own.
     */
    private float interval = 0.5f;
    /**
     * Pixel size set in loadImageAd. It is used both as the requested slot image size and for the
     * image view built in showImageAd.
     */
    private int width;
    private int height;
    /**
     * Image source, title and description start empty and are filled by showImageAd; title and
     * description go into the AdInfoBean that reports the show.
     */
    private String url = "";
    private String title = "";
    private String desc = "";

    /**
     * 判断是用全尺寸，还是圆形logo尺寸
     */
    public CardView getCardView(Context context, ImageAdConfigBean.AdConfigsBean adConfigEntity, View view, int width, int height) {
        try {
            CardView cardView = new CardView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            if (adConfigEntity.getUiType() == 2) {
                layoutParams.width = Math.min(width, height);
                layoutParams.height = layoutParams.width;
                cardView.setLayoutParams(layoutParams);
                cardView.setRadius(layoutParams.width / 2f);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
                cardView.setLayoutParams(layoutParams);
            }

            cardView.removeAllViews();
            cardView.addView(view);
            return cardView;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * 判断是用全尺寸，还是圆形logo尺寸
     */
    public ImageView getImageView(Context context, BidingAdConfigsBean adConfigBean, int width, int height) {
        if (adConfigBean.getUiType() == 2) {
            CircleImageView imageView = new CircleImageView(context);
            imageView.setVisibility(View.VISIBLE);
            int w = Math.min(width, height);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(w, w));
            return imageView;
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return imageView;
        }
    }

    @Override
    public void loadImageAd(BaseBiddingImageAd baseBiddingImageAd, Context context, ImageParam imageParam, BidingAdConfigsBean adConfigItem, ViewGroup adContainer, ImageAdCallBack imageAdCallBack, BiddingImageManagerAdCallBack imageAdManagerCallBack) {
        this.context = context;
        adConfigsBean = adConfigItem;
        this.imageParam = imageParam;
        this.adContainer = adContainer;
        this.imageAdCallBack = imageAdCallBack;
        this.imageAdManagerCallBack = imageAdManagerCallBack;
        //全尺寸
        if (imageParam != null && imageParam.getViewWidth() > 0) {
            width = ScreenUtils.dp2px(context, imageParam.getViewWidth());
        } else if (adConfigItem.getWidth() > 0) {
            width = ScreenUtils.dp2px(context, adConfigItem.getWidth());
        } else {
            // An unmeasured container reports 0, so the 360 fallback applies; unlike the branches
            // above, that value is used as raw pixels without dp conversion.
            width = adContainer.getWidth() > 0 ? adContainer.getWidth() : 360;
        }
        // Integer division truncates the height: a width of 360 gives 3240 / 16 = 202.5, stored as
        // 202.
        height = width * 9 / 16;//按16:9来
        GMSettingConfigCallback callback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                // The callback unregisters itself before loading, so a later configuration event
                // does not start a second request.
                GMMediationAdSdk.unregisterConfigCallback(this);
                loadListAd(context, adConfigItem, baseBiddingImageAd);
            }
        };

        // If the configuration is already loaded, the request starts at once; otherwise the
        // registered callback starts it later.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadListAd(context, adConfigItem, baseBiddingImageAd);
        } else {
            //当配置还没加载好时，等待配置加载完成的回调
            GMMediationAdSdk.registerConfigCallback(callback);
        }
    }

    /**
     * Builds a slot asking for one muted ad at width x height, with Baidu, GDT and Admob options
     * taken from GMAdOptionUtil, and forwards the outcome to the manager callback.
     */
    private void loadListAd(Context context, BidingAdConfigsBean adConfigItem, BaseBiddingImageAd baseBiddingImageAd) {
        try {
            mTTAdNative = new GMUnifiedNativeAd(context, adConfigItem.getPlacementID());
            //广告参数 广告位ID，广告尺寸可以增加自定义参数
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(1, 1, Gravity.RIGHT | Gravity.BOTTOM);
            layoutParams.bottomMargin = ScreenUtils.dp2px(context, 10);
            GMAdSlotGDTOption.Builder adSlotGDTOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams);


            GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(adSlotGDTOptionBuilder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setImageAdSize(width, height)
                    .setAdCount(1)
                    .setMuted(true)
                    .build();
            mTTAdNative.loadAd(gmAdSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> nativeAdList) {
                    // A null or empty result counts as a failure with code 93001.
                    if (nativeAdList == null || nativeAdList.size() <= 0) {
                        imageAdManagerCallBack.onImageAdError("9300", 93001, "没有图片资源", adConfigItem);
                        return;
                    } else {
                        try {
                            // Only the first ad is used, which matches the count of 1 set on the
                            // slot.
                            ttFeedAd = nativeAdList.get(0);
                            GMAdEcpmInfo showEcpm = ttFeedAd.getShowEcpm();
                            // The show eCPM is turned into a float price and stored on the config
                            // item together with this ad wrapper. The manager receives that item,
                            // and no view is rendered here.
                            float ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpmFloat(showEcpm, adConfigItem);
                            adConfigItem.setLoadPrice(ecpm);
                            adConfigItem.setBaseBiddingImageAd(baseBiddingImageAd);
                            imageAdManagerCallBack.onAdLoaded(adConfigItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG + e.getMessage());
                            // Failures while reading the price are reported as 93003 with the
                            // exception message.
                            imageAdManagerCallBack.onImageAdError("9300", 93003, e.getMessage(), adConfigItem);
                        }
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    LogUtil.e(TAG + adError.message);
                    // The SDK's own error code and message are passed through unchanged.
                    imageAdManagerCallBack.onImageAdError("9300", adError.code, adError.message, adConfigItem);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Exceptions from building the slot or starting the load are reported as 93003, with
            // "9300" as the message.
            imageAdManagerCallBack.onImageAdError("9300", 93003, "9300", adConfigItem);
        }
    }

    @Override
    public void showImageAd() {
        try {
            // A new layout is inflated on every call, so every show adds a fresh view tree.
            adLayout = View.inflate(context, R.layout.nt_tt_msdk_image_feed, null);
            NTSkipImageView nsvSkip = adLayout.findViewById(R.id.iv_image_close);
            TextView tvDesc = adLayout.findViewById(R.id.iv_to_desc);
            ImageView ivAdSign = adLayout.findViewById(R.id.iv_ad_sign);
            FrameLayout flImage = adLayout.findViewById(R.id.rl_ad_container);
            FrameLayout flVideo = adLayout.findViewById(R.id.mv_ad);
            CardView cvVideo = adLayout.findViewById(R.id.mv_cv);
            // A list supplied earlier through registerClickedViews is kept only if it is
            // non-empty.
            if (mClickedViews == null || mClickedViews.size() == 0) {
                mClickedViews = new ArrayList<>();
            }
            // Receives the same click-view list that registerView gets further down.
            AdUiManager.setImageAdGuideVisible(null, adConfigsBean, imageParam, mClickedViews, tvDesc, adContainer);
            //自定义广告标识
            if (adConfigsBean.getAd_tag_close() == 0) {
                ivAdSign.setVisibility(View.VISIBLE);
                ivAdSign.setImageResource(R.drawable.nt_ad_icon_tt_sign);
                //自定义 logo
                if (imageParam != null && imageParam.getLogoView() != null) {
                    //自定义标志和标志view，自定义view添加资源，隐藏外面sdk自带的标志位
                    imageParam.getLogoView().setImageResource(R.drawable.nt_ad_icon_tt_sign);
                    ivAdSign.setVisibility(View.GONE);
                }
            }
            //5、15 为视频类型
            if (ttFeedAd.getAdImageMode() != 5
                    && ttFeedAd.getAdImageMode() != 15) {
                //普通图片广告
                LogUtil.e(TAG + "图片类型广告");
                List<String> imgList = ttFeedAd.getImageList();
                //手机端图片或视频加载类型
                GMViewBinder baseViewBinder = new GMViewBinder.Builder(R.layout.nt_tt_msdk_image_feed).build();
                // The context is cast to Activity. A non-Activity context throws here, and the
                // outer catch reports it as 93003.
                ttFeedAd.registerView((Activity) context, (ViewGroup) adLayout, mClickedViews, mClickedViews, baseViewBinder);

                // Local config entries, when present, replace the SDK creative completely; the SDK
                // image list is ignored in this branch.
                if (adConfigsBean.getAds() != null && adConfigsBean.getAds().size() > 0) {
                    //有本地配置信息
                    int max = adConfigsBean.getAds().size();
                    int min = 0;
                    Random random = new Random();
                    // nextInt(max) picks a uniform index from 0 to max - 1, so three entries give
                    // 0, 1 or 2. Adding min, which is 0, changes nothing.
                    int index = random.nextInt(max - min) + min;
                    // If the picked entry has an empty source URL, url, interval, title and
                    // description keep their current field values; on a first show these are the
                    // empty defaults and 0.5.
                    if (!TextUtils.isEmpty(adConfigsBean.getAds().get(index).getSourceURL())) {
                        url = adConfigsBean.getAds().get(index).getSourceURL();
                        interval = adConfigsBean.getAds().get(index).getAnimationInterval();
                        if (!TextUtils.isEmpty(adConfigsBean.getAds().get(index).getTitle())) {
                            title = adConfigsBean.getAds().get(index).getTitle();
                        }
                        if (!TextUtils.isEmpty(adConfigsBean.getAds().get(index).getDesc())) {
                            desc = adConfigsBean.getAds().get(index).getDesc();
                        }
                    }
                    //加载本地配置的广告图片
                    ImageView imageView = getImageView(context, adConfigsBean, width, height);//判断是用全尺寸，还是圆形logo尺寸
                    // The image view goes into the image frame, and the layout is attached to the
                    // container before the image finishes loading.
                    flImage.removeAllViews();
                    flImage.addView(imageView);
                    adContainer.addView(adLayout);
                    // The show is reported only once the image is displayed. A display failure is
                    // reported as 93001 with the loader's message.
                    NTAdImageLoader.displayImage(url, imageView, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {
                            imageAdManagerCallBack.onImageAdShow(adLayout, new AdInfoBean(title, desc, "csj"), imageAdCallBack);
                        }

                        @Override
                        public void disPlayFailed(String msg) {
                            imageAdManagerCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                        }
                    });
                } else {
                    // Without local config, the first entry of the SDK image list is preferred,
                    // then getImageUrl; if neither has a URL, an error is reported.
                    if (imgList != null && imgList.size() > 0 && !TextUtils.isEmpty(imgList.get(0))) {
                        url = imgList.get(0);
                        // Title and description come from the SDK ad, not from local config.
                        title = ttFeedAd.getTitle();
                        desc = ttFeedAd.getDescription();
                        //加载穿山甲返回的广告图片
                        ImageView imageView = getImageView(context, adConfigsBean, width, height);//判断是用全尺寸，还是圆形logo尺寸
                        flImage.removeAllViews();
                        flImage.addView(imageView);
                        adContainer.addView(adLayout);
                        NTAdImageLoader.displayImage(url, imageView, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
                            @Override
                            public void disPlaySuccess() {
                                imageAdManagerCallBack.onImageAdShow(adLayout, new AdInfoBean(title, desc, "csj"), imageAdCallBack);
                            }

                            @Override
                            public void disPlayFailed(String msg) {
                                imageAdManagerCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                            }
                        });
                    } else if (!TextUtils.isEmpty(ttFeedAd.getImageUrl())) {
                        url = ttFeedAd.getImageUrl();
                        title = ttFeedAd.getTitle();
                        desc = ttFeedAd.getDescription();
                        //加载穿山甲返回的广告图片
                        ImageView imageView = getImageView(context, adConfigsBean, width, height);//判断是用全尺寸，还是圆形logo尺寸
                        flImage.removeAllViews();
                        flImage.addView(imageView);
                        adContainer.addView(adLayout);
                        NTAdImageLoader.displayImage(url, imageView, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
                            @Override
                            public void disPlaySuccess() {
                                imageAdManagerCallBack.onImageAdShow(adLayout, new AdInfoBean(title, desc, "csj"), imageAdCallBack);
                            }

                            @Override
                            public void disPlayFailed(String msg) {
                                imageAdManagerCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                            }
                        });
                    } else {
                        // In this case the layout is never attached to the container.
                        LogUtil.e(TAG + "没有图片资源");
                        imageAdManagerCallBack.onImageAdError("9300", 93001, "没有图片资源", adConfigsBean);
                    }
                }
            } else {
                //视频播放
                LogUtil.e(TAG + "视频类型广告");
                cvVideo.setVisibility(View.VISIBLE);
                // When a custom container is set, the method reports an error and returns early,
                // so the close button and native ad listener below are never set up.
                if (imageParam != null && imageParam.getCustomAdContainer() != null) {
                    //自定义广告容器不支持
                    imageAdManagerCallBack.onImageAdError("9300", 93001, "穿山甲聚合图片广告不支持自定义", adConfigsBean);
                    LogUtil.e("穿山甲聚合不支持自定义");
                    return;
                } else {
                    flImage.removeAllViews();
                    flImage.addView(cvVideo);
                    adContainer.addView(adLayout);

                    // Every video callback is empty, so no playback events reach the manager
                    // callback.
                    ttFeedAd.setVideoListener(new GMVideoListener() {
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
                        public void onVideoCompleted() {
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }
                    });

                    // The binder maps the SDK media view to mv_ad_gm, which the image binder above
                    // leaves out.
                    GMViewBinder baseViewBinder = new GMViewBinder.Builder(R.layout.nt_tt_msdk_image_feed)
                            .mediaViewIdId(R.id.mv_ad_gm)
                            .build();
                    ttFeedAd.registerView((Activity) context, (ViewGroup) adLayout, mClickedViews, mClickedViews, baseViewBinder);

                    //上报广告展示
                    imageAdManagerCallBack.onImageAdShow(adLayout, new AdInfoBean(ttFeedAd.getTitle(), ttFeedAd.getDescription(), "csj"), imageAdCallBack);
                }
            }
            //关闭按钮
            if (adConfigsBean.getShowCloseButton() > 0) {
                nsvSkip.setVisibility(View.VISIBLE);
                //点击误点距离
                boolean isAcceptAction = false;
                // nextInt(100) returns 0 to 99, and the action is accepted only above mistakeCTR.
                // With mistakeCTR set to 30, the values 31 to 99 accept, which is 69 in 100; with
                // 99 or more, nothing ever accepts.
                int ctr = new Random().nextInt(100);
                if (ctr > adConfigsBean.getMistakeCTR()) {
                    isAcceptAction = true;
                }
                nsvSkip.setIsAcceptAction(isAcceptAction);
                nsvSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The close is forwarded to the manager together with the caller's ad
                        // callback.
                        imageAdManagerCallBack.onImageAdClose(imageAdCallBack);
                    }
                });
            }

            // Set after registerView; clicks are forwarded with empty strings and both flags
            // false.
            ttFeedAd.setNativeAdListener(new GMNativeAdListener() {
                @Override
                public void onAdClick() {
                    //广告点击
                    imageAdManagerCallBack.onImageAdClicked("", "", false, false, adConfigsBean, imageAdCallBack);

                }

                @Override
                public void onAdShow() {
                    //广告展示
                    LogUtil.e("图片show");
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    // The eCPM is read again at exposure time, so the reported price, network and
                    // slot id describe the ad that was actually shown.
                    GMAdEcpmInfo showEcpm = ttFeedAd.getShowEcpm();
                    String price = TTGMEcpmUtil.INSTANCE.getGMEcpm(showEcpm);
                    String adn = TTGMEcpmUtil.INSTANCE.getAdnName(showEcpm);
                    String sdkId = TTGMEcpmUtil.INSTANCE.getSlotId(showEcpm);
                    TTGMEcpmUtil.INSTANCE.setSign(showEcpm, ivAdSign);//设置打底，中间，自定义标识
                    // The source id and network name are written back onto the shared config bean,
                    // which is then passed to onImageAdExposure.
                    adConfigsBean.setAdSourceId(sdkId);
                    adConfigsBean.setAdSourceNameTwo(adn);
                    //上报广告展示
                    adExposureInfo.setAdPlacementId(!TextUtils.isEmpty(sdkId) ? sdkId : adConfigsBean.getPlacementID());
                    adExposureInfo.setSlotId(sdkId);
                    adExposureInfo.setRealPrice(price);
                    adExposureInfo.setAdSource(adn);
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    imageAdManagerCallBack.onImageAdExposure(adExposureInfo, adConfigsBean, imageAdCallBack);
                }
            });
        } catch (Exception e) {
            // Any exception during rendering, including a bad cast or a null ad, is reported as
            // 93003.
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            imageAdManagerCallBack.onImageAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void registerClickedViews(List<View> mClickedViews) {
        // The list is only read when showImageAd runs, so this must come before it to take effect.
        this.mClickedViews = mClickedViews;
    }

    @Override
    public void adDestroy() {
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
        if (mTTAdNative != null) {
            mTTAdNative.destroy();
        }
    }

    @Override
    public void adPause() {

    }

    @Override
    public void adResume() {

    }
}
