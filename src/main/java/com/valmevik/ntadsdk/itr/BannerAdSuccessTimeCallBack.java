package com.valmevik.ntadsdk.itr;

/**
 * Told by the in-house banner when its exposure was reported (time in ms).
 */
public interface BannerAdSuccessTimeCallBack {

    void onBannerAdReportSuccess(long time);
}
