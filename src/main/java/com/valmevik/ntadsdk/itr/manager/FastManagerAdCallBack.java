/*
 * Declares the callbacks for a Fast ad: load success, exposure, close, click with source, id and
 * download flags, eCPM report and ad-source notice. Only the error callback has a body.
 */
package com.valmevik.ntadsdk.itr.manager;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.FastAdConfigBean;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * desc : 广告回调接口
 */
public interface FastManagerAdCallBack {

    /**
     * 广告加载成功
     */
    void onFastAdLoadSuccess();

    /**
     * 广告曝光
     */
    void onFastAdExposure();

    /**
     * 广告关闭
     */
    void onFastAdClose();

    /**
     * 广告点击
     *
     * @param isDownLoad isDownLoad
     */
    void onFastAdClicked(String adSource, String adId, boolean isDownLoad, boolean isShowApkConfirm);


    /**
     * 广告真实上报eCPM
     *
     * @param ecpm ecpm
     */
    void onFastAdPreEcpm(String ecpm);

    /**
     * 广告源回调
     * @param adSource 广告源
     */
    void onAdSourceTwo(String adSource);

    /**
     * 广告失败返回
     */
    default void onFastAdError(String adSource, int errorCode,String errorMessage,FastAdConfigBean.AdConfigsBean adConfigsBean){
        // With isAdTest false this default does nothing, so an implementer that needs to handle
        // errors must override it.
        if (NTAdSDK.isAdTest){
            // Only errorMessage is shown; the source, code and config arguments go unused here.
            AdTestUtils.INSTANCE.showText(errorMessage);
        }
    }

}
