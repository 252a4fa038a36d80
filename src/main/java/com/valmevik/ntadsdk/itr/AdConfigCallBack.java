/*
 * Declares the callbacks that deliver loaded ad configuration beans to a caller, one method per ad
 * kind. Each method is a default with an empty body, so an implementer overrides only the kinds it
 * requests and ignores the rest. Every method passes the bean and an int code. The video, splash,
 * banner, image and screen variants also carry an isFromNet flag, and the group variant carries
 * the ad position string.
 */
package com.valmevik.ntadsdk.itr;

import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.bean.FastAdConfigBean;
import com.valmevik.ntadsdk.bean.FeedAdConfigBean;
import com.valmevik.ntadsdk.bean.GroupAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;

/**
 * 获取广告配置成功回调
 */
public interface AdConfigCallBack {


    /**
     * The isFromNet flag lets the receiver tell which source produced the bean; the code itself
     * gives no other meaning to it.
     */
    default void getVideoAdConfigSucceed(VideoAdConfigBean videoAdConfigBean, boolean isFromNet, int code) {
    }

    default void getFeedAdConfigSucceed(FeedAdConfigBean feedAdConfigBean, int code) {
    }

    default void getFastAdConfigSucceed(FastAdConfigBean fastAdConfigBean, int code) {
    }

    default void getSplashAdConfigSucceed(SplashAdConfigBean splashAdConfigBean, boolean isFromNet, int code) {
    }

    default void getBannerAdConfigSucceed(BannerAdConfigBean bannerAdConfigBean, boolean isFromNet, int code) {
    }

    default void getImageAdConfigSucceed(ImageAdConfigBean imageAdConfigBean, boolean isFromNet, int code) {
    }

    default void getScreenAdConfigSucceed(ScreenAdConfigBean screenAdConfigBean, boolean isFromNet, int code) {
    }

    /**
     * Group configs are keyed by adPosition, which is passed back so one implementer can serve
     * several positions.
     */
    default void getGroupAdConfigSucceed(GroupAdConfigBean groupAdConfigBean, String adPosition, int code) {
    }
}
