/*
 * Loads one self-rendered native banner ad from KsAdSDK, reports a bid price for it, and later
 * builds and shows its view from several inflated layouts. loadBannerAd stores the activity,
 * parameters and callbacks, fixes a pixel width, requests a single ad and checks its video or
 * first image before reporting it as loaded with a price. showBannerAd must come after a
 * successful load because it reads the ksNativeAd stored there. Rendering picks a vertical or
 * horizontal layout from the media's shape, sizes the image and video slots from the stored width,
 * applies text and colors, attaches the video or image, and registers clicks and exposure with the
 * SDK. Outcomes go to BiddingBannerManagerAdCallBack, which gets the caller's BannerAdCallBack
 * along with show, click, close and exposure events.
 */
package com.valmevik.ntadsdk.biddingad.ks.nativead;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingBannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class KSBiddingBannerNativeAd extends BaseBiddingBannerAd {

    private final String TAG = "快手自渲染Banner广告:";
    private BannerAdCallBack bannerAdCallBack;
    private Activity activity;
    /**
     * The single ad kept from loading; showBannerAd and its SDK listeners all read it, so it must
     * be non-null before showBannerAd runs.
     */
    private KsNativeAd ksNativeAd;
    private BidingAdConfigsBean adConfigsBean;
    /**
     * Pixel width that all slot sizes are derived from, set once per load from the first positive
     * source in loadBannerAd.
     */
    private int bannerContainerWidth = 0;
    /**
     * True when the media is at least as tall as it is wide; set in showBannerAd and used only to
     * choose between vertical and horizontal layout variants.
     */
    private boolean isVertical;
    private BiddingBannerManagerAdCallBack bannerManagerAdCallBack;
    /**
     * Results of the load-time material check: a non-null video view or a non-empty image URL
     * means the ad passed.
     */
    private View adVideoView = null;
    private String adImgUrl = "";
    private BannerParam bannerParam;


    /**
     * Apart from a null viewGroup, each path here ends in onBannerAdLoaded or onBannerAdError,
     * either directly or from the SDK listener once the request completes.
     */
    @Override
    public void loadBannerAd(BaseBiddingBannerAd baseBiddingBannerAd, Activity activity, BannerParam bannerParam, ViewGroup viewGroup, BidingAdConfigsBean adConfigsBean, BannerAdCallBack adCallBack, BiddingBannerManagerAdCallBack bannerManagerAdCallBack) {
        this.activity = activity;
        this.bannerParam = bannerParam;
        this.adConfigsBean = adConfigsBean;
        this.bannerAdCallBack = adCallBack;
        this.bannerManagerAdCallBack = bannerManagerAdCallBack;
        // The fields above are replaced before this check, but a null viewGroup stops the load
        // after a log line with no callback at all.
        if (viewGroup == null) {
            LogUtil.e(TAG + "viewGroup为空");
            return;
        }
        //初始化广告宽度
        if (viewGroup.getWidth() > 0) {
            bannerContainerWidth = viewGroup.getWidth();
        } else if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
            bannerContainerWidth = bannerParam.getAdContainerWidth();
        } else {
            // The configured dp width is used only when neither the laid-out container nor
            // bannerParam gives a positive width; for example 360 dp becomes 1080 px at density
            // 3.0, and with no positive width anywhere the fixed 1080 px is used.
            if (adConfigsBean.getWidth() > 0) {
                bannerContainerWidth = ScreenUtils.dp2px(activity, adConfigsBean.getWidth());
            } else {
                bannerContainerWidth = 1080;
            }
        }
        // The placement ID must parse as a long after trimming, and only one ad is requested; a
        // parse failure or any exception while building or sending the request is caught below and
        // reported as 93003 with the exception message.
        try {
            //构建ks请求参数
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim())).adNum(1).build();
            // The listener runs later, so results go out through the stored callback; onError
            // passes the SDK's own code and message on with "9300".
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtil.e(TAG + s);
                    bannerManagerAdCallBack.onBannerAdError("9300", i, s, adConfigsBean);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> adList) {
                    // A null or empty list counts as no ad and is reported with 93001.
                    if (adList != null && adList.size() > 0) {
                        ksNativeAd = adList.get(0);
                        //获取materialType
                        int materialType = ksNativeAd.getMaterialType();
                        // Holds the reason text for the failure report; material types the switch
                        // does not handle leave it empty and set neither a video view nor an image
                        // URL.
                        String error = "";
                        switch (materialType) {
                            case 1:
                                LogUtil.e(TAG + "视频类型广告");
                                // The video is built with sound off here only to check it;
                                // showBannerAd asks the SDK for a video view again rather than
                                // reusing this one.
                                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).build();
                                View videoView = ksNativeAd.getVideoView(activity, config);
                                // A view that already has a parent cannot be added to another
                                // ViewGroup, so it fails the check just like a null view.
                                if (videoView == null || videoView.getParent() != null) {
                                    error = "视频广告错误";
                                } else {
                                    adVideoView = videoView;
                                }
                                break;
                            // Types 2 and 3 are both checked through the first image only, which
                            // must be non-null, report isValid and carry a non-empty URL.
                            case 2:
                            case 3:
                                LogUtil.e(TAG + "单图类型广告");
                                List<KsImage> imageList = ksNativeAd.getImageList();
                                if (imageList != null && !imageList.isEmpty()) {
                                    KsImage ksImage = imageList.get(0);
                                    if (ksImage != null && ksImage.isValid() && !TextUtils.isEmpty(ksImage.getImageUrl())) {
                                        adImgUrl = ksImage.getImageUrl();
                                    } else {
                                        error = "图片广告错误";
                                    }
                                } else {
                                    error = "图片资源为空";
                                }
                                break;
                            case 0:
                                error = "未知类型";
                                break;
                        }
                        // The ad passes when either a video view or an image URL was captured;
                        // otherwise the collected reason is logged and reported with 93001.
                        if (adVideoView == null && TextUtils.isEmpty(adImgUrl)) {
                            LogUtil.e(TAG + error);
                            bannerManagerAdCallBack.onBannerAdError("9300", 93001, error, adConfigsBean);
                        } else {
                            //获取价格
                            ksNativeAd = adList.get(0);
                            float loadPrice;//竞价最后价格
                            // Price example: getECPM() of 1250 gives 12.5; a zero or negative ECPM
                            // falls back to a value parsed from the configured price limit and
                            // average strings.
                            if (ksNativeAd != null && ksNativeAd.getECPM() > 0) {
                                loadPrice = ((float) ksNativeAd.getECPM() / 100);
                            } else {
                                loadPrice = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                            }
                            // The price and the passed-in ad instance are stored on the config
                            // bean before onBannerAdLoaded hands that bean to the manager.
                            adConfigsBean.setLoadPrice(loadPrice);
                            adConfigsBean.setBaseBiddingBannerAd(baseBiddingBannerAd);
                            bannerManagerAdCallBack.onBannerAdLoaded(adConfigsBean);
                        }
                    } else {
                        LogUtil.e(TAG + "没有广告");
                        bannerManagerAdCallBack.onBannerAdError("9300", 93001, "广告数据为空", adConfigsBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerManagerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);//未知主动调用异常
        }
    }


    /**
     * Builds the ad view from the ad stored by loadBannerAd; any exception here, including one
     * from a null ksNativeAd when no load succeeded, is caught at the end and reported through
     * onAdExposeError with 93003.
     */
    @Override
    public void showBannerAd() {
        try {
            View adView = null;
            // Orientation comes from the media size: 720x1280 is vertical and 1280x720 horizontal,
            // and a square one counts as vertical because the test uses <=.
            if (ksNativeAd.getMaterialType() == 1) {//视频类型
                isVertical = ksNativeAd.getVideoWidth() <= ksNativeAd.getVideoHeight(); //判断横竖版  根据视频宽高比
            } else if (ksNativeAd.getMaterialType() == 2 || ksNativeAd.getMaterialType() == 3) {//图文类型
                if (ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {
                    isVertical = ksNativeAd.getImageList().get(0).getWidth() <= ksNativeAd.getImageList().get(0).getHeight();
                } else {
                    LogUtil.e("未知类型");
                    bannerManagerAdCallBack.onAdExposeError("9300", 93001, "未知类型", adConfigsBean);
                    return;
                }
            } else {
                // Material types other than 1, 2 and 3, and image types with no images, stop here
                // with an expose error before any layout is inflated.
                LogUtil.e("未知类型");
                bannerManagerAdCallBack.onAdExposeError("9300", 93001, "未知类型", adConfigsBean);
                return;
            }
            //加载广告布局
            switch (adConfigsBean.getUiType()) {
                // UI types 1 and 2 have vertical and horizontal variants, types 3 and 4 one layout
                // each, and any other value uses the type 2 layouts.
                case 1: {
                    if (isVertical) {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_vertical_type01, null);
                    } else {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type01, null);
                    }
                    break;
                }
                case 2: {
                    if (isVertical) {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_vertical_type02, null);
                    } else {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type02, null);
                    }
                    break;
                }
                case 3:
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type03, null);
                    break;
                case 4:
                    adView = View.inflate(activity, R.layout.nt_layout_native_banner_type04, null);
                    break;
                default: {
                    if (isVertical) {//竖版
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_vertical_type02, null);
                    } else {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type02, null);
                    }
                    break;
                }
            }

            // A missing id in the chosen layout leaves a null view, and the first call on it
            // throws into the outer catch; the ad badge gets the Ks icon straight away.
            ImageView ivBanner = adView.findViewById(R.id.iv_banner);//图片容器
            FrameLayout llBannerAdViewContainer = adView.findViewById(R.id.ll_banner_adview_container);//视频容器
            TextView tvBannerDesc = adView.findViewById(R.id.tv_banner_desc);//描述
            TextView tvBannerTitle = adView.findViewById(R.id.tv_banner_title);//标题
            ImageView ivAdSign = adView.findViewById(R.id.iv_ad_sign);//广告标示
            ivAdSign.setImageResource(R.drawable.nt_ad_icon_ks);
            TextView tvToDesc = adView.findViewById(R.id.tv_to_desc);//查看
            NTSkipImageView ivBannerClose = (NTSkipImageView) adView.findViewById(R.id.iv_banner_close);//广告关闭
            //异常捕获
            try {
                //设置文字颜色背景按钮字样
                if (this.bannerParam != null && this.bannerParam.getTextColor() > 0) {
                    // For title and description a color resource id greater than zero wins over a
                    // color string; the string goes through Color.parseColor, so a malformed value
                    // throws into the catch below.
                    tvBannerTitle.setTextColor(ContextCompat.getColor(activity, this.bannerParam.getTextColor()));
                    tvBannerDesc.setTextColor(ContextCompat.getColor(activity, this.bannerParam.getTextColor()));
                } else if (this.bannerParam != null && !TextUtils.isEmpty(this.bannerParam.getTextColorString())) {
                    tvBannerTitle.setTextColor(Color.parseColor(this.bannerParam.getTextColorString()));
                    tvBannerDesc.setTextColor(Color.parseColor(this.bannerParam.getTextColorString()));
                }
                // The close icon and ad badge tint follow the same order: resource id first, then
                // color string.
                if (this.bannerParam != null && this.bannerParam.getCloseColor() > 0) {
                    ivBannerClose.setColorFilter(ContextCompat.getColor(activity, this.bannerParam.getCloseColor()));
                    ivAdSign.setColorFilter(ContextCompat.getColor(activity, this.bannerParam.getCloseColor()));
                } else if (this.bannerParam != null && !TextUtils.isEmpty(this.bannerParam.getCloseColorString())) {
                    ivBannerClose.setColorFilter(Color.parseColor(this.bannerParam.getCloseColorString()));
                    ivAdSign.setColorFilter(Color.parseColor(this.bannerParam.getCloseColorString()));
                }
                if (this.bannerParam != null && this.bannerParam.getButtonResource() > 0) {
                    tvToDesc.setBackgroundResource(this.bannerParam.getButtonResource());
                }
            } catch (Exception e) {
                // Styling failures are reported with 93003 but do not stop rendering; execution
                // continues with the layout's default styling.
                e.printStackTrace();
                bannerManagerAdCallBack.onAdExposeError("9300", 93003, e.getMessage(), adConfigsBean);//未知主动调用异常
            }

            // Final copy so the anonymous listeners below can capture the inflated view.
            final View finalAdView = adView;
            // Content width takes 12 dp off the container width; 1080 px at density 3.0 gives 1080
            // − 36 = 1044 px.
            int insertAdContainerWidth = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);
            // Layout type 4 gets no slot sizing and no title text; its views keep the sizes from
            // its XML.
            if (adConfigsBean.getUiType() != 4) {
                RelativeLayout rlBannerImageContainer = adView.findViewById(R.id.rl_banner_image_container);//图片布局容器
                switch (adConfigsBean.getUiType()) {
                    case 1: {
                        if (isVertical) {
                            // For vertical type 1 only the optional background resource is
                            // applied; sizes come from the layout itself.
                            RelativeLayout rl_ad_banner_container = (RelativeLayout) adView.findViewById(R.id.rl_ad_banner_container);//标题容器
                            if (this.bannerParam != null && this.bannerParam.getBackgroundResource() > 0) {
                                rl_ad_banner_container.setBackgroundResource(this.bannerParam.getBackgroundResource());
                            }
                        }
                        break;
                    }
                    case 2: {
                        // The description is stretched to the content width in both type 2
                        // variants.
                        ViewGroup.LayoutParams descLayoutPrams = tvBannerDesc.getLayoutParams();
                        descLayoutPrams.width = insertAdContainerWidth;
                        tvBannerDesc.setLayoutParams(descLayoutPrams);
                        if (isVertical) {
                            LinearLayout ll_ad_banner_container = (LinearLayout) adView.findViewById(R.id.ll_ad_banner_container);//标题容器
                            if (this.bannerParam != null && this.bannerParam.getBackgroundResource() > 0) {
                                ll_ad_banner_container.setBackgroundResource(this.bannerParam.getBackgroundResource());
                            }
                            // The app icon loads asynchronously; an empty URL or a failed load
                            // hides the icon view.
                            ImageView ivIcon = (ImageView) adView.findViewById(R.id.iv_icon);//小图标
                            //加载图标
                            if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                                NTAdImageLoader.displayImage(ksNativeAd.getAppIconUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {

                                    }

                                    @Override
                                    public void disPlayFailed(String error) {
                                        LogUtil.e(TAG + error);
                                        ivIcon.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                ivIcon.setVisibility(View.GONE);
                            }
                            // Vertical type 2 makes the banner 16:9 of the content width, then
                            // gives the image, video and card slots 9/16 of that height as width,
                            // so portrait media fills a 9:16 box at full height. With 1044 px the
                            // banner is 1044x587 and the slots are 330 px wide, since integer
                            // division runs left to right (1044*9/16 = 587, 587*9/16 = 330).
                            ViewGroup.LayoutParams layoutParams = ll_ad_banner_container.getLayoutParams();
                            layoutParams.width = insertAdContainerWidth;
                            layoutParams.height = insertAdContainerWidth * 9 / 16;
                            ll_ad_banner_container.setLayoutParams(layoutParams);

                            ViewGroup.LayoutParams image_layoutParams = rlBannerImageContainer.getLayoutParams();
                            image_layoutParams.width = insertAdContainerWidth * 9 / 16 * 9 / 16;
                            image_layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            rlBannerImageContainer.setLayoutParams(image_layoutParams);

                            ViewGroup.LayoutParams view_layoutParams = llBannerAdViewContainer.getLayoutParams();
                            view_layoutParams.width = insertAdContainerWidth * 9 / 16 * 9 / 16;
                            view_layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            llBannerAdViewContainer.setLayoutParams(view_layoutParams);
                            // The video slot starts hidden and is made visible only when a video
                            // view is attached below.
                            llBannerAdViewContainer.setVisibility(View.GONE);

                            ViewGroup.LayoutParams banner_layoutParams = ivBanner.getLayoutParams();
                            banner_layoutParams.width = insertAdContainerWidth * 9 / 16 * 9 / 16;
                            banner_layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            ivBanner.setLayoutParams(banner_layoutParams);

                            CardView card_view = (CardView) adView.findViewById(R.id.card_view);
                            ViewGroup.LayoutParams Card_layoutParams = card_view.getLayoutParams();
                            Card_layoutParams.width = insertAdContainerWidth * 9 / 16 * 9 / 16;
                            Card_layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                            card_view.setLayoutParams(Card_layoutParams);
                        } else {
                            // Horizontal type 2, like type 3, sizes the image area to the full
                            // content width at 0.5625 of that as height; 1044 px wide gives (int)
                            // 587.25 = 587 px tall.
                            ViewGroup.LayoutParams image_layoutParams = rlBannerImageContainer.getLayoutParams();
                            image_layoutParams.width = insertAdContainerWidth;
                            image_layoutParams.height = (int) (insertAdContainerWidth * 0.5625f);
                            rlBannerImageContainer.setLayoutParams(image_layoutParams);

                            ViewGroup.LayoutParams banner_layoutParams = ivBanner.getLayoutParams();
                            banner_layoutParams.width = insertAdContainerWidth;
                            banner_layoutParams.height = (int) (insertAdContainerWidth * 0.5625f);
                            ivBanner.setLayoutParams(banner_layoutParams);
                        }
                        break;
                    }
                    case 3: {
                        ViewGroup.LayoutParams image_layoutParams = rlBannerImageContainer.getLayoutParams();
                        image_layoutParams.width = insertAdContainerWidth;
                        image_layoutParams.height = (int) (insertAdContainerWidth * 0.5625f);
                        rlBannerImageContainer.setLayoutParams(image_layoutParams);

                        ViewGroup.LayoutParams banner_layoutParams = ivBanner.getLayoutParams();
                        banner_layoutParams.width = insertAdContainerWidth;
                        banner_layoutParams.height = (int) (insertAdContainerWidth * 0.5625f);
                        ivBanner.setLayoutParams(banner_layoutParams);
                        break;
                    }
                    default:
                        break;
                }
                // The title view shows the SDK's action description.
                tvBannerTitle.setText(ksNativeAd.getActionDescription());//广告标题
            }

            //显示广告
            switch (ksNativeAd.getMaterialType()) {
                // A fresh video view is requested with sound off and must have no parent;
                // otherwise nothing is attached and this branch fires neither a show nor an error
                // callback.
                case 1://视频类型
                    LogUtil.e(TAG + "视频类型广告");
                    KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(false)
                            .build();
                    View videoView = ksNativeAd.getVideoView(activity, config);
                    if (videoView != null && videoView.getParent() == null) {
                        if (adConfigsBean.getUiType() != 4) {
                            // Clearing first keeps a video view from an earlier attach from
                            // stacking under the new one.
                            llBannerAdViewContainer.removeAllViews();//清空之前的视频view
                            llBannerAdViewContainer.addView(videoView);//添加视频
                            llBannerAdViewContainer.setVisibility(View.VISIBLE);//显示视频view容器
                            // When only the guide button should respond, a full-size overlay goes
                            // on top of the video; setOnClickListener(null) still makes the
                            // overlay clickable, so it takes the taps on the video area.
                            if (adConfigsBean.getGuideIsReal_in() == 1) {
                                FrameLayout frameLayout = new FrameLayout(activity);
                                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                llBannerAdViewContainer.addView(frameLayout);
                                frameLayout.setOnClickListener(null);
                            }
                        } else {
                            // In layout type 4 the video view is never attached and the image view
                            // is hidden.
                            ivBanner.setVisibility(View.GONE);
                        }
                        //视频监听
                        this.bannerManagerAdCallBack.onBannerAdShow(finalAdView, this.bannerAdCallBack);
                        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                            @Override
                            public void onVideoPlayStart() {

                            }

                            @Override
                            public void onVideoPlayPause() {

                            }

                            @Override
                            public void onVideoPlayResume() {

                            }

                            @Override
                            public void onVideoPlayComplete() {

                            }

                            @Override
                            public void onVideoPlayError(int i, int i1) {
                                LogUtil.e(TAG + "视频播放失败");
                                bannerManagerAdCallBack.onAdExposeError("9300", i, "视频播放失败", adConfigsBean);
                            }

                            @Override
                            public void onVideoPlayReady() {

                            }
                        });
                    }
                    break;
                case 2://单图类型
                    LogUtil.e(TAG + "单图类型广告");
                    // Single image: only a non-null image that reports isValid is loaded; an
                    // invalid one gets no show or error callback from this branch.
                    List<KsImage> imageList = ksNativeAd.getImageList();
                    if (imageList != null && !imageList.isEmpty()) {
                        KsImage ksImage = imageList.get(0);
                        if (ksImage != null && ksImage.isValid()) {
                            NTAdImageLoader.displayImage(ksImage.getImageUrl(), ivBanner, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    bannerManagerAdCallBack.onBannerAdShow(finalAdView, bannerAdCallBack);
                                }

                                @Override
                                public void disPlayFailed(String error) {
                                    LogUtil.e(TAG + error);
                                    bannerManagerAdCallBack.onAdExposeError("9300", 93001, error, adConfigsBean);
                                }
                            });
                        }
                    }
                    break;
                case 3://多图类型
                    LogUtil.e(TAG + "多图类型广告");
                    List<KsImage> imageListMore = ksNativeAd.getImageList();
                    if (imageListMore != null && !imageListMore.isEmpty()) {
                        // Images are tried in order and only the first valid one is loaded into
                        // the single banner view, after which the loop stops.
                        for (int i = 0; i < imageListMore.size(); i++) {
                            KsImage ksImage = ksNativeAd.getImageList().get(i);
                            if (ksImage != null && ksImage.isValid()) {
                                NTAdImageLoader.displayImage(ksImage.getImageUrl(), ivBanner, activity, new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {
                                        bannerManagerAdCallBack.onBannerAdShow(finalAdView, bannerAdCallBack);
                                    }

                                    @Override
                                    public void disPlayFailed(String error) {
                                        LogUtil.e(TAG + error);
                                        bannerManagerAdCallBack.onAdExposeError("9300", 93001, error, adConfigsBean);
                                    }
                                });
                                break;
                            }
                        }
                    }
                    break;
                default:
                    LogUtil.e(TAG + "未知类型");
                    bannerManagerAdCallBack.onAdExposeError("9300", 93001, "未知类型", adConfigsBean);
                    break;
            }
            //描述信息
            tvBannerDesc.setText(ksNativeAd.getAdDescription());
            //关闭事件
            ivBannerClose.setVisibility(adConfigsBean.getShowCloseButton() > 0 ? View.VISIBLE : View.GONE);
            // nextInt(100) yields 0 to 99, so with getMistakeCTR() of 30 the flag is true for 69
            // of the 100 values; a value of 99 or more never sets it and a negative value always
            // does.
            ivBannerClose.setIsAcceptAction((new Random()).nextInt(100) > adConfigsBean.getMistakeCTR());
            // Closing is left to the manager callback; nothing here removes the view.
            ivBannerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
                }
            });

            // The map tells the SDK which views count as ad clicks, each with the value 2. With
            // guideIsReal_in 1 only the guide button is registered and guideStyle_in sets its
            // visibility (0 hides, 1 shows, other values keep the layout's setting); otherwise the
            // whole ad view is clickable and the button is hidden.
            Map<View, Integer> clickableViews = new HashMap<>();
            if (adConfigsBean.getGuideIsReal_in() == 1) {//按钮点击生效
                clickableViews.put(tvToDesc, 2);
                if (adConfigsBean.getGuideStyle_in() == 0) {
                    tvToDesc.setVisibility(View.GONE);
                } else if (adConfigsBean.getGuideStyle_in() == 1) {
                    tvToDesc.setVisibility(View.VISIBLE);
                }
            } else {//全局点击生效
                tvToDesc.setVisibility(View.GONE);
                clickableViews.put(finalAdView, 2);
            }
            // The root is cast to ViewGroup, so every inflated layout root must be one, or the
            // cast throws into the outer catch.
            ksNativeAd.registerViewForInteraction(activity, (ViewGroup) finalAdView, clickableViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    bannerManagerAdCallBack.onBannerAdClicked("", "", false, false, adConfigsBean, bannerAdCallBack);
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    // Exposure price uses the same ECPM/100 rule as loading but falls back to 0
                    // rather than to the configured prices, so an ECPM of 0 is reported as "0.0".
                    float showPrice = ksNativeAd != null && ksNativeAd.getECPM() > 0 ? ((float) ksNativeAd.getECPM() / 100) : 0f;
                    AdExposureInfo info = new AdExposureInfo();
                    // The exposure record carries the placement ID, the real price as text and the
                    // configured limit and average prices, tagged with source "ks".
                    info.setAdPlacementId(adConfigsBean.getPlacementID());//广告id
                    info.setRealPrice(String.valueOf(showPrice));//广告真实价格
                    info.setLimitPrice(adConfigsBean.getPrice_limit());//广告底价
                    info.setAveragePrice(adConfigsBean.getPrice_avg());//广告均价
                    info.setAdSource("ks");
                    bannerManagerAdCallBack.onBannerAdExposure(info, adConfigsBean, bannerAdCallBack);
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerManagerAdCallBack.onAdExposeError("9300", 93003, e.getMessage(), adConfigsBean);//未知主动调用异常
        }
    }

    @Override
    public void adResume() {

    }

    @Override
    public void adDestroy() {

    }


}
