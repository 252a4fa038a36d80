/*
 * Loads one native ad from the heytap mobile-ad SDK and shows its first image in an inflated
 * layout sized to a 16:9 box. showImageAd computes width and height into fields, destroys any
 * earlier loader and starts an async load. The load listener inflates adView, uses getImageView to
 * pick and size either a rectangular or a circular image view, starts the image download, and
 * binds the view for SDK exposure and click tracking. The fields adView, width and height are
 * shared between showImageAd, its callback and getImageView, so getImageView works only after the
 * callback has inflated adView. Results go to ImageManagerAdCallBack.
 */
package com.valmevik.ntadsdk.ad.oppo.nativead2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageOptionsBean;
import com.valmevik.ntadsdk.itr.BaseImageAd;
import com.valmevik.ntadsdk.itr.manager.ImageManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：欧拍联盟2.0-原生自渲染 图片广告
 */
public class OppoImageNativeAd2 extends BaseImageAd {

    private final String TAG = "Oppo原生自渲染2.0图片广告:";

    private int width;
    private int height;
    /**
     * Inflated anew on each successful load and read by getImageView, and null until the first
     * load succeeds.
     */
    private View adView;

    /**
     * Passed unchanged to NTAdImageLoader.displayImage along with the image.
     */
    private float interval = 0.5f;

    /**
     * Kept so that the next showImageAd call or adDestroy can destroy it.
     */
    private NativeAdvanceAd mNativeAdvanceAd;

