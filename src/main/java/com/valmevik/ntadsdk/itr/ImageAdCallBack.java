/*
 * Declares the events an image ad reports to its host. The show callback passes both the view and
 * the ad info bean, and only the error callback has a default.
 */
package com.valmevik.ntadsdk.itr;

import android.view.View;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * 图片广告回调
 */

public interface ImageAdCallBack {

    /**
     * 广告展示
     */
    void onImageAdShow(View view, AdInfoBean netAdEntity);

    /**
     * 广告错误回调
     */
    default void onImageAdError(String s) {
        // Errors reach AdTestUtils only when the global NTAdSDK.isAdTest flag is on.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(s);
        }
    }

    /**
     * 广告被点击
     */
    boolean onImageAdClicked(String advertiserId, String activityUid, boolean isTest, boolean advertiserIsTestMode);


    /**
     * 广告被关闭
     */
    void onImageAdClose();


    /**
     * Must be implemented; exposure details arrive as an AdExposureInfo.
     */
    void imageAdExposure(AdExposureInfo adExposureInfo);

}
