/*
 * Declares the events a splash ad reports, including a countdown tick. Error and exposure have
 * defaults; the others must be implemented.
 */
package com.valmevik.ntadsdk.itr;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * 开屏广告回调
 */
public interface SplashAdCallBack {

    /**
     * 广告展示
     */
    void onAdSuccess();

    /**
     * 广告错误
     */
    default void onAdError(String msg) {

        // Shows the error through AdTestUtils only while NTAdSDK.isAdTest is set.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(msg);
        }
    }

    /**
     * 广告被点击
     */
    boolean onAdClicked(String originid, String adType, boolean isTest, boolean isTestMode);

    /**
     * 广告被关闭
     */
    void onAdDismissed();


    /**
     * 倒计时回调
     *
     * @param millisUntilFinished
     */
    void onAdTick(long millisUntilFinished);

    /**
     * Empty default, so implementers may ignore exposure.
     */
    default void splashAdExposure(AdExposureInfo adExposureInfo) {

    }

}
