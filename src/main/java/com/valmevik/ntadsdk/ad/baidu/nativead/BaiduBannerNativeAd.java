/*
 * Loads one Baidu feed ad and renders it by hand as a banner view, reporting each stage through
 * BannerManagerAdCallBack. showBannerAd first fixes a banner width from the container, the
 * caller's BannerParam, the ad config or the screen, then requests ads. The SDK listener takes the
 * first response, reports its eCPM and success, and inflates one of several layouts chosen by the
 * config's UI type and the picture's shape. It then applies colours and sizes and loads the main
 * image. Showing and impression recording wait on that image, while clicks and exposure come back
 * from the SDK through registerViewForInteraction. Load failures, exceptions, a failed main image
 * and a failed exposure are all reported through onBannerAdError under category "9300".
 */
package com.valmevik.ntadsdk.ad.baidu.nativead;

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
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseBannerAd;
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.UrlOpenUtil;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 自渲染Banner广告
 */

public class BaiduBannerNativeAd extends BaseBannerAd {

    /**
     * Prefix for every LogUtil.e message written by this class.
     */
    private final String TAG = "百度自渲染图片广告:";
    /**
     * Width in pixels used to size the banner; it is written at the start of showBannerAd and read
     * inside the load callback, so the callback uses whatever value the field holds when it runs.
     */
    private int bannerContainerWidth = 0;

    /**
     * Requests one Baidu feed ad for adConfigsBean's placement and turns it into a banner view
     * handed to bannerAdCallBack.onBannerAdShow; ad_bannerContainer itself is only measured here
     * and no view is added to it.
     */
    @Override
    public void showBannerAd(final Activity activity, final boolean shouldJump, BannerParam bannerParam, int index, ViewGroup ad_bannerContainer, String AdUnitCode, final BannerAdConfigBean bannerAdConfigBean, final BannerAdConfigBean.AdConfigsBean adConfigsBean, final BannerManagerAdCallBack bannerAdCallBack) {

        // A null container ends the call with only a log line: no callback fires, so the caller
        // gets neither success nor error.
        if (ad_bannerContainer == null) {
            LogUtil.e(TAG + "viewGroup为空");
            return;
        }
        // Width falls back in order: the container's measured width (zero before layout), the
        // caller's BannerParam width, the config width converted from dp with ScreenUtils.dp2px,
        // and finally the screen width.
        if (ad_bannerContainer.getWidth() > 0) {
            bannerContainerWidth = ad_bannerContainer.getWidth();
        } else {
            if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
                bannerContainerWidth = bannerParam.getAdContainerWidth();
            } else {
                if (adConfigsBean.getWidth() > 0) {
                    bannerContainerWidth = ScreenUtils.dp2px(activity, adConfigsBean.getWidth());
                } else {
                    bannerContainerWidth = ScreenUtils.getScreenWidth(activity);
                }
            }
        }
        // Views the SDK treats as clickable; filled later from the guide settings with either the
        // guide button alone or the whole ad view.
        final List<View> clickableViews = new ArrayList<>();
        RequestParameters requestParameters;
        // The confirm policy passed to the Baidu SDK is 1 when NTAdManager.getDirectDownload() is
        // true and 2 otherwise; the numbers go to the SDK unchanged.
        if (!NTAdManager.getDirectDownload()) {
            requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(2).build();
        } else {
            requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        }
        // The manager is a local variable, so nothing outside this call keeps a reference to it.
        BaiduNativeManager mBaiduNativeManager = new BaiduNativeManager(activity, adConfigsBean.getPlacementID());
        mBaiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {

            }

