/*
 * Defines the contract each banner ad source implements: one call to show an ad and two lifecycle
 * hooks the host forwards from its Activity.
 */
package com.valmevik.ntadsdk.itr;

import android.app.Activity;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.BannerParam;

public abstract class BaseBannerAd {

    /**
     * Receives both the whole config bean and the single AdConfigsBean entry chosen from it, and
     * reports results through the manager-level callback.
     */
    abstract public void showBannerAd(Activity activity, boolean need64Ad, BannerParam bannerParam,
                                      int adType, ViewGroup adContainer, String adPosition,  BannerAdConfigBean
                                              bannerAdConfigBean, BannerAdConfigBean.AdConfigsBean adConfigBean, BannerManagerAdCallBack
                                              bannerManagerAdCallBack
    );


    /**
     * activity下列周期的ad处理
     */
    public abstract void adResume();

    /**
     * Hosts call this when the Activity ends so the source can release its banner.
     */
    public abstract void adDestroy();
}
