package com.valmevik.ntadsdk.biddingad.baidu.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.valmevik.ntadsdk.NTAdManager;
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
 * 百度自渲染图片广告（竞价）：loadImageAd 只加载并报价，showImageAd 套自家图片布局展示
 */
public class BaiduBiddingImageNativeAd extends BaseBiddingImageAd {
    private final String TAG = "百度自渲染图片广告:";
    private Context context;
    private BidingAdConfigsBean adConfigsBean;
    private ViewGroup adContainer;
    private ImageAdCallBack imageAdCallBack;
    private ImageParam imageParam;
    private BiddingImageManagerAdCallBack imageAdManagerCallBack;
    private NativeResponse adBean;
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
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(NTAdManager.getDirectDownload() ? 1 : 2)
                    .build();
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, bidingAdConfigsBean.getPlacementID());
            baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
                @Override
                public void onNativeLoad(List<NativeResponse> list) {
                    if (list == null || list.size() == 0 || TextUtils.isEmpty(list.get(0).getImageUrl())) {
                        LogUtil.e(TAG + "没有广告");
                        imageAdManagerCallBack.onImageAdError("9300", 93001, "没有广告", bidingAdConfigsBean);
                        return;
                    }
                    adBean = list.get(0);
                    float price = 0f;
                    if (!TextUtils.isEmpty(adBean.getECPMLevel())) {
                        price = Float.parseFloat(adBean.getECPMLevel()) / 100f;
                    }
                    if (price <= 0) {
                        price = BidingExtKt.parseStringToFloat(bidingAdConfigsBean.getPrice_limit(), bidingAdConfigsBean.getPrice_avg());
                    }
                    bidingAdConfigsBean.setLoadPrice(price);
                    bidingAdConfigsBean.setBaseBiddingImageAd(baseBiddingImageAd);
                    imageAdManagerCallBack.onAdLoaded(bidingAdConfigsBean);
                }

                @Override
                public void onNativeFail(int code, String msg) {
                    LogUtil.e(TAG + msg);
                    imageAdManagerCallBack.onImageAdError("9300", code, msg, bidingAdConfigsBean);
                }

                @Override
                public void onNoAd(int code, String msg) {
                    LogUtil.e(TAG + msg);
                    imageAdManagerCallBack.onImageAdError("9300", code, msg, bidingAdConfigsBean);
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
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            imageAdManagerCallBack.onImageAdError("9300", 93003, e.getMessage(), bidingAdConfigsBean);
        }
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
                ivSign.setImageResource(R.drawable.nt_ad_icon_baidu);
                if (imageParam != null && imageParam.getLogoView() != null) {
                    imageParam.getLogoView().setImageResource(R.drawable.nt_ad_icon_baidu);
                    ivSign.setVisibility(View.GONE);
                }
            }
            final AdInfoBean adInfoBean = new AdInfoBean(adBean.getTitle(), adBean.getDesc(), "bd");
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
            NTAdImageLoader.displayImage(adBean.getImageUrl(), imageView, null, interval, context, new NTAdImageLoader.DisplayCallBack() {
                @Override
                public void disPlaySuccess() {
                    adBean.recordImpression(adLayout);
                    imageAdManagerCallBack.onImageAdShow(adLayout, adInfoBean, imageAdCallBack);
                }

                @Override
                public void disPlayFailed(String msg) {
                    LogUtil.e(TAG + msg);
                    imageAdManagerCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                }
            });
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
            adBean.registerViewForInteraction(adLayout, mClickedViews, null, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    imageAdManagerCallBack.onImageAdClicked("", "", false, false, adConfigsBean, imageAdCallBack);
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADExposed() {
                    float price = 0f;
                    if (!TextUtils.isEmpty(adBean.getECPMLevel())) {
                        price = Float.parseFloat(adBean.getECPMLevel()) / 100f;
                    }
                    AdExposureInfo info = new AdExposureInfo();
                    info.setAdPlacementId(adConfigsBean.getPlacementID());
                    info.setRealPrice(String.valueOf(price));
                    info.setLimitPrice(adConfigsBean.getPrice_limit());
                    info.setAveragePrice(adConfigsBean.getPrice_avg());
                    info.setAdSource("bd");
                    imageAdManagerCallBack.onImageAdExposure(info, adConfigsBean, imageAdCallBack);
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onADExposureFailed(int reason) {
                    imageAdManagerCallBack.onImageAdExposeError("9300", 93001, "曝光失败", adConfigsBean);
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
