/*
 * Shows a self-rendered interstitial built from a feed ad, in two steps. First, showScreenAd
 * stores the caller's config, style parameters and callback in fields, requests one ad, and
 * reports the outcome to the ScreenManagerAdImageLoadCallBack. Then showScreen takes the stored
 * ad, inflates a horizontal or vertical layout, fills in the text and styling, and puts either the
 * SDK's video view or a loaded image into the image frame. Finally it registers click views with
 * the SDK. showScreen reads ttFeedAd, screenParam, screenAdConfigBean and the callback, all set by
 * showScreenAd, so it depends on an earlier successful load. Creative clicks, exposure and price
 * events are forwarded to that same callback.
 */
package com.valmevik.ntadsdk.ad.tt.feed;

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
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:  头条 自渲染插屏广告
 */

public class TTScreenFeedAd extends BaseScreenAd {

    private final String TAG = "头条信息流自渲染插屏广告:";
    /**
     * Set by a successful load to the first ad in the SDK's list and read throughout showScreen.
     */
    private TTFeedAd ttFeedAd;
    private Activity activity;
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private ScreenParam screenParam;
    private List<View> mClickedViews;
    private ScreenAdConfigBean screenAdConfigBean;
    /**
     * Assigned only in the vertical branches; as a field, it keeps a value from an earlier
     * vertical showScreen and is then used for text color.
     */
    private TextView mTvTitle;

