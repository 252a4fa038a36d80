package com.valmevik.ntadsdk;

/**
 * 说明：SDK 初始化配置
 * Built by the host app through Builder; NTAdManager reads the keys and keeps each network's ready
 * flag, SDK version and the switches fetched from the SDK's server here.
 */
public class NTAdConfig {
    private String appName;
    private String appVersion;
    private String appId;
    private String appChannel;
    private String userId;
    private String TTAppKey;
    private boolean initTTMSDK;
    private String KSAppKey;
    private String GDTAppKey;
    private String baiduAppKey;
    private String topOnAppId;
    private String topOnAppKey;
    private String byAppid;
    private boolean debug;
    private boolean adTest;

    private boolean TTReady;
    private boolean ttMSDKReady;
    private boolean gdtReady;
    private boolean baiduReady;
    private boolean ksReady;
    private boolean oppoReady;
    private boolean topOnReady;
    private boolean byReady;
    private boolean directDownload;

    private String csj_version;
    private String csjssp_version;
    private String gdt_version;
    private String baidu_version;
    private String ks_version;
    private String topon_version;
    private String by_version;

    private String gdtInstallTotalNum;
    private String gdtInstallDayNum;
    private String gdtInstallIntervalNum;

    private NTAdConfig() {
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isAdTest() {
        return adTest;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getUserId() {
        return userId;
    }

    public String getTTAppKey() {
        return TTAppKey;
    }

    public boolean isInitTTMSDK() {
        return initTTMSDK;
    }

    public String getKSAppKey() {
        return KSAppKey;
    }

    public String getGDTAppKey() {
        return GDTAppKey;
    }

    public String getBaiduAppKey() {
        return baiduAppKey;
    }

    public String getTopOnAppId() {
        return topOnAppId;
    }

    public String getTopOnAppKey() {
        return topOnAppKey;
    }

    public String getByAppid() {
        return byAppid;
    }

    public boolean isTTReady() {
        return TTReady;
    }

    public void setTTReady(boolean TTReady) {
        this.TTReady = TTReady;
    }

    public boolean isTtMSDKReady() {
        return ttMSDKReady;
    }

    public void setTtMSDKReady(boolean ttMSDKReady) {
        this.ttMSDKReady = ttMSDKReady;
    }

    public boolean isGdtReady() {
        return gdtReady;
    }

    public void setGdtReady(boolean gdtReady) {
        this.gdtReady = gdtReady;
    }

    public boolean isBaiduReady() {
        return baiduReady;
    }

    public void setBaiduReady(boolean baiduReady) {
        this.baiduReady = baiduReady;
    }

    public boolean isKsReady() {
        return ksReady;
    }

    public void setKsReady(boolean ksReady) {
        this.ksReady = ksReady;
    }

    public boolean isOppoReady() {
        return oppoReady;
    }

    public void setOppoReady(boolean oppoReady) {
        this.oppoReady = oppoReady;
    }

    public boolean isTopOnReady() {
        return topOnReady;
    }

    public void setTopOnReady(boolean topOnReady) {
        this.topOnReady = topOnReady;
    }

    public boolean isByReady() {
        return byReady;
    }

    public void setByReady(boolean byReady) {
        this.byReady = byReady;
    }

    public boolean isDirectDownload() {
        return directDownload;
    }

    public void setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
    }

    public String getCsj_version() {
        return csj_version;
    }

    public void setCsj_version(String csj_version) {
        this.csj_version = csj_version;
    }

    public String getCsjssp_version() {
        return csjssp_version;
    }

    public void setCsjssp_version(String csjssp_version) {
        this.csjssp_version = csjssp_version;
    }

    public String getGdt_version() {
        return gdt_version;
    }

    public void setGdt_version(String gdt_version) {
        this.gdt_version = gdt_version;
    }

    public String getBaidu_version() {
        return baidu_version;
    }

    public void setBaidu_version(String baidu_version) {
        this.baidu_version = baidu_version;
    }

    public String getKs_version() {
        return ks_version;
    }

    public void setKs_version(String ks_version) {
        this.ks_version = ks_version;
    }

    public String getTopon_version() {
        return topon_version;
    }

    public void setTopon_version(String topon_version) {
        this.topon_version = topon_version;
    }

    public void setBy_version(String by_version) {
        this.by_version = by_version;
    }

    public String getGdtInstallTotalNum() {
        return gdtInstallTotalNum;
    }

    public void setGdtInstallTotalNum(String gdtInstallTotalNum) {
        this.gdtInstallTotalNum = gdtInstallTotalNum;
    }

    public String getGdtInstallDayNum() {
        return gdtInstallDayNum;
    }

    public void setGdtInstallDayNum(String gdtInstallDayNum) {
        this.gdtInstallDayNum = gdtInstallDayNum;
    }

    public String getGdtInstallIntervalNum() {
        return gdtInstallIntervalNum;
    }

    public void setGdtInstallIntervalNum(String gdtInstallIntervalNum) {
        this.gdtInstallIntervalNum = gdtInstallIntervalNum;
    }

    public static class Builder {
        private final NTAdConfig config = new NTAdConfig();

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        /**
         * @param initMSDK also start the TT mediation (GM) SDK
         */
        public Builder TTAppKey(String appKey, boolean initMSDK) {
            config.TTAppKey = appKey;
            config.initTTMSDK = initMSDK;
            return this;
        }

        public Builder GDTAppKey(String appKey) {
            config.GDTAppKey = appKey;
            return this;
        }

        /**
         * Only the switch is kept: the SDK reads neither of the other two values.
         */
        public Builder isDebug(boolean debug, String debugValue, int debugType) {
            config.debug = debug;
            return this;
        }

        public Builder isAdTest(boolean adTest) {
            config.adTest = adTest;
            return this;
        }

        public NTAdConfig build() {
            return config;
        }
    }
}
