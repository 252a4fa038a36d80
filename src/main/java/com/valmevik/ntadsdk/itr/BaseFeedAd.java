package com.valmevik.ntadsdk.itr;

import android.app.Activity;

import com.valmevik.ntadsdk.bean.FeedAdConfigBean;

/**
 * Base for feed sources: showFeedAd loads the chosen config entry and hands the result to the
 * app's callback, or asks feedAdReload for the next entry.
 */
public abstract class BaseFeedAd {

    public abstract void showFeedAd(Activity activity, String feedPlaceId, int width, int height, FeedAdConfigBean feedAdConfigBean,
                                    FeedAdConfigBean.AdConfigsBean adConfigsBean, FeedAdCallBack feedAdCallBack, FeedAdReload feedAdReload);

    public abstract void adResume();

    public abstract void adDestroy();
}
