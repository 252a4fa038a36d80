package com.valmevik.ntadsdk.itr.biddingcallback;

import android.app.Activity;

import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;

/**
 * 视频参加竞价的基类
 */
public abstract class BaseBiddingVideoAd {
    /**
     * @param activity
     * @param baseBiddingVideoAd
     * @param bid                广告配置信息
     * @param videoTypeCallBack 展示的具体回调
     * @param managerAdCallBack
     * @param callBack           视频广告的过程回调
     */
    public abstract void loadVideoAd(Activity activity, BaseBiddingVideoAd baseBiddingVideoAd, BidingAdConfigsBean bid, VideoAdTypeCallBack videoTypeCallBack, BiddingVideoManagerAdCallBack managerAdCallBack, VideoAdCallBack callBack
    );

    /**
     * 加载回来之后的广告展示
     */
    public abstract void showVideoAd();
}
