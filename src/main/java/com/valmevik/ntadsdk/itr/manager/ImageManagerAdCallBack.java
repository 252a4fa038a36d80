package com.valmevik.ntadsdk.itr.manager;

import android.view.View;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * desc : 广告回调接口
 */
public interface ImageManagerAdCallBack {

    /**
     * 广告加载成功
     */
    void onAdSuccess();

    /**
     * 广告真实上报eCPM
     *
     * @param ecpm ecpm
     */
    void onAdPreEcpm(String ecpm);

    /**
     * 广告曝光
     *
     * @param adExposureInfo 广告曝光信息
     */
    void onImageAdExposure(AdExposureInfo adExposureInfo);

    /**
     * 广告展示成功
     *
     * @param adView view
     */
    void onImageAdShow(View adView,AdInfoBean adInfoBean);

    /**
     * 广告关闭
     */
    void onImageAdClose();

    /**
     * 广告点击
     *
     * @param isDownLoad       是否下载类型
     * @param isShowApkConfirm 是否显示apk下载confirm
     */
    boolean onImageAdClicked(String adSource, String adId, boolean isDownLoad, boolean isShowApkConfirm);


    /**
     * 广告源回调
     *
     * @param adSource 广告源
     */
    void onAdSourceTwo(String adSource);

    /**
     * 广告失败返回
     */
    default void onImageAdError(String adSource, int errorCode, String errorMessage, ImageAdConfigBean.AdConfigsBean adConfigsBean) {
        // In test mode the error text is shown on screen. In normal runs this default does
        // nothing. Only errorMessage is used, so adSource, errorCode and adConfigsBean reach an
        // implementer only by overriding.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMessage);
        }
    }

}
