/*
 * Loads one native ad from KsAdSDK for a placement and renders it into the caller's container as
 * either a muted video or a single image, inside a 16:9 box. showImageAd works out the width and
 * requests the ad. Its load callback then inflates a layout, reports price and success, and picks
 * a view by material type. It attaches that view, wires the close button and registers the
 * container for click and exposure reporting. Every outcome reaches the caller only through
 * ImageManagerAdCallBack. The fields width, height, adLayout and mClickedViews are rewritten on
 * each call and shared with the asynchronous callbacks.
 */
package com.valmevik.ntadsdk.ad.ks.nativead;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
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
import com.valmevik.ntadsdk.view.CircleImageView;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Describe: 快手平台自渲染图片广告(含视频)
 */
public class KSImageNativeAd extends BaseImageAd {

    /**
     * Prefix for log lines from the callbacks; the outer catch writes the same text as a literal
     * instead.
     */
    private final String TAG = "快手自渲染图片广告(含视频):";

    /**
     * Pixel width of the ad box, set at the start of each showImageAd call and read later by the
     * load callback; height is always derived from it.
     */
    private int width;
    private int height;
    /**
     * Root view inflated for the most recent loaded ad; it is both added to the caller's container
     * and handed back in onImageAdShow, so a second load replaces the reference.
     */
    private View adLayout;
    /**
     * Passed unchanged to NTAdImageLoader.displayImage by both image branches.
     */
    private float interval = 0.5f;
    /**
     * Extra views the SDK should treat as clickable; a non-empty list from registerClickedViews is
     * kept, otherwise the load callback swaps in a new empty list.
     */
    private List<View> mClickedViews;

    public KSImageNativeAd() {

    }

