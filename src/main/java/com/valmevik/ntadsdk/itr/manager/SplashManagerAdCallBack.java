package com.valmevik.ntadsdk.itr.manager;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * desc : 广告回调接口
 */
public interface SplashManagerAdCallBack {

    /**
     * 广告加载成功
     */
    void onAdSuccess();

    /**
     * 广告曝光
     *
     * @param adSource 请求成功的广告源
     */
    void onSplashAdExposure(String adSource);

    /**
     * 广告加载成功之后,显示前回调
     *
     * @param downTime            downTime
     * @param adConfigsBean       adConfigsBean
     * @param isBackgroundGoFront isBackgroundGoFront
     */
    void onAdLoaded(int downTime, SplashAdConfigBean.AdConfigsBean adConfigsBean, boolean isBackgroundGoFront);

    /**
     * 广告剩余时间倒计时
     *
     * @param millisUntilFinished millisUntilFinished
     */
    void onAdTick(long millisUntilFinished);

    /**
     * 广告真实上报eCPM
     *
     * @param ecpm ecpm
     */
    void onAdPreEcpm(String ecpm);

    /**
     * 广告关闭
     */
    void onAdDismissed();

    /**
     * 广告点击
     *
     * @param adSource         广告平台
     * @param adId             广告id
     * @param isDownLoad       是否下载类型
     * @param isShowApkConfirm 是否显示apk的confirm
     */
    boolean onAdClicked(String adSource, String adId, boolean isDownLoad, boolean isShowApkConfirm);


    /**
     * 广告源回调
     *
     * @param adSource 广告源
     */
    void onAdSourceTwo(String adSource);


    /**
     * 广告失败返回
     */
    default void onAdError(String adSource, int errorCode, String errorMessage, SplashAdConfigBean.AdConfigsBean adConfigsBean) {
        // The test flag is read on every call, so changing it at runtime affects later failures.
        // Outside test mode this default takes no step at all, so a splash that must move on after
        // a failure needs to override it.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMessage);
        }
    }
}
