package com.valmevik.ntadsdk.itr;

import android.app.Activity;

import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.itr.manager.VideoManagerAdCallBack;

/**
 * Base for reward / full-screen video sources: showVideoAd loads the chosen config entry and
 * reports to the manager's callback; showVideo plays the loaded ad.
 */
public abstract class BaseVideoAd {

    public abstract void showVideoAd(Activity activity, String videoPlaceId, VideoAdConfigBean.AdConfigsBean adConfigsBean,
                                     VideoAdTypeCallBack videoAdTypeCallBack, VideoManagerAdCallBack videoManagerAdCallBack);

    public abstract void showVideo();
}
