/*
 * Declares the lower-level events for an interstitial image: load result, click, close and
 * exposure. All five methods are abstract.
 */
package com.valmevik.ntadsdk.itr;

import com.valmevik.ntadsdk.itr.param.AdExposureInfo;

/**
 * 插屏广告图片加载回调
 */
public interface ScreenAdImageLoadCallBack {

    /**
     * 广告加载成功
     */
    void onScreenImageLoadSuccess();

    /**
     * Failure carries only a message string.
     */
    void onScreenImageLoadFailed(String s);


    /**
     * 广告被点击
     */
    boolean onScreenImageClicked(String originid, String isClick, boolean isLeft, boolean isRight);

    void onScreenClose();

    void screenAdExposure(AdExposureInfo adExposureInfo);


}
