package com.valmevik.ntadsdk.itr.biddingcallback;

import android.app.Activity;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.view.NTSkipView;

/**
 * @ClassName BaseBiddingSplashAd
 * @Description 开屏参加竞价的基类
 */
public abstract class BaseBiddingSplashAd {

    /**
     *
     * @param baseBiddingSplashAd 实际类
     * @param activity
     * @param adContainer
     * @param bid 广告配置信息
     * @param splashAdCallBack 开屏广告的回调
     * @param biddingSplashManagerCallBack
     */
    public abstract void loadSplashAd(BaseBiddingSplashAd baseBiddingSplashAd,
                                      Activity activity, ViewGroup adContainer, BidingAdConfigsBean bid, SplashAdCallBack splashAdCallBack, BiddingSplashManagerCallBack biddingSplashManagerCallBack
    );

    /**
     * @param activity
     * @param adContainer
     * @param splashAdCallBack
     */
    public abstract void setCacheParameter(Activity activity, ViewGroup adContainer, SplashAdCallBack splashAdCallBack);


    /**
     * @param mSkipView
     * @param skip_time 跳过时间
     * @param param
     */
    public abstract void showSplashAd(NTSkipView mSkipView, int skip_time,
                                      SplashParam param
    );

}
