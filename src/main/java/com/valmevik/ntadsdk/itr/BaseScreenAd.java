/*
 * Defines the contract for interstitial (screen) ad sources: load or present an ad from a chosen
 * config entry, present it into a given interstitial view, and release resources.
 */
package com.valmevik.ntadsdk.itr;

import android.app.Activity;

import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

public abstract class BaseScreenAd {


    /**
     * Results come back through the manager-level image load callback rather than directly to the
     * app.
     */
    public abstract void showScreenAd(Activity activity, String posid, ScreenAdConfigBean screenAdConfigBean, ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam mScreenParam, ScreenManagerAdImageLoadCallBack
            adManagerAdCallBack);

    /**
     * Second entry point that renders into an NTInterstitialAdViewNoWeb supplied by the caller.
     */
    public abstract void showScreen(Activity activity, NTInterstitialAdViewNoWeb interstitialAdView);

    /**
     * activity下列周期的ad处理
     */

    public abstract void destroy();
}
