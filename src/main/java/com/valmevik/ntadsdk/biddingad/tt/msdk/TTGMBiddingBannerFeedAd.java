/*
 * Loads one native ad through the mediation SDK and turns it into a banner view for a bidding
 * manager. loadBannerAd stores the caller's activity, parameters and callbacks in fields and picks
 * a container width. After a 500 ms delay on the main thread it either loads at once or waits for
 * the SDK configuration callback. loadListAd keeps the first returned ad in ttFeedAd, writes its
 * price into the config bean and reports success or error. showBannerAd reads ttFeedAd, so it only
 * works after a successful load; it builds either a template (express) view or a self-rendered
 * view and reports show, exposure, click, close and errors through the manager callback. adDestroy
 * cancels pending work and releases the SDK objects.
 */
package com.valmevik.ntadsdk.biddingad.tt.msdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingBannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 穿山甲聚合MSDK信息流自渲染Banner广告
 */
public class TTGMBiddingBannerFeedAd extends BaseBiddingBannerAd {

    /**
     * Prefix put in front of every log message this class writes, so its lines can be filtered out
     * of the shared log.
     */
    private final String TAG = "穿山甲聚合MSDK信息流自渲染Banner广告:";
    //Activity
    private Activity activity;
    /**
     * May be null; every read in showBannerAd checks it for null before use, and each styling
     * value counts as set only when it is positive or a non-empty string.
     */
    private BannerParam bannerParam;
    /**
     * Shared with the manager: loadListAd writes the load price and this adapter into it, and each
     * exposure callback writes the source slot ID and source name back into it.
     */
    private BidingAdConfigsBean adConfigsBean;
    /**
     * 广告加载回调
     */
    private BannerAdCallBack bannerAdCallBack;
    /**
     * Every outcome goes through this callback: loaded, error, show, exposure, click and close.
     * bannerAdCallBack is never called directly and is only handed to it as an argument.
     */
    private BiddingBannerManagerAdCallBack bannerManagerAdCallBack;
    /**
     * 配置回调，sdk配置未加载完成时注册，加载完成后再请求广告
     */
    private GMSettingConfigCallback mSettingConfigCallback;

    /**
     * 信息流广告管理器
     */
    private GMUnifiedNativeAd mTTAdNative;

    /**
     * Views handed to the SDK as clickable. The list is built only while it is null or empty, so a
     * second showBannerAd on the same instance keeps the views registered the first time.
     */
    private List<View> mClickedViews;

    /**
     * Width in pixels used to size images and the rendered template view. It is set on each
     * loadBannerAd call and read later by showBannerAd and the render callback.
     */
    private int bannerContainerWidth = 0;

    /**
     * The ad kept from the last successful load. It stays null until onAdLoaded stores one, and
     * showBannerAd dereferences it without a null check, so a show before a load ends in the outer
     * catch.
     */
    private GMNativeAd ttFeedAd = null;
    /**
     * Bound to the main looper, so the delayed load start runs on the UI thread; adDestroy clears
     * every pending message on it.
     */
    private Handler mHandler;


