/*
 * Declares the events a grouped native ad reports. All five methods are abstract, so every
 * implementer must handle show, click, close, error and exposure.
 */
package com.valmevik.ntadsdk.itr;

import android.view.View;

import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;

public interface GroupNativeAdCallBack {
    /**
     * 广告展示
     */
    void onGroupNativeAdShow(View view, AdInfoBean netAdEntity);

    /**
     * 广告被点击
     */
    boolean onGroupNativeAdClicked(String advertiserId,String activityUid,boolean isTest,boolean advertiserIsTestMode);

    /**
     * 广告被关闭
     */
    void onGroupNativeAdClose();

    /**
     * No default body here, so error display in test mode is left to the implementer.
     */
    void onGroupNativeAdError(String error);

    void groupNativeAdExposure(AdExposureInfo adExposureInfo);
}