    /**
     * Returns as soon as the request is queued; results arrive later on the listener. Errors
     * always use category "9300" with code 93003 for exceptions, 93001 for no ad, unknown type or
     * image display failure, and the SDK's own code for load errors.
     */
    @Override
    public void showImageAd(final Context mContext,
                            final ImageAdConfigBean configBean,
                            String adSource,
                            final ImageAdConfigBean.AdConfigsBean adConfig,
                            final ViewGroup adContainer,
                            final ImageOptionsBean optionsBean,
                            final ImageParam imageParam,
                            final ImageManagerAdCallBack imageAdCallBack) {
        try {

            // Width priority: caller view width, then configured width (both in dp), then the
            // container's measured width in px. If the container has not been laid out yet, the
            // width falls back to 360 dp.
            if (imageParam != null && imageParam.getViewWidth() > 0) {
                width = ScreenUtils.dp2px(mContext, imageParam.getViewWidth());
            } else if (adConfig.getWidth() > 0) {
                width = ScreenUtils.dp2px(mContext, adConfig.getWidth());
            } else {
                if (adContainer.getWidth() > 0) {
                    width = adContainer.getWidth(); //以容器宽度作为参照
                } else {
                    width = ScreenUtils.dp2px(mContext, 360);
                }
            }

            // Integer math gives a 16:9 box, e.g. width 1080 px gives 1080*9/16 = 9720/16 = 607 px
            // (607.5 truncated).
            height = width * 9 / 16;

            // The placement ID is trimmed and parsed as a long, so a non-numeric ID throws
            // NumberFormatException here and is reported as 93003 by the outer catch; adNum(1)
            // asks for a single ad.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfig.getPlacementID().trim()))
                    .adNum(1)
                    .build();
            KsLoadManager adManager = KsAdSDK.getLoadManager();
            // The listener runs after this method has returned, so exceptions inside it escape the
            // outer try; that is why onNativeAdLoad has its own try/catch.
            adManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e(TAG + msg);
                    imageAdCallBack.onImageAdError("9300", code, msg, adConfig);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> adList) {
                    // A null or empty list is still treated as a failure, reported with 93001 from
                    // the else branch.
                    if (adList != null && adList.size() > 0) {
                        try {
                            // Inflated with no parent, so the layout root's layout_* attributes
                            // are not applied and adContainer gives it default params when it is
                            // added.
                            adLayout = View.inflate(mContext, R.layout.nt_ad_layout_custom_image, null);
                            NTSkipImageView ivImageClose = (NTSkipImageView) adLayout.findViewById(R.id.iv_image_close);
                            TextView ivToDesc = (TextView) adLayout.findViewById(R.id.iv_to_desc);
                            FrameLayout rlAdContainer = (FrameLayout) adLayout.findViewById(R.id.rl_ad_container);
                            ImageView ivAdSign = (ImageView) adLayout.findViewById(R.id.iv_ad_sign);
                            // Only the first ad is used, matching the adNum(1) request.
                            final KsNativeAd ksNativeAd = adList.get(0);
                            // A positive ECPM is reported divided by 100, e.g. 1250 becomes
                            // "12.5"; zero or negative is reported as an empty string.
                            if (ksNativeAd.getECPM() > 0) {
                                imageAdCallBack.onAdPreEcpm(String.valueOf(ksNativeAd.getECPM() / 100.0F));
                            } else {
                                imageAdCallBack.onAdPreEcpm("");
                            }
                            // Success is reported before any view is built, so an unknown type, an
                            // image failure or a later exception can still follow with an error
                            // callback.
                            imageAdCallBack.onAdSuccess();
                            if (mClickedViews == null || mClickedViews.size() == 0) {
                                mClickedViews = new ArrayList<>();
                            }
                            AdUiManager.setImageAdGuideVisible(configBean, null, imageParam, mClickedViews, ivToDesc, adContainer);
                            AdUiManager.setImageLogoResource(configBean, "", "ks", ivAdSign, imageParam);
                            // Going by the log messages, 0 is unknown, 1 video, 2 single image and
                            // 3 multiple images. Any other value renders nothing, but the close
                            // button and view registration below still run.
                            int materialType = ksNativeAd.getMaterialType();
                            if (materialType == 0) {
                                LogUtil.e(TAG + "未知类型");
                                imageAdCallBack.onImageAdError("9300", 93001, "未知类型", adConfig);
                            } else if (materialType == 1) {
                                LogUtil.e(TAG + "视频类型广告");
                                // The video starts muted.
                                KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                                        .videoSoundEnable(false)
                                        .build();
                                View videoView = ksNativeAd.getVideoView(mContext, videoPlayConfig);
                                // Only a parentless view is attached, because addView on a view
                                // that already has a parent throws IllegalStateException.
                                if (videoView != null && videoView.getParent() == null) {
                                    CardView cardView = getCardView(mContext, adConfig, videoView, width, height);
                                    // With a custom container, the caller's container is cleared
                                    // so the ad replaces its content; otherwise the layout is
                                    // appended after any existing children.
                                    if (imageParam != null && imageParam.getCustomAdContainer() != null) {
                                        rlAdContainer.removeAllViews();
                                        rlAdContainer.addView(cardView);
                                        adContainer.removeAllViews();
                                        adContainer.addView(adLayout);
                                    } else {
                                        rlAdContainer.removeAllViews();
                                        rlAdContainer.addView(cardView);
                                        adContainer.addView(adLayout);
                                    }
                                    // Video reports show right after attaching, whereas the image
                                    // branches wait for the image to finish displaying.
                                    imageAdCallBack.onImageAdShow(adLayout, new AdInfoBean(ksNativeAd.getAppName(), ksNativeAd.getAdDescription(), "ks"));
                                    // Only playback errors are forwarded, with the player's what
                                    // value as the code and extra turned into the message text.
                                    ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                                        @Override
                                        public void onVideoPlayError(int what, int extra) {
                                            LogUtil.e(TAG + "视频播放失败");
                                            imageAdCallBack.onImageAdError("9300", what, "" + extra, adConfig);
                                        }

                                        @Override
                                        public void onVideoPlayComplete() {

                                        }

                                        @Override
                                        public void onVideoPlayPause() {

                                        }

                                        @Override
                                        public void onVideoPlayReady() {

                                        }

                                        @Override
                                        public void onVideoPlayResume() {

                                        }

                                        @Override
                                        public void onVideoPlayStart() {

                                        }
                                    });
                                }
                            } else if (materialType == 2) {
                                LogUtil.e(TAG + "单图类型广告");
                                if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
                                    KsImage image = ksNativeAd.getImageList().get(0);
                                    // An invalid or null first image leaves the container
                                    // untouched and sends neither a show nor an error callback.
                                    if (image != null && image.isValid()) {
                                        ImageView imageView = getImageView(mContext, adConfig, width, height);
                                        if (imageParam != null && imageParam.getCustomAdContainer() != null) {
                                            rlAdContainer.removeAllViews();
                                            rlAdContainer.addView(imageView);
                                            adContainer.removeAllViews();
                                            adContainer.addView(adLayout);
                                        } else {
                                            rlAdContainer.removeAllViews();
                                            rlAdContainer.addView(imageView);
                                            adContainer.addView(adLayout);
                                        }
                                        // Show is reported only once the image has actually been
                                        // drawn; a load failure becomes error 93001 carrying the
                                        // loader's message.
                                        NTAdImageLoader.displayImage(image.getImageUrl(), imageView, null, interval, mContext, new NTAdImageLoader.DisplayCallBack() {
                                            @Override
                                            public void disPlaySuccess() {
                                                imageAdCallBack.onImageAdShow(adLayout, new AdInfoBean(ksNativeAd.getAppName(), ksNativeAd.getAdDescription(), "ks"));
                                            }

                                            @Override
                                            public void disPlayFailed(String error) {
                                                LogUtil.e(TAG + error);
                                                imageAdCallBack.onImageAdError("9300", 93001, error, adConfig);
                                            }
                                        });
                                    }
                                }
                            } else if (materialType == 3) {
                                // Multiple-image ads are drawn exactly like single-image ads,
                                // using only the first image in the list.
                                LogUtil.e(TAG + "多图类型广告");
                                List<KsImage> imageList = ksNativeAd.getImageList();
                                if (imageList != null && !imageList.isEmpty()) {
                                    KsImage image = ksNativeAd.getImageList().get(0);
                                    if (image != null && image.isValid()) {
                                        ImageView imageView = getImageView(mContext, adConfig, width, height);
                                        if (imageParam != null && imageParam.getCustomAdContainer() != null) {
                                            rlAdContainer.removeAllViews();
                                            rlAdContainer.addView(imageView);
                                            adContainer.removeAllViews();
                                            adContainer.addView(adLayout);
                                        } else {
                                            rlAdContainer.removeAllViews();
                                            rlAdContainer.addView(imageView);
                                            adContainer.addView(adLayout);
                                        }
                                        NTAdImageLoader.displayImage(image.getImageUrl(), imageView, null, interval, mContext, new NTAdImageLoader.DisplayCallBack() {
                                            @Override
                                            public void disPlaySuccess() {
                                                imageAdCallBack.onImageAdShow(adLayout, new AdInfoBean(ksNativeAd.getAppName(), ksNativeAd.getAdDescription(), "ks"));
                                            }

                                            @Override
                                            public void disPlayFailed(String error) {
                                                LogUtil.e(TAG + error);
                                                imageAdCallBack.onImageAdError("9300", 93001, error, adConfig);
                                            }
                                        });
                                    }
                                }
                            }
                            // The close button is made visible only when the config value is
                            // positive. nextInt(100) yields 0 to 99 and the button accepts taps
                            // only when the draw is above getMistakeCTR(). For example, a rate of
                            // 30 accepts on 31 to 99, about 69% of shows; a rate of 99 or more
                            // never accepts.
                            if (configBean.getShowCloseButton() > 0) {
                                ivImageClose.setVisibility(View.VISIBLE);
                                // 按误触率决定关闭按钮是否响应点击
                                ivImageClose.setIsAcceptAction(new Random().nextInt(100) > adConfig.getMistakeCTR());
                                ivImageClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        imageAdCallBack.onImageAdClose();
                                    }
                                });
                            }
                            // The guide overlay goes into the inner frame, so it sits over the
                            // video or image rather than over the whole layout.
                            AdUiManager.setGuideView(configBean, null, mContext, rlAdContainer);
                            // mContext must be an Activity; any other Context throws
                            // ClassCastException here, which is reported as 93003 after
                            // onAdSuccess has already fired. The whole caller container is
                            // registered along with the extra click views.
                            ksNativeAd.registerViewForInteraction((Activity) mContext, adContainer, mClickedViews, new KsNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, KsNativeAd ad) {
                                    // Clicks are forwarded with empty strings and both flags
                                    // false; the clicked view and ad are not passed on.
                                    imageAdCallBack.onImageAdClicked("", "", false, false);
                                }

                                @Override
                                public void onAdShow(KsNativeAd ad) {
                                    // Exposure carries the raw ECPM, not divided by 100 as in
                                    // onAdPreEcpm, together with the configured limit and average
                                    // prices.
                                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                                    adExposureInfo.setRealPrice(String.valueOf(ksNativeAd.getECPM()));
                                    adExposureInfo.setLimitPrice(adConfig.getPrice_limit());
                                    adExposureInfo.setAveragePrice(adConfig.getPrice_avg());
                                    imageAdCallBack.onImageAdExposure(adExposureInfo);
                                }

                                @Override
                                public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
                                    return false;
                                }

                                @Override
                                public void onDownloadTipsDialogDismiss() {

                                }

                                @Override
                                public void onDownloadTipsDialogShow() {

                                }
                            });
                        } catch (Exception e) {
                            // Catches failures while building or attaching views in the load
                            // callback, so they reach the caller instead of escaping the SDK
                            // listener.
                            LogUtil.e(TAG + e.getMessage());
                            imageAdCallBack.onImageAdError("9300", 93003, e.getMessage(), adConfig);
                        }
                    } else {
                        LogUtil.e(TAG + "回调成功，但没有广告资源");
                        imageAdCallBack.onImageAdError("9300", 93001, "没有广告返回", adConfig);
                    }
                }
            });
        } catch (Exception e) {
            // Covers only the synchronous part: width calculation, placement ID parsing and
            // starting the request.
            e.printStackTrace();
            LogUtil.e("快手自渲染图片广告(含视频):" + e.getMessage());
            imageAdCallBack.onImageAdError("9300", 93003, e.getMessage(), adConfig);
        }
    }

    /**
     * 获取卡片，uiType 为 2 时创建圆形，否则创建普通矩形
     *
     * @param view
     * @return
     */
    public CardView getCardView(Context mContext, ImageAdConfigBean.AdConfigsBean adConfig, View view, int width, int height) {
        // For uiType 2 the card becomes a square of the shorter side with a radius of half that
        // side, giving a circle; e.g. 1080x607 gives 607x607 with radius 303.5. Any other uiType
        // keeps the full width and height. Returns null if building the card throws.
        try {
            CardView cardView = new CardView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            if (adConfig.getUiType() == 2) {
                params.height = params.width = Math.min(width, height);
                cardView.setLayoutParams(params);
                cardView.setRadius(params.width / 2.f);
            } else {
                params.width = width;
                params.height = height;
                cardView.setLayoutParams(params);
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
     * Uses the same sizing rule as getCardView: uiType 2 gives a min-side square CircleImageView,
     * and otherwise a FIT_XY image is stretched to fill the 16:9 box whatever its own aspect
     * ratio.
     */
    public ImageView getImageView(Context mContext, ImageAdConfigBean.AdConfigsBean adConfig, int width, int height) {
        if (adConfig.getUiType() == 2) {
            CircleImageView circleImageView = new CircleImageView(mContext);
            circleImageView.setVisibility(View.VISIBLE);
            int min = Math.min(width, height);
            circleImageView.setLayoutParams(new ViewGroup.LayoutParams(min, min));
            return circleImageView;
        } else {
            ImageView imageView = new ImageView(mContext);
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return imageView;
        }
    }

    @Override
    public void registerClickedViews(List<View> clickedViews) {
        // Stores the caller's list by reference; it takes effect only for ads that load after this
        // call, and an empty list is replaced in the load callback.
        mClickedViews = clickedViews;
    }

    /**
     * The lifecycle hooks do nothing, so the attached views and the SDK's registration stay as
     * they are when the host pauses or is destroyed.
     */
    @Override
    public void adResume() {

    }

    @Override
    public void adPause() {

    }

    @Override
    public void adDestroy() {

    }
}
