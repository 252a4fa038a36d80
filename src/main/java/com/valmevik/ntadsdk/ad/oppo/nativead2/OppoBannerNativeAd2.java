/*
 * Loads one native ad from the heytap mobile-ad SDK and renders it into a self-built banner view
 * whose layout is chosen by the config's uiType. showBannerAd first fixes a pixel width and then
 * starts an async load. The load listener inflates the layout, sizes and fills it, starts the
 * image download, and binds the view to the SDK so the SDK can report exposure and clicks. Results
 * go out only through BannerManagerAdCallBack: success when the ad loads, show after the image is
 * displayed, then exposure and click events from the SDK. The loader and the first ad's data are
 * kept in fields so adDestroy can release them later.
 */
package com.valmevik.ntadsdk.ad.oppo.nativead2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseBannerAd;
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 描述：欧拍联盟2.0-原生自渲染 banner广告
 */
public class OppoBannerNativeAd2 extends BaseBannerAd {

    private final String TAG = "Oppo原生自渲染2.0 Banner广告:";

    /**
     * Set on each showBannerAd call and cleared in adDestroy.
     */
    private NativeAdvanceAd mNativeAdvanceAd;

    /**
     * The first ad from the latest successful load, kept only so adDestroy can release it.
     */
    private INativeAdvanceData mNativeAdData;

    /**
     * A pixel width fixed synchronously in showBannerAd and read later inside the load callback to
     * size the uiType 2 and 3 layouts.
     */
    private int bannerContainerWidth = 0;


    @Override
    public void showBannerAd(Activity activity, boolean isBannerExpressAd, BannerParam bannerParam, int width
            , ViewGroup bannerContainer, String clickConfig, BannerAdConfigBean bannerAdConfigBean,
                             BannerAdConfigBean.AdConfigsBean adConfigsBean, BannerManagerAdCallBack bannerAdCallBack) {
        ViewGroup viewGroup = bannerContainer;
        // With no container nothing is loaded and no callback fires, so the caller gets no result
        // at all.
        if (viewGroup == null) {
            LogUtil.e(TAG + "viewGroup为空");
            return;
        }
        // The width sources are tried in order: the container's measured pixels, the param's width
        // used directly as pixels, the config width converted from dp, then a fixed 1080px. For
        // example, an unmeasured container, no param and a config width of 360dp at density 3 give
        // 1080px.
        if (viewGroup.getWidth() > 0) {
            bannerContainerWidth = viewGroup.getWidth();
        } else if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
            bannerContainerWidth = bannerParam.getAdContainerWidth();
        } else if (adConfigsBean.getWidth() > 0) {
            bannerContainerWidth = ScreenUtils.dp2px(activity, adConfigsBean.getWidth());
        } else {
            bannerContainerWidth = 1080;
        }

