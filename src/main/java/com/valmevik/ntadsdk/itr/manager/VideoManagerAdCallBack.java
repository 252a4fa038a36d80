/*
 * Declares callbacks for a video ad's life: load success, exposure, close, click, skip, reward,
 * completion, eCPM report and ad-source notice. Unlike the click callbacks of the other managers,
 * onVideoAdClicked carries no arguments. Only the error callback has a default body.
 */
package com.valmevik.ntadsdk.itr.manager;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * desc : 广告回调接口
 */
public interface VideoManagerAdCallBack {

    /**
     * 广告加载成功
     */
    void onVideoAdSuccess();

    /**
     * 广告曝光
     */
    void onVideoAdExposure(String adSource);

    /**
     * 广告关闭
     */
    void onVideoAdClose();

    /**
     * 广告点击
     */
    void onVideoAdClicked();

    /**
     * 广告跳过
     */
    void onVideoAdSkip();

    /**
     * 广告播放完成获得奖励
     */
    void onRewardVerify();

    /**
     * 广告完成
     */
    void onVideoAdComplete();

    /**
     * 广告真实上报eCPM
     *
     * @param ecpm ecpm
     */
    void onVideoPreEcpm(String ecpm);

    /**
     * 广告源回调
     *
     * @param adSource 广告源
     */
    void onAdSourceTwo(String adSource);

    /**
     * 广告失败返回
     */
    default void onVideoAdError(String adSource, int errorCode, String errorMessage, VideoAdConfigBean.AdConfigsBean adConfigsBean) {
        // Errors reach the screen only in test mode; otherwise this default drops them.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMessage);
        }
    }
}
