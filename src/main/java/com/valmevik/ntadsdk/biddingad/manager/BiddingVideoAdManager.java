/*
 * Shows an incentive video for a place ID: showVideoAd throttles repeat calls, fetches the video
 * config through AdConfigManager and on success calls readyLoad. readyLoad either shows a cached
 * bidding video ad or converts, groups and filters the config and hands the groups to a new
 * PriceManager2. The ad type and installed app name reported through a VideoAdTypeCallBack are
 * stored on this object for later reads through the getters.
 */
package com.valmevik.ntadsdk.biddingad.manager;

import android.app.Activity;

import com.valmevik.ntadsdk.bean.BidingAdBean;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.bean.VideoAdConfigBean;
import com.valmevik.ntadsdk.bean.VideoPriceParameters;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdTypeCallBack;
import com.valmevik.ntadsdk.itr.biddingcallback.BaseBiddingVideoAd;
import com.valmevik.ntadsdk.utils.BiddingAdCache;
import com.valmevik.ntadsdk.utils.BidingExtKt;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * video竞价
 */
public class BiddingVideoAdManager{
    private String mVideoPlaceId;
    private List<List<BidingAdConfigsBean>> mAdList;
    private Map<String, List<BidingAdConfigsBean>> mapAds;
    /**
     * Time of the last readyLoad call in milliseconds; starting at 0 lets the first showVideoAd
     * pass the throttle.
     */
    private long lastTime = 0;

    private VideoAdCallBack mVideoAdCallBack;
    private Activity mActivity;


    /**
     * Stays 0, and installedAppName stays empty, until the VideoAdTypeCallBack reports values;
     * neither is reset between calls.
     */
    private int videoAdType = 0;
    private String installedAppName = "";

    /**
     * 展示激励视频
     */
    public void showVideoAd(final Activity activity, final String videoPlaceId,
                             final VideoAdCallBack videoAdCallBack) {

        // Rejects a show within one second of the last readyLoad: with lastTime 5000, a call at
        // 5600 gives 600 and returns with no callback, while one at 6000 proceeds. Because
        // lastTime is set in readyLoad, two calls made before the first config arrives both pass.
        if (System.currentTimeMillis() - lastTime < 1000) {
            LogUtil.e("NTADSDK(Video)===>禁止连续点击广告展示");
            return;
        }
        AdConfigManager.getVideoAdConfig(videoPlaceId, videoAdCallBack, new AdConfigCallBack() {
            @Override
            public void getVideoAdConfigSucceed(VideoAdConfigBean mVideoAdConfigBean, boolean isPreLoad, int configFrom) {
                //获取配置成功后准备加载
                readyLoad(activity,mVideoAdConfigBean,videoPlaceId,videoAdCallBack,configFrom,false);
            }
        });
    }

    public void readyLoad(Activity mActivity, VideoAdConfigBean mVideoAdConfigBean, String mVideoPlaceId,VideoAdCallBack mVideoAdCallBack, int configFrom, boolean isPreLoad){
        // Stamped first, so the throttle counts from here even when the cached path returns early.
        lastTime = System.currentTimeMillis();
        this.mVideoPlaceId = mVideoPlaceId;
        this.mActivity = mActivity;
        this.mVideoAdCallBack = mVideoAdCallBack;

        // 获取当前缓存的广告，如果此广告位置上已经存在，并且是竟价规则则展示此缓存广告并且移除此广告
        BidingAdConfigsBean ad = BiddingAdCache.INSTANCE.getAd(mVideoPlaceId);
        if (ad != null) {
            BaseBiddingVideoAd baseVideoAd = ad.getBaseBiddingVideoAd();
            if (baseVideoAd != null) {
                LogUtil.e("提前进行预初始化直接展示");
                // A cached bidding video is shown and removed from the cache, skipping config
                // conversion entirely.
                baseVideoAd.showVideoAd();
                BiddingAdCache.INSTANCE.removeAd(mVideoPlaceId);
                return;
            }
        }
        //判断返回不同类型的竞价数据
        BidingAdBean videoAdParamBean = BidingExtKt.videoBean2BiddingAdBean(this, mVideoAdConfigBean, mVideoPlaceId);
        // Null ad configs end the call without an error callback or report.
        if (videoAdParamBean.getAdConfigs()!=null){
            Map<String, List<BidingAdConfigsBean>> mapAds1 =BidingExtKt.bidingGroup(videoAdParamBean.getAdConfigs());
            mapAds = BidingExtKt.bidingFilterAd(mActivity, mVideoPlaceId, mapAds1);
            if (mapAds.isEmpty()) {
                LogUtil.e("NTADSDK(Splash)===>拉取广告配置成功，但没有可展示的广告");
                this.mVideoAdCallBack.onVideoAdError("拉取广告配置成功，但没有可展示的广告");
                ReportUtils.reportAdFailed("", "", mVideoPlaceId,
                        "9200", "9206", "没有数据", videoAdParamBean.getRequestId());
            } else {
                mAdList= new ArrayList<>(mapAds.values());


                // Feeds the shown ad type and installed app name back into this object's fields,
                // where they persist until overwritten.
                VideoAdTypeCallBack videoAdTypeCallBack = new VideoAdTypeCallBack() {
                    @Override
                    public void onAdShow(int adType) {
                        setVideoAdType(adType);
                    }
                    @Override
                    public void onAdInstalled(String name) {
                        setInstalledAppName(name);
                    }
                };

                // Only the VideoPriceParameters slot of the five trailing arguments is filled, and
                // isPreLoad is passed through.
                new PriceManager2(PriceManager2.Companion.getADPLACETYPE_VIDEO(), mActivity, mAdList,
                        videoAdParamBean.getLowestPrice(),videoAdParamBean.getTimeout_list(),isPreLoad, null,null,new VideoPriceParameters(videoAdTypeCallBack,mVideoAdCallBack),null,null);
            }
        }
    }

    public int getVideoAdType() {
        return videoAdType;
    }

    public void setVideoAdType(int videoAdType) {
        this.videoAdType = videoAdType;
    }

    public String getInstalledAppName() {
        return installedAppName;
    }

    public void setInstalledAppName(String installedAppName) {
        this.installedAppName = installedAppName;
    }
}
