/*
 * Loads one native ad for a banner slot through the mediation SDK (com.bytedance.msdk) and turns
 * it into a view that is handed to a BannerManagerAdCallBack rather than added to the container.
 * showBannerAd settles the container width, then waits 500 ms on the main thread and either loads
 * at once if the SDK's configuration is ready or registers a config callback that loads later.
 * loadListAd requests the ad, inflates a local layout chosen by the config UI type and the image
 * orientation, and then follows one of two paths. Express ads are rendered by the SDK and wrapped
 * in a separate layout; self-rendered ads bind their image or video through a GMViewBinder and
 * registerView. The handler, the config callback, the width and the clicked-view list are fields
 * shared across calls, and adDestroy cancels the pending delay and drops the callback.
 */
package com.valmevik.ntadsdk.ad.tt.msdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseBannerAd;
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.TTGMEcpmUtil;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * description ：头条新信息流自渲染Banner
 */
public class TTGMBannerFeedAd extends BaseBannerAd {
    /**
     * Prefix for every LogUtil message in this class; it is also used as the Log tag when a
     * dislike dialog is cancelled.
     */
    private final String TAG = "头条GM信息流自渲染Banner广告:";
    /**
     * Replaced by a new loader on every loadListAd call, so the field refers only to the most
     * recent request.
     */
    private GMUnifiedNativeAd mTTAdNative;
    /**
     * Width in pixels that every size below is derived from. showBannerAd sets it before loading,
     * and onRenderSuccess reads it later, on the asynchronous render. A second showBannerAd call
     * before that render changes the width the first ad is sized with.
     */
    private int bannerContainerWidth = 0;

    /**
     * Views handed to registerView as both the clickable and the creative views. The field is
     * reused across loads and refilled for each self-rendered ad.
     */
    private List<View> mClickedViews;

    /**
     * Bound to the main looper, so the delayed load and the view work it starts run on the UI
     * thread. adDestroy clears all of its pending work.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The config callback currently registered with the SDK by this object. It is kept so the next
     * showBannerAd or adDestroy can unregister it before it fires with stale arguments.
     */
    private GMSettingConfigCallback mSettingConfigCallback;

