package com.valmevik.ntadsdk.biddingad.tt.nativead;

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

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 头条自渲染Banner广告（竞价）：loadBannerAd 只加载并报价，showBannerAd 按 uiType 套自家横幅布局，
 * 图片显示后交给管理类展示
 */
public class TTBiddingBannerNativeAd extends BaseBiddingBannerAd {
    protected String TAG = "头条自渲染Banner广告:";
    private BiddingBannerManagerAdCallBack bannerManagerAdCallBack;
    private BannerAdCallBack bannerAdCallBack;
    private TTNativeAd ttNativeAd;
    private Activity activity;
    private BannerParam bannerParam;
    private BidingAdConfigsBean adConfigsBean;
    private int bannerContainerWidth = 0;

    @Override
    public void loadBannerAd(BaseBiddingBannerAd baseBiddingBannerAd, Activity activity, BannerParam bannerParam, ViewGroup viewGroup, BidingAdConfigsBean adConfigsBean, BannerAdCallBack bannerAdCallBack, BiddingBannerManagerAdCallBack bannerManagerAdCallBack) {
        this.activity = activity;
        this.bannerParam = bannerParam;
        this.adConfigsBean = adConfigsBean;
        this.bannerAdCallBack = bannerAdCallBack;
        this.bannerManagerAdCallBack = bannerManagerAdCallBack;
        if (viewGroup == null) {
            LogUtil.e(TAG + "viewGroup为空");
            return;
        }
        if (viewGroup.getWidth() > 0) {
            bannerContainerWidth = viewGroup.getWidth();
        } else if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
            bannerContainerWidth = bannerParam.getAdContainerWidth();
        } else if (adConfigsBean.getWidth() > 0) {
            bannerContainerWidth = ScreenUtils.dp2px(activity, adConfigsBean.getWidth());
        } else {
            bannerContainerWidth = ScreenUtils.getScreenWidth(activity);
        }
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1280, 720)
                    .setAdCount(1)
                    .build();
            loadAd(activity, adSlot, baseBiddingBannerAd);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerManagerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    /**
     * 请求自渲染广告；信息流自渲染的子类改走信息流接口
     */
    protected void loadAd(Activity activity, AdSlot adSlot, final BaseBiddingBannerAd baseBiddingBannerAd) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                onLoadError(code, message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                onLoaded(ads == null || ads.isEmpty() ? null : ads.get(0), baseBiddingBannerAd);
            }
        });
    }

    protected void onLoadError(int code, String message) {
        LogUtil.e(TAG + message);
        bannerManagerAdCallBack.onBannerAdError("9300", code, message, adConfigsBean);
    }

    protected void onLoaded(TTNativeAd ad, BaseBiddingBannerAd baseBiddingBannerAd) {
        if (ad == null || ad.getImageList() == null || ad.getImageList().isEmpty() || TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {
            LogUtil.e(TAG + "没有广告");
            bannerManagerAdCallBack.onBannerAdError("9300", 93001, "没有广告", adConfigsBean);
            return;
        }
        ttNativeAd = ad;
        adConfigsBean.setLoadPrice(BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg()));
        adConfigsBean.setBaseBiddingBannerAd(baseBiddingBannerAd);
        bannerManagerAdCallBack.onBannerAdLoaded(adConfigsBean);
    }

    @Override
    public void showBannerAd() {
        TTImage image = ttNativeAd.getImageList().get(0);
        boolean landscape = image.getWidth() > image.getHeight();
        final View adView;
        switch (adConfigsBean.getUiType()) {
            case 1:
                adView = View.inflate(activity, landscape ? R.layout.nt_layout_gdt_native_banner_type01 : R.layout.nt_layout_gdt_native_banner_vertical_type01, null);
                break;
            case 3:
                adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type03, null);
                break;
            case 4:
                adView = View.inflate(activity, R.layout.nt_layout_native_banner_type04, null);
                break;
            default:
                adView = View.inflate(activity, landscape ? R.layout.nt_layout_gdt_native_banner_type02 : R.layout.nt_layout_gdt_native_banner_vertical_type02, null);
                break;
        }
        final ImageView ivBanner = adView.findViewById(R.id.iv_banner);
        TextView tvBannerDesc = adView.findViewById(R.id.tv_banner_desc);
        TextView tvBannerTitle = adView.findViewById(R.id.tv_banner_title);
        ImageView ivAdSign = adView.findViewById(R.id.iv_ad_sign);
        TextView tvToDesc = adView.findViewById(R.id.tv_to_desc);
        NTSkipImageView ivBannerClose = adView.findViewById(R.id.iv_banner_close);
        ivAdSign.setImageResource(R.drawable.nt_ad_icon_tt_sign);
        if (bannerParam != null) {
            if (bannerParam.getTextColor() > 0) {
                tvBannerTitle.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
                tvBannerDesc.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
            } else if (!TextUtils.isEmpty(bannerParam.getTextColorString())) {
                tvBannerTitle.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                tvBannerDesc.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
            }
            if (bannerParam.getCloseColor() > 0) {
                ivBannerClose.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
                ivAdSign.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
            } else if (!TextUtils.isEmpty(bannerParam.getCloseColorString())) {
                ivBannerClose.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                ivAdSign.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
            }
            if (bannerParam.getButtonResource() > 0) {
                tvToDesc.setBackgroundResource(bannerParam.getButtonResource());
            }
        }
        if (adConfigsBean.getUiType() != 4) {
            sizeImage(adView, ivBanner, landscape);
            tvBannerTitle.setText(ttNativeAd.getTitle());
        }
        tvBannerDesc.setText(ttNativeAd.getDescription());
        ivBannerClose.setVisibility(adConfigsBean.getShowCloseButton() > 0 ? View.VISIBLE : View.GONE);
        ivBannerClose.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
        ivBannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerManagerAdCallBack.onBannerAdClose(bannerAdCallBack);
            }
        });
        NTAdImageLoader.displayImage(image.getImageUrl(), ivBanner, activity, new NTAdImageLoader.DisplayCallBack() {
            @Override
            public void disPlaySuccess() {
                bannerManagerAdCallBack.onBannerAdShow(adView, bannerAdCallBack);
            }

            @Override
            public void disPlayFailed(String msg) {
                LogUtil.e(TAG + msg);
                bannerManagerAdCallBack.onAdExposeError("9300", 93001, msg, adConfigsBean);
            }
        });
        // 真实点击只认查看按钮，否则整个横幅都可点
        List<View> clickViews = new ArrayList<>();
        if (adConfigsBean.getGuideIsReal_in() == 1) {
            clickViews.add(tvToDesc);
            tvToDesc.setVisibility(adConfigsBean.getGuideStyle_in() == 1 ? View.VISIBLE : View.GONE);
        } else {
            tvToDesc.setVisibility(View.GONE);
            clickViews.add(adView);
        }
        ttNativeAd.registerViewForInteraction((ViewGroup) adView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                bannerManagerAdCallBack.onBannerAdClicked("", "", false, false, adConfigsBean, bannerAdCallBack);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AdExposureInfo adExposureInfo = new AdExposureInfo();
                adExposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                adExposureInfo.setRealPrice("0.00");
                adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                adExposureInfo.setAdSource("csj");
                bannerManagerAdCallBack.onBannerAdExposure(adExposureInfo, adConfigsBean, bannerAdCallBack);
            }
        });
    }

    /**
     * 按 uiType 定图片区大小：uiType 2 的竖图放进 16:9 横幅里按 9:16，uiType 2 横图和 uiType 3 占满宽度按 16:9；
     * uiType 1 竖图只换背景
     */
    private void sizeImage(View adView, ImageView ivBanner, boolean landscape) {
        RelativeLayout rlImageContainer = adView.findViewById(R.id.rl_banner_image_container);
        int width = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);
        int uiType = adConfigsBean.getUiType();
        if (uiType == 1) {
            if (landscape) {
                return;
            }
            RelativeLayout rlAdBannerContainer = adView.findViewById(R.id.rl_ad_banner_container);
            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                rlAdBannerContainer.setBackgroundResource(bannerParam.getBackgroundResource());
            }
        } else if (uiType == 2 && !landscape) {
            LinearLayout llAdBannerContainer = adView.findViewById(R.id.ll_ad_banner_container);
            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                llAdBannerContainer.setBackgroundResource(bannerParam.getBackgroundResource());
            }
            final ImageView ivIcon = adView.findViewById(R.id.iv_icon);
            TTImage icon = ttNativeAd.getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getImageUrl())) {
                NTAdImageLoader.displayImage(icon.getImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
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
            int height = width * 9 / 16;
            ViewGroup.LayoutParams params = llAdBannerContainer.getLayoutParams();
            params.width = width;
            params.height = height;
            llAdBannerContainer.setLayoutParams(params);
            for (View view : new View[]{rlImageContainer, ivBanner, adView.findViewById(R.id.card_view)}) {
                params = view.getLayoutParams();
                params.width = height * 9 / 16;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                view.setLayoutParams(params);
            }
        } else if (uiType == 2 || uiType == 3) {
            int height = (int) (width * 9f / 16f);
            for (View view : new View[]{rlImageContainer, ivBanner}) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = width;
                params.height = height;
                view.setLayoutParams(params);
            }
        }
    }

    @Override
    public void adResume() {

    }

    @Override
    public void adDestroy() {

    }
}
