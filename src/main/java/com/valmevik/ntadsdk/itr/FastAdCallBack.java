package com.valmevik.ntadsdk.itr;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * 单视频广告回调
 */
public interface FastAdCallBack {

    /**
     * 广告加载成功
     */
    void onFastAdLoadSuccess();

    /**
     * 广告错误
     * @param msg
     */
    default void onFastAdError(String msg){

        // By default an error is surfaced on screen only in SDK test mode; otherwise it is
        // swallowed. fastAdPrice and onFastAdClicked have no default and must be implemented.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(msg);
        }
    }

    /**
     * 广告被关闭
     */
    void onFastAdClose();


    /**
     * Fast Ad Exposure
     * 视频展示
     * @param adExposureInfo ad info
     */
    default void fastAdExposure(AdExposureInfo adExposureInfo) {

    }

    /**
     * 广告信息上报
     * @param price
     */
    void fastAdPrice(String price,String role);


    /**
     * 广告被点击
     */
    boolean onFastAdClicked(String originid, String adTitle, boolean isTest, boolean advertiserIsTestMode);

}
