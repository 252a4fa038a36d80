/*
 * Wraps a Baidu splash ad as one bidder in a splash auction. loadSplashAd sizes the request to the
 * container, creates the SDK splash with a listener and starts an asynchronous load. On load the
 * listener reports the ECPM-based price to the manager callback. A later showSplashAd renders the
 * ad into the container held in the field. setCacheParameter can swap the activity, container and
 * callback for a cached ad, and the exposure and failure handlers read those through the fields,
 * so events after a swap use the new values.
 */
package com.valmevik.ntadsdk.biddingad.baidu.sdkad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingSplashAd;
import com.valmevik.ntadsdk.itr.biddingcallback.BiddingSplashManagerCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTSkipView;

/**
 * 百度开屏广告
 */
public class BaiduBiddingSplashAd extends BaseBiddingSplashAd {
    private final String TAG = "百度sdk开屏广告:";
    private SplashAdCallBack splashAdCallBack = null;
    private ViewGroup adContainer; /*广告容器*/
    private BidingAdConfigsBean adConfigsBean = null;   /*广告bean*/
    private BiddingSplashManagerCallBack splashManagerCallBack = null;
    private SplashAd baiduSplashAd;
    /**
     * Set in onADLoaded. onAdFailed uses it, with the activity state, to choose between an
     * exposure error and a load error.
     */
    private boolean isLoadSuc;
    private Activity activity;

    @Override
    public void loadSplashAd(final BaseBiddingSplashAd baseBiddingSplashAd, final Activity activity, final ViewGroup adContainer, final BidingAdConfigsBean adConfigsBean, final SplashAdCallBack splashAdCallBack, final BiddingSplashManagerCallBack splashManagerAdCallBack) {
        this.adContainer = adContainer;
        this.adConfigsBean = adConfigsBean;
        this.splashAdCallBack = splashAdCallBack;
        this.splashManagerCallBack = splashManagerAdCallBack;//广告回调传递
        this.activity = activity;
        try {
            RequestParameters.Builder builder = new RequestParameters.Builder();
            // The container's current pixel size is sent as the requested size; a view not yet
            // laid out reports 0.
            builder.setWidth(adContainer.getWidth());
            builder.setHeight(adContainer.getHeight());
            // The dialog frame is requested only when direct download is off, passed as a string
            // extra.
            if(!NTAdManager.getDirectDownload()){
                builder.addExtra("use_dialog_frame", "true");
            }else{
                builder.addExtra("use_dialog_frame", "false");
            }
            baiduSplashAd = new SplashAd(activity, adConfigsBean.getPlacementID(), builder.build(), new SplashInteractionListener() {
                @Override
                public void onADLoaded() {
                    isLoadSuc = true;
                    float adPrice = 0;
                    // The ECPM string divided by 100, so "600" gives 6.0; empty leaves 0. The bean
                    // records that price and this bidder before the manager is told the ad loaded.
                    if (baiduSplashAd != null && !TextUtils.isEmpty(baiduSplashAd.getECPMLevel())) {
                        adPrice = Float.parseFloat(baiduSplashAd.getECPMLevel()) / 100;
                    }
                    adConfigsBean.setLoadPrice(adPrice);//获取广告消耗金额
                    adConfigsBean.setBaseBiddingSplashAd(baseBiddingSplashAd);
                    splashManagerAdCallBack.onAdLoaded(adConfigsBean);
                }

                @Override
                public void onAdDismissed() {
                    // Dismiss and landing-page close read the manager callback from the field. The
                    // other handlers use the captured parameter, which loadSplashAd stores in that
                    // same field.
                    splashManagerCallBack.onAdDismissed(BaiduBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onLpClosed() {
                    // Closing the landing page is treated the same as the splash being dismissed.
                    splashManagerCallBack.onAdDismissed(BaiduBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onAdPresent() {
                    float adPrice = 0;
                    if (baiduSplashAd != null && !TextUtils.isEmpty(baiduSplashAd.getECPMLevel())) {
                        // The price is read again at exposure and sent, with the bean's limit and
                        // average, under source "bd". The activity and container come from the
                        // fields, so a cached ad exposes into the rebound views.
                        adPrice = Float.parseFloat(baiduSplashAd.getECPMLevel()) / 100;
                    }
                    AdExposureInfo info = new AdExposureInfo();
                    info.setAdPlacementId(adConfigsBean.getPlacementID());
                    info.setRealPrice(String.valueOf(adPrice));
                    info.setLimitPrice(adConfigsBean.getPrice_limit());
                    info.setAveragePrice(adConfigsBean.getPrice_avg());
                    info.setAdSource("bd");
                    splashManagerAdCallBack.onSplashAdExposure(BaiduBiddingSplashAd.this.activity, BaiduBiddingSplashAd.this.adContainer, info, adConfigsBean, BaiduBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onAdClick() {
                    // No click target is known, so empty strings and false flags are sent.
                    splashManagerAdCallBack.onAdClicked("", "", false, false, adConfigsBean, BaiduBiddingSplashAd.this.splashAdCallBack);
                }

                @Override
                public void onAdFailed(String s) {
                    // Reported as an exposure error only when the ad had loaded and the activity
                    // exists and is not finishing. Any other case, including a failure before
                    // load, is a load error with code 0.
                    if (BaiduBiddingSplashAd.this.activity !=null && !BaiduBiddingSplashAd.this.activity.isFinishing() && isLoadSuc) {
                        LogUtil.e("百度广告展示报错关闭act: " + s);
                        splashManagerAdCallBack.onAdExposeError("9300", 0, s, adConfigsBean, BaiduBiddingSplashAd.this.splashAdCallBack);
                    } else {
                        LogUtil.e(TAG + s);
                        splashManagerAdCallBack.onAdError("9300", 0, s, adConfigsBean);
                    }
                }

                @Override
                public void onAdCacheSuccess() {

                }

                @Override
                public void onAdCacheFailed() {

                }
            });
            // Asynchronous; the outcome arrives only through the listener.
            baiduSplashAd.load();
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            // Setup exceptions use error type "9400" and code 93001 with a fixed message, not the
            // exception text.
            splashManagerCallBack.onAdError("9400", 93001, "图片加载失败", adConfigsBean);
        }
    }


    @Override
    public void showSplashAd(final NTSkipView ntSkipView, final int countDownSecond, final SplashParam param) {
        try {
            LogUtil.e("百度广告开始展示");
            // Shows into the container field, which setCacheParameter may have replaced since
            // load.
            baiduSplashAd.show(adContainer);
        } catch (Exception e) {
            LogUtil.e(TAG + e.getMessage());
            // A failure to show is reported as an exposure error with the same "9400"/93001 pair,
            // passing the current callback.
            splashManagerCallBack.onAdExposeError("9400", 93001, "图片加载失败", adConfigsBean,splashAdCallBack);
        }
    }


    @Override
    public void setCacheParameter(Activity activity, ViewGroup viewGroup, SplashAdCallBack splashAdCallBack) {
        // Rebinds the fields for a cached ad. The listener reads the activity, container and
        // callback through these fields, so its events reach the new values.
        this.activity = activity;
        adContainer = viewGroup;
        this.splashAdCallBack = splashAdCallBack;
    }
}
