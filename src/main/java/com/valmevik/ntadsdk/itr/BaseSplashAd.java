/*
 * Defines the single entry point a splash ad source implements to fetch and show an opening ad in
 * a container, with a skip view and timing limits.
 */
package com.valmevik.ntadsdk.itr;

import android.app.Activity;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.view.NTSkipView;

public abstract class BaseSplashAd {



    /**
     * fetchTime and showTime are passed through as plain ints; their handling is up to each
     * subclass, and results go to the manager-level splash callback.
     */
    public abstract void showSplashAd(Activity activity, String posid, ViewGroup spreadViewContainer, NTSkipView skipView, SplashAdConfigBean.AdConfigsBean adConfigsBean,
                                      int fetchTime, int showTime, SplashParam splashParam,
                                      SplashManagerAdCallBack splashManagerAdCallBack);


}
