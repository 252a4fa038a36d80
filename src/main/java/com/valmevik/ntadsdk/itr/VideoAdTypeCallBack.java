package com.valmevik.ntadsdk.itr;

/**
 * What a video source learns while it shows: the kind of ad, and the app it installed.
 */
public interface VideoAdTypeCallBack {

    void onAdShow(int adType);

    void onAdInstalled(String appName);
}
