/*
 * Shows an interstitial ad for one placement by trying the configured ad entries in turn until one
 * network implementation loads. loadScreenAd stores the request and calls loadScreenImage. That
 * method picks a BaseScreenAd implementation by the entry's ad type, reports the request and
 * starts the load with an inline callback. When the type is unsupported, the network is not ready
 * or the load fails, reload removes that entry and tries the next filtered one. The inline
 * callback reports load, exposure and click events and forwards them to a
 * ScreenAdImageLoadCallBack, normally this instance. This instance attaches the full-screen view
 * to the activity and relays events to the global NTAdSDK.screenAdCallBack. A preloaded ad is put
 * in ScreenAdCache instead of being shown, and showScreenAd displays it later.
 */
package com.valmevik.ntadsdk.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.ad.api.ApiScreenAd;
import com.valmevik.ntadsdk.ad.baidu.nativead.BaiduScreenNativeAd;
import com.valmevik.ntadsdk.ad.baidu.sdkad.BaiDuNewScreenAd;
import com.valmevik.ntadsdk.ad.gdt.nativead2.GDTScreenNativeAd2;
import com.valmevik.ntadsdk.ad.gdt.sdkad.GDTFullScreenAd2;
import com.valmevik.ntadsdk.ad.gdt.sdkad.GDTScreenAd2;
import com.valmevik.ntadsdk.ad.gdt.templatead.GDTScreenTemplateAd;
import com.valmevik.ntadsdk.ad.kd.KDScreenAd;
import com.valmevik.ntadsdk.ad.ks.express.KSScreenExpressAd;
import com.valmevik.ntadsdk.ad.ks.nativead.KSScreenNativeAd;
import com.valmevik.ntadsdk.ad.ks.sdkad.KSScreenAd;
import com.valmevik.ntadsdk.ad.nt.NTScreenAd;
import com.valmevik.ntadsdk.ad.oppo.nativead2.OppoScreenNativeAd2;
import com.valmevik.ntadsdk.ad.oppo.nativeexpressad.OppoScreenNativeExpressAd;
import com.valmevik.ntadsdk.ad.oppo.sdkad.OppoScreenAd;
import com.valmevik.ntadsdk.ad.topon.TopOnScreenAd;
import com.valmevik.ntadsdk.ad.topon.feed.TopOnScreenNativeAd;
import com.valmevik.ntadsdk.ad.tt.express.TTFullScreenExpressAd;
import com.valmevik.ntadsdk.ad.tt.feed.TTScreenFeedAd;
import com.valmevik.ntadsdk.ad.tt.feed.TTScreenNativeExpressAd;
import com.valmevik.ntadsdk.ad.tt.msdk.TTGMFullScreenAd;
import com.valmevik.ntadsdk.ad.tt.msdk.TTGMScreenFeedAd;
import com.valmevik.ntadsdk.ad.tt.nativead.TTScreenNativeAd;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.helper.AdFilterHelper;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenAdCache;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import java.lang.ref.WeakReference;

/**
 * Implements the image-load callback itself, so loadScreenAd can pass this instance as the sink
 * that attaches the view and talks to the global callback.
 */
public class NtInterstitialImageAd implements ScreenAdImageLoadCallBack {
    /**
     * Full-screen view built once in initView and reused for every entry tried; only
     * onScreenImageLoadSuccess adds it to the content frame.
     */
    private NTInterstitialAdViewNoWeb ntInterstitialAdView;
    /**
     * Config entry of the ad in play. loadScreenAd sets it and each successful load replaces it;
     * onScreenImageLoadSuccess reads it for the once-a-day mark.
     */
    private ScreenAdConfigBean.AdConfigsBean screenInfo;
    /**
     * Strong reference taken from the weak reference in initView; it stays null if the activity
     * was already collected at construction.
     */
    private Activity activity;
    private ScreenAdConfigBean screenAdConfigBean;
    private WeakReference<Activity> activityWeakReference;
    /**
     * The activity's android.R.id.content frame; the ad view is added here on success and removed
     * in dismiss.
     */
    private FrameLayout activityRootContainer;
    private boolean isShowCloseButton = true;
    private String screenPlaceId;
    /**
     * Set by the first click and never reset, so only one click per instance is forwarded and
     * reported, even across reloads.
     */
    private boolean clicked;
    /**
     * Handed to the view's constructor; this class does nothing else with it.
     */
    private int closeType;
    private boolean clickFlag = false;
    /**
     * Network label sent with every report. Each switch case sets it, and it keeps that value
     * until the next attempt changes it.
     */
    private String adSource = "";
    /**
     * The network implementation supplies the secondary source name and id through the inline
     * callback; both go into the exposure and click reports.
     */
    private String adSourceTwo = "";
    private String adSourceId = "";
    /**
     * Implementation for the entry currently loading. It is replaced on every attempt, so destroy
     * releases only the last one.
     */
    private BaseScreenAd mBaseScreenAd;
    /**
     * While true, a successful load is cached instead of shown and the outer success callback is
     * skipped; an exposure event clears it.
     */
    private boolean isPerLoad;
    /**
     * Price string the implementation pushes before exposure, sent as the real price; it stays
     * empty if the implementation never reports one.
     */
    private String mPreEcpm = "";
    private static String TAG = "插屏广告";