            // The SDK's failure code and message are forwarded unchanged under category "9300".
            @Override
            public void onNativeFail(int i, String s) {
                bannerAdCallBack.onBannerAdError("9300", i, s, adConfigsBean);
                LogUtil.e(TAG + s);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Only the first response is used; any further entries in the list are ignored.
                if (list != null && list.size() > 0) {
                    try {
                        final NativeResponse adBean = list.get(0);
                        // The eCPM level string is parsed as a float and divided by 100 before
                        // being sent as text, so "250" becomes 2.5f and is reported as "2.5". A
                        // level of zero or below sends no pre-eCPM callback at all, while an empty
                        // level sends "". A non-numeric level throws NumberFormatException, which
                        // the outer catch reports as 93003 before onBannerAdSuccess is reached.
                        if (adBean != null && !TextUtils.isEmpty(adBean.getECPMLevel())) {
                            float ecpmLever = Float.parseFloat(adBean.getECPMLevel());
                            if (ecpmLever > 0) {
                                bannerAdCallBack.onBannerAdPreEcpm(ecpmLever / 100 + "");
                            }
                        } else {
                            bannerAdCallBack.onBannerAdPreEcpm("");
                        }
                        // Success is reported before the availability check, so a caller can see
                        // onBannerAdSuccess followed by an error callback for the same ad.
                        bannerAdCallBack.onBannerAdSuccess();
                        // An unavailable response is reported as 93001 without inflating any view.
                        if (adBean.isAdAvailable(activity)) {
                            final RelativeLayout rlAdBannerContainer;
                            String adName = adBean.getTitle();
                            String adIntroduction = adBean.getDesc();
                            String imageUrl = adBean.getImageUrl();
                            final View adView;
                            // UI types 1 and 2 and any unknown type choose between a horizontal
                            // and a vertical layout by the main picture's shape, with unknown
                            // types using the type 2 pair; types 3 and 4 inflate one fixed layout
                            // each.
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
                            // These views are dereferenced below for every layout, so a layout
                            // lacking one of these ids throws NullPointerException, which ends in
                            // a 93003 error.
                            ImageView ivBanner = adView.findViewById(R.id.iv_banner);
                            TextView tvBannerDesc = adView.findViewById(R.id.tv_banner_desc);
                            TextView tvBannerTitle = adView.findViewById(R.id.tv_banner_title);
                            ImageView ivAdSign = adView.findViewById(R.id.iv_ad_sign);
                            TextView tvToDesc = adView.findViewById(R.id.tv_to_desc);
                            // Every layout shows the Baidu icon in the ad sign slot, whatever the
                            // UI type.
                            ivAdSign.setImageResource(R.drawable.nt_ad_icon_baidu);
                            NTSkipImageView ivBannerClose = adView.findViewById(R.id.iv_banner_close);
                            // Styling failures, such as Color.parseColor rejecting a malformed
                            // string, are reported as 93003, and rendering then stops.
                            try {
                                // A colour resource id above zero wins over a colour string, and
                                // the string is parsed only when no resource id is given.
                                if (bannerParam != null && bannerParam.getTextColor() > 0) {
                                    tvBannerTitle.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
                                    tvBannerDesc.setTextColor(ContextCompat.getColor(activity, bannerParam.getTextColor()));
                                } else {
                                    if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getTextColorString())) {
                                        tvBannerTitle.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                                        tvBannerDesc.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                                    }
                                }
                                // The close colour also tints the ad sign icon, so both follow the
                                // same caller setting.
                                if (bannerParam != null && bannerParam.getCloseColor() > 0) {
                                    ivBannerClose.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
                                    ivAdSign.setColorFilter(ContextCompat.getColor(activity, bannerParam.getCloseColor()));
                                } else {
                                    if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getCloseColorString())) {
                                        ivBannerClose.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                                        ivAdSign.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                                    }
                                }
                                // Without a button resource, the guide button keeps the background
                                // from its layout.
                                if (bannerParam != null && bannerParam.getButtonResource() > 0) {
                                    tvToDesc.setBackgroundResource(bannerParam.getButtonResource());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
                                return;
                            }
                            // Type 4 skips this whole block: it gets no container sizing, no
                            // background, no title text and no click handler on the ad sign.
                            if (adConfigsBean.getUiType() != 4) {
                                rlAdBannerContainer = adView.findViewById(R.id.rl_banner_image_container);
                                switch (adConfigsBean.getUiType()) {
                                    case 2:
                                        // The layouts above use "width > height" for horizontal,
                                        // so a square picture, like a tall one, inflates the
                                        // vertical layout and takes the vertical sizing here.
                                        if (adBean.getMainPicWidth() <= adBean.getMainPicHeight()) {
                                            //竖版图片
                                            LinearLayout rootView = adView.findViewById(R.id.ll_ad_banner_container);
                                            //设置背景
                                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                                rootView.setBackgroundResource(bannerParam.getBackgroundResource());
                                            }
                                            final ImageView ivIcon = adView.findViewById(R.id.iv_icon);
                                            if (!TextUtils.isEmpty(adBean.getAdLogoUrl())) {
                                                NTAdImageLoader.displayImage(adBean.getAdLogoUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                                                    @Override
                                                    public void disPlaySuccess() {

                                                    }

                                                    @Override
                                                    public void disPlayFailed(String errorMessage) {
                                                        LogUtil.e(TAG + errorMessage);
                                                        ivIcon.setVisibility(View.GONE);
                                                    }
                                                });
                                            } else {
                                                ivIcon.setVisibility(View.GONE);
                                            }
                                            // 12 dp is removed from the banner width before
                                            // sizing; for example, a 1080 px width on a screen
                                            // where 12 dp is 36 px gives 1044. The root then
                                            // becomes 1044 wide and 1044 × 9 / 16 = 587 tall after
                                            // integer division.
                                            int layoutWidth = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);
                                            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
                                            lp.width = layoutWidth;
                                            lp.height = (layoutWidth * 9) / 16;
                                            rootView.setLayoutParams(lp);
                                            ViewGroup.LayoutParams layoutParams = rlAdBannerContainer.getLayoutParams();
                                            // The image column takes a 9:16 portrait share of the
                                            // root height: a 587 px root gives 587 × 9 / 16 = 330
                                            // px. The same width goes to the container, the image
                                            // and the card, so all three stay aligned.
                                            layoutParams.width = (lp.height * 9) / 16;
                                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            rlAdBannerContainer.setLayoutParams(layoutParams);
                                            ViewGroup.LayoutParams imageLayoutParams = ivBanner.getLayoutParams();
                                            imageLayoutParams.width = (lp.height * 9) / 16;
                                            imageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            ivBanner.setLayoutParams(imageLayoutParams);
                                            CardView cardView = adView.findViewById(R.id.card_view);
                                            ViewGroup.LayoutParams cardLayoutParams = cardView.getLayoutParams();
                                            cardLayoutParams.width = (lp.height * 9) / 16;
                                            cardLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            cardView.setLayoutParams(cardLayoutParams);
                                        } else {
                                            // Horizontal pictures keep the container and image at
                                            // the full reduced width, with 0.5625 (9/16) of it as
                                            // height; the float product is truncated, so 1044
                                            // gives 587.
                                            int layoutWidth = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);
                                            ViewGroup.LayoutParams lp = rlAdBannerContainer.getLayoutParams();
                                            lp.width = layoutWidth;
                                            lp.height = (int) (layoutWidth * 0.5625f);
                                            rlAdBannerContainer.setLayoutParams(lp);
                                            ViewGroup.LayoutParams layoutParams = ivBanner.getLayoutParams();
                                            layoutParams.width = layoutWidth;
                                            layoutParams.height = (int) (layoutWidth * 0.5625f);
                                            ivBanner.setLayoutParams(layoutParams);
                                        }
                                        break;
                                    case 3:
                                        // Type 3 sizes the container and image to the full width.
                                        int layoutWidth = bannerContainerWidth - ScreenUtils.dp2px(activity, 12);
                                        ViewGroup.LayoutParams lp = rlAdBannerContainer.getLayoutParams();
                                        lp.width = layoutWidth;
                                        lp.height = (int) (layoutWidth * 0.5625f);
                                        rlAdBannerContainer.setLayoutParams(lp);
                                        ViewGroup.LayoutParams layoutParams = ivBanner.getLayoutParams();
                                        layoutParams.width = layoutWidth;
                                        layoutParams.height = (int) (layoutWidth * 0.5625f);
                                        ivBanner.setLayoutParams(layoutParams);
                                        break;
                                    case 1:
                                        if (adBean.getMainPicWidth() <= adBean.getMainPicHeight()) {
                                            //竖版图片
                                            RelativeLayout rootView = adView.findViewById(R.id.rl_ad_banner_container);
                                            //设置背景
                                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                                rootView.setBackgroundResource(bannerParam.getBackgroundResource());
                                            }
                                        }
                                        break;
                                }
                                // The title view receives the ad's description here, and below the
                                // description view receives the title; for type 4 only that second
                                // assignment runs.
                                tvBannerTitle.setText(adIntroduction);
                                ivAdSign.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the ad sign opens a fixed Baidu page through
                                        // UrlOpenUtil.
                                        UrlOpenUtil.getInstance().openLink(activity, "http://yingxiao.baidu.com", "");
                                    }
                                });
                            }
                            tvBannerDesc.setText(adName);
                            // The close button shows only when the banner config's showCloseButton
                            // is positive; its click only forwards onBannerAdClose and removes no
                            // view here.
                            ivBannerClose.setVisibility(bannerAdConfigBean.getShowCloseButton() > 0 ? View.VISIBLE : View.GONE);
                            // nextInt(100) yields 0 to 99, so the flag is true for values above
                            // mistakeCTR. A mistakeCTR of 20 gives true for 21 to 99, 79 times in
                            // 100, and a value of 99 or more never gives true. A new Random is
                            // created for each ad.
                            ivBannerClose.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
                            ivBannerClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bannerAdCallBack.onBannerAdClose();
                                }
                            });
                            // Impression recording and onBannerAdShow happen only after the main
                            // image loads. If it fails, an error callback fires instead and the
                            // caller never receives adView.
                            NTAdImageLoader.displayImage(imageUrl, ivBanner, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    //图片加载成功后记录展现
                                    adBean.recordImpression(adView);
                                    bannerAdCallBack.onBannerAdShow(adView);
                                }

                                @Override
                                public void disPlayFailed(String errorMessage) {
                                    LogUtil.e(TAG + errorMessage);
                                    bannerAdCallBack.onBannerAdError("9300", 93003, errorMessage, adConfigsBean);
                                }
                            });
                            // With a real guide, only the guide button is registered as clickable:
                            // guide style 0 hides it, 1 shows it, and any other style keeps the
                            // layout's own visibility. Otherwise the button is hidden and the
                            // whole ad view is clickable.
                            if (bannerAdConfigBean.getGuideIsReal() == 1) {
                                clickableViews.add(tvToDesc);
                                if (bannerAdConfigBean.getGuideStyle() == 0) {
                                    tvToDesc.setVisibility(View.GONE);
                                } else if (bannerAdConfigBean.getGuideStyle() == 1) {
                                    tvToDesc.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvToDesc.setVisibility(View.GONE);
                                clickableViews.add(adView);
                            }
                            // Registration runs right after the image request is issued, without
                            // waiting for its result, so click and exposure listeners are attached
                            // to adView even when the main image fails.
                            adBean.registerViewForInteraction(adView, clickableViews, null, new NativeResponse.AdInteractionListener() {
                                @Override
                                public void onAdClick() {
                                    // Clicks are forwarded with empty strings and both flags
                                    // false, because this listener receives no click details from
                                    // the SDK.
                                    bannerAdCallBack.onBannerAdClicked("", "", false, false);
                                }

                                @Override
                                public void onADExposed() {
                                    bannerAdCallBack.onBannerAdExposure("");
                                }

                                @Override
                                public void onADExposureFailed(int i) {
                                    // The SDK's exposure failure code is dropped and replaced by
                                    // 93001 with a fixed message.
                                    bannerAdCallBack.onBannerAdError("9300", 93001, "曝光失败", adConfigsBean);
                                }

                                @Override
                                public void onADStatusChanged() {

                                }

                                @Override
                                public void onAdUnionClick() {

                                }

                            });
                        } else {
                            LogUtil.e(TAG + "广告无效");
                            bannerAdCallBack.onBannerAdError("9300", 93001, "广告无效", adConfigsBean);
                        }
                    } catch (Exception e) {
                        // Any exception thrown while parsing, inflating or binding ends here as
                        // 93003 with the exception's message, which can be null.
                        e.printStackTrace();
                        LogUtil.e(TAG + e.getMessage());
                        bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
                    }
                } else {
                    // A null or empty list is reported as 93001, the same code used for an
                    // unavailable ad and a failed exposure.
                    LogUtil.e(TAG + "没有广告");
                    bannerAdCallBack.onBannerAdError("9300", 93001, "没有广告", adConfigsBean);
                }
            }

            // As in onNativeFail, the SDK's code and message pass through unchanged.
            @Override
            public void onNoAd(int i, String s) {
                bannerAdCallBack.onBannerAdError("9300", i, s, adConfigsBean);
                LogUtil.e(TAG + s);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
        });
    }

    /**
     * The manager and the response live only inside showBannerAd, so this class keeps nothing to
     * resume or release, and both lifecycle hooks are empty.
     */
    @Override
    public void adResume() {
    }

    @Override
    public void adDestroy() {
    }
}
