package com.valmevik.ntadsdk.ad.tt.nativead;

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
 * 头条自渲染插屏广告：showScreenAd 加载原生广告，showScreen 用自家插屏布局渲染
 */
public class TTScreenNativeAd extends BaseScreenAd {
    private final String TAG = "头条自渲染插屏广告:";
    private TTNativeAd ttNativeAd;
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private ScreenAdConfigBean screenAdConfigBean;
    private ScreenParam screenParam;

    @Override
    public void showScreenAd(Activity activity, String posid, ScreenAdConfigBean screenAdConfigBean, final ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam param, final ScreenManagerAdImageLoadCallBack callBack) {
        try {
            this.adConfigsBean = adConfigsBean;
            this.screenAdConfigBean = screenAdConfigBean;
            this.screenParam = param;
            this.screenAdImageLoadCallBack = callBack;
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
                    callBack.onScreenImageLoadFailed("9300", code, message, adConfigsBean);
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> ads) {
                    if (ads == null || ads.size() == 0 || ads.get(0) == null) {
                        LogUtil.e(TAG + "没有广告");
                        callBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                        return;
                    }
                    ttNativeAd = ads.get(0);
                    callBack.onScreenImageLoadSuccess();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            callBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb noWebView) {
        final ViewGroup adContainer = noWebView.getScreenAdContainer();
        try {
            List<TTImage> imageList = ttNativeAd.getImageList();
            TextView tvTitle = null;
            final View adView;
            // 横图用横版布局，其余用带图标和标题的竖版布局
            if (imageList != null && imageList.size() > 0 && imageList.get(0).getWidth() > imageList.get(0).getHeight()) {
                adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
            } else {
                adView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);
                final ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                tvTitle = adView.findViewById(R.id.tv_screen_title);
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
            LinearLayout llScreenContainer = adView.findViewById(R.id.ll_ad_screen_container);
            FrameLayout llScreenImage = adView.findViewById(R.id.ll_screen_image);
            ImageView ivAdSign = adView.findViewById(R.id.iv_ad_sign);
            TextView tvDesc = adView.findViewById(R.id.tv_screen_desc);
            TextView tvCheck = adView.findViewById(R.id.tv_screen_check);
            tvDesc.setText(ttNativeAd.getDescription());
            ivAdSign.setVisibility(View.VISIBLE);
            if (screenParam != null) {
                if (screenParam.getBackgroundResource() > 0) {
                    llScreenContainer.setBackgroundResource(screenParam.getBackgroundResource());
                }
                if (screenParam.getTextColor() > 0) {
                    if (tvTitle != null) {
                        tvTitle.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                    }
                    tvDesc.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                }
                if (screenParam.getButtonResource() > 0) {
                    tvCheck.setBackgroundResource(screenParam.getButtonResource());
                }
            }
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            llScreenImage.addView(imageView);
            if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0).getImageUrl())) {
                NTAdImageLoader.displayImage(imageList.get(0).getImageUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {
                        // 图片显示出来后再放进容器，免得先出现空布局
                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }

                    @Override
                    public void disPlayFailed(String error) {
                        LogUtil.e(TAG + error);
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, error, adConfigsBean);
                    }
                });
            } else {
                LogUtil.e(TAG + "没有广告图片");
                screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告图片", adConfigsBean);
                return;
            }
            // 真实点击只认查看按钮，否则整个布局都可点
            List<View> clickedViews = new ArrayList<>();
            clickedViews.add(screenAdConfigBean.getGuideIsReal() == 1 ? tvCheck : adView);
            ttNativeAd.registerViewForInteraction(adContainer, clickedViews, clickedViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    screenAdImageLoadCallBack.onScreenImageAdExposure("");
                    screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void destroy() {
    }
}