    /**
     * Keeps only a weak reference to the activity, then builds the view at once, so the activity
     * must be alive when this runs.
     */
    public NtInterstitialImageAd(Activity activity, ScreenAdConfigBean screenAdConfigBean, int closeType) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.screenAdConfigBean = screenAdConfigBean;
        this.closeType = closeType;
        initView();
    }

    /**
     * Does nothing when the weak reference is already cleared; otherwise it caches the activity,
     * its content frame and a new ad view.
     */
    private void initView() {
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            activity = activityWeakReference.get();
            activityRootContainer = activity.findViewById(android.R.id.content);
            ntInterstitialAdView = new NTInterstitialAdViewNoWeb(activityWeakReference.get(), screenAdConfigBean, closeType);
            // The view starts fully transparent and is given focus. onScreenImageLoadSuccess calls
            // showImageAd on it after attaching it.
            ntInterstitialAdView.setAlpha(0f);
            ntInterstitialAdView.setFocusable(true);
            ntInterstitialAdView.setFocusableInTouchMode(true);
            ntInterstitialAdView.requestFocus();
            ntInterstitialAdView.requestFocusFromTouch();
        }
    }

    /**
     * Entry point for a placement. Its arguments replace the config given to the constructor.
     * loadType reaches only the request report; attempts started by reload send 4 instead.
     */
    public void loadScreenAd(Activity activity, String screenPlaceId, ScreenAdConfigBean screenAdConfigBean, ScreenAdConfigBean.AdConfigsBean screenInfo, ScreenParam param,int loadType,boolean isPerLoad) {
        this.isPerLoad = isPerLoad;
        this.screenPlaceId = screenPlaceId;
        this.screenAdConfigBean = screenAdConfigBean;
        this.screenInfo = screenInfo;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // background colour must be in a form it accepts, such as "#RRGGBB".
        if (param != null && !TextUtils.isEmpty(param.getScreenBgColor())) {
            ntInterstitialAdView.getScreenParent().setBackground(new ColorDrawable(Color.parseColor(param.getScreenBgColor())));
        }
        // With no entry chosen there is nothing to try. The error goes straight to the global
        // callback and the view is removed, without passing through this instance's callback
        // methods.
        if (screenInfo == null) {
            if (NTAdSDK.screenAdCallBack != null) {
                NTAdSDK.screenAdCallBack.onScreenAdError("NTADSDK(Screen)===>未知错误");
            }
            LogUtil.e("NTADSDK(Screen)===>未知错误");
            dismiss();
            return;
        }
        // Passing this as the callback routes success, failure, clicks, close and exposure back
        // into the overrides at the end of the class.
        loadScreenImage(activity,screenPlaceId, screenInfo, param, this,loadType);
    }

    /**
     * Displays an ad that a preload cached. The view is made visible again because loadScreenImage
     * hid it when the load began.
     */
    public void showScreenAd(Activity activity,String screenPlaceId, BaseScreenAd baseScreenAd) {
        // The cache entry for the placement is dropped before showing, so it is not offered again
        // after this display.
        ScreenAdCache.INSTANCE.removeAd(screenPlaceId);
        ntInterstitialAdView.setVisibility(View.VISIBLE);
        baseScreenAd.showScreen(activity, ntInterstitialAdView);
    }

    /**
     * Each ad type has one of three outcomes. A network-backed implementation is built when
     * NTAdManager reports that network ready; otherwise the failure is reported and reload moves
     * on. Types 4, 229 and 262 are built with no readiness check, and unknown types are reported
     * and skipped.
     */
    private void loadScreenImage(final Activity activity, String screenPlaceId, final ScreenAdConfigBean.AdConfigsBean info, final ScreenParam param, final ScreenAdImageLoadCallBack screenAdImageLoadCallBack,final int loadType) {
        // Reached when the filter has no entry left. For the default sink this ends the whole
        // chain: the global callback gets the error and the view is dismissed.
        if (info == null) {
            LogUtil.e("NTADSDK(Screen)===>没有可展示广告");
            screenAdImageLoadCallBack.onScreenImageLoadFailed("没有可展示广告");
            return;
        }
        // Hidden for the length of every attempt, including the ones reload starts.
        ntInterstitialAdView.setVisibility(View.GONE);
        // Start time in milliseconds, sent as whole seconds in the request report after the
        // switch.
        long mReqStart = System.currentTimeMillis();
        // Example: an entry with ad type 4 takes the case that makes the close button visible and
        // builds NTScreenAd directly. An entry with type 13 builds GDTScreenNativeAd2 only when
        // getGDTIsReady() is true.
        switch (info.getAdType()) {
            case 3:
                LogUtil.e("NTADSDK(Screen)===>头条自渲染广告");
                adSource = "今日头条";
                if (NTAdManager.getTTIsReady()) {
                    mBaseScreenAd = new TTScreenNativeAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===头条SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "头条SDK未初始化", screenAdConfigBean.getRequestId());
                    // reload calls back into this method, so a run of entries whose networks are
                    // not ready is walked synchronously, one reload/loadScreenImage pair per
                    // skipped entry.
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 4:
                LogUtil.e("NTADSDK(Screen)===>自家插屏广告");
                // Only this case makes the view's close button visible; the other cases leave it
                // as the view set it.
                ntInterstitialAdView.getScreenClose().setVisibility(View.VISIBLE);
                adSource = "自家";
                mBaseScreenAd = new NTScreenAd();
                break;
            case 13:
                LogUtil.e("NTADSDK(Screen)===>广点通自渲染2.0广告");
                adSource = "广点通";
                if (NTAdManager.getGDTIsReady()) {
                    mBaseScreenAd = new GDTScreenNativeAd2();
                } else {
                    LogUtil.e("NTADSDK(Screen)===广点通SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "广点通SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }

                break;
            case 15:
                LogUtil.e("NTADSDK(Screen)===>百度自渲染广告");
                adSource = "百度";
                if (NTAdManager.getBaiduIsReady()) {
                    mBaseScreenAd = new BaiduScreenNativeAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===>百度SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "百度SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 16:
                LogUtil.e("NTADSDK(Screen)===>广点通模版插屏广告");
                adSource = "广点通";
                if (NTAdManager.getGDTIsReady()) {
                    mBaseScreenAd = new GDTScreenTemplateAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===广点通SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "广点通SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 62:
                LogUtil.e("NTADSDK(Screen)===>广点通插屏SDK2.0广告");
                adSource = "广点通";
                if (NTAdManager.getGDTIsReady()) {
                    mBaseScreenAd = new GDTScreenAd2();
                } else {
                    LogUtil.e("NTADSDK(Screen)===广点通SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "广点通SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 140:
                LogUtil.e("NTADSDK(Screen)===>头条信息流自渲染插屏广告");
                adSource = "今日头条";
                if (NTAdManager.getTTIsReady()) {
                    mBaseScreenAd = new TTScreenFeedAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===头条SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "头条SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 146:
                LogUtil.e("NTADSDK(Screen)===>头条信息流模板渲染插屏广告");
                adSource = "今日头条";
                if (NTAdManager.getTTIsReady()) {
                    mBaseScreenAd = new TTScreenNativeExpressAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===头条SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "头条SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 158:
                LogUtil.e("NTADSDK(Screen)===>快手自渲染插屏广告");
                adSource = "快手";
                if (NTAdManager.getKsIsReady()) {
                    mBaseScreenAd = new KSScreenNativeAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===快手SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "快手SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 159:
                LogUtil.e("NTADSDK(Screen)===>快手模板渲染插屏广告");
                adSource = "快手";
                if (NTAdManager.getKsIsReady()) {
                    mBaseScreenAd = new KSScreenExpressAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===快手SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "快手SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 162:
                LogUtil.e("NTADSDK(Screen)===>OPPO插屏广告");
                adSource = "OPPO";
                if (NTAdManager.getOppoIsReady()) {
                    mBaseScreenAd = new OppoScreenAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===OPPO SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "OPPO SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 176:
                LogUtil.e("NTADSDK(Screen)===>OPPO原生模板渲染插屏广告");
                adSource = "OPPO";
                if (NTAdManager.getOppoIsReady()) {
                    mBaseScreenAd = new OppoScreenNativeExpressAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===OPPO SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "OPPO SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 181:
                LogUtil.e("NTADSDK(Screen)===>OPPO原生自渲染2.0插屏广告");
                adSource = "OPPO";
                if (NTAdManager.getOppoIsReady()) {
                    mBaseScreenAd = new OppoScreenNativeAd2();
                } else {
                    LogUtil.e("NTADSDK(Screen)===OPPO SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "OPPO SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 217:
                LogUtil.e("NTADSDK(Screen)===>广点通全屏视频插屏广告");
                adSource = "广点通";
                if (NTAdManager.getGDTIsReady()) {
                    mBaseScreenAd = new GDTFullScreenAd2();
                } else {
                    LogUtil.e("NTADSDK(Screen)===广点通SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "广点通SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 225:
                LogUtil.e("NTADSDK(Screen)===>头条新模版插屏");
                adSource = "今日头条";
                if (NTAdManager.getTTIsReady()) {
                    mBaseScreenAd = new TTFullScreenExpressAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===头条SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "头条SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 229:
                LogUtil.e("NTADSDK(Screen)===>API插屏广告");
                adSource = "API";
                // The API implementation is the only one that receives the placement id at
                // construction.
                mBaseScreenAd = new ApiScreenAd(screenPlaceId);
                break;
            case 238:
                LogUtil.e("NTADSDK(Screen)===>头条聚合信息流插屏广告");
                adSource = "头条聚合MSDK";
                if (NTAdManager.getTTMSDKIsReady()) {
                    mBaseScreenAd = new TTGMScreenFeedAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===头条聚合 SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "OPPO SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 242:
                LogUtil.e("NTADSDK(Screen)===>快手SDK插屏广告");
                adSource = "快手";
                if (NTAdManager.getKsIsReady()) {
                    mBaseScreenAd = new KSScreenAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===快手  SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "快手SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 243:
                LogUtil.e("NTADSDK(Screen)===>穿山甲MSDK插屏广告");
                adSource = "头条聚合MSDK";
                if (NTAdManager.getTTMSDKIsReady()) {
                    mBaseScreenAd = new TTGMFullScreenAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===穿山甲MSDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "穿山甲MSDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 254:
                LogUtil.e("NTADSDK(Screen)===>百度新插屏广告");
                adSource = "百度";
                if (NTAdManager.getBaiduIsReady()) {
                    mBaseScreenAd = new BaiDuNewScreenAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===百度SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "百度SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 255:
                LogUtil.e("NTADSDK(Screen)===>TopOn聚合插屏广告");
                adSource = "TopOn聚合";
                if (NTAdManager.getTopOnIsReady()) {
                    mBaseScreenAd = new TopOnScreenAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===TopOn聚合未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "TopOn聚合未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 261:
                LogUtil.e("NTADSDK(Screen)===>topon自渲染广告");
                adSource = "TopOn聚合";
                if (NTAdManager.getTopOnIsReady()) {
                    mBaseScreenAd = new TopOnScreenNativeAd();
                } else {
                    LogUtil.e("NTADSDK(Screen)===topon SDK未初始化");
                    ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "广点通SDK未初始化", screenAdConfigBean.getRequestId());
                    reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                    return;
                }
                break;
            case 262:
                LogUtil.e("NTADSDK(Screen)===>科大插屏广告");
                adSource = "科大";
                mBaseScreenAd = new KDScreenAd();
                break;
            // adSource is not assigned in this branch, so the failure report carries the label
            // from the previous attempt, or an empty string on the first.
            default:
                LogUtil.e("广告sdk暂不支持该插屏广告类型类型");
                ReportUtils.reportAdFailed(adSource, info.getAdID(), info.getAdType() + "", "9100", "91001", "广告sdk暂不支持该插屏广告类型类型" + info.getAdType(), screenAdConfigBean.getRequestId());
                reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
                return;
        }

        // Reached only by cases that built an implementation, so one request report is sent per
        // real load attempt.
        ReportUtils.reportRequestThirdAd(adSource, info.getAdID(), screenPlaceId, 0, mReqStart / 1000,loadType, screenAdConfigBean.getRequestId());
        // The implementation loads through its own SDK and answers through this callback. Fields
        // such as adSource, isPerLoad and mBaseScreenAd are read when a callback fires, not when
        // the load starts.
        mBaseScreenAd.showScreenAd(activity, screenPlaceId, screenAdConfigBean, info, param, new ScreenManagerAdImageLoadCallBack() {
            @Override
            public void onScreenImageLoadSuccess() {
                LogUtil.e(TAG + "加载成功");
                // Self-rendered sources report success again once showScreen has drawn the ad; the
                // view is not yet attached only at the first success, the one that shows the ad.
                // A preloaded ad is only cached, so its view is not attached yet.
                boolean first = ntInterstitialAdView.getParent() == null;
                // Recorded before the outer callback, so onScreenImageLoadSuccess marks the entry
                // that actually loaded rather than the one given to loadScreenAd.
                NtInterstitialImageAd.this.screenInfo = info;
                // For a normal load the outer callback attaches the view. That is why first must
                // be computed before this call: attaching changes getParent().
                if (!isPerLoad) {
                    screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                }
                if (isPerLoad) {
                    LogUtil.e(TAG + "预加载暂不展示");
                    // Cached under the placement id; showScreenAd removes it again when it
                    // displays it.
                    ScreenAdCache.INSTANCE.putAd(screenPlaceId,mBaseScreenAd);
                } else if (first) {
                    // Only the first success draws the ad into the view; without the check, each
                    // later success from the same implementation would draw it again.
                    mBaseScreenAd.showScreen(activity, ntInterstitialAdView);
                }
                // Sent for every success, preloads included.
                ReportUtils.reportAdSuccess(adSource, info.getAdID(), screenPlaceId, screenAdConfigBean.getRequestId());
            }

            @Override
            public void onAdSourceTwo(String adSourceTwo) {
                // Supplied by the implementation before exposure or click, so those reports can
                // include it.
                NtInterstitialImageAd.this.adSourceTwo = adSourceTwo;
            }

            @Override
            public void onScreenAdPreEcpm(String mEcpm) {
                // Kept for the exposure info and the shown report below.
                NtInterstitialImageAd.this.mPreEcpm = mEcpm;
            }

            @Override
            public void onScreenImageAdExposure(String adSourceId) {
                LogUtil.e(TAG + "曝光成功");
                // Clearing the preload flag means any later success from this implementation, such
                // as one after showScreen draws a cached ad, is forwarded to the outer callback,
                // which attaches the view.
                isPerLoad = false;
                NtInterstitialImageAd.this.adSourceId = adSourceId;
                // Combines the entry's ids and price limits with the price and secondary source
                // the implementation reported earlier; both stay empty if it never reported them.
                AdExposureInfo adExposureInfo = new AdExposureInfo();
                adExposureInfo.setAdId(info.getAdID());
                adExposureInfo.setAdType(info.getAdType());
                adExposureInfo.setAdPlacementId(info.getPlacementID());
                adExposureInfo.setRealPrice(mPreEcpm);
                adExposureInfo.setAdSource(adSourceTwo);
                adExposureInfo.setLimitPrice(info.getPrice_limit());
                adExposureInfo.setAveragePrice(info.getPrice_avg());
                screenAdImageLoadCallBack.screenAdExposure(adExposureInfo);
                // Written here as well, so a preloaded ad, which skipped onScreenImageLoadSuccess
                // while isPerLoad was set, is still marked for the day.
                SharePerfenceUtils.setIsOnceDay(activity, screenPlaceId, info.getAdID());
                ReportUtils.reportAdShown(adSource, adSourceTwo, adSourceId, info.getAdID(), screenPlaceId, info.getPrice_limit(), mPreEcpm, info.getPrice_avg(), screenAdConfigBean.getRequestId());
            }

            @Override
            public void onScreenImageLoadFailed(String error, int errorCode, String errorMsg, ScreenAdConfigBean.AdConfigsBean info) {
                // The interface's default handling runs first. Then the failure is reported with
                // the implementation's own code and message, and the next entry is tried.
                ScreenManagerAdImageLoadCallBack.super.onScreenImageLoadFailed(error, errorCode, errorMsg, info);
                ReportUtils.reportAdFailed(adSource, info.getAdID(), screenPlaceId, error, errorCode + "", errorMsg, screenAdConfigBean.getRequestId());
                reload(activity, screenPlaceId, AdFilterHelper.getScreenFilteredAd(activity, screenPlaceId, screenAdConfigBean), param, screenAdImageLoadCallBack);
            }

            @Override
            public boolean onScreenImageClicked(String event, String source, boolean isAD, boolean isRecommendTemplateAddAC) {
                // Only the first click is forwarded and reported. The method always returns false
                // to the implementation, whatever the outer callback answers.
                if (!clicked) {
                    screenAdImageLoadCallBack.onScreenImageClicked(event, source, isAD, isRecommendTemplateAddAC);
                    ReportUtils.reportAdClick(adSource, adSourceTwo, adSourceId, info.getAdID(), screenPlaceId, screenAdConfigBean.getRequestId());
                }
                clicked = true;
                return false;
            }

            @Override
            public void onScreenClose() {
                // When the outer callback is this instance, its onScreenClose runs dismiss a
                // second time before notifying the global callback.
                dismiss();
                screenAdImageLoadCallBack.onScreenClose();
            }
        });
    }

    //加载下一个插屏广告
    public void reload(Activity activity, String aid, ScreenAdConfigBean.AdConfigsBean info, ScreenParam param, ScreenAdImageLoadCallBack screenAdImageLoadCallBack) {
        // Stops the chain silently when the activity is gone or finishing, so neither the outer
        // callback nor the global one hears of the failure.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // info is the entry the filter returned at the call site. Removing it from the config list
        // stops the filter from returning it again, so each entry is tried at most once per chain.
        // The list is changed in place, so the bean loses these entries.
        screenAdConfigBean.getAdConfigs().remove(info);
        // Every attempt started here reports load type 4, whatever type the first request used.
        loadScreenImage(activity, aid, AdFilterHelper.getScreenFilteredAd(activity, aid, screenAdConfigBean), param, screenAdImageLoadCallBack, 4);
    }

    /**
     * Tells the view to dismiss and detaches it from the content frame; the network implementation
     * stays alive until destroy.
     */
    public void dismiss() {
        if (ntInterstitialAdView != null) {
            ntInterstitialAdView.dismiss();
        }
        if (activityRootContainer != null) {
            activityRootContainer.removeView(ntInterstitialAdView);
        }

    }

    /**
     * Releases only the implementation from the most recent attempt; it neither dismisses the view
     * nor touches the cache.
     */
    public void destroy() {
        if (mBaseScreenAd != null) {
            mBaseScreenAd.destroy();
        }
    }


    /**
     * Sink for normal loads. The getParent() check lets the first success add the view to the
     * content frame, show it, notify the global callback and write the once-a-day mark. Later
     * successes do nothing while the view stays attached.
     */
    @Override
    public void onScreenImageLoadSuccess() {
        if (ntInterstitialAdView.getParent() == null) {
            if (ntInterstitialAdView != null) {
                activityRootContainer.addView(ntInterstitialAdView);
                ntInterstitialAdView.showImageAd();
            }
            if (NTAdSDK.screenAdCallBack != null) {
                NTAdSDK.screenAdCallBack.onScreenAdShow();
            }
            // screenInfo holds the entry that loaded, since the inline callback set it just before
            // calling here.
            SharePerfenceUtils.setIsOnceDay(activity, screenPlaceId, screenInfo.getAdID());
        }
    }

    @Override
    public void onScreenImageLoadFailed(String msg) {
        if (NTAdSDK.screenAdCallBack != null) {
            NTAdSDK.screenAdCallBack.onScreenAdError(msg);
        }
        dismiss();
    }

    @Override
    public boolean onScreenImageClicked(String event, String source, boolean isTemplateAdClick, boolean isRecommendTemplateAddAC) {
        dismiss();
        if (NTAdSDK.screenAdCallBack != null) {
            return NTAdSDK.screenAdCallBack.onScreenAdClicked(event, source, isTemplateAdClick, isRecommendTemplateAddAC);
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
    public void screenAdExposure(AdExposureInfo adExposureInfo) {
        if (NTAdSDK.screenAdCallBack != null) {
            NTAdSDK.screenAdCallBack.screenAdExposure(adExposureInfo);
        }
    }

}
