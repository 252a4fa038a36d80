/*
 * Loads one self-rendered native ad through the com.qq.e native unified SDK for a bidding banner
 * slot, then renders it into an inflated layout when the manager asks for it. loadBannerAd stores
 * the activity, params, config and both callbacks in fields and fixes bannerContainerWidth. Its
 * listener keeps the first returned ad in mAdBean and records a price on the config before
 * reporting loaded or error. showBannerAd relies on that state: it dereferences mAdBean, picks a
 * layout by uiType and orientation, sizes views, binds the ad, and reports show, exposure, click,
 * close and errors through bannerManagerAdCallBack. adResume and adDestroy forward to mAdBean only
 * when an ad was loaded.
 */
package com.valmevik.ntadsdk.biddingad.gdt.nativead2;

import android.app.Activity;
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

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.ad.gdt.utils.DownloadConfirmHelper;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingBannerAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingBannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.manager.AdUiManager;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.NTSkipImageView;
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
 * @描述 广点通竞价Banner广告 自渲染2.0
 */
public class GDTBiddingBannerNativeAd2 extends BaseBiddingBannerAd {

    /**
     * Prefix prepended to every log message written by this class.
     */
    private final String TAG = "广点通自渲染2.0Banner广告: ";
    /**
     * Banner width in pixels, fixed in loadBannerAd and read in showBannerAd to size the uiType 2
     * and uiType 3 layouts.
     */
    private int bannerContainerWidth = 0;

    /**
     * Captured in loadBannerAd and used later by showBannerAd for inflating layouts, resolving
     * colors and loading images.
     */
    private Activity activity;
    /**
     * First ad returned by the SDK; stays null until onADLoaded receives a non-empty list, so
     * showBannerAd and the lifecycle methods depend on a successful load.
     */
    private NativeUnifiedADData mAdBean;
    /**
     * Shared config bean: it carries placement, UI type, guide and close settings, and it receives
     * the computed load price and this ad object.
     */
    private BidingAdConfigsBean adConfigsBean;
    private BannerAdCallBack bannerAdCallBack;
    /**
     * Receives every result of this ad (loaded, error, show, exposure, click, close); the
     * publisher's bannerAdCallBack is passed along with most of these calls.
     */
    private BiddingBannerManagerAdCallBack bannerManagerAdCallBack;
    private BannerParam bannerParam;

    /**
     * Filled only for image pattern types during loading and used there only to decide whether the
     * load counts as a success.
     */
    private String adImgUrl = "";

    /**
     * 广告内容是否为竖版
     */
    private boolean isVertical;
    /**
     * Image URL re-read from getImgUrl in showBannerAd; when it is empty, rendering falls back to
     * the first entry of getImgList.
     */
    private String adUrl;

    /**
     * Stores every argument in fields before any check, so those fields are set even when the
     * method returns early, then starts an asynchronous request whose listener reports through
     * callBack.
     */
    @Override
    public void loadBannerAd(BaseBiddingBannerAd baseBiddingBannerAd, Activity activity, BannerParam bannerParam,
                             final ViewGroup viewGroup, final BidingAdConfigsBean adConfigsBean,
                             BannerAdCallBack bannerAdCallBack, final BiddingBannerManagerAdCallBack callBack) {
        this.activity = activity;
        this.bannerParam = bannerParam;
        this.adConfigsBean = adConfigsBean;
        this.bannerAdCallBack = bannerAdCallBack;
        this.bannerManagerAdCallBack = callBack;

        // A null container ends the call after logging, and neither onBannerAdLoaded nor
        // onBannerAdError is sent for this ad.
        if (viewGroup == null) {
            LogUtil.e(TAG + "viewGroup为空");
            return;
        }

        //  获取广告容器宽度
        if (viewGroup.getWidth() > 0) {
            // Width precedence: the container's measured width, then the width in bannerParam,
            // then the config width converted by ScreenUtils.dp2px, then 1080. View.getWidth
            // returns 0 before layout, so an unmeasured container falls through to the later
            // sources.
            bannerContainerWidth = viewGroup.getWidth();
        } else if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
            bannerContainerWidth = bannerParam.getAdContainerWidth();
        } else if (adConfigsBean.getWidth() > 0) {
            bannerContainerWidth = ScreenUtils.dp2px(activity, adConfigsBean.getWidth());
        } else {
            // Last-resort pixel width used when no other source gives a positive value.
            bannerContainerWidth = 1080;
        }

