/*
 * Declares the events a banner ad reports to its host: shown, error, clicked, closed and exposure.
 * Only the error callback has a default body; the other four must be implemented.
 */
package com.valmevik.ntadsdk.itr;

import android.view.View;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * banner广告回调
 */
public interface BannerAdCallBack {

    /**
     * 广告展示
     */
    void onBannerAdShow(View view);

    /**
     * 广告错误
     */
    default void onBannerAdError(String message){
        // The default only reacts when the global NTAdSDK.isAdTest flag is set, passing the
        // message to AdTestUtils; otherwise errors are dropped unless overridden.
        if (NTAdSDK.isAdTest){
            AdTestUtils.INSTANCE.showText(message);
        }
    }

    /**
     * 广告被点击
     */
    boolean onBannerAdClicked(String originid,String adTitle,boolean isTest,boolean isTestMode);

    /**
     * 广告被关闭
     */
    void onBannerAdClose();

    void bannerAdExposure(AdExposureInfo adExposureInfo);

}
