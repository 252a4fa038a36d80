/*
 * Loads one Baidu feed ad as a bidding banner candidate and, once chosen, renders it into a banner
 * view built here. loadBannerAd stores its arguments in fields and works out the banner width. It
 * then requests the feed, keeps the first response in adBean and reports a price through
 * onBannerAdLoaded, or reports an error. showBannerAd must run only after a successful load,
 * because it reads adBean, activity, bannerParam and bannerContainerWidth from those fields. It
 * inflates a layout by uiType and picture orientation, styles and sizes it, loads the main image,
 * and registers click and exposure listeners whose events go to the manager callback.
 */
package com.valmevik.ntadsdk.biddingad.baidu.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.valmevik.ntadsdk.NTAdManager;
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
import com.valmevik.ntadsdk.utils.UrlOpenUtil;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>
 * - 功能：百度自渲染图片广告
 */
public class BaiduBiddingBannerNativeAd extends BaseBiddingBannerAd {

    private final String TAG = "百度自渲染图片广告:";
    private BiddingBannerManagerAdCallBack bannerManagerAdCallBack;
    private BannerAdCallBack bannerAdCallBack;
    /**
     * The first NativeResponse from the latest successful load. It stays null until onNativeLoad
     * runs, and showBannerAd dereferences it directly, so showBannerAd cannot be called before
     * then.
     */
    private NativeResponse adBean;
    private Activity activity;
    private BannerParam bannerParam;
    private BidingAdConfigsBean adConfigsBean;
    /**
     * Pixel width used to size the image containers in showBannerAd. It is zero until loadBannerAd
     * picks a value.
     */
    private int bannerContainerWidth = 0;

