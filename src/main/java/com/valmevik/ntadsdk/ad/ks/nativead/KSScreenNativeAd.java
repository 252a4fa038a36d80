/*
 * Loads one native interstitial ad through KsAdSDK and later renders it into a host interstitial
 * view with this module's own layouts. showScreenAd stores the activity, config, styling and
 * callback in fields, requests one ad for the placement, and reports either the ad's price or a
 * failure. showScreen must run only after a successful load, because it reads the stored ad and
 * callback. It picks a horizontal or vertical layout from the material's size and fills in the
 * text and styling. It then places a video or the first image into the image slot, attaches the
 * layout to the container, and registers the click area with the SDK.
 */
package com.valmevik.ntadsdk.ad.ks.nativead;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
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
 * Each instance keeps the state of its latest load, so a showScreen call always renders the ad
 * fetched by the most recent showScreenAd call on the same object.
 */
public class KSScreenNativeAd extends BaseScreenAd {
    private final String TAG = "快手自渲染插屏广告:";
    /**
     * Set only in onNativeAdLoad, to the first ad of the returned list, and read throughout
     * showScreen.
     */
    private KsNativeAd ksNativeAd;
    private Activity activity;
    private ScreenAdConfigBean.AdConfigsBean adConfigsBean;
    private ScreenParam screenParam;
    /**
     * Views the SDK treats as clickable. They are chosen on the first showScreen call and kept for
     * later calls on this instance.
     */
    private List<View> mClickedViews;
    /**
     * Assigned only when the vertical layout is inflated. With a horizontal layout it stays null,
     * or keeps the view from an earlier vertical show.
     */
    private TextView mTvTitle;
    private ScreenAdConfigBean screenAdConfigBean;
    /**
     * The single channel for every load, price, success, failure, click and exposure event from
     * both methods.
     */
    private ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack;

