package com.valmevik.ntadsdk.itr.biddingcallback;

import android.app.Activity;

import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.ScreenAdImageLoadCallBack;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

/**
 * @ClassName BaseBiddingScreenAd
 * @Description 插屏广告基类
 */
public abstract class BaseBiddingScreenAd {
    /**
     * @param baseBiddingScreenAd
     * @param activity
     * @param root
     * @param adConfigsBean       广告配置信息
     * @param callBack            广告成功 or 失败的 回调
     * @param managerCallBack
     */
    public abstract void loadScreenAd(BaseBiddingScreenAd baseBiddingScreenAd,
                                      Activity activity, NTInterstitialAdViewNoWeb root,
                                      BidingAdConfigsBean adConfigsBean, ScreenAdImageLoadCallBack callBack, BiddingScreenManagerCallBack managerCallBack
    );

    /**
     * 设置缓存广告的展示参数
     *
     * @param activity
     * @param root
     * @param callBack
     */
    public abstract void setCacheParameter(Activity activity, NTInterstitialAdViewNoWeb root, ScreenAdImageLoadCallBack callBack);


    /**
     * 展示广告
     */
    public abstract void showScreenAd();

    /**
     * 销毁广告
     */
    public abstract void destroy();
}
