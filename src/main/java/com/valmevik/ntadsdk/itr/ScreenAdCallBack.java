/*
 * Declares the events an interstitial (screen) ad reports to the app. Show, click and close must
 * be implemented, while error and exposure have defaults.
 */
package com.valmevik.ntadsdk.itr;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * 插屏广告回调
 */
public interface ScreenAdCallBack {

    /**
     * 广告展示
     */
    void onScreenAdShow();

    /**
     * 广告错误
     */
    default void onScreenAdError(String message) {

        // The default forwards the message to AdTestUtils only under NTAdSDK.isAdTest.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(message);
        }
    }

    /**
     * 广告被点击
     */

    boolean onScreenAdClicked(String originid, String adTitle, boolean isTest, boolean isTestMode);

    /**
     * 广告被关闭
     */
    void onScreenAdClose();

    /**
     * Empty default, so exposure is ignored unless overridden.
     */
    default void screenAdExposure(AdExposureInfo adExposureInfo) {

    }


}
