/*
 * Starts each third-party ad library whose app key is present in an NTAdConfig, records which of
 * them are ready, then fetches and applies server-side settings. init stores the config in a
 * static field and runs initAd. initAd checks each library's runtime version against
 * SDKVersionConfig, sets its privacy options, starts it and marks it ready, then calls
 * requestSdkConfig. requestSdkConfig posts an encrypted request on a worker thread and passes each
 * returned key/value entry to small handlers, which write back into the same shared config;
 * openPersonalizedRecommend only touches networks whose ready flag is already set.
 */
package com.valmevik.ntadsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.advance.AdvanceSDK;
import com.advance.itf.AdvancePrivacyController;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;
import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.loopj.android.http.RequestParams;
import com.mercury.sdk.core.config.MercuryAD;
import com.valmevik.ntadsdk.bean.BaseResponseBean;
import com.valmevik.ntadsdk.bean.NTAppAdConfigBean;
import com.valmevik.ntadsdk.conctroller.KSUserDataObtainController;
import com.valmevik.ntadsdk.global.SDKVersionConfig;
import com.valmevik.ntadsdk.http.HttpUtils;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.http.ResponseCallBack;
import com.valmevik.ntadsdk.ui.NTAdHotLaunchSplashActivity;
import com.valmevik.ntadsdk.utils.AesUtils;
import com.valmevik.ntadsdk.utils.AppInfoUtil;
import com.valmevik.ntadsdk.utils.DeviceUtil;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NetStateUtil;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.utils.ThreadManager;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 说明：SDK 配置
 */
public class NTAdManager {
    /**
     * Shared state for the whole class. It is null until one of the init overloads runs. After
     * that it is read by every getter and written by initAd, its SDK callbacks and the
     * server-config handlers, some of which run on other threads.
     */
    private static NTAdConfig mNTAdConfig;
    /**
     * Set only by the two-argument init; the one-argument init leaves any earlier value in place.
     * It is called only from the TTAdSdk init result, so with no TT app key configured it is never
     * called.
     */
    private static NTAdSDK.InitCallback mInitCallback;

    /**
     * Exceptions from initAd are logged and swallowed. The version checks throw java.lang.Error,
     * which this catch does not cover, so a version mismatch reaches the caller and skips every
     * later network as well as requestSdkConfig.
     */
    public static void init(final NTAdConfig ntAdConfig) {
        mNTAdConfig = ntAdConfig;
        try {
            initAd();
        } catch (Exception e) {
            LogUtil.e("初始化异常：" + e.getMessage());
        }
    }

    /**
     * The callback is stored before initAd starts, so the TTAdSdk success or fail callback finds
     * it even if that callback arrives later.
     */
    public static void init(final NTAdConfig ntAdConfig, NTAdSDK.InitCallback initCallback) {
        mNTAdConfig = ntAdConfig;
        mInitCallback = initCallback;
        try {
            initAd();
        } catch (Exception e) {
            LogUtil.e("初始化异常：" + e.getMessage());
        }
    }

    public static void initOppo(String oppoKey) {
        // Reads mNTAdConfig for the debug flag, so it must run after init. An empty or null key
        // does nothing.
        initOppoAd(oppoKey);
    }

    /**
     * ********** 获取SDK 版本号**************
     */
    public static String getBaiduSdkVersion() {
        // Before init the config is null, so this getter and each one below return an empty string
        // or false instead of throwing.
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getBaidu_version();
    }

    public static String getCSJSdkVersion() {
        if (mNTAdConfig == null) {
            return "";
        }
        // initAd writes this value before TTAdSdk.init is called, so it is set even if that init
        // later fails.
        return mNTAdConfig.getCsj_version();
    }

