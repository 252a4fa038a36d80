/*
 * Requests one self-rendered native ad through GMUnifiedNativeAd and turns it into a
 * FeedAdResultBean for the caller to draw. showFeedAd loads at once if GMMediationAdSdk has its
 * config; otherwise it registers a config callback that starts the same load. When the result has
 * an ad, the ad is kept for later destruction, reported as a success and passed to
 * FeedAdCallBack.onFeedAdShow. An empty result or a load error asks FeedAdReload to try another
 * source and reports the failure. adDestroy releases the kept ads, the loader and any pending
 * callback.
 */
package com.valmevik.ntadsdk.ad.tt.msdk;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.valmevik.ntadsdk.bean.FeedAdConfigBean;
import com.valmevik.ntadsdk.bean.FeedResultBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.BaseFeedAd;
import com.valmevik.ntadsdk.itr.FeedAdCallBack;
import com.valmevik.ntadsdk.itr.FeedAdReload;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染广告
 */
public class TTGMFeedAd extends BaseFeedAd {
    private final String TAG="头条聚合自渲染 Feed广告:";
    /**
     * Replaced on each load, so adDestroy destroys only the most recent loader.
     */
    private GMUnifiedNativeAd mTTAdNative;
    /**
     * Every ad handed to the caller, kept so adDestroy can destroy them.
     */
    private List<GMNativeAd> mTTAdBeans = new ArrayList<>();
    /**
     * Pending config callback, unregistered when it fires or at destroy.
     */
    private GMSettingConfigCallback mSettingConfigCallback;

    public TTGMFeedAd(){}

    @Override
    public void showFeedAd(Activity activity, String placeId, int expressWidth, int expressHeight,
                           FeedAdConfigBean feedAdConfig, FeedAdConfigBean.AdConfigsBean adConfigsBean, FeedAdCallBack feedAdCallBack, FeedAdReload feedAdReload) {

        mSettingConfigCallback = new GMSettingConfigCallback() {
            @Override
            public void configLoad() {
                GMMediationAdSdk.unregisterConfigCallback(this);
                loadListAd(activity, expressWidth, expressHeight, placeId, feedAdConfig, adConfigsBean, feedAdCallBack, feedAdReload);
            }
        };

        // When the config is already loaded, the callback is created but never registered.
        // adDestroy still unregisters it.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadListAd(activity, expressWidth, expressHeight, placeId, feedAdConfig, adConfigsBean, feedAdCallBack, feedAdReload);
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadListAd(Activity activity, int expressWidth, int expressHeight, String placeId, FeedAdConfigBean feedAdConfig, FeedAdConfigBean.AdConfigsBean adConfigsBean, FeedAdCallBack feedAdCallBack, FeedAdReload feedAdReload) {
        mTTAdNative = new GMUnifiedNativeAd(activity,adConfigsBean.getPlacementID());
        //logo的大小和位置
        int logoWidth = ScreenUtils.dp2px(activity, 40f);
        int logoHeight = ScreenUtils.dp2px(activity, 13f);
        // The logo box is 40 x 13 dp, pinned to the bottom-right corner. It is applied only
        // through GMAdSlotGDTOption, while the other option builders come from GMAdOptionUtil
        // without changes.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(logoWidth, logoHeight, Gravity.RIGHT|Gravity.BOTTOM);
        GMAdSlotGDTOption.Builder gmAdSlotGDTOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(logoLayoutParams);

        // The image size is the caller's expressWidth and expressHeight unchanged. Only one ad is
        // requested, so onAdLoaded reads only index 0.
        GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gmAdSlotGDTOptionBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setImageAdSize(expressWidth, expressHeight)
                .setAdCount(1)//请求广告数量
                .setMuted(true)
                .build();

        mTTAdNative.loadAd(adSlotNative, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                FeedAdConfigBean.FeedAdResultBean feedAdResultBean = new FeedAdConfigBean.FeedAdResultBean();
                // An empty list counts as no fill: it triggers a reload and a failure report
                // instead of onFeedAdShow.
                if (ads.size() > 0) {
                    GMNativeAd ad = ads.get(0);
                    feedAdResultBean.setTitle(ad.getTitle());
                    feedAdResultBean.setEventType(106);
                    FeedResultBean feedResultBean = new FeedResultBean();
                    feedResultBean.setGmNativeAd(ad);
                    feedAdResultBean.setFeedResultBean(feedResultBean);
                    List<String> imageList = ad.getImageList();
                    // The picture is the first entry of the image list, falling back to
                    // getImageUrl when the list is null or empty.
                    String picUrl = imageList != null && !imageList.isEmpty() ? imageList.get(0) : ad.getImageUrl();
                    feedAdResultBean.setImageUrl(picUrl);
                    // Any positive showCloseButton turns the close button on, while guideIsReal
                    // must equal exactly 1.
                    feedAdResultBean.setShowCloseButton(feedAdConfig.getShowCloseButton() > 0);
                    feedAdResultBean.setPrice_avg(adConfigsBean.getPrice_avg());
                    feedAdResultBean.setPrice_limit(adConfigsBean.getPrice_limit());
                    feedAdResultBean.setGuideStyle(feedAdConfig.getGuideStyle());
                    feedAdResultBean.setGuideIsReal(feedAdConfig.getGuideIsReal() == 1);
                    // The ad is added to the list before it is handed out, so adDestroy frees it
                    // later.
                    mTTAdBeans.add(ad);
                    LogUtil.e(TAG+"拉取成功");
                    ReportUtils.reportAdSuccess("头条聚合MSDK", adConfigsBean.getAdID() + "", placeId, feedAdConfig.getRequestId());
                    // The same 106 given to setEventType is passed here as the show type.
                    feedAdCallBack.onFeedAdShow(106, feedAdResultBean);

                } else {
                    feedAdReload.reloadAd(adConfigsBean);
                    ReportUtils.reportAdFailed("头条聚合MSDK", adConfigsBean.getAdID() + "", placeId, "9300", "93001", "没有广告", feedAdConfig.getRequestId());
                }

            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                LogUtil.e(TAG+adError.message);
                if(feedAdCallBack!= null){
                    // Load errors also hand the config back to FeedAdReload. The report carries
                    // the SDK's code as a string together with its message.
                    feedAdReload.reloadAd(adConfigsBean);
                    ReportUtils.reportAdFailed("头条聚合MSDK", adConfigsBean.getAdID() + "", placeId, adError.code + "", adError.message, feedAdConfig.getRequestId());

                }
            }
        });
    }

    @Override
    public void adDestroy() {
        // The ads are destroyed before the loader. The list is then cleared and the loader and
        // callback fields are set to null, so a second call finds nothing left to destroy.
        for (GMNativeAd ttAdBean : mTTAdBeans) {
            ttAdBean.destroy();
        }
        mTTAdBeans.clear();
        if (mTTAdNative != null) {
            mTTAdNative.destroy();
            mTTAdNative = null;
        }
        if (mSettingConfigCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
            mSettingConfigCallback = null;
        }
    }

    @Override
    public void adResume() {

    }


}
