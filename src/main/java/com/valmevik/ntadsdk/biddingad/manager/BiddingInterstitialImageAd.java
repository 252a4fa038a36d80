/*
 * Builds a hidden interstitial view over the activity's content root and either shows a cached
 * bidding screen ad for the place ID or starts a new bidding round through PriceManager2, with
 * itself as the ScreenAdImageLoadCallBack. The constructor runs initView before readyLoad because
 * both paths pass ntInterstitialAdView on. Load, click, close and exposure events come back
 * through the callback methods, which attach or remove the view and forward each event to the
 * global NTAdSDK.screenAdCallBack when one is set. dismiss is the shared teardown used on failure,
 * click and close.
 */
package com.valmevik.ntadsdk.biddingad.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.BidingAdBean;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.bean.ScreenPriceParameters;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingScreenAd;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.BiddingAdCache;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 插屏图文广告展示与关闭
 **/
public class BiddingInterstitialImageAd implements ScreenAdImageLoadCallBack {

    private Activity activity;
    private FrameLayout activityRootContainer;
    private NTInterstitialAdViewNoWeb ntInterstitialAdView;
    private boolean isShowCloseButton = true; //是否显示关闭按钮
    /**
     * The activity is held weakly; initView copies it into the strong activity field only if it
     * has not been collected, otherwise the view fields stay null.
     */
    private WeakReference<Activity> activityWeakReference;
    private int closeType;
    private String screenPlaceId;
    private ScreenAdConfigBean screenAdConfigBean;
    private ScreenParam screenParam;
    private int configFrom;
    private boolean isPreLoad;

    private Map<String, List<BidingAdConfigsBean>> mapAds;
    private List<List<BidingAdConfigsBean>> mAdList;


    public BiddingInterstitialImageAd(Activity activity, ScreenAdConfigBean screenAdConfigBean, String screenPlaceId,
                                      ScreenParam screenParam, int closeType, int configFrom, boolean isPreLoad) {
        activityWeakReference = new WeakReference<>(activity);
        this.closeType = closeType;
        this.screenPlaceId = screenPlaceId;
        this.screenAdConfigBean = screenAdConfigBean;
        this.screenParam = screenParam;
        this.configFrom = configFrom;
        this.isPreLoad = isPreLoad;
        initView();
        readyLoad(activity, this);
    }


    private void initView() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            this.activity = activityWeakReference.get();
            activityRootContainer = activity.findViewById(android.R.id.content);
            ntInterstitialAdView = new NTInterstitialAdViewNoWeb(activityWeakReference.get(), screenAdConfigBean, closeType);
            // Starts fully transparent; it is attached to the root container only later, in
            // onScreenImageLoadSuccess.
            ntInterstitialAdView.setAlpha(0);

