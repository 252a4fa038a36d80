package com.valmevik.ntadsdk.itr.manager;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * desc : 广告回调接口
 */
public interface ScreenManagerAdImageLoadCallBack {

    /**
     * 广告加载成功
     */
    void onScreenImageLoadSuccess();


    /**
     * 广告曝光
     */
    void onScreenImageAdExposure(String adSource);


    /**
     * 广告关闭
     */
    void onScreenClose();

    /**
     * 广告真实上报eCPM
     *
     * @param ecpm ecpm
     */
    void onScreenAdPreEcpm(String ecpm);

    /**
     * 广告点击
     *
     * @param adSource         广告平台
     * @param adId             广告id
     * @param isDownLoad       是否下载类型
     * @param isShowApkConfirm 是否显示apk的confirm
     */
    boolean onScreenImageClicked(String adSource, String adId, boolean isDownLoad, boolean isShowApkConfirm);


    /**
     * 广告源回调
     *
     * @param adSource 广告源
     */
    void onAdSourceTwo(String adSource);


    /**
     * 广告失败返回
     */
    default void onScreenImageLoadFailed(String adSource, int errorCode, String errorMessage, ScreenAdConfigBean.AdConfigsBean adConfigsBean) {
        // This is named ...Failed rather than ...Error like the sibling callbacks. It still only
        // shows the message while NTAdSDK.isAdTest is set, and otherwise does nothing unless
        // overridden.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMessage);
        }
    }
}