    public static String getCsjsspSdkVersion() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getCsjssp_version();
    }

    public static String getGDTSdkVersion() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getGdt_version();
    }

    public static String getKSSdkVersion() {

        if (mNTAdConfig == null) {
            return "";
        }
        // Written only in the KsInitCallback success branch, so it changes only once KsAdSDK
        // reports success.
        return mNTAdConfig.getKs_version();
    }

    public static String getTOPONSdkVersion() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getTopon_version();
    }

    public static String getAppName() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getAppName();
    }

    public static String getAppVersion() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getAppVersion();
    }

    public static String getAppId() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getAppId();
    }

    public static String getUserId() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getUserId();
    }

    public static String getAppChannel() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getAppChannel();
    }

    public static boolean getTTIsReady() {
        if (mNTAdConfig == null) {
            return false;
        }
        // Set in the asynchronous TTAdSdk success callback, so this can still be false for a while
        // after init returns.
        return mNTAdConfig.isTTReady();
    }

    public static boolean getTTMSDKIsReady() {
        if (mNTAdConfig == null) {
            return false;
        }
        // Set straight after GMMediationAdSdk.startUp without waiting for any callback, and only
        // when isInitTTMSDK was true.
        return mNTAdConfig.isTtMSDKReady();
    }

    public static boolean getGDTIsReady() {
        if (mNTAdConfig == null) {
            return false;
        }
        // Like the flags read by getBaiduIsReady, getTopOnIsReady and getByIsReady, this is set as
        // soon as the library's init call returns; no callback is awaited.
        return mNTAdConfig.isGdtReady();
    }

    public static boolean getBaiduIsReady() {
        if (mNTAdConfig == null) {
            return false;
        }
        return mNTAdConfig.isBaiduReady();
    }

    public static boolean getKsIsReady() {
        if (mNTAdConfig == null) {
            return false;
        }
        // Set only from the KsInitCallback success branch, so it stays false if KsAdSDK reports
        // failure.
        return mNTAdConfig.isKsReady();
    }

    public static boolean getOppoIsReady() {
        if (mNTAdConfig == null) {
            return false;
        }
        // Changes only through initOppo; initAd never starts this network.
        return mNTAdConfig.isOppoReady();
    }

    public static boolean getTopOnIsReady() {
        if (mNTAdConfig == null) {
            return false;
        }
        return mNTAdConfig.isTopOnReady();
    }

    public static boolean getByIsReady() {
        if (mNTAdConfig == null) {
            return false;
        }
        return mNTAdConfig.isByReady();
    }

    public static boolean getDirectDownload() {
        if (mNTAdConfig == null) {
            return false;
        }
        // Filled from the server entry with key clickAdDownloadApp, so it reflects the last
        // response that contained that key.
        return mNTAdConfig.isDirectDownload();
    }

    public static String getGdtInstallTotalNum() {
        if (mNTAdConfig == null) {
            return "";
        }
        // This getter and the two below return the total, day and interval fields of the server
        // entry GDTInstallDialog, stored as strings exactly as received.
        return mNTAdConfig.getGdtInstallTotalNum();
    }

    public static String getGdtInstallDayNum() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getGdtInstallDayNum();
    }

    public static String getGdtInstallIntervalNum() {
        if (mNTAdConfig == null) {
            return "";
        }
        return mNTAdConfig.getGdtInstallIntervalNum();
    }

    /**
     * Starts the networks in a fixed order: KsAdSDK, then TTAdSdk with optional GMMediationAdSdk,
     * then GDTAdSdk, BDAdConfig, ATSDK and AdvanceSDK. Each block runs only when its app key or id
     * is non-empty. A version mismatch throws Error and stops the sequence at that point.
     */
    private static void initAd() {
        //Android 9 以上多进程时为 WebView 设置独立的数据目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
           // WebView.setDataDirectorySuffix applies per process and must happen before any WebView
           // is created there. Only processes whose name differs from the package name get a
           // suffix, so the main process keeps the default directory.
           String processName = NTAdSDK.getCurProcessName(NTAdSDK.getAppContext());
            if (processName != null) {
                if (!processName.equals(NTAdSDK.getAppContext().getPackageName())) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
        // Set first so that logging in every block below follows the debug flag.
        LogUtil.setLogUtilSwitch(mNTAdConfig.isDebug());
        // The cast requires NTAdSDK.getAppContext() to be an Application instance.
        DeviceIdentifier.register((Application) NTAdSDK.getAppContext());
        String identifier = DeviceIdentifier.getOAID(NTAdSDK.getAppContext());
        if (!TextUtils.isEmpty(identifier)) {
            // The identifier is saved only when it is non-empty and differs from both literal
            // strings compared here; otherwise the stored value is left untouched.
            if (!"00000000-0000-0000-0000-000000000000".equals(identifier)
                    && !"00000000000000000000000000000000".equals(identifier)){
                SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).setCnAndroidOaid(identifier);
            }
        }
        if (!TextUtils.isEmpty(mNTAdConfig.getKSAppKey())) {
            String ksSDKVersion = KsAdSDK.getSDKVersion();
            // Requires an exact string match with SDKVersionConfig; any other runtime version
            // throws Error before KsAdSDK.init is reached.
            if (!ksSDKVersion.equals(SDKVersionConfig.ksVersion)) {
                throw new Error("需更新快手sdk版本：" + SDKVersionConfig.ksVersion);
            }
            LogUtil.e("快手开始初始化");
            final long ksStartTime = System.currentTimeMillis();
            // KsAdSDK.init returns before its callback fires, so the ready flag and version below
            // are set asynchronously. The custom controller is created with user consent set to
            // false.
            KsAdSDK.init(NTAdSDK.getAppContext(), new SdkConfig
                    .Builder()
                    .appId(mNTAdConfig.getKSAppKey())
                    .appName(mNTAdConfig.getAppName())
                    .showNotification(true)
                    .customController(KSUserDataObtainController.getInstance().setUserAgree(false))
                    .debug(mNTAdConfig.isDebug())
                    .setInitCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtil.e("----快手初始化完成------" + System.currentTimeMillis());
                            mNTAdConfig.setKsReady(true);
                            mNTAdConfig.setKs_version(KsAdSDK.getSDKVersion());
                            // Receives the timestamp taken just before KsAdSDK.init.
                            ReportUtils.reportInitSuccess("ks", ksStartTime);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            LogUtil.e("----快手初始化失败-----" + System.currentTimeMillis());
                            LogUtil.e("----快手初始化失败原因-----" + msg);
                        }
                    })
                    .build());
        }
        if (!TextUtils.isEmpty(mNTAdConfig.getTTAppKey())) {
            // Same exact-match version gate as above, applied to TTAdSdk.
            String ttSdkVersion = TTAdSdk.getAdManager().getSDKVersion();
            if (!ttSdkVersion.equals(SDKVersionConfig.ttVersion)) {
                throw new Error("需更新头条 sdk版本：" + SDKVersionConfig.ttVersion);
            }

            mNTAdConfig.setCsj_version(TTAdSdk.getAdManager().getSDKVersion());
            LogUtil.e("----穿山甲初始化SDK开始------" + System.currentTimeMillis());
            final long csjStartTime = System.currentTimeMillis();
            // The custom controller allows only the Android ID; Wi-Fi state, phone state, location
            // and alist all return false.
            TTAdSdk.init(NTAdSDK.getAppContext(), new TTAdConfig.Builder()
                    .appId(mNTAdConfig.getTTAppKey())
                    .useTextureView(true)
                    .allowShowNotify(true)
                    .debug(mNTAdConfig.isDebug())
                    .directDownloadNetworkType(4)
                    .supportMultiProcess(true)
                    .customController(new TTCustomController() {
                        @Override
                        public boolean isCanUseWifiState() {
                            return false;
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return false;
                        }

                        @Override
                        public boolean alist() {
                            return false;
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return false;
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            return true;
                        }
                    })
                    .build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // The app callback sees only this network's result; none of the other networks
                    // report to it.
                    if (mInitCallback != null) {
                        mInitCallback.onSuccess();
                    }
                    LogUtil.e("----穿山甲初始化完成耗时------" + (System.currentTimeMillis() - csjStartTime));
                    // The ready flag is set only here, after success, so a failed init leaves
                    // getTTIsReady false.
                    mNTAdConfig.setTTReady(true);
                    ReportUtils.reportInitSuccess("csj", csjStartTime);
                }

                @Override
                public void fail(int code, String msg) {
                    if (mInitCallback != null) {
                        mInitCallback.onFail(code, msg);
                    }
                    LogUtil.e("穿山甲初始化失败 ： " + code + "---" + msg);
                }
            });
            // The aggregation layer starts only when the TT key is set and isInitTTMSDK is true.
            // It has its own exact version gate and reuses the TT app key as its app id.
            if (mNTAdConfig.isInitTTMSDK()) {
                String ttMSDKVersion = GMMediationAdSdk.getSdkVersion();
                if (!ttMSDKVersion.equals(SDKVersionConfig.ttGMVersion)) {
                    throw new Error("需更新穿山甲聚合 sdk版本：" + SDKVersionConfig.ttGMVersion);
                }
                mNTAdConfig.setCsjssp_version(GMMediationAdSdk.getSdkVersion());
                LogUtil.e("穿山甲初始化聚合开始");
                GMConfigUserInfoForSegment configUserInfoForSegment = new GMConfigUserInfoForSegment();
                // The registered callback only logs when the remote config has loaded.
                GMMediationAdSdk.registerConfigCallback(() -> LogUtil.e("registerConfigCallback config loaded"));
                // Unlike the TTAdSdk controller, this privacy config returns false for all five
                // queries, including the Android ID. The Android ID is still passed in as the
                // publisher device id.
                GMMediationAdSdk.init(NTAdSDK.getAppContext(), new GMAdConfig.Builder()
                        .setAppId(mNTAdConfig.getTTAppKey())
                        .setAppName(mNTAdConfig.getAppName())
                        .setDebug(mNTAdConfig.isDebug())
                        .setPublisherDid(DeviceUtil.getAndroidID(NTAdSDK.getAppContext()))
                        .setOpenAdnTest(
                                mNTAdConfig.isDebug()
                        )
                        .setConfigUserInfoForSegment(configUserInfoForSegment) //开发者传入的用户信息
                        .setPangleOption(new GMPangleOption.Builder()
                                .setIsPaid(false)
                                .setTitleBarTheme(1)
                                .setAllowShowNotify(true)
                                .setAllowShowPageWhenScreenLock(true)
                                .setDirectDownloadNetworkType(4, 3)
                                .setIsUseTextureView(true)
                                .setNeedClearTaskReset()
                                .setKeywords("")
                                .build())
                        .setPrivacyConfig(new GMPrivacyConfig() {
                            @Override
                            public boolean isCanUsePhoneState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseMacAddress() {
                                return false;
                            }

                            @Override
                            public boolean isCanUseLocation() {
                                return false;
                            }
                        })
                        .build());
                GMMediationAdSdk.startUp();
                // Marked ready as soon as startUp returns, whether or not the config callback has
                // fired.
                mNTAdConfig.setTtMSDKReady(true);
            }else {
                LogUtil.e("穿山甲初始化聚合-不初始化");
            }
        }
        if (!TextUtils.isEmpty(mNTAdConfig.getGDTAppKey())) {
            String gdtSDKVersion = SDKStatus.getSDKVersion();
            if (!gdtSDKVersion.equals(SDKVersionConfig.gdtVersion)) {
                throw new Error("需更新广点通sdk版本：" + SDKVersionConfig.gdtVersion);
            }
            //ADN参数优化
            GlobalSetting.setAgreeReadDeviceId(false);
            // Both entries are false, so reading android_id and cell_id is refused. These
            // settings, and the two calls around them, are applied before GDTAdSdk.init.
            Map<String, Boolean> statusMap = new HashMap<>();
            statusMap.put("android_id", false);
            statusMap.put("cell_id", false);
            GlobalSetting.setAgreeReadPrivacyInfo(statusMap);
            //关闭已安装应用列表收集
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            // GDTAdSdk.init is not awaited; the ready flag and version are set directly after it.
            GDTAdSdk.init(NTAdSDK.getAppContext(), mNTAdConfig.getGDTAppKey());
            mNTAdConfig.setGdtReady(true);
            mNTAdConfig.setGdt_version(SDKStatus.getSDKVersion());
            LogUtil.e("----广点通初始化完成------" + System.currentTimeMillis());
        }
        if (!TextUtils.isEmpty(mNTAdConfig.getBaiduAppKey())) {
            // Same version gate, for the BDAdConfig path. All seven permission switches below are
            // turned off before the config is built.
            String baiduSDKVersion = AdSettings.getSDKVersion();
            if (!baiduSDKVersion.equals(SDKVersionConfig.baiduVersion)) {
                throw new Error("需更新百度sdk版本：" + SDKVersionConfig.baiduVersion);
            }
            //ADN参数优化
            MobadsPermissionSettings.setPermissionReadDeviceID(false);//授权使用设备号
            MobadsPermissionSettings.setPermissionLocation(false);//授权使用地理位置
            MobadsPermissionSettings.setPermissionStorage(false);//获取外部存储权限
            MobadsPermissionSettings.setPermissionAppList(false);//授权使用应用列表
            MobadsPermissionSettings.setPermissionAppUpdate(false);//授权应用更新
            MobadsPermissionSettings.setPermissionRunningApp(false);//授权正在运行的应用
            MobadsPermissionSettings.setPermissionDeviceInfo(false);//授权允许获取设备信息
            BDAdConfig configConfig = new BDAdConfig.Builder()
                    .setAppName(mNTAdConfig.getAppName())
                    .setAppsid(mNTAdConfig.getBaiduAppKey())
                    .setDialogParams(new BDDialogParams.Builder() // 配置应用下载弹框
                            .setDlDialogType(0)
                            .setDlDialogAnimStyle(0)
                            .build()).build(NTAdSDK.getAppContext());
            // init() runs on the built config before the ready flag and version are recorded.
            configConfig.init();
            mNTAdConfig.setBaiduReady(true);
            mNTAdConfig.setBaidu_version(AdSettings.getSDKVersion());
            LogUtil.e("----百度初始化完成------" + System.currentTimeMillis());
        }
        if (!TextUtils.isEmpty(mNTAdConfig.getTopOnAppKey())) {
            //关闭直接下载
            TTATInitManager.getInstance().setIsOpenDirectDownload(false);
            // The direct-download switch and the network log flag are applied before the version
            // check, so they are already set even when that check throws.
            ATSDK.setNetworkLogDebug(mNTAdConfig.isDebug());

            String toponSDKVersion = ATSDK.getSDKVersionName();
            if (!toponSDKVersion.equals(SDKVersionConfig.toponVersion)) {
                throw new Error("需更新topon sdk版本：" + SDKVersionConfig.toponVersion);
            }
            //ADN参数优化
            //设置拒绝采集设备信息
            ATSDK.deniedUploadDeviceInfo(new String[]{"mac", "imei"});
            // init takes both the TopOn app id and the app key, but only the key gates this block.
            ATSDK.init(NTAdSDK.getAppContext(), mNTAdConfig.getTopOnAppId(), mNTAdConfig.getTopOnAppKey());
            mNTAdConfig.setTopOnReady(true);
            mNTAdConfig.setTopon_version(ATSDK.getSDKVersionName());
            LogUtil.e("----topon初始化完成------" + System.currentTimeMillis());
        }
        if (!TextUtils.isEmpty(mNTAdConfig.getByAppid())) {
            String byVersion = AdvanceSDK.getVersion();
            if (!byVersion.equals(SDKVersionConfig.byVersion)) {
                throw new Error("需更新倍业(by) sdk版本：" + SDKVersionConfig.byVersion);
            }
            // Runs after the version gate, with the debug flag; the privacy controller is attached
            // after initSDK.
            AdvanceSDK.initSDK(NTAdSDK.getAppContext(), mNTAdConfig.getByAppid(), mNTAdConfig.isDebug());
            MercuryAD.needPreLoadMaterial(true);
            // Only canUseOaid answers true; every other query returns false.
            AdvanceSDK.setPrivacyController(new AdvancePrivacyController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return false;
                }

                @Override
                public boolean canUseOaid() {
                    //允许读取 oaid 设备号
                    return true;
                }

                @Override
                public boolean isCanUseLocation() {
                    return false;
                }

                @Override
                public boolean canUseMacAddress() {
                    return false;
                }

                @Override
                public boolean canUseNetworkState() {
                    return false;
                }

                @Override
                public boolean alist() {
                    return false;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return false;
                }
            });
            // The ready flag is set once setPrivacyController returns, not from a callback.
            mNTAdConfig.setByReady(true);
            mNTAdConfig.setBy_version(AdvanceSDK.getVersion());
            LogUtil.e("----倍业初始化完成------" + System.currentTimeMillis());
        }
        // Called only after every configured network has been started, so a server setting that
        // changes personalisation finds the networks started synchronously already ready. TTAdSdk
        // and KsAdSDK become ready in callbacks and may not be ready yet.
        requestSdkConfig();

        // Runs only with a connection and a context; the returned value is discarded and any
        // exception is logged.
        if (NetStateUtil.isNetConnetced() && NTAdSDK.getAppContext() != null) {
            try {
                DeviceUtil.getOaid(NTAdSDK.getAppContext());
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    /**
     * 开启个性化推荐
     * true：开启，false：关闭
     */
    public static void openPersonalizedRecommend(Context context, boolean isOpen) {
        // The app's choice is stored as 1 or 0. Personalisation is then still turned on if
        // the server value is non-zero. Example: server value 1 with isOpen=false gives the "open"
        // branch. Networks not yet ready are skipped, not queued.
        try {
            // The app's choice is written before the decision, so personalizedRecommend can read
            // it back when a later server response arrives.
            SharePerfenceUtils.getInstance(context).setProjectPersonalizedRecommend(isOpen ? 1 : 0);
            if (SharePerfenceUtils.getInstance(context).getNetPersonalizedRecommend() != 0 || isOpen) {
                //打开推荐
                if (getTTIsReady()) {
                    LogUtil.e("开启个性化推荐");
                    // The flag goes to TTAdSdk as a one-element JSON array holding an object with
                    // name personal_ads_type and value 1. The closing branch sends the same shape
                    // with value 0.
                    JSONArray customJsonArray = new JSONArray();
                    JSONObject personalAdsTypeObject = new JSONObject();
                    personalAdsTypeObject.put("name", "personal_ads_type");
                    personalAdsTypeObject.put("value", 1);
                    customJsonArray.put(personalAdsTypeObject);
                    TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(customJsonArray.toString()).build());
                }
                if (getBaiduIsReady()) {
                    MobadsPermissionSettings.setLimitPersonalAds(true);
                }
                if (getKsIsReady()) {
                    KsAdSDK.setPersonalRecommend(true);
                }

                if (getGDTIsReady()) {
                    // GDT gets state 0 in this branch and 1 in the closing branch below.
                    GlobalSetting.setPersonalizedState(0);
                }
            } else {
                LogUtil.e("关闭个性化推荐");
                if (getTTIsReady()) {
                    JSONArray customJsonArray = new JSONArray();
                    JSONObject personalAdsTypeObject = new JSONObject();
                    personalAdsTypeObject.put("name", "personal_ads_type");
                    personalAdsTypeObject.put("value", 0);
                    customJsonArray.put(personalAdsTypeObject);
                    //关闭个性化推荐
                    TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                            .data(customJsonArray.toString())
                            .build());
                }

                if (getBaiduIsReady()) {
                    MobadsPermissionSettings.setLimitPersonalAds(false);
                }
                if (getKsIsReady()) {
                    KsAdSDK.setPersonalRecommend(false);
                }
                if (getGDTIsReady()) {
                    GlobalSetting.setPersonalizedState(1);
                }
            }
        } catch (Exception e) {
            // Any failure, including one from a network's update call, is logged, and the networks
            // after it in the branch are skipped.
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
    }

    private static void initOppoAd(String oppoKey) {
        // An empty or null key leaves the ready flag unchanged.
        if (!TextUtils.isEmpty(oppoKey)){
            InitParams params = new InitParams.Builder()
                    .setDebug(mNTAdConfig.isDebug())
                    .build();
            MobAdManager.getInstance().init(NTAdSDK.getAppContext(), oppoKey, params);
            mNTAdConfig.setOppoReady(true);
        }
    }

    /**
     * 监听应用前后台状态
     */
    public static void registerActivityLifecycle(Application application) {
        // Each call adds its own listener with its own counter and flag, so registering twice
        // gives two independent listeners.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Number of activities started minus those stopped; 0 means no activity of the app is
            // currently started.
            private int appCount = 0;
            // Becomes true on the first start from zero, so that first start never shows the
            // hot-launch splash; only later returns from zero can show it.
            private boolean isHot = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                try {
                    if (isHot) {
                        if (appCount == 0) {
                            String splashAdId = SharePerfenceUtils.getInstance(activity).getSplashAdId();
                            int expireTime = SharePerfenceUtils.getInstance(activity).getSplashAdReshowTime();
                            long showTime = SharePerfenceUtils.getInstance(activity).getSplashAdShowTime();
                            long currentTime = System.currentTimeMillis();
                            // A reshow time of 0 turns the splash off. The counter is still
                            // raised, to stay balanced with onActivityStopped, and the method
                            // returns early.
                            if (expireTime == 0) {
                                appCount++;
                                return;
                            }
                            if (!TextUtils.isEmpty(splashAdId) && showTime > 0) {
                                // Example: expireTime 30, showTime 100000 and currentTime 140000
                                // give 40000 > 30000, so NTAdHotLaunchSplashActivity opens with
                                // the stored ad place id. At currentTime 120000 it does not open.
                                // A stored ad id and a positive show time are also required.
                                if (currentTime - showTime > expireTime * 1000) {
                                    Intent intent = new Intent();
                                    intent.setClass(activity, NTAdHotLaunchSplashActivity.class);
                                    intent.putExtra("adPlaceId", splashAdId);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }
                    // Counting happens after the splash check, so the check sees the count before
                    // this activity is added.
                    if (0 == appCount) {
                        isHot = true;
                    }
                    appCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Lowered for every stop; the matching increase is in onActivityStarted.
                appCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 拉取SDK配置
     */
    public static void requestSdkConfig() {
        // Timestamp in seconds, unlike the millisecond times used elsewhere in this class.
        Long timestamp = System.currentTimeMillis() / 1000;
        Map<String, Object> map = new HashMap<>();
        map.put("time", timestamp);
        map.put("system", "android");
        // Falls back to the package version name when the config has no app version.
        map.put("version", !TextUtils.isEmpty(getAppVersion()) ? getAppVersion() : AppInfoUtil.getVersionName(NTAdSDK.getAppContext()));
        map.put("sdk_version", "3.5.6");
        map.put("appkey", getAppId());
        map.put("isIphoneX", 0);
        map.put("channel", getAppChannel());
        // The whole map is serialised to JSON and AES-encrypted into the single "code" form
        // parameter, which is the only parameter the request carries.
        String jsonStr = JSON.toJSONString(map);
        RequestParams params = new RequestParams();
        params.put("code", AesUtils.encrypt(jsonStr));
        // The blocking post runs on a ThreadManager thread, so init does not wait for it and the
        // handlers below run on that worker thread.
        ThreadManager.getInstance().excute(new Runnable() {
            @Override
            public void run() {
                // Passes a timeout argument of 3000. Failures end in onError, which only logs and
                // leaves the config unchanged.
                HttpUtils.syncPostRequest(stubs.ServerSetting.url("https://adsys.example/v1/configure/sdk"), params, 3000, new ResponseCallBack() {
                    @Override
                    public void onSucess(String result) {
                        try {
                            BaseResponseBean baseResponseBean = JSON.parseObject(result, BaseResponseBean.class);
                            // Any response code other than 1 is ignored without logging.
                            if (baseResponseBean.getCode() == 1) {
                                String decode = AesUtils.decrypt(baseResponseBean.getData());
                                if (!TextUtils.isEmpty(decode)) {
                                    // The data is decrypted, then parsed as a list of key/value
                                    // beans; a null or empty list does nothing.
                                    List<NTAppAdConfigBean.AdConfigsBean> adConfigsBeans = JSON.parseArray(decode, NTAppAdConfigBean.AdConfigsBean.class);
                                    int i = 0;
                                    if (adConfigsBeans != null && !adConfigsBeans.isEmpty()) {
                                        // Every entry is offered to all four handlers, and each
                                        // handler acts only on its own key. If a handler throws on
                                        // a bad number or bad JSON, the catch below ends the loop
                                        // and later entries are not applied.
                                        for (int j = 0; j < adConfigsBeans.size(); j++) {
                                            //点击广告直接下载开关
                                            clickAdDownloadApp(adConfigsBeans, j);
                                            //初始化SDK开关
                                            i = getInitialization(adConfigsBeans, i, j);
                                            //个性化开关
                                            personalizedRecommend(adConfigsBeans, j);
                                            //广点通安装自渲染开关信息
                                            gdtInstallDialog(adConfigsBeans, j);
                                        }
                                    }
                                }else {
                                    // Reached when decryption yields an empty string.
                                    LogUtil.e("NTADSDK(DirectDownload)===>没有数据");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("拉取SDK配置失败" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtil.e("拉取SDK配置失败:" + msg);
                    }
                });
            }
        });
    }

    private static void gdtInstallDialog(List<NTAppAdConfigBean.AdConfigsBean> adConfigsBeans, int j) {
        if (!TextUtils.isEmpty(adConfigsBeans.get(j).getKey()) &&
                adConfigsBeans.get(j).getKey().equals("GDTInstallDialog")) {
            // The value must parse as a JSON object; a missing field gives null from getString.
            JSONObject json = JSONObject.parseObject(adConfigsBeans.get(j).getValue());
            mNTAdConfig.setGdtInstallTotalNum(json.getString("total"));
            mNTAdConfig.setGdtInstallDayNum(json.getString("day"));
            mNTAdConfig.setGdtInstallIntervalNum(json.getString("interval"));
        }
    }

    private static void personalizedRecommend(List<NTAppAdConfigBean.AdConfigsBean> adConfigsBeans, int j) {
        if (!TextUtils.isEmpty(adConfigsBeans.get(j).getKey()) &&
                adConfigsBeans.get(j).getKey().equals("personalizedRecommend")) {
            // Example: value "1" with a stored app choice of 0 goes to the else branch and calls
            // openPersonalizedRecommend(false), which stores 0 but still opens because the server
            // value is non-zero. "0" with app choice 0 closes. A non-numeric value throws
            // NumberFormatException. The server value is stored before the app choice is read.
            int netPersonalizedRecommend = Integer.parseInt(adConfigsBeans.get(j).getValue());
            SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).setNetPersonalizedRecommend(netPersonalizedRecommend);
            int projectPersonalizedRecommend = SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).getProjectPersonalizedRecommend();
            if (netPersonalizedRecommend == 0 && projectPersonalizedRecommend == 0) {
                openPersonalizedRecommend(NTAdSDK.getAppContext(), false);
            } else {
                // The app's own choice is passed on, so that it stays stored; the server value
                // still opens personalisation.
                openPersonalizedRecommend(NTAdSDK.getAppContext(), projectPersonalizedRecommend != 0);
            }
        }
    }

    private static int getInitialization(List<NTAppAdConfigBean.AdConfigsBean> adConfigsBeans, int i, int j) {
        if (!TextUtils.isEmpty(adConfigsBeans.get(j).getKey()) &&
                adConfigsBeans.get(j).getKey().equals("initializationSdk")) {
            // i counts the initializationSdk entries seen so far, and the caller carries it
            // through the loop. Its value only selects a log message and changes no SDK state.
            i++;
            if (Boolean.parseBoolean(adConfigsBeans.get(j).getValue())) {
                LogUtil.e("广告配置初始化SDK"); //广告配置->true 初始化
            } else {
                LogUtil.e("广告后台配置未初始化SDK"); //广告配置->false 不初始化
            }

        } else {
            // Example: entries [initializationSdk, clickAdDownloadApp] give i = 1 at j = 0, so the
            // second entry logs the "not configured" message. Entries before the first
            // initializationSdk log nothing.
            if (i > 0) {
                LogUtil.e("广告后台未配置初始化SDK");
            }
        }
        return i;
    }

    private static void clickAdDownloadApp(List<NTAppAdConfigBean.AdConfigsBean> adConfigsBeans, int j) {
        if (!TextUtils.isEmpty(adConfigsBeans.get(j).getKey()) &&
                adConfigsBeans.get(j).getKey().equals("clickAdDownloadApp")) {
            // Boolean.parseBoolean returns true only for "true" in any letter case; any other
            // value, including null, turns direct download off.
            mNTAdConfig.setDirectDownload(Boolean.parseBoolean(adConfigsBeans.get(j).getValue()));
        }
    }

}