    @Override
    public void showScreenAd(Activity activity, String tag, ScreenAdConfigBean screenAdConfigBean,
                             ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam,
                             ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        // The try also covers parsing the trimmed placement ID as a long. A non-numeric ID such as
        // "12a" throws NumberFormatException, which is reported as failure 93003 with the
        // exception message.
        try {
            // These fields are saved because showScreen takes only the activity and host view, and
            // reads everything else from here.
            this.activity = activity;
            this.adConfigsBean = adConfigsBean;
            this.screenParam = screenParam;
            this.screenAdConfigBean = screenAdConfigBean;
            this.screenAdImageLoadCallBack = screenAdImageLoadCallBack;
            //创建原生广告的场景
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim()))
                    .adNum(1) //请求广告数量
                    .build();

            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.e("快手自渲染插屏广告:" + msg);
                    // The SDK's own error code and message are passed through unchanged, in the
                    // failure callback's numeric-code position.
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", code, msg, adConfigsBean);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    // A null or empty list means no ad was filled. It is reported as failure
                    // 93001.
                    if (list != null && list.size() > 0) {
                        ksNativeAd = list.get(0);
                        // The price is forwarded before success so the caller can compare bids.
                        // For example, an eCPM of 1500 becomes 1500 / 100f = 15.0 and is sent as
                        // "15.0". A value of 0 or below sends an empty string.
                        if (ksNativeAd.getECPM() > 0) {
                            Float ecpm = ksNativeAd.getECPM() / 100f;
                            screenAdImageLoadCallBack.onScreenAdPreEcpm(String.valueOf(ecpm));
                        } else {
                            screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                        }
                        if (ksNativeAd != null) {
                            screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                        } else {
                            LogUtil.e("快手自渲染插屏广告:没有广告");
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                        }
                    } else {
                        LogUtil.e("快手自渲染插屏广告:没有广告");
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("快手自渲染插屏广告:" + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb screenAd) {
        View convertView;
        // The host view supplies the container that the rendered layout is finally attached to.
        // Nothing is attached until a material branch below succeeds.
        ViewGroup screenContainer = screenAd.getScreenAdContainer();
        try {
            final ViewGroup adContainer = screenContainer;

            // Price and success are reported again at show time, using the same divide-by-100
            // conversion as the load path.
            if (ksNativeAd.getECPM() > 0) {
                Float ecpm = ksNativeAd.getECPM() / 100f;
                screenAdImageLoadCallBack.onScreenAdPreEcpm(String.valueOf(ecpm));
            } else {
                screenAdImageLoadCallBack.onScreenAdPreEcpm("");
            }
            screenAdImageLoadCallBack.onScreenImageLoadSuccess();

            // 素材类型：0 未知，1 视频，2 单图，3 多图
            switch (ksNativeAd.getMaterialType()) {
                case 1:
                    // A video counts as horizontal only when its width is strictly greater than
                    // its height. For example, 1280x720 uses the horizontal layout, while 720x720
                    // and 720x1280 both use the vertical one.
                    if (ksNativeAd.getVideoWidth() > ksNativeAd.getVideoHeight()) {
                        //横版视频
                        convertView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                    } else {
                        convertView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);


                        // Only the vertical layout is given the app name and icon. The horizontal
                        // branch never looks up these views.
                        final ImageView ivIcon = convertView.findViewById(R.id.iv_icon);
                        mTvTitle = convertView.findViewById(R.id.tv_screen_title);
                        mTvTitle.setText(ksNativeAd.getAppName());
                        // A missing icon URL hides the icon immediately. A URL that fails to load
                        // hides it later, in the loader's failure callback. Either way the title
                        // stays visible.
                        if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                            NTAdImageLoader.displayImage(ksNativeAd.getAppIconUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {

                                }

                                @Override
                                public void disPlayFailed(String failReason) {
                                    LogUtil.e("快手自渲染插屏广告:" + failReason);
                                    ivIcon.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            ivIcon.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                case 3:
                    // Image ads need at least one image to decide the orientation. An empty or
                    // null list reports 93001 and returns, so later image code sees a non-empty
                    // list.
                    if (ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {
                        // The first image decides the layout, even for the multi-image type. Only
                        // width strictly greater than height selects the horizontal layout.
                        if (ksNativeAd.getImageList().get(0).getWidth() > ksNativeAd.getImageList().get(0).getHeight()) {
                            //横版图片
                            convertView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen, null);
                        } else {
                            convertView = View.inflate(activity, R.layout.nt_layout_gdt_native_screen_vertical, null);

                            final ImageView ivIcon = convertView.findViewById(R.id.iv_icon);
                            mTvTitle = convertView.findViewById(R.id.tv_screen_title);
                            mTvTitle.setText(ksNativeAd.getAppName());
                            if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                                NTAdImageLoader.displayImage(ksNativeAd.getAppIconUrl(), ivIcon, activity, new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {

                                    }

                                    @Override
                                    public void disPlayFailed(String failReason) {
                                        LogUtil.e("快手自渲染插屏广告:" + failReason);
                                        ivIcon.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                ivIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "未知类型", adConfigsBean);
                        return;
                    }

                    break;
                default:
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "未知类型", adConfigsBean);
                    return;
            }
            // Both layouts must contain these ids. A missing one returns null, the calls below
            // then throw, and the catch reports 93003.
            final LinearLayout adContainerLayout = convertView.findViewById(R.id.ll_ad_screen_container);
            final FrameLayout imageLayout = convertView.findViewById(R.id.ll_screen_image);
            final ImageView iv_ad_sign = convertView.findViewById(R.id.iv_ad_sign);
            final TextView tv_screen_desc = convertView.findViewById(R.id.tv_screen_desc);
            final TextView tv_screen_check = convertView.findViewById(R.id.tv_screen_check);


            tv_screen_desc.setText(ksNativeAd.getAdDescription());
            iv_ad_sign.setImageResource(R.drawable.nt_ad_icon_ks);
            iv_ad_sign.setVisibility(View.VISIBLE);

            if (screenParam != null) {
                // Each ScreenParam resource is applied only when its id is positive. A value of 0
                // keeps the layout's default background, text colour or button background.
                if (screenParam.getBackgroundResource() > 0) {
                    adContainerLayout.setBackgroundResource(screenParam.getBackgroundResource());
                }
                // The title colour is applied only when a title view was found, which means the
                // vertical layout. The description colour is applied in either layout.
                if (screenParam.getTextColor() > 0) {
                    if (mTvTitle != null) {
                        mTvTitle.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                    }
                    tv_screen_desc.setTextColor(ContextCompat.getColor(activity, screenParam.getTextColor()));
                }
                if (screenParam.getButtonResource() > 0) {
                    tv_screen_check.setBackgroundResource(screenParam.getButtonResource());
                }
            }

            // The second switch fills the image slot for the same material type. Video attaches
            // the layout at once, while the image types attach it only after the picture has
            // loaded.
            switch (ksNativeAd.getMaterialType()) {
                case 1:
                    LogUtil.e("快手自渲染插屏广告:视频类型广告");

                    // Sound is disabled, so the video starts muted.
                    KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(false)
                            .build();
                    View video_view = ksNativeAd.getVideoView(activity, config);
                    // A video view that already has a parent would make addView throw
                    // IllegalStateException. Such a view, or a null one, is reported as failure
                    // 93001 instead.
                    if (video_view != null && video_view.getParent() == null) {
                        imageLayout.removeAllViews();
                        imageLayout.addView(video_view);
                        // When getGuideIsReal() is 1, a full-size FrameLayout is stacked above the
                        // video. Calling setOnClickListener, even with null, makes a view
                        // clickable, so this layer takes taps on the video. The click area
                        // registered later is then only the check button.
                        if (screenAdConfigBean.getGuideIsReal() == 1) {
                            FrameLayout frameLayout = new FrameLayout(activity);
                            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            imageLayout.addView(frameLayout);
                            frameLayout.setOnClickListener(null);
                        }

                        if (adContainer != null) {
                            adContainer.removeAllViews();
                            adContainer.addView(convertView);
                        }
                    } else {
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "视频为空", adConfigsBean);
                        return;
                    }
                    break;
                case 2:
                    LogUtil.e("快手自渲染插屏广告:单图类型广告");
                    // The ImageView is inserted before loading starts, so the loader has a target
                    // inside the slot. FIT_XY stretches the picture to fill the slot without
                    // keeping its aspect ratio.
                    final ImageView imageView = new ImageView(activity);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLayout.addView(imageView);
                    // The first switch has already returned for an empty list, so this check does
                    // not reject any ad that reached this point.
                    if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
                        final KsImage image = ksNativeAd.getImageList().get(0);
                        // An image that is null or not valid is reported as failure 93001, and the
                        // method returns before the click area is registered.
                        if (image != null && image.isValid()) {
                            NTAdImageLoader.displayImage(image.getImageUrl(), imageView, activity, new NTAdImageLoader.DisplayCallBack() {
                                @Override
                                public void disPlaySuccess() {
                                    // The layout becomes visible only once the picture has loaded.
                                    // On failure the container keeps its earlier content.
                                    if (adContainer != null) {
                                        adContainer.removeAllViews();
                                        adContainer.addView(convertView);
                                    }
                                }

                                @Override
                                public void disPlayFailed(String failReason) {
                                    LogUtil.e("快手自渲染插屏广告:" + failReason);
                                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, failReason, adConfigsBean);
                                }
                            });
                        } else {
                            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "图片无效", adConfigsBean);
                            return;
                        }
                    }
                    break;
                case 3:
                    LogUtil.e("快手自渲染插屏广告:多图类型广告");
                    LogUtil.e("快手自渲染插屏广告:单图类型广告");
                    final ImageView imageViewMore = new ImageView(activity);
                    imageViewMore.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageViewMore.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLayout.addView(imageViewMore);
                    // The multi-image type shows one picture in a single stretched ImageView, the
                    // same way as the single-image case.
                    List<KsImage> imageCardList = ksNativeAd.getImageList();
                    if (imageCardList != null && !imageCardList.isEmpty()) {
                        // Only the first valid image is loaded into the ImageView, so one show
                        // reports a single result: success attaches the container's content, and
                        // failure fires the failure callback once.
                        for (int i = 0; i < imageCardList.size(); i++) {
                            // The loop stops at the first valid image. If no entry is valid,
                            // neither loader callback runs and the container is not changed.
                            // Registration below still takes place.
                            final KsImage image = ksNativeAd.getImageList().get(i);
                            if (image != null && image.isValid()) {
                                NTAdImageLoader.displayImage(image.getImageUrl(), imageViewMore, activity, new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {
                                        if (adContainer != null) {
                                            adContainer.removeAllViews();
                                            adContainer.addView(convertView);
                                        }
                                    }

                                    @Override
                                    public void disPlayFailed(String failReason) {
                                        LogUtil.e("快手自渲染插屏广告:" + failReason);
                                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, failReason, adConfigsBean);
                                    }
                                });
                                break;
                            }
                        }
                    }
                    break;
                case 0:
                    LogUtil.e("快手自渲染插屏广告:未知类型");
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "未知类型", adConfigsBean);
                    break;
            }

            // The list is built only while it is null or empty. On later calls to this method the
            // list from the first call is reused as it stands.
            if (mClickedViews == null || mClickedViews.size() == 0) {
                mClickedViews = new ArrayList<>();
                // getGuideIsReal() equal to 1 limits the clickable area to the check button. Any
                // other value makes the whole inflated layout clickable. The SDK registration that
                // follows receives this list together with the layout as its root view.
                if (screenAdConfigBean.getGuideIsReal() == 1) {
                    mClickedViews.add(tv_screen_check);
                } else {
                    mClickedViews.add(convertView);
                }
            }
            //注册广告视图及点击区域
            ksNativeAd.registerViewForInteraction(activity, (ViewGroup) convertView, mClickedViews, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    // Every click is forwarded with empty strings and both flags false. Nothing
                    // from the clicked view or the ad is passed on.
                    screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                }

                @Override
                public void onAdShow(KsNativeAd ad) {
                    // The SDK's show event is reported as the exposure, with an empty argument.
                    screenAdImageLoadCallBack.onScreenImageAdExposure("");
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    // Returning false means this listener does not take over the download dialog.
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        } catch (Exception e) {
            // An exception anywhere in rendering, such as a missing view id or a null stored ad,
            // ends up here and is reported as failure 93003 with the exception message.
            e.printStackTrace();
            LogUtil.e("快手自渲染插屏广告:" + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }

    }

    /**
     * Nothing is released here, so the stored ad, activity and views remain referenced by this
     * object after destroy.
     */
    @Override
    public void destroy() {

    }

}