        // The listener runs when the SDK answers; all outcomes reach the manager through callBack,
        // including the errors coded 93001 or the SDK's own codes.
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(activity, adConfigsBean.getPlacementID(),
                new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Only the first ad of the list is used; a null or empty list is reported as no
                // ad.
                if (list != null && list.size() > 0) {
                    mAdBean = list.get(0);
                    float loadPrice;
                    // A positive eCPM is divided by 100 to get the load price, e.g. 1250 becomes
                    // 12.5; otherwise BidingExtKt.parseStringToFloat derives it from the config's
                    // price_limit and price_avg strings.
                    if (mAdBean.getECPM() > 0) {
                        loadPrice = (float) (mAdBean.getECPM() / 100.00);
                    } else {
                        loadPrice = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                    }
                    // Price and this ad object are recorded on the same config bean that
                    // onBannerAdLoaded hands to the manager.
                    adConfigsBean.setLoadPrice(loadPrice);
                    adConfigsBean.setBaseBiddingBannerAd(baseBiddingBannerAd);

                    // Pattern types 1, 3 and 4 are treated as image ads and must supply an image
                    // URL; any other type, including 2, which showBannerAd renders as video, is
                    // accepted without that check.
                    if (mAdBean.getAdPatternType() == 3 ||
                            mAdBean.getAdPatternType() == 1 ||
                            mAdBean.getAdPatternType() == 4
                    ) {

                        // The single image URL is preferred; the first entry of the image list is
                        // the fallback.
                        if (!TextUtils.isEmpty(mAdBean.getImgUrl())) {
                            adImgUrl = mAdBean.getImgUrl();
                        } else if (mAdBean.getImgList() != null && mAdBean.getImgList().size() > 0) {
                            adImgUrl = mAdBean.getImgList().get(0);
                        }

                        if (!TextUtils.isEmpty(adImgUrl)) {
                            callBack.onBannerAdLoaded(adConfigsBean);
                        } else {
                            LogUtil.e(TAG + "广告图片链接为空");
                            callBack.onBannerAdError("9300", 93001,
                                    "广告图片链接为空", adConfigsBean);
                        }
                    } else {
                        // mAdBean was just set from list.get(0), so this branch only reports an
                        // error when that element is null.
                        if (mAdBean != null) {
                            callBack.onBannerAdLoaded(adConfigsBean);
                        } else {
                            LogUtil.e(TAG + "没有广告");
                            callBack.onBannerAdError("9300", 93001,
                                    "没有广告", adConfigsBean);
                        }
                    }
                } else {
                    LogUtil.e(TAG + "没有广告");
                    callBack.onBannerAdError("9300", 93001,
                            "没有广告", adConfigsBean);
                }
            }

