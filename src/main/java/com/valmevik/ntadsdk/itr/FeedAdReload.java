package com.valmevik.ntadsdk.itr;

import com.valmevik.ntadsdk.bean.FeedAdConfigBean;

/**
 * Asked by a feed source that failed, to try the placement's next entry.
 */
public interface FeedAdReload {

    void reloadAd(FeedAdConfigBean.AdConfigsBean adConfigsBean);
}
