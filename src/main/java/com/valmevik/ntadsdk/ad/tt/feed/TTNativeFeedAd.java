/*
 * Loads one self-rendered feed ad through TTAdSdk and copies its title, first image URL and
 * config-driven display flags into a FeedAdResultBean. It then hands that bean, with the raw ad
 * inside, to the caller's FeedAdCallBack. If the load errors or returns nothing, the config goes
 * back to FeedAdReload and a failure is reported; on success a success report is sent before the
 * callback. The TTAdNative and AdSlot are built lazily on the first call and reused, and every
 * loaded ad is kept in a list for the object's lifetime.
 */
package com.valmevik.ntadsdk.ad.tt.feed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.valmevik.ntadsdk.bean.FeedAdConfigBean;
import com.valmevik.ntadsdk.bean.FeedResultBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.BaseFeedAd;
import com.valmevik.ntadsdk.itr.FeedAdCallBack;
import com.valmevik.ntadsdk.itr.FeedAdReload;
import com.valmevik.ntadsdk.utils.DeviceUtil;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:  头条自渲染 Feed广告
 */

public class TTNativeFeedAd extends BaseFeedAd {

    private final String TAG = "头条自渲染 Feed广告:";
    private TTAdNative mTtAdNative;
    /**
     * Each successful load appends its ad here, and nothing in this class removes entries.
     */
    private List<TTFeedAd> mTTAdBeans = new ArrayList<>();
    private AdSlot mAdSlot;

    @Override
    public void showFeedAd(Activity context, final String feedAdPlaceId, int width, int height,
                           final FeedAdConfigBean feedAdConfigBean, final FeedAdConfigBean.AdConfigsBean adConfigsBean,
                           final FeedAdCallBack feedAdCallBack, final FeedAdReload feedAdReload) {
        // Created only on the first call, so later calls keep using the Activity passed that first
        // time.
        if (mTtAdNative == null) {
            mTtAdNative = TTAdSdk.getAdManager().createAdNative(context);
        }
        //根据设备像素计算 图片大小
        float px = DeviceUtil.getScreenWidthInPX(context) - DeviceUtil.convertDpToPixel(context, 36);
        // The screen width less 36dp is split into thirds, with a 4:3 height. On a 1080px screen
        // at density 3, 36dp is 108px, so px is 972, width1 is 324 and height1 is 243.
        float width1 = px / 3;
        int height1 = (int) (px / 3 * 3 / 4);
        // The slot is built once, so the placement ID and sizes from the first adConfigsBean are
        // reused even when a later call passes a different one.
        if (mAdSlot == null) {
            mAdSlot = new AdSlot.Builder()
                    .setCodeId(adConfigsBean.getPlacementID())
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(width1, height1)
                    .setImageAcceptedSize(640, 320)
                    .setAdCount(1)
                    .build();
        }
        // Results arrive through this listener rather than as a return value.
        mTtAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // 此处会回调错误码，以及错误提示信息，开发者需要自行打印错误码和错误日志
                LogUtil.e(TAG + message + " code:" + code);
                // Both the reload and the failure report are skipped when no callback was passed.
                if (feedAdCallBack != null) {
                    feedAdReload.reloadAd(adConfigsBean);
                    ReportUtils.reportAdFailed("今日头条", adConfigsBean.getAdID() + "",
                            feedAdPlaceId, "9300", code + "", message, feedAdConfigBean.getRequestId());
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty list is handled like an error: the config is handed to reloadAd and a
                // no-ad failure is reported with its own fixed codes.
                if (ads.size() <= 0) {
                    feedAdReload.reloadAd(adConfigsBean);
                    ReportUtils.reportAdFailed("今日头条", adConfigsBean.getAdID() + "",
                            feedAdPlaceId, "9300", "93001", "没有广告", feedAdConfigBean.getRequestId());
                } else {
                    FeedAdConfigBean.FeedAdResultBean feedAdResultBean = new FeedAdConfigBean.FeedAdResultBean();
                    //把 TTFeedAd 传递到 feedAdResultBean中
                    TTFeedAd ttAd = ads.get(0);
                    feedAdResultBean.setTitle(ttAd.getTitle());
                    feedAdResultBean.setEventType(103);
                    FeedResultBean bean = new FeedResultBean();
                    // The raw TTFeedAd rides inside FeedResultBean, so the receiver gets the SDK
                    // object itself and not only the copied fields.
                    bean.setTtNativeExpressAd(ttAd);
                    feedAdResultBean.setFeedResultBean(bean);
                    List<TTImage> imageList = ttAd.getImageList();
                    // The image URL stays unset when the ad has no images.
                    if (imageList != null && !imageList.isEmpty()) {
                        feedAdResultBean.setImageUrl(imageList.get(0).getImageUrl());
                    }
                    // Any positive setting shows the close button, while guideIsReal is true only
                    // for exactly 1.
                    feedAdResultBean.setShowCloseButton(feedAdConfigBean.getShowCloseButton() > 0);
                    feedAdResultBean.setPrice_avg(adConfigsBean.getPrice_avg());
                    feedAdResultBean.setPrice_limit(adConfigsBean.getPrice_limit());
                    feedAdResultBean.setGuideStyle(feedAdConfigBean.getGuideStyle());
                    feedAdResultBean.setGuideIsReal(feedAdConfigBean.getGuideIsReal() == 1);
                    // The ad is stored before the success report and the callback.
                    mTTAdBeans.add(ttAd);
                    LogUtil.e(TAG + "拉取成功");
                    ReportUtils.reportAdSuccess("今日头条", adConfigsBean.getAdID() + "",
                            feedAdPlaceId, feedAdConfigBean.getRequestId());
                    feedAdCallBack.onFeedAdShow(103, feedAdResultBean);
                }
            }
        });
    }

    @Override
    public void adDestroy() {
        //暂无销毁
        for (TTFeedAd ad : mTTAdBeans) {
        }
    }

    @Override
    public void adResume() {//暂无

    }

}