            // Forwards the SDK's error code and message unchanged, under the same "9300" string
            // used by every error in this class.
            @Override
            public void onNoAD(AdError adError) {
                LogUtil.e(TAG + adError.getErrorMsg());
                callBack.onBannerAdError("9300", adError.getErrorCode(),
                        adError.getErrorMsg(), adConfigsBean);
            }
        });
        // Requests exactly one ad.
        mAdManager.loadData(1);
    }

    /**
     * 展示原生Banner广告
     */
    @Override
    public void showBannerAd() {
        // The whole rendering runs inside this try, so any exception, including a null mAdBean
        // when loading failed, is reported as onAdExposeError with code 93003 instead of being
        // thrown to the caller.
        try {

            // When direct download is off, the shared DownloadConfirmHelper listener is attached;
            // when it is on, no confirm listener is set here.
            if (!NTAdManager.getDirectDownload()) {
                mAdBean.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }

            // Vertical means narrower than tall, e.g. a 720 by 1280 picture; this line only ever
            // sets the flag to true.
            if (mAdBean.getPictureWidth() < mAdBean.getPictureHeight()) {
                isVertical = true;
            }

            // 获取文字内容
            String title = mAdBean.getTitle();
            String desc = mAdBean.getDesc();
            // Only getImgUrl is read here; the image-list fallback is applied when the image is
            // displayed further down.
            adUrl = mAdBean.getImgUrl();// 图片链接

            // 用于设置Button区域点击生效
            List<View> clickableViews = new ArrayList<View>();
            // Layout choice: uiType 1 and 2 have separate vertical layouts, 3 and 4 have one
            // layout each, and any other value uses the horizontal type01 layout even for vertical
            // pictures. The cast requires each layout's root to be a NativeAdContainer.
            NativeAdContainer adView;

            // 加载布局
            switch (adConfigsBean.getUiType()) {
                case 1:
                    if (isVertical) {
                        adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_banner_vertical_type01, null);
                    } else {
                        adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_banner_type01, null);
                    }
                    break;
                case 2:
                    if (isVertical) {
                        adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_banner_vertical_type02, null);
                    } else {
                        adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_banner_type02, null);
                    }
                    break;
                case 3:
                    adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_banner_type03, null);
                    break;
                case 4:
                    adView = (NativeAdContainer) View.inflate(activity,
                            R.layout.nt_layout_gdt_native2_banner_type04, null);
                    break;
                default:
                    adView = (NativeAdContainer) View.inflate(activity, R.layout.nt_layout_gdt_native2_banner_type01, null);
            }

            // 获取View
            ImageView iv_banner = adView.findViewById(R.id.iv_banner);
            MediaView mv_banner = adView.findViewById(R.id.mv_banner);
            TextView tv_banner_desc = adView.findViewById(R.id.tv_banner_desc);
            TextView tv_banner_title = adView.findViewById(R.id.tv_banner_title);
            ImageView iv_ad_sign = adView.findViewById(R.id.iv_ad_sign);
            TextView tv_to_desc = adView.findViewById(R.id.tv_to_desc);
            iv_ad_sign.setImageResource(R.drawable.nt_ad_icon_gdt);
            NTSkipImageView iv_banner_close = adView.findViewById(R.id.iv_banner_close);

            // Styling has its own try, so a bad color string or resource is reported as an expose
            // error while rendering continues; the same ad can therefore report both an expose
            // error and a later show.
            try {
                // 设置文字颜色
                if (bannerParam != null && bannerParam.getTextColor() > 0) {
                    tv_banner_title.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
                    tv_banner_desc.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
                } else if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getTextColorString())) {
                    tv_banner_title.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                    tv_banner_desc.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                }

                // 设置关闭按钮
                if (bannerParam != null && bannerParam.getCloseColor() > 0) {
                    iv_banner_close.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
                    iv_ad_sign.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
                } else if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getCloseColorString())) {
                    iv_banner_close.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                    iv_ad_sign.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                }

                // 设置按钮样式资源
                if (bannerParam != null && bannerParam.getButtonResource() > 0) {
                    tv_to_desc.setBackgroundResource(bannerParam.getButtonResource());
                }
            } catch (Exception e) {
                e.printStackTrace();
                bannerManagerAdCallBack.onAdExposeError("9300",
                        93003, e.getMessage(), adConfigsBean);
            }

            // 设置点击区域
            if (adConfigsBean.getUiType() != 4) {
                RelativeLayout rl_ad_container = adView.findViewById(R.id.rl_ad_container);
                RelativeLayout rl_banner_image_container = adView.findViewById(R.id.rl_banner_image_container);
                switch (adConfigsBean.getUiType()) {
                    // uiType 1 only gets the custom background, and only in its vertical layout;
                    // the horizontal layout keeps its own sizes.
                    case 1:
                        if (isVertical) {
                            RelativeLayout rl_ad_container_02 = adView.findViewById(R.id.rl_ad_container);
                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                rl_ad_container_02.setBackgroundResource(bannerParam.getBackgroundResource());
                            }
                        }
                        break;
                    case 2:
                        // Vertical uiType 2 builds a 16:9 card with a 9:16 picture inside it,
                        // optionally showing the app icon.
                        if (isVertical) {
                            LinearLayout ll_ad_banner_container = adView.findViewById(R.id.ll_ad_banner_container);
                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                ll_ad_banner_container.setBackgroundResource(bannerParam.getBackgroundResource());
                            }

                            ImageView iv_icon = adView.findViewById(R.id.iv_icon);
                            // The icon is hidden when there is no icon URL or when loading it
                            // fails, so no empty placeholder stays visible.
                            if (!TextUtils.isEmpty(mAdBean.getIconUrl())) {
                                NTAdImageLoader.displayImage(mAdBean.getIconUrl(), iv_icon, activity,
                                        new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {

                                    }

                                    @Override
                                    public void disPlayFailed(String error) {
                                        LogUtil.e(TAG + error);
                                        iv_icon.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                iv_icon.setVisibility(View.GONE);
                            }

                            // 设置容器宽高
                            int bannerContainerHeight = (9 * bannerContainerWidth) / 16;
                            // ll_ad_banner_container
                            ViewGroup.LayoutParams ll_ad_banner_container_LayoutParams = ll_ad_banner_container.getLayoutParams();
                            ll_ad_banner_container_LayoutParams.width = bannerContainerWidth;
                            ll_ad_banner_container_LayoutParams.height = bannerContainerHeight;
                            ll_ad_banner_container.setLayoutParams(ll_ad_banner_container_LayoutParams);

                            // rl_banner_image_container / mv_banner / iv_banner
                            int imgBannerWith = (9 * bannerContainerHeight) / 16;
                            ViewGroup.LayoutParams rl_banner_image_container_LayoutParams = rl_banner_image_container.getLayoutParams();
                            rl_banner_image_container_LayoutParams.width = imgBannerWith;
                            // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
                            rl_banner_image_container_LayoutParams.height = -1;
                            rl_banner_image_container.setLayoutParams(rl_banner_image_container_LayoutParams);

                            ViewGroup.LayoutParams mv_banner_LayoutParams = mv_banner.getLayoutParams();
                            mv_banner_LayoutParams.width = imgBannerWith;
                            mv_banner_LayoutParams.height = -1;
                            mv_banner.setLayoutParams(mv_banner_LayoutParams);
                            // The media view starts hidden here; it is shown again only for video
                            // ads further down.
                            mv_banner.setVisibility(View.GONE);

                            ViewGroup.LayoutParams LayoutParams = iv_banner.getLayoutParams();
                            LayoutParams.width = imgBannerWith;
                            LayoutParams.height = -1;
                            iv_banner.setLayoutParams(LayoutParams);

                            CardView card_view = adView.findViewById(R.id.card_view);
                            ViewGroup.LayoutParams card_view_LayoutParams = card_view.getLayoutParams();
                            card_view_LayoutParams.width = imgBannerWith;
                            card_view_LayoutParams.height = -1;
                            card_view.setLayoutParams(card_view_LayoutParams);
                        } else {
                            // Horizontal uiType 2 and uiType 3 use the container width minus a
                            // 12dp gap and a 0.5625 (9/16) height, e.g. 1044 pixels wide gives
                            // (int) 587.25 = 587 high.
                            int imgBannerContainerWidth = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);//布局间隔
                            ViewGroup.LayoutParams pictureLayoutParams = rl_banner_image_container.getLayoutParams();
                            pictureLayoutParams.width = imgBannerContainerWidth;
                            int imgBannerContainerHeight = (int) (imgBannerContainerWidth * 0.5625f);
                            pictureLayoutParams.height = imgBannerContainerHeight;
                            rl_banner_image_container.setLayoutParams(pictureLayoutParams);

                            ViewGroup.LayoutParams imageLayoutParams = iv_banner.getLayoutParams();
                            imageLayoutParams.width = imgBannerContainerWidth;
                            imageLayoutParams.height = imgBannerContainerHeight;
                            iv_banner.setLayoutParams(imageLayoutParams);

                            // The media view receives the very same LayoutParams object as the
                            // image view, so both share one size.
                            mv_banner.setLayoutParams(imageLayoutParams);
                        }
                        break;
                    // Same sizing as the horizontal uiType 2 branch.
                    case 3:
                        // 广点通父布局宽度-间隔（dp）
                        int imgBannerContainerWidth = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);//布局间隔
                        ViewGroup.LayoutParams pictureLayoutParams = rl_banner_image_container.getLayoutParams();
                        pictureLayoutParams.width = imgBannerContainerWidth;
                        int imgBannerContainerHeight = (int) (imgBannerContainerWidth * 0.5625f);
                        pictureLayoutParams.height = imgBannerContainerHeight;
                        rl_banner_image_container.setLayoutParams(pictureLayoutParams);

                        ViewGroup.LayoutParams imageLayoutParams = iv_banner.getLayoutParams();
                        imageLayoutParams.width = imgBannerContainerWidth;
                        imageLayoutParams.height = imgBannerContainerHeight;
                        iv_banner.setLayoutParams(imageLayoutParams);

                        mv_banner.setLayoutParams(imageLayoutParams);
                        break;
                }

                tv_banner_title.setText(title);
                // With guideIsReal_in equal to 1, only the guide button is registered as clickable
                // and guideStyle_in decides its visibility (0 hides, 1 shows, other values keep
                // the layout default); otherwise the button is hidden and the whole container is
                // clickable.
                if (adConfigsBean.getGuideIsReal_in() == 1) {
                    clickableViews.add(tv_to_desc);
                    // 按钮是否展示
                    if (adConfigsBean.getGuideStyle_in() == 0) {
                        tv_to_desc.setVisibility(View.GONE);
                    } else if (adConfigsBean.getGuideStyle_in() == 1) {
                        tv_to_desc.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_to_desc.setVisibility(View.GONE);
                    clickableViews.add(rl_ad_container);
                }
            } else {
                // uiType 4 applies the same click rule, with ll_ad_container as the
                // whole-container target.
                LinearLayout ll_ad_container = adView.findViewById(R.id.ll_ad_container);
                if (adConfigsBean.getGuideIsReal_in() == 1) {
                    clickableViews.add(tv_to_desc);
                    // 按钮是否展示
                    if (adConfigsBean.getGuideStyle_in() == 0) {
                        tv_to_desc.setVisibility(View.GONE);
                    } else if (adConfigsBean.getGuideStyle_in() == 1) {
                        tv_to_desc.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_to_desc.setVisibility(View.GONE);
                    clickableViews.add(ll_ad_container);
                }
            }

            tv_banner_desc.setText(desc);

            // 判断关闭按钮是否显示
            iv_banner_close.setVisibility(adConfigsBean.getShowCloseButton() > 0 ? View.VISIBLE : View.GONE);

            // 判断能否点击关闭按钮
            iv_banner_close.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
            iv_banner_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing is delegated to the manager together with the publisher callback; no
                    // view is removed here.
                    bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
                }
            });

            iv_ad_sign.setImageResource(R.drawable.nt_ad_icon_gdt);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
            // These checks only log; bindAdToView still runs, so a null here throws into the outer
            // catch.
            if (mAdBean == null) {
                LogUtil.e("mAdBean 空");
            }
            if (activity == null) {
                LogUtil.e("activity 空");
            }
            // Binds the container with the clickable list built above, which must be complete by
            // this point; the media or image views are bound afterwards by pattern type.
            mAdBean.bindAdToView(activity, adView, params, clickableViews);

            // Pattern type 2 is video: the media view replaces the image view and show is reported
            // right after binding, without waiting for playback.
            if (mAdBean.getAdPatternType() == 2) {

                LogUtil.e(TAG + "视频类型广告");

                iv_banner.setVisibility(View.GONE);
                mv_banner.setVisibility(View.VISIBLE);
                mAdBean.bindMediaView(mv_banner,
                        AdUiManager.setGdtVideoOption(adConfigsBean.getGuideIsReal_in() == 1),
                        new NativeADMediaListener() {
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
                        // The only media callback with behavior: resuming the video also calls
                        // resume on the ad data.
                        mAdBean.resume();
                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoError(AdError adError) {

                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }
                });

                bannerManagerAdCallBack.onBannerAdShow(adView, bannerAdCallBack);
            } else if (mAdBean.getAdPatternType() == 3 || mAdBean.getAdPatternType() == 1
                    || mAdBean.getAdPatternType() == 4
            ) {
                LogUtil.e(TAG + "图片类型广告");
                iv_banner.setVisibility(View.VISIBLE);
                mv_banner.setVisibility(View.GONE);

                List<ImageView> lstImg = new ArrayList<>();
                lstImg.add(iv_banner);
                // Registers the banner ImageView with the SDK, starting at index 0 of the list.
                mAdBean.bindImageViews(lstImg, 0);

                if (!TextUtils.isEmpty(adUrl)) {
                    NTAdImageLoader.displayImage(adUrl, iv_banner, activity,
                            new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {
                            bannerManagerAdCallBack.onBannerAdShow(adView, bannerAdCallBack);
                        }

                        @Override
                        public void disPlayFailed(String error) {
                            LogUtil.e(TAG + error);
                            bannerManagerAdCallBack.onAdExposeError("9300",
                                    93003, "图片加载出错", adConfigsBean);
                        }
                    });
                } else if (mAdBean.getImgList() != null && mAdBean.getImgList().size() > 0) {
                    NTAdImageLoader.displayImage(mAdBean.getImgList().get(0), iv_banner, activity,
                            new NTAdImageLoader.DisplayCallBack() {
                        @Override
                        public void disPlaySuccess() {
                            bannerManagerAdCallBack.onBannerAdShow(adView, bannerAdCallBack);
                        }

                        @Override
                        public void disPlayFailed(String error) {
                            LogUtil.e(TAG + error);
                            bannerManagerAdCallBack.onAdExposeError("9300",
                                    93003, "图片加载出错", adConfigsBean);
                        }
                    });
                } else {
                    // Neither a URL nor a list entry exists, so nothing is shown and an expose
                    // error is reported.
                    bannerManagerAdCallBack.onAdExposeError("9300",
                            93003, "图片地址为空", adConfigsBean);
                }
            } else {
                // Any other pattern type is reported as unsupported, after the view was already
                // bound; show is never reported for it.
                bannerManagerAdCallBack.onAdExposeError("9300",
                        93003, "不支持的未知类型 ：" + mAdBean.getAdPatternType(), adConfigsBean);
            }

            // 注册广告行为交互情况监听器
            mAdBean.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    // The real price is eCPM / 100 as a float, e.g. 1250 gives "12.5", and "0.0"
                    // when the eCPM is not positive.
                    float realPrice = 0;
                    if (mAdBean != null && mAdBean.getECPM() > 0) {
                        realPrice = mAdBean.getECPM() / 100.0f;
                    }

                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    adExposureInfo.setRealPrice(String.valueOf(realPrice));
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    adExposureInfo.setAdSource("gdt");

                    bannerManagerAdCallBack.onBannerAdExposure(adExposureInfo, adConfigsBean, bannerAdCallBack);
                }

                @Override
                public void onADClicked() {
                    // Clicks are forwarded with empty strings and both flags false, together with
                    // the config and publisher callback.
                    bannerManagerAdCallBack.onBannerAdClicked("", "", false, false,
                            adConfigsBean, bannerAdCallBack);
                }

                @Override
                public void onADError(AdError adError) {
                    LogUtil.e(TAG + adError.getErrorMsg());
                    // SDK errors after binding are reported with the SDK's own code instead of
                    // 93003.
                    bannerManagerAdCallBack.onAdExposeError("9300",
                            adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
                }

                @Override
                public void onADStatusChanged() {

                }
            });

        } catch (Exception e) {
            // Reports any failure in rendering, including layout, binding and null-field errors,
            // as an expose error with code 93003.
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerManagerAdCallBack.onAdExposeError("9300",
                    93003, e.getMessage(), adConfigsBean);
        }
    }

    /**
     * 广告恢复
     */
    @Override
    public void adResume() {
        // Does nothing before a successful load; otherwise resumes the video of the bound ad.
        if (mAdBean != null) {
            mAdBean.resumeVideo();
        }
    }

    /**
     * 销毁广告
     */
    @Override
    public void adDestroy() {
        // Destroys the SDK ad when one was loaded; mAdBean keeps pointing to the destroyed object
        // afterwards.
        if (mAdBean != null) {
            mAdBean.destroy();//销毁广告
        }
    }
}
