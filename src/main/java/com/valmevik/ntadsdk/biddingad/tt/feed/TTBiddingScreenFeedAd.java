/*
 * Loads one self-rendered feed ad through the openadsdk library for an interstitial slot, then
 * renders it into the container of an NTInterstitialAdViewNoWeb. loadScreenAd stores the activity,
 * container, config bean and callbacks in fields and requests a single ad. It keeps the ad and
 * either its video view or its first image URL, then reports success or failure to the manager
 * callback. showScreenAd reads ttFeedAd and adConfigsBean, so it needs a prior successful load. It
 * inflates a wide or vertical layout by image mode and aspect ratio, fills in text and media, and
 * registers click views so that clicks and exposure go back through the manager callback.
 * setCacheParameter swaps in a new activity, container and image callback before a later show.
 */
package com.valmevik.ntadsdk.biddingad.tt.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingScreenManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 头条信息流自渲染插屏广告
 */
public class TTBiddingScreenFeedAd extends BaseBiddingScreenAd {
    /**
     * Config for this slot, set in loadScreenAd and read again in showScreenAd for styling, click
     * mode and exposure data.
     */
    private BidingAdConfigsBean adConfigsBean;
    //广告容器
    private NTInterstitialAdViewNoWeb adContainerParent;
    //activity
    private Activity activity;
    //tt信息流广告
    private TTFeedAd ttFeedAd;
    /**
     * Views the SDK treats as both clickable and creative-clickable: either only the check button
     * or the whole inflated layout.
     */
    private List<View> mClickedViews;
    //标题
    private TextView mTvTitle;
    //广告图片地址
    private String adImgUrl;
    //广告素材
    private View adVideoView;
    /**
     * Not called here directly; it is passed unchanged into the manager callback's click and
     * exposure reports.
     */
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    /**
     * Receives every load-success, failure, click and exposure event this class produces.
     */
    private BiddingScreenManagerCallBack screenManagerCallBack;
    /**
     * Prefix on every log line written by this class.
     */
    private final String TAG="头条信息流自渲染插屏广告:";