    /**
     * Creates only the main-thread handler; the other fields stay empty until loadBannerAd runs.
     */
    public TTGMBiddingBannerFeedAd() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Starts an asynchronous load. viewGroup is used only to read its width and is never added to.
     * The result comes back later through managerCallBack, either as onBannerAdLoaded with the
     * priced bean or as onBannerAdError.
     */
    @Override
    public void loadBannerAd(BaseBiddingBannerAd baseBiddingBannerAd, Activity act, BannerParam bannerParam, ViewGroup viewGroup, BidingAdConfigsBean bidingAdConfigsBean, BannerAdCallBack callBack, BiddingBannerManagerAdCallBack managerCallBack) {
        // A null container is reported with code 93003 before any field is assigned, so the
        // instance keeps the state from any earlier call.
        if (viewGroup == null) {
            LogUtil.e(TAG + "viewGroup为空");
            managerCallBack.onBannerAdError("9300", 93003, "viewGroup为空", bidingAdConfigsBean);
            return;
        }
        activity = act;
        this.bannerParam = bannerParam;
        adConfigsBean = bidingAdConfigsBean;
        bannerAdCallBack = callBack;
        bannerManagerAdCallBack = managerCallBack;
        // The width is taken in priority order: the measured container, then the BannerParam
        // width, then the config width in dp. Example: a container not yet laid out reports 0, no
        // param width and a config width of 360 give dp2px(act, 360) pixels; with none of these
        // set the width is 1080.
        if (viewGroup.getWidth() > 0) {
            bannerContainerWidth = viewGroup.getWidth();
        } else if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
            bannerContainerWidth = bannerParam.getAdContainerWidth();
        } else if (bidingAdConfigsBean.getWidth() > 0) {
            bannerContainerWidth = ScreenUtils.dp2px(act, bidingAdConfigsBean.getWidth());
        } else {
            bannerContainerWidth = 1080;
        }
        // The lambda captures the method arguments rather than the fields, so a load started by
        // the config callback uses the values of this call.
        mSettingConfigCallback = () -> {
            loadListAd(act, bidingAdConfigsBean, bannerParam, callBack, baseBiddingBannerAd, managerCallBack);
        };
        // The config state is checked only when the 500 ms delay ends. If the config is ready the
        // load starts at once; otherwise the callback is registered and fires when loading
        // finishes. adDestroy removes both the pending post and the registration.
        mHandler.postDelayed(() -> {
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadListAd(act, bidingAdConfigsBean, bannerParam, callBack, baseBiddingBannerAd, managerCallBack);
            } else {
                GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
            }
        }, 500);
    }

    /**
     * 加载信息流
     */
    private void loadListAd(Context context, BidingAdConfigsBean bidingAdConfigsBean, BannerParam bannerParam, BannerAdCallBack callBack, BaseBiddingBannerAd baseBiddingBannerAd, BiddingBannerManagerAdCallBack managerCallBack) {
        try {
            // A new loader is created for the placement ID on every call and kept in mTTAdNative,
            // which is the only one adDestroy later destroys.
            mTTAdNative = new GMUnifiedNativeAd(context, bidingAdConfigsBean.getPlacementID());
            //广点通广告logo的布局参数
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1, Gravity.BOTTOM | Gravity.RIGHT);
            GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption()
                    .setNativeAdLogoParams(params);

            // The slot asks for exactly one ad, muted, with a 1280x720 image size, plus the
            // default option objects for the other networks from GMAdOptionUtil.
            GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//百度广告的扩展参数设置
                    .setGMAdSlotGDTOption(gdtOptionBuilder.build())//广点通广告的扩展参数设置
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())//admob广告的扩展参数设置
                    .setImageAdSize(1280, 720)
                    .setAdCount(1)
                    .setMuted(true)
                    .build();
            // The SDK reports the result asynchronously to this callback, and each result is
            // forwarded to managerCallBack.
            mTTAdNative.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {
                    // Only the first ad is used. A null or empty list is reported as error 93001,
                    // and ttFeedAd keeps its previous value.
                    if (ads != null && ads.size() > 0) {
                        ttFeedAd = ads.get(0);
                        // The price is the show eCPM converted by TTGMEcpmUtil together with the
                        // bean. It is stored as the bean's load price, and the bean also carries
                        // back the adapter passed in, before the manager is told the load
                        // succeeded.
                        GMAdEcpmInfo showEcpm = ttFeedAd.getShowEcpm();
                        float gmEcpmFloat = TTGMEcpmUtil.INSTANCE.getGMEcpmFloat(showEcpm, bidingAdConfigsBean);
                        bidingAdConfigsBean.setLoadPrice(gmEcpmFloat);
                        bidingAdConfigsBean.setBaseBiddingBannerAd(baseBiddingBannerAd);
                        managerCallBack.onBannerAdLoaded(bidingAdConfigsBean);
                    } else {
                        managerCallBack.onBannerAdError("9300", 93001, "没有广告", bidingAdConfigsBean);
                        LogUtil.e(TAG + "没有广告");
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    // The SDK's own error code and message are passed through unchanged.
                    LogUtil.e(TAG + adError.message);
                    managerCallBack.onBannerAdError("9300", adError.code, adError.message, bidingAdConfigsBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            managerCallBack.onBannerAdError("9300", 93003, "9300", bidingAdConfigsBean);
        }
    }

    /**
     * Builds the visible banner from ttFeedAd. It first picks a layout from uiType and the image
     * orientation, then applies colours and sizes, then branches: template ads render into their
     * own wrapper view, and self-rendered ads bind adView through a GMViewBinder. Show is reported
     * either from a render or image callback or, for video, right away.
     */
    @Override
    public void showBannerAd() {
        try {
            LogUtil.e(TAG + "广告展示成功");
            View adView;
            //竖版视频或高大于宽的图片
            boolean verticalVideoOrImage = false;
            // Mode 15 always counts as vertical. Any other mode counts as vertical only if the
            // image list is non-empty and the image is narrower than it is tall. Example: 720x1280
            // gives vertical, 1280x720 does not, and an empty image list gives not vertical
            // whatever the sizes.
            if (ttFeedAd.getAdImageMode() != 15) {//不是竖版视频
                List<String> imageList = ttFeedAd.getImageList();
                if (imageList != null && imageList.size() > 0) {
                    if (ttFeedAd.getImageWidth() < ttFeedAd.getImageHeight()) {
                        verticalVideoOrImage = true;
                    }
                }
            } else {
                verticalVideoOrImage = true;
            }
            // Types 1 and 2 have a separate vertical layout; types 3 and 4 use one layout each;
            // any other value falls back to the horizontal type01 layout.
            switch (adConfigsBean.getUiType()) {
                case 1:
                    adView = (verticalVideoOrImage) ? View.inflate(activity, R.layout.nt_layout_gdt_native_banner_vertical_type01, null) :
                            View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type01, null);
                    break;
                case 2:
                    adView = (verticalVideoOrImage) ? View.inflate(activity, R.layout.nt_layout_gdt_native_banner_vertical_type02, null) :
                            View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type02, null);
                    break;
                case 3:
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type03, null);
                    break;
                case 4:
                    adView = View.inflate(activity, R.layout.nt_layout_native_banner_type04, null);
                    break;
                default:
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type01, null);
                    break;
            }

            //获取布局中的组件
            ImageView ivBanner = adView.findViewById(R.id.iv_banner);
            FrameLayout llBannerAdviewContainer = adView.findViewById(R.id.ll_banner_adview_container);
            FrameLayout llBannerAdviewContainerGm = adView.findViewById(R.id.ll_banner_adview_container_gm);
            TextView tvBannerDesc = adView.findViewById(R.id.tv_banner_desc);
            TextView tvBannerTitle = adView.findViewById(R.id.tv_banner_title);
            ImageView ivAdSign = adView.findViewById(R.id.iv_ad_sign);
            TextView tvToDesc = adView.findViewById(R.id.tv_to_desc);

            //广告标志
            ivAdSign.setImageResource(R.drawable.nt_ad_icon_tt_sign);
            ivAdSign.setVisibility(View.VISIBLE);

            //关闭按钮
            NTSkipImageView ivBannerClose = adView.findViewById(R.id.iv_banner_close);
            // Styling failures, such as Color.parseColor throwing on a bad string, are caught here
            // and reported as error 93003. Building the banner then continues, so an error report
            // can be followed by a show.
            try {
                //根据配置信息设置
                if (bannerParam != null && bannerParam.getTextColor() > 0) {
                    tvBannerTitle.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
                    tvBannerDesc.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
                } else if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getTextColorString())) {
                    tvBannerTitle.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                    tvBannerDesc.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                }
                // The close colour is also used to tint the ad sign icon, with the same
                // resource-before-string order.
                if (bannerParam != null && bannerParam.getCloseColor() > 0) {
                    ivBannerClose.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
                    ivAdSign.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
                } else if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getCloseColorString())) {
                    ivBannerClose.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                    ivAdSign.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                }
                //前往按钮背景
                if (bannerParam != null && bannerParam.getButtonResource() > 0) {
                    tvToDesc.setBackgroundResource(bannerParam.getButtonResource());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                bannerManagerAdCallBack.onBannerAdError("9300", 93003, exception.getMessage(), adConfigsBean);
            }
            // Image area width is the container width less 12 dp. Example: 1080 px at density 3
            // gives 1080 - 36 = 1044 px.
            int imageParentWidth = this.bannerContainerWidth - ScreenUtils.dp2px(activity, 12f);
            // uiType 4 skips all sizing and title text; only the description is set for it below.
            if (adConfigsBean.getUiType() != 4) {
                RelativeLayout rlBannerImageContainer = adView.findViewById(R.id.rl_banner_image_container);
                //设置布局尺寸和背景
                switch (adConfigsBean.getUiType()) {
                    // For type 1 only the vertical layout gets the optional background, and the
                    // layout's own sizes are kept.
                    case 1:
                        if (verticalVideoOrImage) {
                            RelativeLayout rlBannerContainer = adView.findViewById(R.id.rl_ad_banner_container);
                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                rlBannerContainer.setBackgroundResource(bannerParam.getBackgroundResource());
                            }
                        }
                        break;
                    case 2:
                        // In type 2 the description spans the full image width in both
                        // orientations.
                        ViewGroup.LayoutParams lpBannerTitle = tvBannerDesc.getLayoutParams();
                        lpBannerTitle.width = imageParentWidth;
                        tvBannerDesc.setLayoutParams(lpBannerTitle);
                        // The vertical type 2 box is 16:9 of the image width, and the media column
                        // inside it is 9:16 of that height, using integer division at each step.
                        // Example: width 1044 gives height 1044*9/16 = 587 and column 9*587/16 =
                        // 330.
                        if (verticalVideoOrImage) {
                            LinearLayout adBannerContainer = adView.findViewById(R.id.ll_ad_banner_container);
                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                adBannerContainer.setBackgroundResource(bannerParam.getBackgroundResource());
                            }
                            // An empty icon URL or a failed load hides the icon; a successful load
                            // leaves it as laid out.
                            ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                            if (!TextUtils.isEmpty(ttFeedAd.getIconUrl())) {
                                NTAdImageLoader.displayImage(ttFeedAd.getIconUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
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
                            ViewGroup.LayoutParams lpAdBannerContainer = adBannerContainer.getLayoutParams();
                            lpAdBannerContainer.width = imageParentWidth;
                            lpAdBannerContainer.height = imageParentWidth * 9 / 16;
                            adBannerContainer.setLayoutParams(lpAdBannerContainer);
                            ViewGroup.LayoutParams lpRlImageContainer = rlBannerImageContainer.getLayoutParams();
                            lpRlImageContainer.width = 9 * (imageParentWidth * 9 / 16) / 16;
                            lpRlImageContainer.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            rlBannerImageContainer.setLayoutParams(lpRlImageContainer);
                            ViewGroup.LayoutParams lpLlBannerAdviewContainer = llBannerAdviewContainer.getLayoutParams();
                            lpLlBannerAdviewContainer.width = 9 * (imageParentWidth * 9 / 16) / 16;
                            lpLlBannerAdviewContainer.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            llBannerAdviewContainer.setLayoutParams(lpLlBannerAdviewContainer);
                            // This media container is hidden here; video is bound to
                            // ll_banner_adview_container_gm further below.
                            llBannerAdviewContainer.setVisibility(View.GONE);
                            ViewGroup.LayoutParams lpBannerImage = ivBanner.getLayoutParams();
                            lpBannerImage.width = 9 * (imageParentWidth * 9 / 16) / 16;
                            lpBannerImage.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            ivBanner.setLayoutParams(lpBannerImage);
                            CardView cardView = adView.findViewById(R.id.card_view);
                            ViewGroup.LayoutParams lpCardView = cardView.getLayoutParams();
                            lpCardView.width = 9 * (imageParentWidth * 9 / 16) / 16;
                            lpCardView.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            cardView.setLayoutParams(lpCardView);
                        } else {
                            ViewGroup.LayoutParams lpRlBannerImageContainer = rlBannerImageContainer.getLayoutParams();
                            lpRlBannerImageContainer.width = imageParentWidth;
                            int imageParentHeight = (int) (imageParentWidth * 0.5625f);//9:16
                            lpRlBannerImageContainer.height = imageParentHeight;
                            rlBannerImageContainer.setLayoutParams(lpRlBannerImageContainer);
                            ViewGroup.LayoutParams lpBannerImage = ivBanner.getLayoutParams();
                            lpBannerImage.width = imageParentWidth;
                            lpBannerImage.height = imageParentHeight;
                            ivBanner.setLayoutParams(lpBannerImage);
                        }
                        break;
                    case 3:
                        // Type 3 uses the same 16:9 sizing in both orientations.
                        ViewGroup.LayoutParams lpRlBannerImageContainer = rlBannerImageContainer.getLayoutParams();
                        lpRlBannerImageContainer.width = imageParentWidth;
                        int imageParentHeight = (int) (imageParentWidth * 0.5625f);//9:16
                        lpRlBannerImageContainer.height = imageParentHeight;
                        rlBannerImageContainer.setLayoutParams(lpRlBannerImageContainer);
                        ViewGroup.LayoutParams lpBannerImage = ivBanner.getLayoutParams();
                        lpBannerImage.width = imageParentWidth;
                        lpBannerImage.height = imageParentHeight;
                        ivBanner.setLayoutParams(lpBannerImage);
                        break;
                }
                // The title is filled only for layouts other than type 4.
                tvBannerTitle.setText(ttFeedAd.getTitle());
            }
            tvBannerDesc.setText(ttFeedAd.getDescription());

            //关闭按钮
            ivBannerClose.setVisibility(adConfigsBean.getShowCloseButton() > 0 ? View.VISIBLE : View.GONE);
            // nextInt(100) gives 0 to 99, and the flag is true when that value is strictly above
            // getMistakeCTR. Example: 30 gives true for 31 to 99, which is 69 of 100 draws; 0
            // gives 99 of 100; 99 or more never gives true.
            ivBannerClose.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
            // A close is passed to the manager along with the caller's callback; this class takes
            // no other action on close.
            ivBannerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //广告关闭
                    bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
                }
            });

            //模板广告
            if (ttFeedAd.isExpressAd()) {
                LogUtil.e("模板类型广告");
                TTNativeAdView nativeAdView = (TTNativeAdView) View.inflate(activity, R.layout.nt_layout_tt_msdk_native_banner_express, null);
                FrameLayout adContainer = nativeAdView.findViewById(R.id.rl_banner_container);
                ImageView imageView = nativeAdView.findViewById(R.id.iv_close);
                //是否有Dislike功能，有就由SDK处理，没有则自己处理关闭
                if (ttFeedAd.hasDislike()) {
                    imageView.setVisibility(View.GONE);
                    ttFeedAd.setDislikeCallback(activity, new GMDislikeCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            //广告关闭
                            bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
                        }

                        @Override
                        public void onShow() {
                        }

                        @Override
                        public void onCancel() {
                            LogUtil.d("dislike 点击了取消");
                        }

                        @Override
                        public void onRefuse() {


                        }
                    });

                } else {
                    // Without dislike, the wrapper's close icon is shown and reports the close
                    // directly.
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //广告关闭
                            bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
                        }
                    });
                }

                //模板信息流广告交互监听
                ttFeedAd.setNativeAdListener(new GMNativeExpressAdListener() {

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        bannerManagerAdCallBack.onBannerAdError("9300", code, msg, adConfigsBean);
                        LogUtil.e(TAG + msg);
                    }

                    // The SDK's aspect ratio is kept only for landscape sizes; otherwise the
                    // height is 3/4 of the width. Example: container 1080 with a 600x300 render
                    // gives 1080*300/600 = 540, while a 300x600 render or a height of 0 gives 810.
                    @Override
                    public void onRenderSuccess(float width, float height) {
                        LogUtil.e(TAG + "模板类型渲染成功");
                        int adWidth = bannerContainerWidth;
                        int adHeight;
                        if (height > 0 && width > height) {
                            adHeight = (int) (bannerContainerWidth * height / width);
                        } else {
                            adHeight = 3 * bannerContainerWidth / 4;
                        }
                        // The rendered view is detached from any earlier parent and the container
                        // is cleared, so it holds exactly one view. A null view is reported as
                        // 93001 instead of a show.
                        View renderView = ttFeedAd.getExpressView();
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adWidth, adHeight);
                        if (renderView != null) {
                            UIUtils.removeFromParent(renderView);
                            adContainer.removeAllViews();
                            adContainer.addView(renderView, lp);
                            bannerManagerAdCallBack.onBannerAdShow(nativeAdView, bannerAdCallBack);
                        } else {
                            bannerManagerAdCallBack.onBannerAdError("9300", 93001, "没有广告", adConfigsBean);
                            LogUtil.e(TAG + "没有广告");
                        }
                    }

                    @Override
                    public void onAdClick() {
                        bannerManagerAdCallBack.onBannerAdClicked("", "", false, false, adConfigsBean, bannerAdCallBack);
                    }

                    // Exposure data comes from the show eCPM: price, network name and slot ID. The
                    // slot and name are written into the bean, and the placement falls back to the
                    // bean's placement ID when the slot ID is empty.
                    @Override
                    public void onAdShow() {
                        LogUtil.e("onAdShow");
                        GMAdEcpmInfo showEcpm = ttFeedAd.getShowEcpm();
                        AdExposureInfo adExposureInfo = new AdExposureInfo();
                        String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(showEcpm);
                        String adnName = TTGMEcpmUtil.INSTANCE.getAdnName(showEcpm);
                        String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(showEcpm);
                        adConfigsBean.setAdSourceId(slotId);
                        adConfigsBean.setAdSourceNameTwo(adnName);
                        adExposureInfo.setAdSource(adnName);
                        adExposureInfo.setAdPlacementId(!TextUtils.isEmpty(slotId) ? slotId : adConfigsBean.getPlacementID());
                        adExposureInfo.setRealPrice(ecpm);
                        adExposureInfo.setSlotId(slotId);
                        adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                        adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                        adExposureInfo.setAdPlacementId(!TextUtils.isEmpty(slotId) ? slotId : adConfigsBean.getPlacementID());
                        //广告曝光
                        bannerManagerAdCallBack.onBannerAdExposure(adExposureInfo, adConfigsBean, bannerAdCallBack);
                    }
                });
                // Starts asynchronous rendering; the outcome arrives only through the listener
                // above.
                ttFeedAd.render();
            } else {
                // The binder names the layout and the view that receives the media or main image.
                // If uiType is outside 1 to 4, no case matches and it stays null when registerView
                // is called.
                GMViewBinder viewBinder = null;
                //自渲染广告
                switch (ttFeedAd.getAdImageMode()) {
                    // Modes 15 and 5 share this branch. Orientation picks the vertical layout only
                    // for types 1 and 2, the same as the inflation step above.
                    case 15://竖版视频
                    case 5://横版视频
                        LogUtil.e(TAG + "视频类型广告");
                        // For non-type-4 layouts the static image is hidden and the emptied gm
                        // container is made visible, and the binder maps media to that container.
                        if (adConfigsBean.getUiType() != 4) {
                            ivBanner.setVisibility(View.GONE);
                            llBannerAdviewContainerGm.setVisibility(View.VISIBLE);
                            llBannerAdviewContainerGm.removeAllViews();
                            if (verticalVideoOrImage) {
                                switch (adConfigsBean.getUiType()) {
                                    case 1:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type01)
                                                .mediaViewIdId(R.id.ll_banner_adview_container_gm).build();
                                        break;
                                    case 2:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type02)
                                                .mediaViewIdId(R.id.ll_banner_adview_container_gm).build();
                                        break;
                                    case 3:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03)
                                                .mediaViewIdId(R.id.ll_banner_adview_container_gm).build();
                                        break;
                                    case 4:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04)
                                                .mediaViewIdId(R.id.ll_banner_adview_container_gm).build();
                                        break;
                                }
                            } else {
                                switch (adConfigsBean.getUiType()) {
                                    case 1:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type01)
                                                .mediaViewIdId(R.id.ll_banner_adview_container_gm).build();
                                        break;
                                    case 2:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type02)
                                                .mediaViewIdId(R.id.ll_banner_adview_container_gm).build();
                                        break;
                                    case 3:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03)
                                                .mediaViewIdId(R.id.ll_banner_adview_container_gm).build();
                                        break;
                                    case 4:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04)
                                                .mediaViewIdId(R.id.ll_banner_adview_container_gm).build();
                                        break;
                                }
                            }
                        } else {
                            // For type 4 a video ad is bound through its main image instead of a
                            // media view, and the first image URL, if present, is loaded into
                            // ivBanner. A load failure there is only logged.
                            if (verticalVideoOrImage) {
                                switch (adConfigsBean.getUiType()) {
                                    case 1:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type01)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 2:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type02)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 3:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 4:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                }
                            } else {
                                switch (adConfigsBean.getUiType()) {
                                    case 1:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type01)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 2:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type02)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 3:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 4:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                }
                            }
                            List<String> imageList = ttFeedAd.getImageList();
                            if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                                NTAdImageLoader.displayImage(imageList.get(0), ivBanner, activity, new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {

                                    }

                                    @Override
                                    public void disPlayFailed(String error) {
                                        LogUtil.e(TAG + error);
                                    }
                                });
                            }
                        }

                        //广告展示
                        bannerManagerAdCallBack.onBannerAdShow(adView, bannerAdCallBack);

                        // Every video callback here is empty, so playback events are not
                        // forwarded.
                        ttFeedAd.setVideoListener(new GMVideoListener() {
                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onProgressUpdate(long l, long l1) {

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

                        });
                        break;
                    // Image modes: for a given orientation and type, both arms of the uiType 4
                    // check build the same binder, mapping the main image to iv_banner.
                    default:
                        if (adConfigsBean.getUiType() != 4) {
                            if (verticalVideoOrImage) {
                                switch (adConfigsBean.getUiType()) {
                                    case 1:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type01)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 2:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type02)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 3:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 4:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                }
                            } else {
                                switch (adConfigsBean.getUiType()) {
                                    case 1:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type01)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 2:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type02)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 3:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 4:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                }

                            }
                        } else {
                            if (verticalVideoOrImage) {
                                switch (adConfigsBean.getUiType()) {
                                    case 1:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type01)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 2:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type02)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 3:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 4:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                }
                            } else {
                                switch (adConfigsBean.getUiType()) {
                                    case 1:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type01)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 2:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type02)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 3:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                    case 4:
                                        viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04)
                                                .mainImageId(R.id.iv_banner).build();
                                        break;
                                }
                            }
                        }
                        // The first image in the list is preferred, then getImageUrl. The show is
                        // reported only from disPlaySuccess. A display failure is reported as an
                        // error.
                        List<String> imageList = ttFeedAd.getImageList();
                        if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                            NTAdImageLoader.displayImage(imageList.get(0), ivBanner, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    //广告展示
                                    bannerManagerAdCallBack.onBannerAdShow(adView, bannerAdCallBack);
                                }

                                @Override
                                public void disPlayFailed(String error) {
                                    LogUtil.e(TAG + error);
                                    bannerManagerAdCallBack.onBannerAdError("9300", 93003, error, adConfigsBean);
                                }
                            });
                        } else if (!TextUtils.isEmpty(ttFeedAd.getImageUrl())) {
                            NTAdImageLoader.displayImage(ttFeedAd.getImageUrl(), ivBanner, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    //广告展示
                                    bannerManagerAdCallBack.onBannerAdShow(adView, bannerAdCallBack);
                                }

                                @Override
                                public void disPlayFailed(String error) {
                                    LogUtil.e(TAG + error);
                                    bannerManagerAdCallBack.onBannerAdError("9300", 93003, error, adConfigsBean);
                                }
                            });
                        } else {
                            // With no usable image the method returns early, so registerView and
                            // the listener below are never set up for this ad.
                            LogUtil.e(TAG + "图片地址为空");
                            bannerManagerAdCallBack.onBannerAdError("9300", 93001, "图片地址为空", adConfigsBean);
                            return;
                        }
                        break;
                }
                // Runs only while the list is empty. With getGuideIsReal_in equal to 1, only
                // tvToDesc is clickable: guide style 0 hides it, 1 shows it, and other values keep
                // the layout's visibility. Otherwise the guide button is hidden and the whole
                // adView is clickable.
                if (mClickedViews == null || mClickedViews.size() == 0) {
                    mClickedViews = new ArrayList<>();
                    //添加可点击的视图
                    if (adConfigsBean.getGuideIsReal_in() == 1) {
                        mClickedViews.add(tvToDesc);
                        if (adConfigsBean.getGuideStyle_in() == 0) {
                            tvToDesc.setVisibility(View.GONE);
                        } else if (adConfigsBean.getGuideStyle_in() == 1) {
                            tvToDesc.setVisibility(View.VISIBLE);
                        }
                    }else {
                        tvToDesc.setVisibility(View.GONE);
                        mClickedViews.add(adView);
                    }
                }

                if (adConfigsBean.getGuideIsReal_in() == 1){
                    // With getGuideIsReal_in equal to 1, an empty full-size FrameLayout with no
                    // click listener is added last inside the gm media container.
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                    llBannerAdviewContainerGm.addView(frameLayout);
                    frameLayout.setOnClickListener(null);
                }
                // adView is cast to ViewGroup, and the same list is passed as both the click views
                // and the creative views, together with the binder chosen above.
                ttFeedAd.registerView(activity, (ViewGroup) adView, mClickedViews, mClickedViews, viewBinder);

                //自渲染广告监听
                ttFeedAd.setNativeAdListener(new GMNativeAdListener() {
                    @Override
                    public void onAdShow() {
                        LogUtil.e("onAdShow");
                        GMAdEcpmInfo showEcpm = ttFeedAd.getShowEcpm();
                        AdExposureInfo adExposureInfo = new AdExposureInfo();
                        String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(showEcpm);
                        String adnName = TTGMEcpmUtil.INSTANCE.getAdnName(showEcpm);
                        String slotId = TTGMEcpmUtil.INSTANCE.getSlotId(showEcpm);
                        TTGMEcpmUtil.INSTANCE.setSign(showEcpm, ivAdSign);
                        adConfigsBean.setAdSourceId(slotId);
                        adConfigsBean.setAdSourceNameTwo(adnName);
                        adExposureInfo.setAdSource(adnName);
                        adExposureInfo.setAdPlacementId(!TextUtils.isEmpty(slotId) ? slotId : adConfigsBean.getPlacementID());
                        adExposureInfo.setRealPrice(ecpm);
                        adExposureInfo.setSlotId(slotId);
                        adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                        adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                        adExposureInfo.setAdPlacementId(!TextUtils.isEmpty(slotId) ? slotId : adConfigsBean.getPlacementID());
                        //广告曝光
                        bannerManagerAdCallBack.onBannerAdExposure(adExposureInfo, adConfigsBean, bannerAdCallBack);
                    }

                    @Override
                    public void onAdClick() {
                        // A click is reported with two empty strings and two false flags, the same
                        // values as the template click.
                        bannerManagerAdCallBack.onBannerAdClicked("", "", false, false, adConfigsBean, bannerAdCallBack);
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            bannerManagerAdCallBack.onBannerAdError("9300", 93003, exception.getMessage(), adConfigsBean);
            LogUtil.e(TAG + exception.getMessage());
        }

    }

    /**
     * Order matters: the handler is cleared first so the delayed load cannot start, then the
     * config callback is unregistered, then the ad and the loader are destroyed. The fields are
     * not reset to null afterwards.
     */
    @Override
    public void adDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
        if (mTTAdNative != null) {
            mTTAdNative.destroy();
        }
    }

    /**
     * Has no body, so resuming the host leaves the ad and handler untouched.
     */
    @Override
    public void adResume() {

    }


}