    @Override
    public void adDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
    }

    @Override
    public void adResume() {

    }

    @Override
    public void showBannerAd(Activity activity,
                             boolean isTwo,
                             BannerParam bannerParam,
                             int index,
                             ViewGroup viewGroup,
                             String adId,
                             BannerAdConfigBean bannerAdConfigBean,
                             final BannerAdConfigBean.AdConfigsBean adConfigsBean,
                             final BannerManagerAdCallBack bannerAdCallBack) {
        // A null container ends the call after a log line, without any success or error callback.
        if (viewGroup == null) {
            LogUtil.e(TAG + "viewGroup为空");
            return;
        }
        // Width precedence: the container's measured width, then bannerParam's width in px, then
        // the config width in dp converted to px, then 1080 px. Example: a container not yet laid
        // out (width 0), a null bannerParam and a config width of 320 dp on a density-3 screen
        // give 960 px.
        if (viewGroup.getWidth() > 0) {
            bannerContainerWidth = viewGroup.getWidth();
        } else if (bannerParam != null && bannerParam.getAdContainerWidth() > 0) {
            bannerContainerWidth = bannerParam.getAdContainerWidth();
        } else if (adConfigsBean.getWidth() > 0) {
            bannerContainerWidth = ScreenUtils.dp2px(activity, adConfigsBean.getWidth());
        } else {
            bannerContainerWidth = 1080;
        }
        // Removing the earlier registration first keeps an older callback from loading a second ad
        // with the arguments of a previous call.
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        }
        // Captures this call's arguments, so a load that waits for the configuration uses the
        // values passed here.
        mSettingConfigCallback = () -> loadListAd(activity, adConfigsBean, bannerParam,bannerAdConfigBean, bannerAdCallBack);
        // After 500 ms, if configLoadSuccess reports the SDK configuration as ready, the ad loads
        // directly. Otherwise the callback is registered and loadListAd runs when the SDK signals
        // the configuration. Unregistering just before registering keeps the same instance from
        // being registered twice.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GMMediationAdSdk.configLoadSuccess()) {
                    loadListAd(activity, adConfigsBean, bannerParam,bannerAdConfigBean, bannerAdCallBack);
                } else {
                    GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
                    GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
                }
            }
        }, 500);

    }

    /**
     * Creates a new loader for the placement, builds the slot and loads asynchronously; every
     * outcome goes through bannerAdCallBack with group code "9300". The detail codes are 93001 for
     * no ad or no image, 93003 for exceptions, and the SDK's own code on load or render failure.
     * Later steps cast context to Activity, and showBannerAd passes its Activity here.
     */
    private void loadListAd(Context context, final BannerAdConfigBean.AdConfigsBean adConfigsBean, final BannerParam bannerParam, final BannerAdConfigBean bannerAdConfigBean, final BannerManagerAdCallBack bannerAdCallBack) {
        try {
            mTTAdNative = new GMUnifiedNativeAd(context, adConfigsBean.getPlacementID());
            // Layout params of 1×1 px anchored bottom-right, handed to the GDT option as the
            // placement of that network's ad logo.
            FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(1,
                    1, Gravity.BOTTOM | Gravity.RIGHT);
            GMAdSlotGDTOption.Builder nativeAdSlotBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(logoLayoutParams);
            // Requests a single ad with a 1280×720 image size, muted video, and the Baidu, GDT and
            // Admob options supplied by GMAdOptionUtil.
            GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(nativeAdSlotBuilder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setImageAdSize(1280, 720).setAdCount(1)
                    .setMuted(true)
                    .build();
            // The SDK calls back once: onAdLoaded with the ad list, or onAdLoadedFail.
            mTTAdNative.loadAd(adSlot, new GMNativeAdLoadCallback() {
                @Override
                public void onAdLoaded(List<GMNativeAd> ads) {
                    // An empty list is reported as 93001 "no ad" further below.
                    if (ads.size() > 0) {
                        try {
                            // Success is reported as soon as a non-empty list arrives, before any
                            // view is built. A later 93001 or 93003 error for the same load can
                            // therefore follow this call.
                            bannerAdCallBack.onBannerAdSuccess();
                            LogUtil.e(TAG + "广告展示成功");
                            // Only the first ad is used, which matches setAdCount(1) in the slot.
                            final GMNativeAd ad = ads.get(0);
                            boolean isVerticalImage = false;
                            // Mode 15, or a first image taller than it is wide, counts as
                            // vertical. Example: 720×1280 is vertical; 1280×720 or a square image
                            // is not. With a null or empty image list only mode 15 counts.
                            if (ad.getAdImageMode() == 15
                                    || (ad.getImageList() != null && ad.getImageList().size() > 0
                                    && ad.getImageWidth() < ad.getImageHeight())) {
                                isVerticalImage = true;
                            } else {
                                isVerticalImage = false;
                            }
                            View adView = null;
                            // UI types 1 and 2 have separate vertical layouts. Types 3 and 4 use
                            // one layout either way. Any other value falls back to the horizontal
                            // type01 layout, whatever the orientation.
                            switch (adConfigsBean.getUiType()) {
                                case 1:
                                    if (isVerticalImage) {
                                        adView = View.inflate(context, R.layout.nt_layout_gdt_native_banner_vertical_type01, null);
                                    } else {
                                        adView = View.inflate(context, R.layout.nt_layout_gdt_native_banner_type01, null);
                                    }
                                    break;
                                case 2:
                                    if (isVerticalImage) {
                                        adView = View.inflate(context, R.layout.nt_layout_gdt_native_banner_vertical_type02, null);
                                    } else {
                                        adView = View.inflate(context, R.layout.nt_layout_gdt_native_banner_type02, null);
                                    }
                                    break;
                                case 3:
                                    adView = View.inflate(context, R.layout.nt_layout_gdt_native_banner_type03, null);
                                    break;
                                case 4:
                                    adView = View.inflate(context, R.layout.nt_layout_native_banner_type04, null);
                                    break;
                                default:
                                    adView = View.inflate(context, R.layout.nt_layout_gdt_native_banner_type01, null);
                            }
                            // Final copy so the anonymous callbacks below can refer to the
                            // inflated view.
                            final View finalAdView = adView;
                            // The ids are looked up in whichever layout was inflated. A lookup
                            // that finds nothing returns null, and the first call on that view
                            // throws into the outer catch, which reports 93003.
                            ImageView ivBanner = finalAdView.findViewById(R.id.iv_banner);
                            FrameLayout llbannerAdViewContainer = finalAdView.findViewById(R.id.ll_banner_adview_container);
                            FrameLayout llbannerAdViewContainerGm = finalAdView.findViewById(R.id.ll_banner_adview_container_gm);
                            TextView tvDesc = finalAdView.findViewById(R.id.tv_banner_desc);
                            TextView tvTitle = finalAdView.findViewById(R.id.tv_banner_title);
                            final ImageView ivAdSign = finalAdView.findViewById(R.id.iv_ad_sign);
                            final TextView tvToDesc = finalAdView.findViewById(R.id.tv_to_desc);

                            // A default sign icon shown until onAdShow, where TTGMEcpmUtil.setSign
                            // updates it from the ecpm info of the shown ad.
                            ivAdSign.setImageResource(R.drawable.nt_ad_icon_tt_sign);
                            ivAdSign.setVisibility(View.VISIBLE);
                            final NTSkipImageView ivClose = finalAdView.findViewById(R.id.iv_banner_close);
                            // A colour resource id above 0 wins over the colour string.
                            // Color.parseColor throws on a malformed string; the catch reports
                            // 93003 and returns, so the view is not built or shown.
                            try {
                                if (bannerParam != null && bannerParam.getTextColor() > 0) {
                                    int textColor = ContextCompat.getColor(context, bannerParam.getTextColor());
                                    tvTitle.setTextColor(textColor);
                                    tvDesc.setTextColor(textColor);
                                } else if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getTextColorString())) {
                                    tvTitle.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                                    tvDesc.setTextColor(Color.parseColor(bannerParam.getTextColorString()));
                                }

                                // The close colour tints both the close button and the ad sign,
                                // with the same precedence of resource id over string as the text
                                // colour.
                                if (bannerParam != null && bannerParam.getCloseColor() > 0) {
                                    int closeColor = ContextCompat.getColor(context, bannerParam.getCloseColor());
                                    ivClose.setColorFilter(closeColor);
                                    ivAdSign.setColorFilter(closeColor);
                                } else if (bannerParam != null && !TextUtils.isEmpty(bannerParam.getCloseColorString())) {
                                    ivClose.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                                    ivAdSign.setColorFilter(Color.parseColor(bannerParam.getCloseColorString()));
                                }

                                // The guide button background comes only from a resource id; no
                                // string form is checked.
                                if (bannerParam != null && bannerParam.getButtonResource() > 0) {
                                    tvToDesc.setBackgroundResource(bannerParam.getButtonResource());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
                                return;
                            }
                            // Leaves 12 dp of the container width out of the image width. Example:
                            // 1080 px at density 3 is 1080 − 36 = 1044 px.
                            int widthTemp = bannerContainerWidth - ScreenUtils.dp2px(context, 12);
                            int imageWidth = widthTemp;
                            int imageHeight = 0;
                            // Type 4 skips the title and all resizing, so its layout keeps its own
                            // sizes.
                            if (adConfigsBean.getUiType() != 4) {
                                tvTitle.setText(ad.getTitle());
                                RelativeLayout rlImageContainer = finalAdView.findViewById(R.id.rl_banner_image_container);
                                // Type 1 keeps the sizes from its layout; only the vertical
                                // variant takes the optional background resource.
                                switch (adConfigsBean.getUiType()) {
                                    case 1:
                                        if (isVerticalImage) {
                                            RelativeLayout rlAdBannerContainer = finalAdView.findViewById(R.id.rl_ad_banner_container);
                                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                                rlAdBannerContainer.setBackgroundResource(bannerParam.getBackgroundResource());
                                            }
                                        }
                                        break;
                                    case 2:
                                        // The description is as wide as the image in both type 2
                                        // variants.
                                        ViewGroup.LayoutParams layoutParams = tvDesc.getLayoutParams();
                                        layoutParams.width = imageWidth;
                                        tvDesc.setLayoutParams(layoutParams);
                                        if (isVerticalImage) {
                                            // Vertical type 2 gives the outer container a 16:9 box
                                            // and the image column 9:16 of that box's height.
                                            // Integer division truncates. Example: width 1044
                                            // gives height 1044 × 9 / 16 = 587 and column width
                                            // 587 × 9 / 16 = 330.
                                            LinearLayout llAdBannerContainer = finalAdView.findViewById(R.id.ll_ad_banner_container);
                                            if (bannerParam != null && bannerParam.getBackgroundResource() > 0) {
                                                llAdBannerContainer.setBackgroundResource(bannerParam.getBackgroundResource());
                                            }

                                            ImageView ivIcon = finalAdView.findViewById(R.id.iv_icon);
                                            // An empty icon URL, or a failed icon load, hides the
                                            // icon view instead of leaving an empty slot.
                                            if (!TextUtils.isEmpty(ad.getIconUrl())) {
                                               NTAdImageLoader.displayImage(ad.getIconUrl(), ivIcon, context, new NTAdImageLoader.DisplayCallBack() {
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

                                            ViewGroup.LayoutParams alayoutParams = llAdBannerContainer.getLayoutParams();
                                            alayoutParams.width = imageWidth;
                                            alayoutParams.height = imageWidth * 9 / 16;
                                            llAdBannerContainer.setLayoutParams(alayoutParams);

                                            ViewGroup.LayoutParams layoutParams1 = rlImageContainer.getLayoutParams();
                                            layoutParams1.width = (alayoutParams.height) * 9 / 16;
                                            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            rlImageContainer.setLayoutParams(layoutParams1);


                                            ViewGroup.LayoutParams layoutParams2 = llbannerAdViewContainer.getLayoutParams();
                                            layoutParams2.width = (alayoutParams.height) * 9 / 16;
                                            layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            llbannerAdViewContainer.setLayoutParams(layoutParams2);
                                            // This container is sized but hidden. Video is placed
                                            // in the _gm container that the view binder names.
                                            llbannerAdViewContainer.setVisibility(View.GONE);

                                            ViewGroup.LayoutParams ivLayoutParams = ivBanner.getLayoutParams();
                                            ivLayoutParams.width = (alayoutParams.height) * 9 / 16;
                                            ivLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            ivBanner.setLayoutParams(ivLayoutParams);


                                            // The card around the image gets the same column
                                            // width, so the rounded frame matches the image.
                                            CardView cardView = finalAdView.findViewById(R.id.card_view);
                                            ViewGroup.LayoutParams layoutParams3 = cardView.getLayoutParams();
                                            layoutParams3.width = (alayoutParams.height) * 9 / 16;
                                            layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                            cardView.setLayoutParams(layoutParams3);
                                        } else {
                                            // Horizontal type 2 uses a 16:9 image: 1044 × 0.5625 =
                                            // 587.25, cast down to 587 px. The container and the
                                            // ImageView get the same size.
                                            ViewGroup.LayoutParams layoutParams2 = rlImageContainer.getLayoutParams();
                                            layoutParams2.width = imageWidth;
                                            layoutParams2.height = imageHeight = (int) (imageWidth * 0.5625f);
                                            rlImageContainer.setLayoutParams(layoutParams2);
                                            ViewGroup.LayoutParams ivLayoutParams = ivBanner.getLayoutParams();
                                            ivLayoutParams.width = imageWidth;
                                            ivLayoutParams.height = imageHeight;
                                            ivBanner.setLayoutParams(ivLayoutParams);
                                        }
                                        break;
                                    case 3:
                                        // Type 3 uses the same 16:9 sizing as horizontal type 2,
                                        // in either orientation.
                                        ViewGroup.LayoutParams layoutParams4 = rlImageContainer.getLayoutParams();
                                        layoutParams4.width = imageWidth;
                                        layoutParams4.height = imageHeight = (int) (imageWidth * 0.5625f);
                                        rlImageContainer.setLayoutParams(layoutParams4);
                                        ViewGroup.LayoutParams ivLayoutParams = ivBanner.getLayoutParams();
                                        ivLayoutParams.width = imageWidth;
                                        ivLayoutParams.height = imageHeight;
                                        ivBanner.setLayoutParams(ivLayoutParams);
                                        break;
                                }

                            }

                            // The description is set for every UI type, including type 4.
                            tvDesc.setText(ad.getDescription());

                            // The close button shows only when getShowCloseButton() is above 0.
                            // This applies to the self-rendered layout; the express path has its
                            // own close control.
                            ivClose.setVisibility(bannerAdConfigBean.getShowCloseButton() > 0 ? View.VISIBLE : View.GONE);

                            //随机生效
                            ivClose.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());

                            // The accept flag set just above is true when nextInt(100), a value
                            // from 0 to 99, exceeds getMistakeCTR(). With 30 it is true for 69 of
                            // 100 draws, and with 99 or more it is never true. A click that
                            // reaches this listener reports a close.
                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bannerAdCallBack.onBannerAdClose();
                                }
                            });

                            // Express path: the SDK renders the creative itself. The layout built
                            // above is not delivered here; a separate TTNativeAdView layout wraps
                            // the rendered view.
                            if (ad.isExpressAd()) {
                                LogUtil.e("模板类型广告");
                                TTNativeAdView adViewExpress = (TTNativeAdView) View.inflate(context, R.layout.nt_layout_tt_msdk_native_banner_express, null);
                                final FrameLayout rlBannerContainer = adViewExpress.findViewById(R.id.rl_banner_container);

                                final ImageView ivMsdkClose = adViewExpress.findViewById(R.id.iv_close);
                                // When the ad has its own dislike, the custom close button is
                                // hidden and a dislike choice reports a close. A cancel is only
                                // logged, and the show and refuse events do nothing.
                                if (ad.hasDislike()) {
                                    ivMsdkClose.setVisibility(View.GONE);
                                    //自定义关闭逻辑，动态注册dislike
                                    ad.setDislikeCallback((Activity) context, new GMDislikeCallback() {
                                        @Override
                                        public void onShow() {

                                        }

                                        @Override
                                        public void onSelected(int position, String value) {
                                            bannerAdCallBack.onBannerAdClose();
                                        }

                                        @Override
                                        public void onCancel() {
                                            Log.d(TAG, "dislike 点击了取消");
                                        }

                                        @Override
                                        public void onRefuse() {

                                        }
                                    });
                                } else {
                                    ivMsdkClose.setVisibility(View.VISIBLE);
                                    ivMsdkClose.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bannerAdCallBack.onBannerAdClose();
                                        }
                                    });
                                }

                                // Render results and the show and click events of the express ad
                                // arrive through this listener.
                                ad.setNativeAdListener(new GMNativeExpressAdListener() {
                                    @Override
                                    public void onRenderFail(View view, String s, int i) {
                                        // A render failure forwards the SDK's code and message as
                                        // the error detail.
                                        bannerAdCallBack.onBannerAdError("9300", i, s, adConfigsBean);
                                        LogUtil.e(TAG + s);
                                    }

                                    @Override
                                    public void onRenderSuccess(float width, float height) {
                                        LogUtil.e(TAG + "模板类型渲染成功");
                                        int imageWidth = bannerContainerWidth;
                                        int wrapHeight = 0;
                                        // A landscape render size keeps its aspect ratio at full
                                        // container width (no 12 dp inset). Example: 600×300 in
                                        // 1080 px gives 1080 × 300 / 600 = 540. A square or
                                        // portrait size, or a height of 0, falls back to 3/4 of
                                        // the width: 1080 gives 810.
                                        if (height > 0 && width > height) {
                                            wrapHeight = (int) (bannerContainerWidth * height / width);

                                        } else {
                                            wrapHeight = bannerContainerWidth * 3 / 4;
                                        }

                                        // The rendered view is detached from any previous parent
                                        // and the holder is emptied first, since a view can have
                                        // only one parent.
                                        View msadView = ad.getExpressView();
                                        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth, wrapHeight);
                                        if (msadView != null) {
                                            UIUtils.removeFromParent(msadView);
                                            rlBannerContainer.removeAllViews();
                                            rlBannerContainer.addView(msadView, params);
                                            // Show is reported with the wrapper layout, not with
                                            // the rendered view alone.
                                            bannerAdCallBack.onBannerAdShow(adViewExpress);
                                        } else {
                                            bannerAdCallBack.onBannerAdError("9300", 93001, "没有广告", adConfigsBean);
                                            LogUtil.e(TAG + "没有广告");
                                        }
                                    }

                                    @Override
                                    public void onAdClick() {
                                        // Clicks are reported with empty strings and both flags
                                        // false.
                                        bannerAdCallBack.onBannerAdClicked("", "", false, false);

                                    }

                                    @Override
                                    public void onAdShow() {
                                        LogUtil.e("onAdShow");
                                        // Reads the ecpm info of the ad actually shown and derives
                                        // the ecpm, the network name and the slot id from it. It
                                        // updates the sign icon, then reports source, ecpm and
                                        // exposure in that order.
                                        final GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                                        final String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(showEcpm);
                                        final String adn = TTGMEcpmUtil.INSTANCE.getAdnName(showEcpm);
                                        final String adSourceId = TTGMEcpmUtil.INSTANCE.getSlotId(showEcpm);
                                        TTGMEcpmUtil.INSTANCE.setSign(showEcpm, ivAdSign);
                                        bannerAdCallBack.onAdSourceTwo(adn);
                                        bannerAdCallBack.onBannerAdPreEcpm(ecpm);
                                        bannerAdCallBack.onBannerAdExposure(adSourceId);

                                    }
                                });
                                // render() is called after the listener is attached, so the result
                                // reaches onRenderSuccess or onRenderFail above.
                                ad.render();

                            } else {
                                // Maps the layout's ids for the SDK. It stays null when the UI
                                // type matches no case below.
                                GMViewBinder viewBinder = null;
                                // Image modes 5 and 15 take the video branch.
                                if (ad.getAdImageMode() == 5
                                || ad.getAdImageMode() == 15) {
                                    //渲染视频
                                    LogUtil.e(TAG + "视频类型广告");
                                    // For types 1 to 3 the static image is hidden and the emptied
                                    // _gm container is handed to the SDK as the media view.
                                    if (adConfigsBean.getUiType() != 4) {
                                        ivBanner.setVisibility(View.GONE);
                                        llbannerAdViewContainerGm.setVisibility(View.VISIBLE);
                                        llbannerAdViewContainerGm.removeAllViews();
                                        if (isVerticalImage) {
                                            switch (adConfigsBean.getUiType()) {
                                                case 1:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type01).mediaViewIdId(R.id.ll_banner_adview_container_gm)
                                                            .build();
                                                    break;
                                                case 2:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type02).mediaViewIdId(R.id.ll_banner_adview_container_gm)
                                                            .build();
                                                    break;
                                                case 3:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03).mediaViewIdId(R.id.ll_banner_adview_container_gm)
                                                            .build();
                                                    break;
                                            }

                                        } else {
                                            switch (adConfigsBean.getUiType()) {
                                                case 1:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type01).mediaViewIdId(R.id.ll_banner_adview_container_gm)
                                                            .build();
                                                    break;
                                                case 2:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type02).mediaViewIdId(R.id.ll_banner_adview_container_gm)
                                                            .build();
                                                    break;
                                                case 3:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03).mediaViewIdId(R.id.ll_banner_adview_container_gm)
                                                            .build();
                                                    break;
                                            }

                                        }

                                        // With guideIsReal 1, only the guide button is registered
                                        // for clicks further below. A full-size overlay is added
                                        // over the media area, and setOnClickListener makes a view
                                        // clickable even with a null listener.
                                        if (bannerAdConfigBean.getGuideIsReal() == 1) {
                                            FrameLayout flClickZoneView = new FrameLayout(context);
                                            final FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            flClickZoneView.setLayoutParams(params1);
                                            llbannerAdViewContainerGm.addView(flClickZoneView);
                                            flClickZoneView.setOnClickListener(null);
                                        }
                                    } else {
                                        if (isVerticalImage) {
                                            switch (adConfigsBean.getUiType()) {
                                                case 1:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type01).mainImageId(R.id.iv_banner).build();
                                                    break;
                                                case 2:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type02).mainImageId(R.id.iv_banner).build();
                                                    break;
                                                case 3:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03).mainImageId(R.id.iv_banner).build();
                                                    break;
                                                case 4:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04).mainImageId(R.id.iv_banner).build();
                                                    break;
                                            }

                                        } else {
                                            switch (adConfigsBean.getUiType()) {
                                                case 1:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type01).mainImageId(R.id.iv_banner).build();
                                                    break;
                                                case 2:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type02).mainImageId(R.id.iv_banner).build();
                                                    break;
                                                case 3:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03).mainImageId(R.id.iv_banner).build();
                                                    break;
                                                case 4:
                                                    viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04).mainImageId(R.id.iv_banner).build();
                                                    break;
                                            }

                                        }
                                        //加载图片
                                        List<String> imageList = ad.getImageList();
                                        // Type 4 has no media container, so a video ad shows its
                                        // first image instead. A failed load is only logged.
                                        if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                                            NTAdImageLoader.displayImage(imageList.get(0), ivBanner, context, new NTAdImageLoader.DisplayCallBack() {
                                                @Override
                                                public void disPlaySuccess() {

                                                }

                                                @Override
                                                public void disPlayFailed(String msg) {
                                                    LogUtil.e(TAG + msg);

                                                }
                                            });
                                        }
                                    }

                                    // On the video path, show is reported right away with the
                                    // inflated layout, without waiting for the image load.
                                    bannerAdCallBack.onBannerAdShow(adView);

                                    // Video events are received but have no effect.
                                    ad.setVideoListener(new GMVideoListener() {
                                        @Override
                                        public void onVideoStart() {

                                        }

                                        @Override
                                        public void onVideoPause() {

                                        }

                                        @Override
                                        public void onVideoResume() {

                                        }

                                        @Override
                                        public void onVideoCompleted() {

                                        }

                                        @Override
                                        public void onVideoError(AdError adError) {

                                        }

                                        @Override
                                        public void onProgressUpdate(long l, long l1) {

                                        }
                                    });

                                } else {
                                    //加载图片
                                    if (isVerticalImage) {
                                        // Static image ads bind iv_banner as the main image, with
                                        // the layout chosen by orientation and UI type as above.
                                        switch (adConfigsBean.getUiType()) {
                                            case 1:
                                                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type01).mainImageId(R.id.iv_banner).build();
                                                break;
                                            case 2:
                                                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_vertical_type02).mainImageId(R.id.iv_banner).build();
                                                break;
                                            case 3:
                                                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03).mainImageId(R.id.iv_banner).build();
                                                break;
                                            case 4:
                                                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04).mainImageId(R.id.iv_banner).build();
                                                break;
                                        }

                                    } else {
                                        switch (adConfigsBean.getUiType()) {
                                            case 1:
                                                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type01).mainImageId(R.id.iv_banner).build();
                                                break;
                                            case 2:
                                                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type02).mainImageId(R.id.iv_banner).build();
                                                break;
                                            case 3:
                                                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_gdt_native_banner_type03).mainImageId(R.id.iv_banner).build();
                                                break;
                                            case 4:
                                                viewBinder = new GMViewBinder.Builder(R.layout.nt_layout_native_banner_type04).mainImageId(R.id.iv_banner).build();
                                                break;
                                        }

                                    }
                                    //加载图片
                                    List<String> imageList = ad.getImageList();
                                    // The static path reports show only when the image load
                                    // succeeds; a failed load reports an error. The first list entry
                                    // takes precedence over getImageUrl.
                                    if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0))) {
                                        NTAdImageLoader.displayImage(imageList.get(0), ivBanner, context, new NTAdImageLoader.DisplayCallBack() {
                                            @Override
                                            public void disPlaySuccess() {
                                                bannerAdCallBack.onBannerAdShow(finalAdView);
                                            }

                                            @Override
                                            public void disPlayFailed(String msg) {
                                                LogUtil.e(TAG + msg);
                                                bannerAdCallBack.onBannerAdError("9300", 93001, msg, adConfigsBean);

                                            }
                                        });
                                    } else if (!TextUtils.isEmpty(ad.getImageUrl()) && ad.getImageUrl() != null) {
                                        NTAdImageLoader.displayImage(ad.getImageUrl(), ivBanner, context, new NTAdImageLoader.DisplayCallBack() {
                                            @Override
                                            public void disPlaySuccess() {
                                                bannerAdCallBack.onBannerAdShow(finalAdView);
                                            }

                                            @Override
                                            public void disPlayFailed(String msg) {
                                                LogUtil.e(TAG + msg);
                                                bannerAdCallBack.onBannerAdError("9300", 93001, msg, adConfigsBean);

                                            }
                                        });
                                    } else {
                                        // With no image URL the error is reported and the method
                                        // returns before registerView, so the ad is never
                                        // registered or shown.
                                        LogUtil.e(TAG + "图片地址为空");
                                        bannerAdCallBack.onBannerAdError("9300", 93001, "图片地址为空", adConfigsBean);
                                        return;
                                    }
                                }

                                // The list is a field and is emptied and rebuilt on every load,
                                // so it holds only views of the current layout, and the guide
                                // settings below are applied on every load.
                                if (mClickedViews != null) {
                                    mClickedViews.clear();
                                }
                                if (mClickedViews == null || mClickedViews.size() == 0) {
                                    mClickedViews = new ArrayList<>();
                                    // With guideIsReal 1, only the guide button takes clicks.
                                    // Guide style 0 hides it, style 1 shows it, and other styles
                                    // keep the layout's own visibility. Otherwise the whole layout
                                    // takes clicks and the button is hidden.
                                    if (bannerAdConfigBean.getGuideIsReal() == 1) {
                                        mClickedViews.add(tvToDesc);
                                        if (bannerAdConfigBean.getGuideStyle() == 0) {
                                            tvToDesc.setVisibility(View.GONE);
                                        } else if (bannerAdConfigBean.getGuideStyle() == 1) {
                                            tvToDesc.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tvToDesc.setVisibility(View.GONE);
                                        mClickedViews.add(adView);
                                    }

                                }
                                // The same list serves as clickable and creative views. adView is
                                // cast to ViewGroup, so each layout's root must be a ViewGroup.
                                ad.registerView((Activity) context, (ViewGroup) adView, mClickedViews, mClickedViews, viewBinder);
                                // Show and click events of the self-rendered ad arrive here and
                                // are reported like those of the express path.
                                ad.setNativeAdListener(new GMNativeAdListener() {
                                    @Override
                                    public void onAdClick() {
                                        bannerAdCallBack.onBannerAdClicked("", "", false, false);
                                    }

                                    @Override
                                    public void onAdShow() {
                                        LogUtil.e("onAdShow");
                                        final GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                                        final String ecpm = TTGMEcpmUtil.INSTANCE.getGMEcpm(showEcpm);
                                        final String adn = TTGMEcpmUtil.INSTANCE.getAdnName(showEcpm);
                                        final String adSourceId = TTGMEcpmUtil.INSTANCE.getSlotId(showEcpm);
                                        TTGMEcpmUtil.INSTANCE.setSign(showEcpm, ivAdSign);
                                        bannerAdCallBack.onAdSourceTwo(adn);
                                        bannerAdCallBack.onBannerAdPreEcpm(ecpm);
                                        bannerAdCallBack.onBannerAdExposure(adSourceId);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            // Any exception while building the view is reported as 93003 with its
                            // message, possibly after onBannerAdSuccess has already been reported.
                            e.printStackTrace();
                            bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
                            LogUtil.e(TAG + e.getMessage());
                        }
                    } else {
                        // A loaded but empty list is reported as 93001.
                        bannerAdCallBack.onBannerAdError("9300", 93001, "没有广告", adConfigsBean);
                        LogUtil.e(TAG + "没有广告");
                    }
                }

                @Override
                public void onAdLoadedFail(AdError adError) {
                    // A load failure forwards the SDK's error code and message unchanged.
                    LogUtil.e(TAG + adError.message);
                    bannerAdCallBack.onBannerAdError("9300", adError.code, adError.message, adConfigsBean);
                }
            });
        } catch (Exception e) {
            // An exception while creating the loader or the slot is reported as 93003, with "9300"
            // as the message instead of the exception text.
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            bannerAdCallBack.onBannerAdError("9300", 93003, "9300", adConfigsBean);
        }
    }
}