    /**
     * The result is never returned; it arrives only through screenManagerCallBack, as success or
     * as a failure with group "9300".
     */
    @Override
    public void loadScreenAd(final BaseBiddingScreenAd biddingScreenAd, final Activity activity, NTInterstitialAdViewNoWeb ntInterstitialAdViewNoWeb, BidingAdConfigsBean bdAdConfigModel, final ScreenAdImageLoadCallBack screenImageLoadCallBack, final BiddingScreenManagerCallBack screenManagerCallBack) {
        // Any exception while storing fields or building and sending the request is reported with
        // code 93003 instead of being thrown to the caller.
        try {
            this.adContainerParent = ntInterstitialAdViewNoWeb;
            this.activity = activity;
            this.adConfigsBean = bdAdConfigModel;
            this.screenAdImageLoadCallBack = screenImageLoadCallBack;
            this.screenManagerCallBack = screenManagerCallBack;
            // A new native loader is created on each load and bound to the given activity.
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            // Requests exactly one ad for the config's placement id, accepts 1280x720 images and
            // allows deep links.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(bdAdConfigModel.getPlacementID())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1280, 720)
                    .setAdCount(1)
                    .build();
            //加载信息流广告
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG+ message);
                    // SDK load errors are forwarded with the SDK's own code and message.
                    screenManagerCallBack.onScreenImageLoadFailed("9300", code,  message, bdAdConfigModel);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // A null or empty list counts as no fill and is reported with code 93001.
                    if (ads == null || ads.size() <= 0) {
                        LogUtil.e(TAG+"没有广告");
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告",bdAdConfigModel);
                        return;
                    }
                    // Only the first ad is kept, even if more come back.
                    ttFeedAd = ads.get(0);
                    // The load price comes from BidingExtKt.parseStringToFloat over the limit and
                    // average price strings and is stored on the bean.
                    float avg = BidingExtKt.parseStringToFloat(bdAdConfigModel.getPrice_limit(),bdAdConfigModel.getPrice_avg());
                    bdAdConfigModel.setLoadPrice(avg);
                    // Stores the ad object passed in on the bean, so anything holding the bean can
                    // reach this ad.
                    bdAdConfigModel.setBaseBiddingScreenAd(biddingScreenAd);
                    // Horizontal and vertical video modes both keep the SDK's ad view; every other
                    // image mode takes the image path.
                    if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO ||ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
                        LogUtil.e(TAG+"视频类型广告");
                        View adView = ttFeedAd.getAdView();
                        if (adView != null) {
                            adVideoView = adView;
                        }
                    }else {
                        LogUtil.e(TAG+"图片类型广告");
                        List<TTImage> imgList = ttFeedAd.getImageList();
                        // Only the first image is used, and only when its URL is non-empty.
                        if (imgList != null && imgList.size() > 0 && !TextUtils.isEmpty(imgList.get(0).getImageUrl())) {
                            adImgUrl = imgList.get(0).getImageUrl();
                        }
                    }
                    // Success needs a video view or an image URL. For example, a video ad whose
                    // getAdView returns null, or an image ad with no usable first URL, fails with
                    // 93001.
                    if (adVideoView == null && TextUtils.isEmpty(adImgUrl)) {
                        LogUtil.e(TAG+"没有广告");
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告",bdAdConfigModel);
                    }else {
                        screenManagerCallBack.onScreenImageLoadSuccess(bdAdConfigModel);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e(TAG+ex.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, ex.getMessage(),bdAdConfigModel);
        }
    }

    //展示自定义广告的方法
    @Override
    public void showScreenAd() {
        //将自定义广告的根布局设置到广告的容器里
        final ViewGroup adContainer = adContainerParent.getScreenAdContainer();
        // Anything thrown while rendering, including a null ttFeedAd when show runs before a
        // successful load, is reported as code 93003.
        try {
            //加载头条自定义的自渲染的插屏页布局
            View view;
            // Horizontal video uses the wide layout and sets no title or icon. Vertical video uses
            // the vertical layout, which also fills in the title and icon.
            if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
            } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
                view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                mTvTitle = view.findViewById(R.id.tv_screen_title);
                mTvTitle.setText(ttFeedAd.getTitle());
                // When the icon URL is empty or the icon fails to load, the icon view is hidden
                // rather than left blank.
                if (!TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                    NTAdImageLoader.displayImage(ttFeedAd.getIcon().getImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {
                        }

                        @Override
                        public void disPlayFailed(String error) {
                            LogUtil.e(TAG+error);
                            ivIcon.setVisibility(View.GONE);
                        }
                    });
                } else {
                    //隐藏
                    ivIcon.setVisibility(View.GONE);
                }
            } else {
                // The first image's size picks the layout. Width greater than height, e.g.
                // 1280x720, gives the wide layout. A square or taller image, e.g. 720x1280, or an
                // empty list, gives the vertical layout with title and icon.
                List<TTImage> imgList = ttFeedAd.getImageList();
                if (imgList.size() > 0 && ((imgList.get(0).getWidth() > imgList.get(0).getHeight()))) {
                    view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                } else {
                    view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                    ImageView ivIcon = view.findViewById(R.id.iv_icon);
                    mTvTitle = view.findViewById(R.id.tv_screen_title);
                    mTvTitle.setText(ttFeedAd.getTitle());
                    if (!TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                        NTAdImageLoader.displayImage(ttFeedAd.getIcon().getImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                            @Override
                            public void disPlaySuccess() {
                            }

                            @Override
                            public void disPlayFailed(String error) {
                                LogUtil.e(TAG+error);
                                ivIcon.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        //隐藏
                        ivIcon.setVisibility(View.GONE);
                    }
                }
            }
            // These ids are looked up in whichever layout was inflated, so both layouts must
            // contain them.
            LinearLayout llScreenContainer = view.findViewById(R.id.ll_ad_screen_container);
            FrameLayout llScreenImage = view.findViewById(R.id.ll_screen_image);
            ImageView ivAdSign = view.findViewById(R.id.iv_ad_sign);
            TextView mTvDesc = view.findViewById(R.id.tv_screen_desc);
            TextView mTvCheck = view.findViewById(R.id.tv_screen_check);

            mTvDesc.setText(ttFeedAd.getDescription());
            ivAdSign.setVisibility(View.VISIBLE);

            // Optional style overrides. Each one applies only when its value is greater than zero,
            // so 0 keeps the layout's default.
            ScreenParam param = adConfigsBean.getScreenParam();
            if (param != null) {
                //如果自定义了控件的样式
                if (param.getBackgroundResource() > 0) {
                    llScreenContainer.setBackgroundResource(param.getBackgroundResource());
                }
                // Title and description colors are set together, and only when mTvTitle is
                // non-null; mTvTitle is assigned only in the vertical-layout branches.
                if (param.getTextColor() > 0) {
                    if (mTvTitle != null) {
                        mTvTitle.setTextColor(ContextCompat.getColor(activity, adConfigsBean.getScreenParam().getTextColor()));
                        mTvDesc.setTextColor(ContextCompat.getColor(activity, adConfigsBean.getScreenParam().getTextColor()));
                    }
                }
                if (param.getButtonResource() > 0) {
                    mTvCheck.setBackgroundResource(param.getButtonResource());
                }
            }
            // Video path: the SDK's ad view replaces anything already in the media frame, and the
            // layout is attached to the container at once.
            if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO ||ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL) {
                LogUtil.e(TAG+"视频类型广告");
                View adView = ttFeedAd.getAdView();
                if(adView!=null){
                    llScreenImage.removeAllViews();
                    llScreenImage.addView(adView);
                    //如果是真实点击，需要盖住这个view不可以点击
                    if (adConfigsBean.getGuideIsReal_in() == 1) {
                        // setOnClickListener(null) still makes this full-size overlay clickable,
                        // so it takes the touches on the video. In that case the check button,
                        // registered below, is the only click target.
                        FrameLayout frameLayout = new FrameLayout(activity);
                        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        llScreenImage.addView(frameLayout);
                        frameLayout.setOnClickListener(null);
                    }
                    // When the container is null, the layout is built but never attached.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }
                    // Video playback events are received but not acted on.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {

                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {

                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {

                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {

                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {

                        }
                    });
                }
            }else {
                LogUtil.e(TAG+"图片类型广告");
                // Image path: FIT_XY stretches the picture to the frame's size whatever its aspect
                // ratio.
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                llScreenImage.addView(imageView);
                List<TTImage> imgList = ttFeedAd.getImageList();
                if (imgList != null && imgList.size() > 0 && !TextUtils.isEmpty(imgList.get(0).getImageUrl())) {
                    // Unlike video, the layout is attached only after the image is displayed. A
                    // display failure reports 93001 and leaves the container as it was. With no
                    // usable URL, nothing is attached and nothing is reported.
                    NTAdImageLoader.displayImage(imgList.get(0).getImageUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {
                            if(adContainer!=null){
                                adContainer.removeAllViews();
                                adContainer.addView(view);
                            }
                        }
                        @Override
                        public void disPlayFailed(String error) {
                            LogUtil.e(TAG+error);
                            screenManagerCallBack.onScreenImageLoadFailed("9300", 93001,error,adConfigsBean);
                        }
                    });
                }
            }
            // The list is rebuilt on every show, so it always holds views from the layout
            // inflated for this show.
            mClickedViews = null;
            if(mClickedViews==null||mClickedViews.size()==0){
                mClickedViews = new ArrayList<>();
                // When guideIsReal_in is 1, only the check button takes clicks; any other value
                // makes the whole inflated layout clickable.
                if (adConfigsBean.getGuideIsReal_in() == 1) {
                    mClickedViews.add(mTvCheck);
                } else {
                    mClickedViews.add(view);
                }
            }
            // The same list is passed as both click views and creative views, with adContainer as
            // the SDK's container.
            ttFeedAd.registerViewForInteraction(adContainer, mClickedViews, mClickedViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    // Only creative clicks are reported; the plain click callback above does
                    // nothing.
                    screenManagerCallBack.onScreenImageClicked("", "",  false, false, adConfigsBean,screenAdImageLoadCallBack);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // The exposure report carries the placement id and the limit and average
                    // prices from the config, a fixed real price of "0.00" and the source "csj".
                    AdExposureInfo exposureInfo = new AdExposureInfo();
                    exposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    exposureInfo.setRealPrice("0.00");
                    exposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    exposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    exposureInfo.setAdSource("csj");
                    screenManagerCallBack.onScreenImageAdExposure(exposureInfo, adConfigsBean,screenAdImageLoadCallBack);
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
            LogUtil.e(TAG+ex.getMessage());
            // Rendering failures share group "9300" with load failures and use code 93003.
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003,ex.getMessage(),adConfigsBean);
        }
    }

    /**
     * Replaces only the activity, container and image callback for a later show. The config, ad
     * and manager callback from loadScreenAd are kept.
     */
    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb ntInterstitialAdViewNoWeb, ScreenAdImageLoadCallBack screenImageLoadCallBack) {
        this.activity = activity;
        this.adContainerParent = ntInterstitialAdViewNoWeb;
        this.screenAdImageLoadCallBack=screenImageLoadCallBack;
    }

    /**
     * Releases nothing; the ad and its views stay referenced by this object's fields.
     */
    @Override
    public void destroy() {
    }
}