    /**
     * 设置圆形
     *
     * @param imgWidth      图片宽度
     * @param cardViewWidth 布局高度
     */
    public CardView getCardView(Context context, ImageAdConfigBean.AdConfigsBean adConfigsBean,
                                final View view, int imgWidth, int cardViewWidth) {
        try {
            // For uiType 2 this builds a square from the smaller size with a corner radius of half
            // its side, which gives a circle. For example, 320 and 180 give 180x180 with radius
            // 90. Other types use the two sizes as given, with the second one as the height. Any
            // exception returns null.
            CardView cardView = new CardView(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(imgWidth, cardViewWidth);
            if (adConfigsBean.getUiType() == 2) {
                layoutParams.width = layoutParams.height = Math.min(imgWidth, cardViewWidth);
                cardView.setLayoutParams(layoutParams);
                cardView.setRadius((float) layoutParams.width / 2);
            } else {
                layoutParams.width = imgWidth;
                layoutParams.height = cardViewWidth;
                cardView.setLayoutParams(layoutParams);
            }

            cardView.removeAllViews();
            cardView.addView(view);
            return cardView;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * 设置 imageview并且展示
     */
    public ImageView getImageView(Context context, ImageAdConfigBean.AdConfigsBean adConfigsBean, int width, int height) {
        // Needs adView to be inflated first, and it is called from the load callback right after
        // inflation. Exactly one of the two image views stays visible, and that one is returned.
        ImageView iv_banner = adView.findViewById(R.id.iv_ad);
        ImageView circle_iv_ad = adView.findViewById(R.id.circle_iv_ad);

        if (adConfigsBean.getUiType() == 2) {
            // The circle uses the smaller side, already in pixels, for both dimensions. For
            // example, 320x180 gives 180x180.
            int top_left_bottom = width > height ? height : width;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(top_left_bottom, top_left_bottom);
            circle_iv_ad.setLayoutParams(layoutParams);

            // uiType==2 圆形图片 图片宽高度 使用short 值
            iv_banner.setVisibility(View.GONE);
            return circle_iv_ad;
        } else {
            // Other types get the full width and height, and FIT_XY stretches the image to fill
            // that box whatever its own ratio.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            iv_banner.setLayoutParams(layoutParams);

            iv_banner.setScaleType(ImageView.ScaleType.FIT_XY);
            circle_iv_ad.setVisibility(View.GONE);
            return iv_banner;
        }
    }


    @Override
    public void showImageAd(Context context, ImageAdConfigBean imageAdConfigBean, String ks_style,
                            ImageAdConfigBean.AdConfigsBean adConfigsBean, ViewGroup rl_ad, ImageOptionsBean imageOptionsBean,
                            ImageParam param, ImageManagerAdCallBack imageAdCallBack) {
        try {

            // The width source order differs from the banner. It is the caller's viewWidth in dp,
            // then the config width in dp, then the container's measured pixels, then 360dp.
            if (param != null && param.getViewWidth() > 0) {
                width = ScreenUtils.dp2px(context, param.getViewWidth());
            } else if (adConfigsBean.getWidth() > 0) {
                //单位为dp
                width = ScreenUtils.dp2px(context, adConfigsBean.getWidth());
            } else if (rl_ad.getWidth() > 0) {
                width = rl_ad.getWidth();
            } else {
                width = ScreenUtils.dp2px(context, 360);
            }

            // The height is 16:9 from the width, using integer math. For example, a width of 360
            // gives 9*360/16 = 202, since 202.5 is truncated.
            height = 9 * width / 16;

            // Any loader from an earlier call is destroyed before it is replaced, so only the
            // newest load stays live.
            if (mNativeAdvanceAd != null) {
                mNativeAdvanceAd.destroyAd();
            }
            mNativeAdvanceAd = new NativeAdvanceAd(context, adConfigsBean.getPlacementID(), new INativeAdvanceLoadListener() {

                @Override
                public void onAdSuccess(List<INativeAdvanceData> list) {
                    // A null or empty list is reported as an error.
                    if (list != null && list.size() > 0) {
                        try {
                            // Success is reported before the view is built, so an error callback
                            // can still follow.
                            imageAdCallBack.onAdSuccess();
                            adView = View.inflate(context, R.layout.nt_layout_oppo_native2_image, null);

                            // Only the first ad in the list is used.
                            final INativeAdvanceData nativeAdData = list.get(0);
                            List<INativeAdFile> imgFiles = nativeAdData.getImgFiles();

                            // If there is no image file, or the first URL is empty, nothing more
                            // happens: no show, no error and no binding.
                            if (imgFiles != null && imgFiles.size() > 0) {
                                String img_ad = imgFiles.get(0).getUrl();

                                if (!TextUtils.isEmpty(img_ad)) {

                                    // getImageView runs while the arguments are evaluated, so the
                                    // target view is sized before the download starts.
                                    NTAdImageLoader.displayImage(img_ad, getImageView(context, adConfigsBean, width, height), null
                                            , interval, context, new NTAdImageLoader.DisplayCallBack() {
                                                @Override
                                                public void disPlaySuccess() {
                                                    AdInfoBean adInfoBean = new AdInfoBean(
                                                            nativeAdData.getTitle(), nativeAdData.getDesc(), imageAdConfigBean.getShowCloseButton()
                                                    );
                                                    // The caller receives adView only once the image has
                                                    // loaded, together with the title, the description
                                                    // and the top-level showCloseButton value.
                                                    imageAdCallBack.onImageAdShow(adView, adInfoBean);
                                                }

                                                @Override
                                                public void disPlayFailed(String errorMessage) {
                                                    LogUtil.e(TAG + errorMessage);
                                                    imageAdCallBack.onImageAdError("9300", 93001, errorMessage, adConfigsBean);
                                                }
                                            });

                                    // Binding happens right after the download starts, without
                                    // waiting for it to finish, and the whole adView is the only
                                    // click view.
                                    NativeAdvanceContainer nativeAdvanceContainer = adView.findViewById(R.id.native_ad_container);

                                    List<View> clickViewList = new ArrayList<>();
                                    clickViewList.add(adView);

                                    nativeAdData.bindToView(context, nativeAdvanceContainer, clickViewList);

                                    nativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                                        @Override
                                        public void onShow() {
                                            LogUtil.e("广告曝光");
                                            AdExposureInfo adExposureInfo = new AdExposureInfo();
                                            adExposureInfo.setRealPrice("");

                                            // The limit and average prices come from the
                                            // config's price_limit and price_avg; the SDK gives
                                            // no real price.
                                            adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                                            adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());

                                            imageAdCallBack.onImageAdExposure(adExposureInfo);
                                            imageAdCallBack.onAdPreEcpm("");
                                        }

                                        @Override
                                        public void onClick() {
                                            imageAdCallBack.onImageAdClicked("", "", false, false);
                                        }

                                        @Override
                                        public void onError(int i, String s) {

                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG + e.getMessage());
                            imageAdCallBack.onImageAdError("9300", 93003, e.getMessage(), adConfigsBean);
                        }
                    } else {
                        LogUtil.e(TAG + "广告为空");
                        // An empty list reports 93001 here, while an exception during rendering
                        // reports 93003.
                        imageAdCallBack.onImageAdError("9300", 93001, "广告为空", adConfigsBean);
                    }
                }

                @Override
                public void onAdFailed(int errorCode, String errorMsg) {
                    LogUtil.e(TAG + errorCode + errorMsg);
                    imageAdCallBack.onImageAdError("9300", errorCode, errorMsg, adConfigsBean);
                }
            });

            mNativeAdvanceAd.loadAd();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Exceptions from building the loader or starting the load report 93001.
            imageAdCallBack.onImageAdError("9300", 93001, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void registerClickedViews(List<View> clickViews) {

    }

    @Override
    public void adResume() {

    }

    @Override
    public void adDestroy() {
        // Only the loader is held, so only the loader is destroyed, and setting it to null makes a
        // repeated call do nothing.
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
            mNativeAdvanceAd = null;
        }
    }

    @Override
    public void adPause() {

    }
}
