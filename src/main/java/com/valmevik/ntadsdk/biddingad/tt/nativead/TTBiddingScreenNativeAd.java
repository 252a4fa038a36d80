package com.valmevik.ntadsdk.biddingad.tt.nativead;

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
 * 头条自渲染插屏广告（竞价）：loadScreenAd 只加载并报价，showScreenAd 用自家插屏布局渲染
 */
public class TTBiddingScreenNativeAd extends BaseBiddingScreenAd {
    private final String TAG = "头条自渲染插屏广告:";
    private BidingAdConfigsBean adConfigsBean;
    private NTInterstitialAdViewNoWeb adContainerParent;
    private Activity activity;
    private TTNativeAd ttNativeAd;
    private ScreenAdImageLoadCallBack screenAdImageLoadCallBack;
    private BiddingScreenManagerCallBack screenManagerCallBack;

    @Override
    public void loadScreenAd(final BaseBiddingScreenAd biddingScreenAd, Activity activity, NTInterstitialAdViewNoWeb adContainerParent, final BidingAdConfigsBean adConfigsBean, ScreenAdImageLoadCallBack screenAdImageLoadCallBack, final BiddingScreenManagerCallBack screenManagerCallBack) {
        try {
            this.activity = activity;
            this.adContainerParent = adContainerParent;
            this.adConfigsBean = adConfigsBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            this.screenManagerCallBack = screenManagerCallBack;
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1280, 720)
                    .setAdCount(1)
                    .build();
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + message);
                    screenManagerCallBack.onScreenImageLoadFailed("9300", code, message, adConfigsBean);
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> ads) {
                    if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                        LogUtil.e(TAG + "没有广告");
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                        return;
                    }
                    ttNativeAd = ads.get(0);
                    List<TTImage> imgList = ttNativeAd.getImageList();
                    if (imgList == null || imgList.size() == 0 || TextUtils.isEmpty(imgList.get(0).getImageUrl())) {
                        LogUtil.e(TAG + "没有广告");
                        screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                        return;
                    }
                    adConfigsBean.setLoadPrice(BidingExtKt.parseStringToFloat(adConfigsBean.getPrice_limit(), adConfigsBean.getPrice_avg()));
                    adConfigsBean.setBaseBiddingScreenAd(biddingScreenAd);
                    screenManagerCallBack.onScreenImageLoadSuccess(adConfigsBean);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e(TAG + ex.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, ex.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreenAd() {
        final ViewGroup adContainer = adContainerParent.getScreenAdContainer();
        try {
            List<TTImage> imgList = ttNativeAd.getImageList();
            TextView tvTitle = null;
            final View view;
            // 横图用横版布局，其余用带图标和标题的竖版布局
            if (imgList.get(0).getWidth() > imgList.get(0).getHeight()) {
                view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
            } else {
                view = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                final ImageView ivIcon = view.findViewById(R.id.iv_icon);
                tvTitle = view.findViewById(R.id.tv_screen_title);
                tvTitle.setText(ttNativeAd.getTitle());
                if (ttNativeAd.getIcon() != null && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                    NTAdImageLoader.displayImage(ttNativeAd.getIcon().getImageUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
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
            }
            LinearLayout llScreenContainer = view.findViewById(R.id.ll_ad_screen_container);
            FrameLayout llScreenImage = view.findViewById(R.id.ll_screen_image);
            ImageView ivAdSign = view.findViewById(R.id.iv_ad_sign);
            TextView tvDesc = view.findViewById(R.id.tv_screen_desc);
            TextView tvCheck = view.findViewById(R.id.tv_screen_check);
            tvDesc.setText(ttNativeAd.getDescription());
            ivAdSign.setVisibility(View.VISIBLE);
            ScreenParam param = adConfigsBean.getScreenParam();
            if (param != null) {
                if (param.getBackgroundResource() > 0) {
                    llScreenContainer.setBackgroundResource(param.getBackgroundResource());
                }
                if (param.getTextColor() > 0) {
                    if (tvTitle != null) {
                        tvTitle.setTextColor(ContextCompat.getColor(activity, param.getTextColor()));
                    }
                    tvDesc.setTextColor(ContextCompat.getColor(activity, param.getTextColor()));
                }
                if (param.getButtonResource() > 0) {
                    tvCheck.setBackgroundResource(param.getButtonResource());
                }
            }
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            llScreenImage.addView(imageView);
            NTAdImageLoader.displayImage(imgList.get(0).getImageUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {
                @Override
                public void disPlaySuccess() {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }
                }

                @Override
                public void disPlayFailed(String error) {
                    LogUtil.e(TAG + error);
                    screenManagerCallBack.onScreenImageLoadFailed("9300", 93001, error, adConfigsBean);
                }
            });
            // 真实点击只认查看按钮，否则整个布局都可点
            List<View> clickedViews = new ArrayList<>();
            clickedViews.add(adConfigsBean.getGuideIsReal_in() == 1 ? tvCheck : view);
            ttNativeAd.registerViewForInteraction(adContainer, clickedViews, clickedViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    screenManagerCallBack.onScreenImageClicked("", "", false, false, adConfigsBean, screenAdImageLoadCallBack);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    AdExposureInfo exposureInfo = new AdExposureInfo();
                    exposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    exposureInfo.setRealPrice("0.00");
                    exposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    exposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    exposureInfo.setAdSource("csj");
                    screenManagerCallBack.onScreenImageAdExposure(exposureInfo, adConfigsBean, screenAdImageLoadCallBack);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.e(TAG + ex.getMessage());
            screenManagerCallBack.onScreenImageLoadFailed("9300", 93003, ex.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb adContainerParent, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        this.activity = activity;
        this.adContainerParent = adContainerParent;
        this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
    }

    @Override
    public void destroy() {
    }
}
