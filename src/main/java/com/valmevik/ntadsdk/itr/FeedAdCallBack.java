/*
 * Declares the events a feed ad reports: close, show, exposure, error and click. Show and close
 * carry placement indices, and click carries a position so hosts can map events to list items.
 */
package com.valmevik.ntadsdk.itr;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.FeedAdConfigBean;
import com.valmevik.ntadsdk.utils.AdTestUtils;

/**
 * 信息流广告回调
 */
public interface FeedAdCallBack {

    /**
     * 广告栏被关闭
     */
    void onFeedAdClose(int adType,int closeAdPlacement);

    /**
     * 广告展示
     */
    void onFeedAdShow(int showPlacement, FeedAdConfigBean.FeedAdResultBean feedAdResultBean);

    /**
     * 广告曝光
     */
    void onFeedAdExposed();

    /**
     * 广告错误
     * @param msg
     */
    default void onFeedAdError(String msg){
        // Default error handling passes the message to AdTestUtils only while NTAdSDK.isAdTest is
        // set; otherwise it does nothing.
        if (NTAdSDK.isAdTest) {
            AdTestUtils.INSTANCE.showText(msg);
        }
    }

    /**
     * 广告被点击
     */
    boolean onFeedAdClicked(String originid, String adTitle, boolean isTest, boolean advertiserIsTestMode, int position);
}