    /**
     * 请求广告接口提供图片加载是否成功回调
     *
     * @param context            上下文，必须提供
     * @param placeId            广告位id
     * @param screenAdConfigBean 广告配置
     * @param adConfigsBean      当前广告源配置
     * @param param              插屏样式参数
     * @param callBack           图片加载是否成功回调
     */
    @Override
    public void showScreenAd(Activity context, final String placeId, final ScreenAdConfigBean screenAdConfigBean,
                             final ScreenAdConfigBean.AdConfigsBean adConfigsBean,
                             final ScreenParam param, final ScreenManagerAdImageLoadCallBack callBack) {
        // Any exception thrown while setting up the request is reported as a load failure with its
        // own code instead of propagating.
        try {
            // These fields are stored before the request because the listener and showScreen both
            // read them later.
            this.activity = context;
            this.adConfigsBean = adConfigsBean;
            this.screenParam = param;
            this.screenAdConfigBean = screenAdConfigBean;
            this.screenAdImageLoadCallBack = callBack;
            TTAdNative mTtAdNative = TTAdSdk.getAdManager().createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1280, 720)
                    .setAdCount(1)
                    .build();

            mTtAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    // 此处会回调错误码，以及错误提示信息，开发者需要自行打印错误码和错误日志
                    LogUtil.e(TAG + message);
                    // The SDK's own error code and message are passed straight through to the
                    // callback.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", code, message, adConfigsBean);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    // A null list, an empty list and a null first element all end in the same
                    // no-ad failure.
                    if (null == ads || ads.size() <= 0) {
                        LogUtil.e(TAG + "没有广告");
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300",
                                93001, "没有广告", adConfigsBean);
                    } else {
                        ttFeedAd = ads.get(0);
                        if (ttFeedAd != null) {
                            // Success here only means an ad object arrived; no image has been
                            // loaded yet, whatever the callback's name says.
                            screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                        } else {
                            LogUtil.e(TAG + "没有广告");
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300",
                                    93001, "没有广告", adConfigsBean);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    /**
     * 展示某个插屏广告
     *
     * @param activity  宿主页面
     * @param noWebView 插屏广告容器
     */
    @Override
    public void showScreen(final Activity activity, NTInterstitialAdViewNoWeb noWebView) {
        // This read sits outside the try, so an exception from it leaves showScreen instead of
        // reaching the catch below.
        final ViewGroup adContainer = noWebView.getScreenAdContainer();
        try {
            final View adView;
            // Mode 5 gets the horizontal layout with no icon or title binding, and mode 15 gets
            // the vertical one. Any other mode is decided by the first image's shape.
            if (ttFeedAd.getImageMode() == 5) {//横向视频类型
                adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
            } else if (ttFeedAd.getImageMode() == 15) {//竖向视频类型
                adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                mTvTitle = adView.findViewById(R.id.tv_screen_title);
                mTvTitle.setText(ttFeedAd.getTitle());
                // The icon is hidden when its URL is empty or when loading it fails.
                if (!TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                    NTAdImageLoader.displayImage(ttFeedAd.getIcon().getImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {
                        }

                        @Override
                        public void disPlayFailed(String error) {
                            //图片加载显示失败
                            LogUtil.e(TAG + error);
                            ivIcon.setVisibility(View.GONE);
                        }
                    });
                } else {
                    ivIcon.setVisibility(View.GONE);
                }
            } else {
                //通过尺寸判断横向还是竖向图片
                List<TTImage> imageLists = ttFeedAd.getImageList();
                // A 1280x720 first image takes the horizontal layout. A 720x1280 image, a square
                // one or an empty list takes the vertical layout.
                if (imageLists.size() > 0 && imageLists.get(0).getWidth() > imageLists.get(0).getHeight()) {
                    //横向图片
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                } else {
                    //竖向图片
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                    ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                    mTvTitle = adView.findViewById(R.id.tv_screen_title);
                    mTvTitle.setText(ttFeedAd.getTitle());
                    if (!TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                        NTAdImageLoader.displayImage(ttFeedAd.getIcon().getImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                            @Override
                            public void disPlaySuccess() {
                            }

                            @Override
                            public void disPlayFailed(String error) {
                                //图片加载显示失败
                                LogUtil.e(TAG + error);
                                ivIcon.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        ivIcon.setVisibility(View.GONE);
                    }
                }
            }
            LinearLayout ll_ad_screen_container = adView.findViewById(R.id.ll_ad_screen_container);
            FrameLayout ll_screen_image = adView.findViewById(R.id.ll_screen_image);
            ImageView iv_ad_sign = adView.findViewById(R.id.iv_ad_sign);
            TextView tv_screen_desc = adView.findViewById(R.id.tv_screen_desc);
            TextView tv_screen_check = adView.findViewById(R.id.tv_screen_check);
            tv_screen_desc.setText(ttFeedAd.getDescription());
            // The ad sign is always shown, whichever layout was chosen.
            iv_ad_sign.setVisibility(View.VISIBLE);
            // Each style override applies only when its resource ID is positive, so 0 keeps the
            // layout's own defaults.
            if (screenParam != null) {
                //背景
                if (screenParam.getBackgroundResource() > 0) {
                    ll_ad_screen_container.setBackgroundResource(screenParam.getBackgroundResource());
                }
                //文字
                if (screenParam.getTextColor() > 0) {
                    // The title color is applied only when mTvTitle has been set; the description
                    // color always.
                    if (mTvTitle != null) {
                        mTvTitle.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                    }
                    tv_screen_desc.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                }
                //按钮
                if (screenParam.getButtonResource() > 0) {
                    tv_screen_check.setBackgroundResource(screenParam.getButtonResource());
                }
            }
            // Video modes place the SDK-supplied view in the frame; every other mode loads the
            // first image itself.
            if (ttFeedAd.getImageMode() == 5 || ttFeedAd.getImageMode() == 15) {//视频类型
                LogUtil.e(TAG + "视频类型广告");
                View videoView = ttFeedAd.getAdView();
                if (videoView != null) {
                    // Clearing first ensures the frame holds only this video view, even when
                    // showScreen runs again.
                    ll_screen_image.removeAllViews();

                    //Frame布局里面可以重叠
                    ll_screen_image.addView(videoView);
                    // Android's setOnClickListener marks a view clickable even with a null
                    // listener. This full-size layer therefore takes touches aimed at the video,
                    // and in this mode only tv_screen_check is registered as a click view.
                    if (screenAdConfigBean.getGuideIsReal() == 1) {//指引广告需要在父容器加一层
                        FrameLayout layout = new FrameLayout(activity);
                        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ll_screen_image.addView(layout);
                        layout.setOnClickListener(null);
                    }
                    // Video ads are attached to the container at once, while image ads wait until
                    // their image has loaded.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                    }

                    // Video events are received here, but none is forwarded to the callback.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                        }

                        @Override
                        public void onVideoError(int i, int i1) {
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
                        public void onVideoAdComplete(TTFeedAd ad) {
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                        }
                    });
                } else {
                    LogUtil.e(TAG + "没有广告");
                    // Returns before click registration, so a video ad with no view is never
                    // registered.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                    return;
                }
            } else {
                //图片类型
                LogUtil.e(TAG + "图片类型广告");
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // FIT_XY stretches the image to fill the frame and ignores its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ll_screen_image.addView(imageView);
                List<TTImage> imageLists = ttFeedAd.getImageList();
                if (imageLists != null && imageLists.size() > 0 && !TextUtils.isEmpty(imageLists.get(0).getImageUrl())) {
                    // The image loads asynchronously, and adView is attached only in
                    // disPlaySuccess.
                    NTAdImageLoader.displayImage(imageLists.get(0).getImageUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {

                        @Override
                        public void disPlaySuccess() {//有广告图片才是成功
                            //图片加载显示第一张成功后再代入布局。如果一开始就addView布局因为是联网则会比较慢出现就会出现空布局时期有可能会是空的
                            if (adContainer != null) {
                                adContainer.removeAllViews();
                                adContainer.addView(adView);
                            }
                        }

                        @Override
                        public void disPlayFailed(String error) {
                            //图片加载显示失败
                            LogUtil.e(TAG + error);
                            // A failed image load is reported with the no-ad code and the loader's
                            // error text, and the ad view is never attached.
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, error, adConfigsBean);
                        }
                    });
                } else {
                    LogUtil.e(TAG + "没有广告");
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                    return;
                }
            }
            // The list is filled only when it is empty, so later showScreen calls keep registering
            // the views chosen the first time.
            if (mClickedViews == null || mClickedViews.size() == 0) {
                mClickedViews = new ArrayList<>();
                // A guideIsReal of exactly 1 makes only the check button clickable; any other
                // value makes the whole ad view clickable.
                if (screenAdConfigBean.getGuideIsReal() == 1) {
                    mClickedViews.add(tv_screen_check);
                } else {
                    mClickedViews.add(adView);
                }
            }
            // The same list is passed as both click views and creative views. Registration runs
            // right away, even for an image ad whose view is not yet attached.
            ttFeedAd.registerViewForInteraction(adContainer, mClickedViews, mClickedViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    // Only creative clicks reach the callback, passed with empty strings and false
                    // flags; plain onAdClicked events are dropped.
                    screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    // Exposure and price are both reported with empty strings each time the SDK
                    // signals a show.
                    screenAdImageLoadCallBack.onScreenImageAdExposure("");
                    screenAdImageLoadCallBack.onScreenAdPreEcpm("");//价格

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Any exception while building the view is reported as a load failure, with the
            // exception's message as its text.
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void destroy() {//暂无

    }

}
