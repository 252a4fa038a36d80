package com.valmevik.ntadsdk.itr.biddingcallback;

import android.app.Activity;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.param.BannerParam;

/**
 * @ClassName BaseBiddingBannerAd
 * @Description 横幅参加竞价的基类
 */
public abstract class BaseBiddingBannerAd {
    /**
     * 加载横幅广告
     *
     * @param baseBiddingBannerAd
     * @param activity
     * @param param
     * @param container
     * @param bid
     * @param callBack
     * @param managerCallBack
     */
    public abstract void loadBannerAd(BaseBiddingBannerAd baseBiddingBannerAd,
                                      Activity activity, BannerParam param, ViewGroup container, BidingAdConfigsBean bid, BannerAdCallBack callBack, BiddingBannerManagerAdCallBack managerCallBack
    );

    /**
     * 展示广告
     */
    public abstract void showBannerAd();

    /**
     * 恢复横幅广告
     */
    public abstract void adResume();

    /**
     * 销毁横幅广告
     */
    public abstract void adDestroy();
}
