/*
 * Declares the events a video ad reports: load, completion, error, close, click, skip, reward and
 * exposure. Error and exposure have defaults; the other six must be implemented.
 */
package com.valmevik.ntadsdk.itr;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * 单视频广告回调
 */
public interface VideoAdCallBack {

    /**
     * 视频加载完成
     */
    void onVideoAdSuccess();


    /**
     * 广告播放完毕
     */
    void onVideoAdComplete();


    /**
     * 广告错误
     * @param s
     */
    default void onVideoAdError(String s){

        // Error text is passed to AdTestUtils only when NTAdSDK.isAdTest is on.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(s);
        }
    }

    /**
     * 广告被关闭
     */
    void onVideoAdClose();

    /**
     * 广告被点击
     */

    void onVideoAdClicked();

    /**
     * 广告被跳过
     */

    void onVideoAdSkip();

    /**
     * Takes no arguments, so any reward data must come from elsewhere.
     */
    void onRewardVerify();

    /**
     * Empty default, so exposure is ignored unless overridden.
     */
    default void videoAdExposure(AdExposureInfo adExposureInfo) {

    }
}