    @Override
    public void loadBannerAd(final BaseBiddingBannerAd baseBiddingBannerAd, Activity activity, BannerParam bannerParam, final ViewGroup viewGroup, final BidingAdConfigsBean adConfigsBean, BannerAdCallBack bannerAdCallBack, final BiddingBannerManagerAdCallBack bannerManagerAdCallBack) {
        // Fields are stored before the null check, so showBannerAd and the listeners see this
        // call's callbacks and config even when the load stops early.
        this.activity = activity;
        this.bannerParam = bannerParam;
        this.adConfigsBean = adConfigsBean;
        this.bannerAdCallBack = bannerAdCallBack;
        this.bannerManagerAdCallBack = bannerManagerAdCallBack;
        // With no container the method returns without calling either callback, so the manager
        // gets neither a load nor an error for this source.
        if (viewGroup == null) {
            LogUtil.e(TAG + "viewGroup为空");
            return;
        }
        // Width comes from the first positive source: the container's measured width, then the
        // BannerParam width, then the config width in dp converted to px, then the full screen
        // width. A container that has not been laid out yet reports 0, which is why the later
        // sources exist.
        if (viewGroup.getWidth() > 0) {
            bannerContainerWidth = viewGroup.getWidth();
        } else if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
            bannerContainerWidth = bannerParam.getAdContainerWidth();
        } else if (adConfigsBean.getWidth() > 0) {
            bannerContainerWidth = ScreenUtils.dp2px(activity, adConfigsBean.getWidth());
        } else {
            bannerContainerWidth = ScreenUtils.getScreenWidth(activity);
        }
        final RequestParameters requestParameters;
        // The confirm policy passed to Baidu is 2 when NTAdManager.getDirectDownload() is false
        // and 1 when it is true. The builder is otherwise left at its defaults.
        if (!NTAdManager.getDirectDownload()) {
            requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(2)
                    .build();
        } else {
            requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .build();
        }
        // A new manager is created for each load with the placement ID from the config. The
        // listener below is the only path by which results reach the bidding manager.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(activity, adConfigsBean.getPlacementID());
        mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Only the first response is used. A null or empty list is reported as error
                // 93001, and so is a response without an image URL.
                if (list != null && list.size() > 0) {
                    try {
                        adBean = list.get(0);
                        if (!TextUtils.isEmpty(adBean.getImageUrl())) {
                            // The bid price is the ECPM level string divided by 100, so "250"
                            // gives 2.5. A zero or negative result, or an empty ECPM string, falls
                            // back to parseStringToFloat over the config's price limit and
                            // average.
                            float realPrice = 0f;
                            if (adBean != null && !TextUtils.isEmpty(adBean.getECPMLevel())) {
                                // A non-numeric ECPM string makes parseFloat throw
                                // NumberFormatException, which the catch below reports as error
                                // 93003.
                                realPrice = (Float.parseFloat(adBean.getECPMLevel()) / 100f);
                                if (realPrice <= 0) {
                                    realPrice = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                                }
                            } else {
                                realPrice = BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg());
                            }
                            // The price and this ad object are written into the shared config bean
                            // before onBannerAdLoaded. This lets the manager compare bids and
                            // later call showBannerAd on the winner.
                            adConfigsBean.setLoadPrice(realPrice);
                            adConfigsBean.setBaseBiddingBannerAd(baseBiddingBannerAd);
                            bannerManagerAdCallBack.onBannerAdLoaded(adConfigsBean);
                        } else {
                            LogUtil.e(TAG+"没有广告");
                            bannerManagerAdCallBack.onBannerAdError("9300", 93001, "没有广告", adConfigsBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG + e.getMessage());
                        bannerManagerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
                    }
                } else {
                    LogUtil.e(TAG+"没有广告");
                    bannerManagerAdCallBack.onBannerAdError("9300", 93001, "没有广告", adConfigsBean);
                }
            }

            @Override
            public void onNativeFail(int reason, String message) {
                // Both failure and no-fill pass Baidu's own reason code and message through
                // unchanged, unlike the local codes 93001 and 93003 above.
                bannerManagerAdCallBack.onBannerAdError("9300", reason, message, adConfigsBean);
                LogUtil.e(TAG + message);
            }

            @Override
            public void onNoAd(int reason, String message) {
                bannerManagerAdCallBack.onBannerAdError("9300", reason, message, adConfigsBean);
                LogUtil.e(TAG + message);
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    public void showBannerAd() {
        final List<View> clickViews = new ArrayList<>();
        // isAdAvailable is checked against the activity first. An ad that is no longer valid skips
        // all rendering and is reported as an expose error with code 93001.
        if (adBean.isAdAvailable(activity)) {
            final String title = adBean.getTitle();
            final String desc = adBean.getDesc();
            final String imageUrl = adBean.getImageUrl();
            final View adView;
            // For uiType 1 and 2, the horizontal layout is used when the main picture is wider
            // than tall and the vertical one otherwise, so a square picture counts as vertical.
            // uiType 3 and 4 each use one fixed layout, and any other value behaves like 2.
            switch (adConfigsBean.getUiType()) {
                case 1:
                    if (adBean.getMainPicWidth() > adBean.getMainPicHeight()) {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type01, null);
                    } else {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_vertical_type01, null);
                    }
                    break;
                case 2:
                    if (adBean.getMainPicWidth() > adBean.getMainPicHeight()) {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type02, null);
                    } else {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_vertical_type02, null);
                    }
                    break;
                case 3:
                    adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type03, null);
                    break;
                case 4:
                    adView = View.inflate(activity, R.layout.nt_layout_native_banner_type04, null);
                    break;
                default:
                    if (adBean.getMainPicWidth() > adBean.getMainPicHeight()) {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type02, null);
                    } else {
                        adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_vertical_type02, null);
                    }
                    break;
            }
            final ImageView ivBanner = (ImageView) adView.findViewById(R.id.iv_banner);
            TextView tvBannerDesc = (TextView) adView.findViewById(R.id.tv_banner_desc);
            TextView tvBannerTitle = (TextView) adView.findViewById(R.id.tv_banner_title);
            ImageView ivAdSign = (ImageView) adView.findViewById(R.id.iv_ad_sign);
            final TextView tvToDesc = (TextView) adView.findViewById(R.id.tv_to_desc);
            // The Baidu ad mark is set on every layout. Each layout must therefore contain
            // iv_ad_sign, as well as the other views looked up here.
            ivAdSign.setImageResource(R.drawable.nt_ad_icon_baidu);
            NTSkipImageView ivBannerClose = (NTSkipImageView) adView.findViewById(R.id.iv_banner_close);
            // Resource IDs take precedence over color strings for the text color and the close and
            // mark tint. A bad color string makes Color.parseColor throw. The catch reports an
            // expose error but rendering continues, so the manager can receive both an error and a
            // later show for the same ad.
            try {
                if (bannerParam != null && bannerParam.getTextColor() > 0) {
                    tvBannerTitle.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
                    tvBannerDesc.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
                } else if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getTextColorString())) {
                    tvBannerTitle.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                    tvBannerDesc.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                }
                if (bannerParam != null && bannerParam.getCloseColor() > 0) {
                    ivBannerClose.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
                    ivAdSign.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
                } else if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getCloseColorString())) {
                    ivBannerClose.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                    ivAdSign.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                }

                if (bannerParam != null && bannerParam.getButtonResource() > 0) {
                    tvToDesc.setBackgroundResource(bannerParam.getButtonResource());
                }
            } catch (Exception e) {
                e.printStackTrace();
                bannerManagerAdCallBack.onAdExposeError("9300", 93003, e.getMessage(), adConfigsBean);
            }
            // uiType 4 skips container sizing, the title text and the ad-mark link.
            if (adConfigsBean.getUiType() != 4) {
                RelativeLayout rlImageContainer = (RelativeLayout) adView.findViewById(R.id.rl_banner_image_container);
                switch (adConfigsBean.getUiType()) {
                    case 1:
                        // Only the vertical uiType 1 layout receives the caller's background. The
                        // horizontal one is left as inflated.
                        if (adBean.getMainPicWidth() <= adBean.getMainPicHeight()) {
                            RelativeLayout rlAdBannerContainer = (RelativeLayout) adView.findViewById(R.id.rl_ad_banner_container);
                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                rlAdBannerContainer.setBackgroundResource(bannerParam.getBackgroundResource());
                            }
                        }
                        break;
                    case 2:
                        //竖版
                        if (adBean.getMainPicWidth() <= adBean.getMainPicHeight()) {
                            LinearLayout llAdBannerContainer = (LinearLayout) adView.findViewById(R.id.ll_ad_banner_container);
                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                llAdBannerContainer.setBackgroundResource(bannerParam.getBackgroundResource());
                            }
                            // The logo icon is hidden when the response has no logo URL or when
                            // the logo fails to load.
                            final ImageView ivIcon = (ImageView) adView.findViewById(R.id.iv_icon);
                            if (!TextUtils.isEmpty(adBean.getAdLogoUrl())) {
                                NTAdImageLoader.displayImage(adBean.getAdLogoUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {

                                    }

                                    @Override
                                    public void disPlayFailed(String msg) {
                                        LogUtil.e(TAG + msg);
                                        ivIcon.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                ivIcon.setVisibility(View.GONE);
                            }
                            // In the vertical layout the card is the banner width minus 12 dp,
                            // with a 16:9 height, and the image column is 9/16 of that height.
                            // With a 1080 px container and dp2px returning 36, width is 1044 and
                            // height is 1044*9/16 = 587 after integer division. The image width is
                            // then 587*9/16 = 330.
                            int width = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);
                            ViewGroup.LayoutParams params = llAdBannerContainer.getLayoutParams();
                            params.width = width;
                            int height = (int) width * 9 / 16;
                            params.height = height;
                            llAdBannerContainer.setLayoutParams(params);

                            // The container, the ImageView and the CardView all get the same width
                            // and fill the height, so the picture sits in a 9:16 portrait box.
                            params = rlImageContainer.getLayoutParams();
                            params.width = height * 9 / 16;
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            rlImageContainer.setLayoutParams(params);
                            //设置ImageView的宽高
                            params = ivBanner.getLayoutParams();
                            params.width = height * 9 / 16;
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            ivBanner.setLayoutParams(params);

                            CardView cardView = (CardView) adView.findViewById(R.id.card_view);
                            params = cardView.getLayoutParams();
                            params.width = height * 9 / 16;
                            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            cardView.setLayoutParams(params);
                        } else {
                            // Horizontal sizing uses a float ratio and then truncates: 1044 * 9f /
                            // 16f = 587.25 gives 587. The image container and the ImageView both
                            // take this box.
                            int width = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);
                            ViewGroup.LayoutParams params = rlImageContainer.getLayoutParams();
                            params.width = width;
                            int height = (int) (width * 9f / 16f);
                            params.height = height;
                            rlImageContainer.setLayoutParams(params);
                            //设置ImageView的宽高
                            params = ivBanner.getLayoutParams();
                            params.width = width;
                            params.height = height;
                            ivBanner.setLayoutParams(params);
                        }
                        break;
                    case 3:
                        // uiType 3 sizes the image the same 16:9 way whatever the picture's
                        // orientation.
                        int width = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);
                        ViewGroup.LayoutParams params = rlImageContainer.getLayoutParams();
                        params.width = width;
                        int height = (int) (width * 9f / 16f);
                        params.height = height;
                        rlImageContainer.setLayoutParams(params);
                        //设置ImageView的宽高
                        params = ivBanner.getLayoutParams();
                        params.width = width;
                        params.height = height;
                        ivBanner.setLayoutParams(params);
                        break;
                }

                tvBannerTitle.setText(desc);
                // Tapping the ad mark opens a fixed link through UrlOpenUtil. Because the mark is
                // not in clickViews, this tap does not count as an ad click.
                ivAdSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlOpenUtil.getInstance().openLink(activity, "http://yingxiao.baidu.com", "");
                    }
                });
            }

            tvBannerDesc.setText(title);
            // The close button is shown only when getShowCloseButton() is positive.
            ivBannerClose.setVisibility(adConfigsBean.getShowCloseButton() > 0 ? View.VISIBLE : View.GONE);
            // nextInt(100) returns 0 to 99, so with a MistakeCTR of 30 the flag is true for 31 to
            // 99, 69 times in 100. A value of 99 or more makes it always false, and a negative
            // value makes it always true.
            ivBannerClose.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
            ivBannerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing calls the caller's BannerAdCallBack directly rather than going
                    // through the manager.
                    bannerAdCallBack.onBannerAdClose();
                }
            });
            NTAdImageLoader.displayImage(imageUrl, ivBanner, activity, new NTAdImageLoader.DisplayCallBack() {
                @Override
                public void disPlaySuccess() {
                    // The impression is recorded and onBannerAdShow fires only after the main
                    // image has displayed. If the image fails, the manager receives an expose
                    // error instead.
                    adBean.recordImpression(adView);
                    bannerManagerAdCallBack.onBannerAdShow(adView, bannerAdCallBack);
                }

                @Override
                public void disPlayFailed(String msg) {
                    LogUtil.e(TAG + msg);
                    bannerManagerAdCallBack.onAdExposeError("9300", 93001, msg, adConfigsBean);
                }
            });


            // When GuideIsReal_in is 1, only the guide button is registered as a click target, and
            // its visibility follows GuideStyle_in: 0 hides it, 1 shows it and other values keep
            // the layout's default. Otherwise the button is hidden and the whole ad view is
            // clickable.
            if (adConfigsBean.getGuideIsReal_in() == 1) {
                clickViews.add(tvToDesc);
                if (adConfigsBean.getGuideStyle_in() == 0) {
                    tvToDesc.setVisibility(View.GONE);
                } else if (adConfigsBean.getGuideStyle_in() == 1) {
                    tvToDesc.setVisibility(View.VISIBLE);
                }
            } else {
                tvToDesc.setVisibility(View.GONE);
                //真实的交互
                clickViews.add(adView);
            }
            // Baidu reports interactions through this listener. Clicks, exposures and exposure
            // failures are forwarded to the manager with the config bean.
            adBean.registerViewForInteraction(adView, clickViews, null, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    bannerManagerAdCallBack.onBannerAdClicked("", "", false, false, adConfigsBean, bannerAdCallBack);
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADExposed() {
                    // The exposure price uses ECPM divided by 100 with no fallback. An empty ECPM
                    // is therefore reported as "0.0", where the load step would have used the
                    // configured price. The limit and average prices are passed alongside.
                    float realPrice = 0f;
                    if (adBean != null && !TextUtils.isEmpty(adBean.getECPMLevel())) {
                        realPrice = (Float.parseFloat(adBean.getECPMLevel()) / 100f);
                    }
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    adExposureInfo.setRealPrice(String.valueOf(realPrice));
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    adExposureInfo.setAdSource("bd");
                    bannerManagerAdCallBack.onBannerAdExposure(adExposureInfo, adConfigsBean, bannerAdCallBack);
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADExposureFailed(int reason) {
                    // Baidu's reason code is dropped here, and every exposure failure is reported
                    // as 93001.
                    bannerManagerAdCallBack.onAdExposeError("9300", 93001, "曝光失败", adConfigsBean);
                }
            });
        } else {
            LogUtil.e(TAG + "广告无效");
            bannerManagerAdCallBack.onAdExposeError("9300", 93001, "广告无效", adConfigsBean);
        }
    }

    @Override
    public void adResume() {

    }

    @Override
    public void adDestroy() {

    }

}