            //让广告视图获取焦点
            ntInterstitialAdView.setFocusable(true);
            ntInterstitialAdView.setFocusableInTouchMode(true);
            ntInterstitialAdView.requestFocus();
            ntInterstitialAdView.requestFocusFromTouch();
        }
    }


    /**
     * Chooses between three outcomes: show a cached bidding ad, show a cached ad when caching is
     * open without price comparison, or run biddingScreen; activity and screenCallBack go to
     * whichever path runs.
     */
    public void readyLoad(Activity activity, ScreenAdImageLoadCallBack screenCallBack) {

        // A null config reports an error to the global callback and tears down the view, since no
        // bidding data can be built from it.
        if (screenAdConfigBean == null) {
            if (NTAdSDK.screenAdCallBack != null) {
                NTAdSDK.screenAdCallBack.onScreenAdError("NTADSDK(Screen)===>未知错误");
            }
            LogUtil.e("NTADSDK(Screen)===>未知错误");
            dismiss();
            return;
        }
        // 获取当前缓存的广告，如果此广告位置上已经存在，并且是竟价规则则展示此缓存广告并且移除此广告
        BidingAdConfigsBean ad = BiddingAdCache.INSTANCE.getAd(screenPlaceId);
        if (ad != null) {
            BaseBiddingScreenAd baseScreenAd = ad.getBaseBiddingScreenAd();
            if (baseScreenAd != null) {
                LogUtil.e("提前进行预初始化直接展示");
                // The cached ad receives this activity, view and callback before it is shown, and
                // is removed from the cache after showing.
                baseScreenAd.setCacheParameter(activity, ntInterstitialAdView, screenCallBack);
                baseScreenAd.showScreenAd();
                BiddingAdCache.INSTANCE.removeAd(screenPlaceId);
                return;
            }
        }

        // 如果当前缓存的不是竟价广告则走广告加载流程
        BidingAdConfigsBean ad1 = BiddingAdCache.INSTANCE.getAd(screenPlaceId);

        // Reaches the cached ad only when is_cache_open is 1 and is_cache_compare is 0; an entry
        // without a BaseBiddingScreenAd, an empty cache or any other flag combination leads to
        // biddingScreen.
        if (ad1 != null && screenAdConfigBean.getIs_cache_open() == 1 && screenAdConfigBean.getIs_cache_compare() == 0) {
            BaseBiddingScreenAd baseScreenAd = ad1.getBaseBiddingScreenAd();
            if (baseScreenAd != null) {
                LogUtil.e("使用缓存且不进行比价则直接展示");
                baseScreenAd.setCacheParameter(activity, ntInterstitialAdView, screenCallBack);
                baseScreenAd.showScreenAd();
                BiddingAdCache.INSTANCE.removeAd(screenPlaceId);
            } else {
                LogUtil.e("使用缓存且进行比价则继续拉取广告");
                biddingScreen(activity, screenCallBack);
            }
        } else {
            LogUtil.e("缓存为空或者不使用缓存，直接拉取广告");
            biddingScreen(activity, screenCallBack);
        }


    }

    private void biddingScreen(Activity activity, ScreenAdImageLoadCallBack screenCallBack) {


        // The color string must be one Color.parseColor accepts, such as #RRGGBB; otherwise it
        // throws, and nothing in this method catches it.
        if (screenParam != null && !TextUtils.isEmpty(screenParam.getScreenBgColor())) {
            ntInterstitialAdView.getScreenParent().setBackground(new ColorDrawable(Color.parseColor(screenParam.getScreenBgColor())));
        }


        //判断返回不同类型的竞价数据
        BidingAdBean screenAdParamBean = BidingExtKt.screenBean2BidingBean(this, screenAdConfigBean, screenPlaceId, screenParam);


        if (screenAdParamBean.getAdConfigs() != null) {
            Map<String, List<BidingAdConfigsBean>> mapAds1 = BidingExtKt.bidingGroup(screenAdParamBean.getAdConfigs());
            mapAds = BidingExtKt.bidingFilterScreenAd(this,activity, screenPlaceId, mapAds1);
            mAdList = new ArrayList<>(mapAds.values());
            // Only the ScreenPriceParameters slot of the five trailing arguments is filled,
            // carrying the view and the callback, and isPreLoad comes from the constructor.
            new PriceManager2(PriceManager2.Companion.getADPLACETYPE_SCREEN(), activity, mAdList,
                    screenAdParamBean.getLowestPrice(),screenAdParamBean.getTimeout_list(),isPreLoad,null,new ScreenPriceParameters(ntInterstitialAdView,screenCallBack),null,null,null);
        } else {
            // Null ad configs fail through the given callback; for the constructor's call that is
            // this object, which forwards the error and dismisses.
            LogUtil.e("NTADSDK(Screen)===>没有可展示广告");
            screenCallBack.onScreenImageLoadFailed("没有可展示广告");
        }
    }


    public void dismiss() {
        // Dismisses the view, then detaches it from the content root; each step is skipped when
        // its field is null.
        if (ntInterstitialAdView != null) {
            ntInterstitialAdView.dismiss();
        }
        if (activityRootContainer != null) {
            activityRootContainer.removeView(ntInterstitialAdView);
        }
    }


    @Override
    public void onScreenImageLoadSuccess() {
        // The parent check attaches the view and fires onScreenAdShow only on the first success; a
        // repeated success after attachment does nothing.
        if (ntInterstitialAdView.getParent() == null) {
            if (ntInterstitialAdView != null) {
                activityRootContainer.addView(ntInterstitialAdView);
                ntInterstitialAdView.showImageAd();
            }
            if (NTAdSDK.screenAdCallBack != null) {
                NTAdSDK.screenAdCallBack.onScreenAdShow();
            }
        }
    }

    @Override
    public void onScreenImageLoadFailed(String message) {
        if (NTAdSDK.screenAdCallBack != null) {
            NTAdSDK.screenAdCallBack.onScreenAdError(message);
        }
        dismiss();
    }

    @Override
    public boolean onScreenImageClicked(String title, String desc, boolean isAutoDownLoad, boolean onlyWifi) {
        // The ad is dismissed before the click is forwarded; the result is the global callback's
        // answer, or false when none is set.
        dismiss();
        if (NTAdSDK.screenAdCallBack != null) {
            return NTAdSDK.screenAdCallBack.onScreenAdClicked(title, desc, isAutoDownLoad, onlyWifi);
        }
        return false;
    }

    @Override
    public void onScreenClose() {
        dismiss();
        if (NTAdSDK.screenAdCallBack != null) {
            NTAdSDK.screenAdCallBack.onScreenAdClose();
        }
    }

    @Override
    public void screenAdExposure(AdExposureInfo exposureInfo) {
        if (NTAdSDK.screenAdCallBack != null) {
            NTAdSDK.screenAdCallBack.screenAdExposure(exposureInfo);
        }
    }

    public void destroy() {
    }
}