        try {

            // The listener runs later, when the SDK finishes loading. An exception thrown while
            // building the loader or starting the load is reported as 93003 by the outer catch.
            mNativeAdvanceAd = new NativeAdvanceAd(activity,
                    adConfigsBean.getPlacementID(),
                    new INativeAdvanceLoadListener() {
                        @Override
                        public void onAdSuccess(List<INativeAdvanceData> list) {
                            // A null or empty list is reported as error 93003.
                            if (list != null && list.size() > 0) {
                                // Success is reported before any view is built, so a later render
                                // failure can still follow it with an error.
                                bannerAdCallBack.onBannerAdSuccess();

                                try {
                                    // Only the first ad is used, and any others in the list are
                                    // ignored.
                                    INativeAdvanceData nativeAdData = list.get(0);
                                    mNativeAdData = nativeAdData;

                                    View adView;
                                    // uiType chooses the layout, and uiType 1 shares its layout
                                    // with every unknown value.
                                    switch (adConfigsBean.getUiType()) {
                                        case 1:
                                            adView = View.inflate(activity, R.layout.nt_layout_oppo_native2_banner_type01, null);
                                            break;
                                        case 2:
                                            adView = View.inflate(activity, R.layout.nt_layout_oppo_native2_banner_type02, null);
                                            break;
                                        case 3:
                                            adView = View.inflate(activity, R.layout.nt_layout_gdt_native_banner_type03, null);
                                            break;
                                        case 4:
                                            adView = View.inflate(activity, R.layout.nt_layout_oppo_native2_banner_type04, null);
                                            break;
                                        default:
                                            adView = View.inflate(activity, R.layout.nt_layout_oppo_native2_banner_type01, null);
                                            break;
                                    }


                                    // Each chosen layout must provide these ids. A missing one
                                    // gives null, and the NullPointerException on first use lands
                                    // in the outer catch as 93003.
                                    ImageView iv_banner = adView.findViewById(R.id.iv_banner);
                                    TextView tv_desc = adView.findViewById(R.id.tv_banner_desc);
                                    TextView tv_title = adView.findViewById(R.id.tv_banner_title);
                                    ImageView iv_ad = adView.findViewById(R.id.iv_ad_sign);
                                    NTSkipImageView iv_close = adView.findViewById(R.id.iv_banner_close);

                                    try {
                                        // Colors are applied only when greater than zero. A
                                        // failure here is reported as 93003, but building the view
                                        // still continues.
                                        if (bannerParam != null && bannerParam.getTextColor() > 0) {
                                            tv_title.setTextColor(bannerParam.getTextColor()); //标题颜色
                                            tv_desc.setTextColor(bannerParam.getTextColor()); //描述颜色
                                        }

                                        if (bannerParam != null && bannerParam.getCloseColor() > 0) {
                                            iv_close.setColorFilter(bannerParam.getCloseColor());
                                            iv_ad.setColorFilter(bannerParam.getCloseColor());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtil.e("请使用正确的颜色值-FFFFFF");
                                        bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
                                    }

                                    // uiType 4 skips the sizing step and never sets the title,
                                    // while uiType 1 keeps its layout sizes but does get the
                                    // title.
                                    if (adConfigsBean.getUiType() != 4) {

                                        RelativeLayout rl_banner_image_container = adView.findViewById(R.id.rl_banner_image_container);

                                        switch (adConfigsBean.getUiType()) {
                                            case 2:
                                            case 3:
                                                // Types 2 and 3 stretch the image across the width
                                                // minus 12dp. For example, 1080px at density 3 gives
                                                // 1080-36=1044px, a container 522px tall and an
                                                // image height of (int)(1044*0.5625)=587px.
                                                int imageViewWidth = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);
                                                ViewGroup.LayoutParams layoutParams = rl_banner_image_container.getLayoutParams();
                                                layoutParams.width = imageViewWidth;
                                                layoutParams.height = (int) (imageViewWidth * 0.5f);

                                                rl_banner_image_container.setLayoutParams(layoutParams);

                                                ViewGroup.LayoutParams imageLayoutParams = iv_banner.getLayoutParams();
                                                imageLayoutParams.width = imageViewWidth;
                                                imageLayoutParams.height = (int) (imageViewWidth * 0.5625f);

                                                iv_banner.setLayoutParams(imageLayoutParams);
                                                break;
                                        }

                                        tv_title.setText(nativeAdData.getTitle());

                                    }

                                    // With no image file, no show or error callback is sent,
                                    // though the view is still bound below.
                                    List<INativeAdFile> imgFiles = nativeAdData.getImgFiles();


                                    if (imgFiles != null && !imgFiles.isEmpty()) {
                                        NTAdImageLoader.displayImage(imgFiles.get(0).getUrl(), iv_banner, activity, new NTAdImageLoader.DisplayCallBack() {
                                            @Override
                                            public void disPlaySuccess() {
                                                // The caller receives the view only after the image
                                                // has loaded.
                                                bannerAdCallBack.onBannerAdShow(adView);
                                            }

                                            @Override
                                            public void disPlayFailed(String errorMessage) {
                                                LogUtil.e(TAG + errorMessage);
                                                // An image load failure reports 93001, after success
                                                // has already been reported.
                                                bannerAdCallBack.onBannerAdError("9300", 93001, errorMessage, adConfigsBean);

                                            }
                                        });
                                    }

                                    tv_desc.setText(nativeAdData.getDesc());
                                    // The close button follows the top-level bean's
                                    // showCloseButton, not the per-ad config.
                                    iv_close.setVisibility(bannerAdConfigBean.getShowCloseButton() > 0 ? View.VISIBLE : View.GONE);


                                    boolean isAcceptAction = false;
                                    Random random = new Random();

                                    // nextInt(100) gives 0 to 99, so the flag is true only for
                                    // draws above getMistakeCTR(). For example, a value of 30
                                    // makes it true for 69 of the 100 outcomes, and a value of 99
                                    // or more never makes it true.
                                    int i = random.nextInt(100);
                                    if (i > adConfigsBean.getMistakeCTR()) {
                                        isAcceptAction = true;
                                    }

                                    iv_close.setIsAcceptAction(isAcceptAction);
                                    iv_close.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Close only notifies the caller, and neither the view
                                            // nor the ad is released here.
                                            bannerAdCallBack.onBannerAdClose();
                                        }
                                    });

                                    // The SDK gets the layout's native_ad_container, and the whole
                                    // adView is the only registered click view.
                                    NativeAdvanceContainer nativeAdvanceContainer = adView.findViewById(R.id.native_ad_container);

                                    List<View> clickViewList = new ArrayList<>();
                                    clickViewList.add(adView);

                                    nativeAdData.bindToView(activity, nativeAdvanceContainer, clickViewList);
                                    nativeAdData.setInteractListener(new INativeAdvanceInteractListener() {
                                        @Override
                                        public void onShow() {
                                            // Exposure and pre-ECPM are both sent with empty
                                            // strings.
                                            bannerAdCallBack.onBannerAdExposure("");
                                            bannerAdCallBack.onBannerAdPreEcpm("");
                                        }

                                        @Override
                                        public void onClick() {
                                            bannerAdCallBack.onBannerAdClicked("", "", false, false);
                                        }

                                        @Override
                                        public void onError(int i, String s) {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG + e.getMessage());
                                    bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
                                }
                            } else {
                                LogUtil.e(TAG + "广告列表为空");
                                bannerAdCallBack.onBannerAdError("9300", 93003, "ad list is empty", adConfigsBean);
                            }
                        }

                        @Override
                        public void onAdFailed(int errorCode, String errorMsg) {
                            LogUtil.e(TAG + errorCode + errorMsg);
                            bannerAdCallBack.onBannerAdError("9300", errorCode, errorMsg, adConfigsBean);
                        }
                    });

            mNativeAdvanceAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }

    }

    @Override
    public void adDestroy() {
        // The ad data is released before the loader is destroyed, and both are set to null, so a
        // second call does nothing.
        if (mNativeAdData != null) {
            mNativeAdData.release();
            mNativeAdData = null;
        }
        if (mNativeAdvanceAd != null) {
            mNativeAdvanceAd.destroyAd();
            mNativeAdvanceAd = null;
        }
    }

    @Override
    public void adResume() {

    }
}
