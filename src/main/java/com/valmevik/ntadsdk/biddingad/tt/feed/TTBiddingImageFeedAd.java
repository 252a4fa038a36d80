package com.valmevik.ntadsdk.biddingad.tt.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingImageAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingImageManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.manager.AdUiManager;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.CircleImageView;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 头条信息流自渲染图片广告（含视频，竞价）：loadImageAd 只加载并报价，showImageAd 套自家图片布局展示
 */
public class TTBiddingImageFeedAd extends BaseBiddingImageAd {
    private final String TAG = "头条信息流自渲染图片广告(含视频):";
    private Context context;
    private BidingAdConfigsBean adConfigsBean;
    private ViewGroup adContainer;
    private ImageAdCallBack imageAdCallBack;
    private ImageParam imageParam;
    private BiddingImageManagerAdCallBack imageAdManagerCallBack;
    private TTFeedAd ttFeedAd;
    private List<View> mClickedViews;
    private View adLayout;
    private int width;
    private int height;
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
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(bidingAdConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .setAdCount(1)
                    .build();
            TTAdNative tTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            tTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.e(TAG + message);
                    imageAdManagerCallBack.onImageAdError("9300", code, message, bidingAdConfigsBean);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    if (list == null || list.size() == 0) {
                        LogUtil.e(TAG + "没有图片资源");
                        imageAdManagerCallBack.onImageAdError("9300", 93001, "没有图片资源", bidingAdConfigsBean);
                        return;
                    }
                    ttFeedAd = list.get(0);
                    if (!isVideo() && TextUtils.isEmpty(imageUrl())) {
                        LogUtil.e(TAG + "没有图片资源");
                        imageAdManagerCallBack.onImageAdError("9300", 93001, "没有图片资源", bidingAdConfigsBean);
                        return;
                    }
                    bidingAdConfigsBean.setLoadPrice(BidingExtKt.parseStringToFloat(bidingAdConfigsBean.getPrice_limit(), bidingAdConfigsBean.getPrice_avg()));
                    bidingAdConfigsBean.setBaseBiddingImageAd(baseBiddingImageAd);
                    imageAdManagerCallBack.onAdLoaded(bidingAdConfigsBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            imageAdManagerCallBack.onImageAdError("9300", 93003, e.getMessage(), bidingAdConfigsBean);
        }
    }

    private boolean isVideo() {
        return ttFeedAd.getImageMode() == 5 || ttFeedAd.getImageMode() == 15;
    }

    private String imageUrl() {
        List<TTImage> imageList = ttFeedAd.getImageList();
        return imageList != null && imageList.size() > 0 ? imageList.get(0).getImageUrl() : null;
    }

    @Override
    public void showImageAd() {
        try {
            adLayout = View.inflate(context, R.layout.nt_ad_layout_custom_image, null);
            NTSkipImageView ivClose = adLayout.findViewById(R.id.iv_image_close);
            TextView tvToDesc = adLayout.findViewById(R.id.iv_to_desc);
            ImageView ivSign = adLayout.findViewById(R.id.iv_ad_sign);
            FrameLayout rlAdContainer = adLayout.findViewById(R.id.rl_ad_container);
            if (mClickedViews == null || mClickedViews.size() == 0) {
                mClickedViews = new ArrayList<>();
            }
            AdUiManager.setImageAdGuideVisible(null, adConfigsBean, imageParam, mClickedViews, tvToDesc, adContainer);
            if (adConfigsBean.getAd_tag_close() == 0) {
                ivSign.setVisibility(View.VISIBLE);
                ivSign.setImageResource(R.drawable.nt_ad_icon_tt_sign);
                if (imageParam != null && imageParam.getLogoView() != null) {
                    imageParam.getLogoView().setImageResource(R.drawable.nt_ad_icon_tt_sign);
                    ivSign.setVisibility(View.GONE);
                }
            }
            final AdInfoBean adInfoBean = new AdInfoBean(ttFeedAd.getTitle(), ttFeedAd.getDescription(), "csj");
            if (isVideo()) {
                LogUtil.e(TAG + "视频类型广告");
                CardView cardView = new CardView(context);
                ViewGroup.LayoutParams cardLp = new ViewGroup.LayoutParams(width, height);
                if (adConfigsBean.getUiType() == 2) {
                    cardLp.width = cardLp.height = Math.min(width, height);
                    cardView.setRadius(cardLp.width / 2f);
                }
                cardView.setLayoutParams(cardLp);
                cardView.addView(ttFeedAd.getAdView());
                rlAdContainer.removeAllViews();
                rlAdContainer.addView(cardView);
                adContainer.addView(adLayout);
                imageAdManagerCallBack.onImageAdShow(adLayout, adInfoBean, imageAdCallBack);
            } else {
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
                rlAdContainer.removeAllViews();
                rlAdContainer.addView(imageView);
                adContainer.addView(adLayout);
                NTAdImageLoader.displayImage(imageUrl(), imageView, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
                    @Override
                    public void disPlaySuccess() {
                        imageAdManagerCallBack.onImageAdShow(adLayout, adInfoBean, imageAdCallBack);
                    }

                    @Override
                    public void disPlayFailed(String msg) {
                        LogUtil.e(TAG + msg);
                        imageAdManagerCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                    }
                });
            }
            if (adConfigsBean.getShowCloseButton() > 0) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageAdManagerCallBack.onImageAdClose(imageAdCallBack);
                    }
                });
            }
            AdUiManager.setGuideView(null, adConfigsBean, context, rlAdContainer);
            ttFeedAd.registerViewForInteraction(adContainer, mClickedViews, mClickedViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    imageAdManagerCallBack.onImageAdClicked("", "", false, false, adConfigsBean, imageAdCallBack);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    AdExposureInfo info = new AdExposureInfo();
                    info.setAdPlacementId(adConfigsBean.getPlacementID());
                    info.setRealPrice("0.00");
                    info.setLimitPrice(adConfigsBean.getPrice_limit());
                    info.setAveragePrice(adConfigsBean.getPrice_avg());
                    info.setAdSource("csj");
                    imageAdManagerCallBack.onImageAdExposure(info, adConfigsBean, imageAdCallBack);
                }
            });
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

    }

    @Override
    public void adDestroy() {

    }
}
