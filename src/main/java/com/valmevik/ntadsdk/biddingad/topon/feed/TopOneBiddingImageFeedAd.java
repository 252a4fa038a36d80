package com.valmevik.ntadsdk.biddingad.topon.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingImageAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingImageManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.manager.AdUiManager;
import com.valmevik.ntadsdk.utils.FastClickCheck;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.CircleImageView;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * TopOn聚合信息流图片广告（竞价）：loadImageAd 只加载并报价，showImageAd 套自家图片布局展示
 */
public class TopOneBiddingImageFeedAd extends BaseBiddingImageAd {
    private final String TAG = "topOn自渲染图片广告:";
    private Context context;
    private BidingAdConfigsBean adConfigsBean;
    private ViewGroup adContainer;
    private ImageAdCallBack imageAdCallBack;
    private ImageParam imageParam;
    private BiddingImageManagerAdCallBack imageAdManagerCallBack;
    private ATNative aTNative;
    private NativeAd nativeAd;
    private List<View> mClickedViews;
    private int width, height;
    private float interval = 0.5f;

    @Override
    public void loadImageAd(final BaseBiddingImageAd baseBiddingImageAd, Context context, ImageParam imageParam, final BidingAdConfigsBean bidingAdConfigsBean, ViewGroup adContainer, ImageAdCallBack imageAdCallBack, final BiddingImageManagerAdCallBack imageAdManagerCallBack) {
        try {
            this.context = context;
            this.adConfigsBean = bidingAdConfigsBean;
            this.imageParam = imageParam;
            this.adContainer = adContainer;
            this.imageAdCallBack = imageAdCallBack;
            this.imageAdManagerCallBack = imageAdManagerCallBack;
            if (imageParam != null && imageParam.getViewWidth() > 0) {
                width = ScreenUtils.dp2px(context, imageParam.getViewWidth());
            } else if (bidingAdConfigsBean.getWidth() > 0) {
                width = ScreenUtils.dp2px(context, bidingAdConfigsBean.getWidth());
            } else if (adContainer.getWidth() > 0) {
                width = adContainer.getWidth();
            } else {
                width = ScreenUtils.dp2px(context, 360);
            }
            height = width * 9 / 16;
            aTNative = new ATNative(context, bidingAdConfigsBean.getPlacementID(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    nativeAd = aTNative.getNativeAd();
                    if (nativeAd == null || nativeAd.isNativeExpress()) {
                        LogUtil.e(TAG + "类型有误");
                        imageAdManagerCallBack.onImageAdError("9300", 93003, TAG + "暂不支持模板渲染类型", bidingAdConfigsBean);
                        return;
                    }
                    ATNativeMaterial adBean = nativeAd.getAdMaterial();
                    if (adBean.getMainImageUrl() == null && adBean.getAdMediaView() == null) {
                        LogUtil.e(TAG + "素材为空");
                        imageAdManagerCallBack.onImageAdError("9300", 93001, TAG + "不支持该返回类型", bidingAdConfigsBean);
                        return;
                    }
                    float price = 0f;
                    if (nativeAd.getAdInfo().getEcpm() > 0) {
                        price = (float) (nativeAd.getAdInfo().getEcpm() / 100.0);
                    }
                    bidingAdConfigsBean.setLoadPrice(price);
                    bidingAdConfigsBean.setBaseBiddingImageAd(baseBiddingImageAd);
                    imageAdManagerCallBack.onAdLoaded(bidingAdConfigsBean);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    LogUtil.e(TAG + adError.getCode());
                    imageAdManagerCallBack.onImageAdError("9300", Integer.parseInt(adError.getCode()), adError.getDesc(), bidingAdConfigsBean);
                }
            });
            aTNative.makeAdRequest();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            imageAdManagerCallBack.onImageAdError("9300", 93003, e.getMessage(), bidingAdConfigsBean);
        }
    }

    @Override
    public void showImageAd() {
        try {
            final ATNativeMaterial adBean = nativeAd.getAdMaterial();
            final ATNativeAdView nativeAdContainer = (ATNativeAdView) View.inflate(context, R.layout.nt_layout_topon_native_image, null);
            FrameLayout adContainerLayout = nativeAdContainer.findViewById(R.id.rl_ad_container);
            NTSkipImageView closeView = nativeAdContainer.findViewById(R.id.iv_image_close);
            ImageView ivAdSign = nativeAdContainer.findViewById(R.id.iv_ad_sign);
            TextView tvToDesc = nativeAdContainer.findViewById(R.id.iv_to_desc);
            if (mClickedViews == null || mClickedViews.size() == 0) {
                mClickedViews = new ArrayList<>();
            }
            AdUiManager.setImageAdGuideVisible(null, adConfigsBean, imageParam, mClickedViews, tvToDesc, adContainer);
            String adChoiceIconUrl = adBean.getAdChoiceIconUrl();
            Bitmap adLogo = adBean.getAdLogo();
            if (!TextUtils.isEmpty(adChoiceIconUrl)) {
                NTAdImageLoader.displayImage(adChoiceIconUrl, ivAdSign, context, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {
                    }

                    @Override
                    public void disPlayFailed(String msg) {
                        LogUtil.e(TAG + msg);
                    }
                });
            } else if (adLogo != null) {
                ivAdSign.setImageBitmap(adLogo);
            } else {
                ivAdSign.setImageResource(R.drawable.nt_ad_icon_gdt);
            }
            ivAdSign.setVisibility(View.VISIBLE);
            final AdInfoBean adInfoBean = new AdInfoBean(adBean.getTitle(), adBean.getDescriptionText(), adBean.getAdType());
            View content;
            if (adBean.getMainImageUrl() != null) {
                LogUtil.e(TAG + "图片类型广告");
                ImageView imageView;
                if (adConfigsBean.getUiType() == 2) {
                    imageView = new CircleImageView(context);
                    int side = Math.min(width, height);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(side, side));
                } else {
                    imageView = new ImageView(context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                }
                content = imageView;
                NTAdImageLoader.displayImage(adBean.getMainImageUrl(), imageView, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {
                        imageAdManagerCallBack.onImageAdShow(nativeAdContainer, adInfoBean, imageAdCallBack);
                    }

                    @Override
                    public void disPlayFailed(String msg) {
                        LogUtil.e(TAG + msg);
                        imageAdManagerCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                    }
                });
            } else {
                LogUtil.e(TAG + "视频类型广告");
                CardView cardView = new CardView(context);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
                if (adConfigsBean.getUiType() == 2) {
                    params.height = params.width = Math.min(width, height);
                    cardView.setRadius(params.width / 2.0f);
                }
                cardView.setLayoutParams(params);
                cardView.addView(adBean.getAdMediaView());
                content = cardView;
            }
            if (imageParam != null && imageParam.getCustomAdContainer() != null) {
                // 自定义布局移进 ATNativeAdView，放回它原来的位置
                adContainer.addView(content);
                ViewGroup customAdContainer = imageParam.getCustomAdContainer();
                ViewGroup.LayoutParams layoutParams = customAdContainer.getLayoutParams();
                ViewGroup group = (ViewGroup) customAdContainer.getParent();
                group.removeView(customAdContainer);
                adContainerLayout.addView(customAdContainer);
                nativeAdContainer.setLayoutParams(layoutParams);
                group.addView(nativeAdContainer);
            } else {
                adContainerLayout.removeAllViews();
                adContainerLayout.addView(content);
                adContainer.addView(nativeAdContainer);
            }
            if (adBean.getMainImageUrl() == null) {
                imageAdManagerCallBack.onImageAdShow(nativeAdContainer, adInfoBean, imageAdCallBack);
            }
            if (adConfigsBean.getShowCloseButton() > 0) {
                closeView.setVisibility(View.VISIBLE);
                closeView.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageAdManagerCallBack.onImageAdClose(imageAdCallBack);
                    }
                });
            }
            ATNativePrepareExInfo exInfo = new ATNativePrepareExInfo();
            exInfo.setChoiceViewLayoutParams(new FrameLayout.LayoutParams(0, 0));
            exInfo.setClickViewList(mClickedViews);
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    if (entity == null) {
                        return;
                    }
                    String adSource = "";
                    String slotId = "";
                    if (entity.getNetworkFirmId() > 100000) {
                        if (entity.getExtInfoMap() != null) {
                            slotId = entity.getExtInfoMap().containsKey("network_unit_id") ? (String) entity.getExtInfoMap().get("network_unit_id") : "";
                            adSource = entity.getExtInfoMap().containsKey("network_name") ? (String) entity.getExtInfoMap().get("network_name") : "";
                        }
                    } else {
                        switch (entity.getNetworkFirmId()) {
                            case 8:
                                adSource = "gdt";
                                break;
                            case 15:
                                adSource = "csj";
                                break;
                            case 22:
                                adSource = "bd";
                                break;
                            case 28:
                                adSource = "ks";
                                break;
                            default:
                                break;
                        }
                        slotId = entity.getNetworkPlacementId();
                    }
                    adConfigsBean.setAdSourceNameTwo(adSource);
                    AdExposureInfo exposureInfo = new AdExposureInfo();
                    exposureInfo.setAdPlacementId(adConfigsBean.getPlacementID());
                    exposureInfo.setRealPrice(String.valueOf(entity.getEcpm()));
                    exposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    exposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    exposureInfo.setAdSource(adSource);
                    exposureInfo.setSlotId(slotId);
                    imageAdManagerCallBack.onImageAdExposure(exposureInfo, adConfigsBean, imageAdCallBack);
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    FastClickCheck.check(atNativeAdView);
                    imageAdManagerCallBack.onImageAdClicked("", "", false, false, adConfigsBean, imageAdCallBack);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                }
            });
            nativeAd.renderAdContainer(nativeAdContainer, adContainerLayout);
            nativeAd.prepare(nativeAdContainer, exInfo);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            imageAdManagerCallBack.onImageAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void registerClickedViews(List<View> clickedViews) {
        mClickedViews = clickedViews;
    }

    @Override
    public void adPause() {

    }

    @Override
    public void adResume() {
        if (nativeAd != null) {
            nativeAd.onResume();
        }
    }

    @Override
    public void adDestroy() {
        if (nativeAd != null) {
            nativeAd.destory();
        }
    }
}
