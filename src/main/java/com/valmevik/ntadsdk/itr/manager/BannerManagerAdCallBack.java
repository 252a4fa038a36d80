package com.valmevik.ntadsdk.itr.manager;

import android.view.View;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * desc : 广告回调接口
 */
public interface BannerManagerAdCallBack {

    /**
     * 广告加载成功
     */
    void onBannerAdSuccess();

    /**
     * 广告真实上报eCPM
     *
     * @param ecpm ecpm
     */
    void onBannerAdPreEcpm(String ecpm);

    /**
     * 广告曝光
     *
     * @param adSource 广告源
     */
    void onBannerAdExposure(String adSource);

    /**
     * 广告展示成功
     *
     * @param adView view
     */
    void onBannerAdShow(View adView);

    /**
     * 广告关闭
     */
    void onBannerAdClose();

    /**
     * 广告点击
     *
     * @param adId             广告id
     * @param isShowApkConfirm 是否显示apk下载confirm
     */
    void onBannerAdClicked(String adSource, String adId, boolean isDownLoad, boolean isShowApkConfirm);


    /**
     * 广告源回调
     *
     * @param adSource 广告源
     */
    void onAdSourceTwo(String adSource);


    /**
     * 广告失败返回
     */
    default void onBannerAdError(String adSource, int errorCode, String errorMessage, BannerAdConfigBean.AdConfigsBean adConfigsBean) {
        // Only when the SDK-wide test flag is on does this default show the error text. Otherwise
        // the failure is dropped, so an implementer that must react to errors has to override this
        // method.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(errorMessage);
        }
    }
}
