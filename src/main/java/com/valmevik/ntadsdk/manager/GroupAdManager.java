/*
 * Runs a combined ad slot: showGroupAd fetches the group config for an ad id through
 * AdConfigManager, stores it and reports a layout code built from its display type and from
 * whether a first (video) ad id is present. getGroupNativeAd shows the second ad as a banner or
 * image in a container, and getGroupVideoAd shows a video for the first ad id. Both read the
 * stored config and layout code, so showGroupAd's success callback must run first. Click views and
 * banner params must be set before getGroupNativeAd; the lifecycle methods forward to the managers
 * it creates.
 */
package com.valmevik.ntadsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.NTAdManager;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.GroupAdConfigBean;
import com.valmevik.ntadsdk.biddingad.manager.AdConfigManager;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.GroupAdCallBack;
import com.valmevik.ntadsdk.itr.GroupNativeAdCallBack;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.List;

/**
 * 组合广告
 */

public class GroupAdManager {

    /**
     * Read through getBannerParam when the second ad is a banner (sec_ad_type 3); null unless
     * setBannerParam was called.
     */
    private BannerParam mBannerParam;
    /**
     * Handed to each new ImageAdManager; null if registerClickedViews was never called.
     */
    private List<View> clickViews;
    /**
     * Layout code: 0 none, 1 video only, 2 and 3 image with video, 4 and 5 image with text. Stays
     * 0 until a config succeeds, and is kept between calls.
     */
    int displayType = 0;//展示类型
    /**
     * Config from the last successful fetch, or null before one arrives; the native and video
     * methods dereference it.
     */
    private GroupAdConfigBean groupAdConfigBean;
    private ImageAdManager mImagedManager;
    private BannerAdManager mBannerAdManager;

    /**
     * The early returns only log and never call groupAdCallBack; a result arrives only later, from
     * the config callback.
     */
    public void showGroupAd(String ad_id, GroupAdCallBack groupAdCallBack) {
        if (TextUtils.isEmpty(NTAdManager.getAppId())) {
            LogUtil.e("NTADSDK(Group)===>未初始化SDK");
            return;
        }
        if (TextUtils.isEmpty(ad_id)) {
            LogUtil.e("NTADSDK(Group)===>未填写组合广告位ID");
            return;
        }
        if (NTAdSDK.getAppContext() == null) {
            LogUtil.e("NTADSDK(Feed)===>activity为空");
            return;
        }
        // Reported once per call, before the fetch, whatever the fetch result.
        ReportUtils.reportUseSdk(ad_id);

        AdConfigManager.getGroupAdConfig(ad_id, groupAdCallBack, new AdConfigCallBack() {
            @Override
            public void getGroupAdConfigSucceed(GroupAdConfigBean bean, String json, int adConfigStatusCode) {
                groupAdConfigBean = bean;
                // A now_status of zero or less means the slot is switched off, so the error
                // callback is used instead of a layout.
                if (groupAdConfigBean.getNow_status() > 0) {
                    String messageStr = "";
                    // unknown display types keep the previous value
                    int now_position = displayType;
                    // The video layouts need both the key in the raw json and a positive id. For
                    // example, display_type "2" with first_ad_id 7 gives 2, while the same type
                    // with no first_ad_id gives 4.
                    if (json.contains("first_ad_id") && groupAdConfigBean.getFirst_ad_id() > 0) {
                        switch (groupAdConfigBean.getDisplay_type()) {
                            case "0":
                                now_position = 0;
                                messageStr = "不展示广告";
                                break;
                            case "1":
                                now_position = 1;
                                messageStr = "只展示激励视频";
                                break;
                            case "2":
                                now_position = 2;
                                messageStr = "图上 视频下";
                                break;
                            case "3":
                                now_position = 3;
                                messageStr = "图下 视频上";
                                break;
                        }
                    } else {
                        // With no video ad, type "1" (video only) has nothing to show and maps to
                        // 0.
                        switch (groupAdConfigBean.getDisplay_type()) {
                            case "0":
                            case "1":
                                now_position = 0;
                                messageStr = "不展示广告";
                                break;
                            case "2":
                                now_position = 4;
                                messageStr = "图上 文案下";
                                break;
                            case "3":
                                now_position = 5;
                                messageStr = "图下 文案上";
                                break;
                        }
                    }
                    // Stored so that getGroupVideoAd can check it later.
                    displayType = now_position;
                    groupAdCallBack.onGroupAdSuccess(now_position, messageStr);
                } else {
                    groupAdCallBack.onGroupAdError("配置已关闭，需要开启请联系商务");
                }
            }
        });
    }


    /**
     * Routes on sec_ad_type: 3 shows a banner, 2 shows an image, and any other value reports an
     * error through the callback.
     */
    public void getGroupNativeAd(Activity activity, ViewGroup adContainer, GroupNativeAdCallBack groupNativeAdCallBack) {
        if (TextUtils.isEmpty(NTAdManager.getAppId())) {
            LogUtil.e("NTADSDK(Group)===>未初始化SDK");
            return;
        }
        if (groupAdConfigBean.getSec_ad_type() == 3) {
            // Uses the banner param as it is at this moment, so setBannerParam must come before
            // this call.
            getGroupBannerAd(activity, adContainer, getBannerParam(), groupNativeAdCallBack);
        } else if (groupAdConfigBean.getSec_ad_type() == 2) {
            getGroupImageAd(activity, adContainer, groupNativeAdCallBack);
        } else {
            groupNativeAdCallBack.onGroupNativeAdError("暂不支持此类型广告");
        }
    }

    /**
     * Creates a fresh ImageAdManager on each call, which replaces the one that adPause, adResume
     * and adDestroy act on.
     */
    private void getGroupImageAd(Activity activity, ViewGroup adContainer, GroupNativeAdCallBack groupNativeAdCallBack) {
        mImagedManager = new ImageAdManager();
        // Registered before showImageAd so the views are in place when the ad is shown.
        mImagedManager.registerClickedViews(clickViews);
        // The numeric sec_ad_id becomes the string slot id.
        mImagedManager.showImageAd(activity, String.valueOf(groupAdConfigBean.getSec_ad_id()), adContainer, null, new ImageAdCallBack() {
            @Override
            public void onImageAdShow(View view, AdInfoBean adInfoBean) {
                groupNativeAdCallBack.onGroupNativeAdShow(view, adInfoBean);
            }

            @Override
            public void onImageAdError(String message) {
                groupNativeAdCallBack.onGroupNativeAdError(message);
            }

            @Override
            public void onImageAdClose() {
                groupNativeAdCallBack.onGroupNativeAdClose();
            }

            @Override
            public boolean onImageAdClicked(String click_type, String adapter_name, boolean success, boolean isBidding) {
                // Each image event maps one to one onto the group native callback.
                groupNativeAdCallBack.onGroupNativeAdClicked(click_type, adapter_name, success, isBidding);
                // Returns false whatever the group callback does.
                return false;
            }

            @Override
            public void imageAdExposure(AdExposureInfo info) {
                groupNativeAdCallBack.groupNativeAdExposure(info);
            }
        });
    }

    /**
     * context is cast to Activity, so a non-Activity context throws ClassCastException.
     */
    private void getGroupBannerAd(Context context, ViewGroup adContainer, BannerParam mBannerParam, GroupNativeAdCallBack groupNativeAdCallBack) {
        // Each call replaces the previous banner manager, so adPause, adResume and adDestroy reach
        // only the latest one.
        mBannerAdManager = new BannerAdManager();
        mBannerAdManager.setBannerParam(mBannerParam);
        mBannerAdManager.showBannerAd((Activity) context, String.valueOf(groupAdConfigBean.getSec_ad_id()), adContainer, new BannerAdCallBack() {
            @Override
            public void onBannerAdShow(View view) {
                // The banner path has no AdInfoBean to pass, so null goes where the image path
                // passes one.
                groupNativeAdCallBack.onGroupNativeAdShow(view, null);
            }

            @Override
            public void onBannerAdError(String message) {
                groupNativeAdCallBack.onGroupNativeAdError(message);
            }

            @Override
            public void onBannerAdClose() {
                groupNativeAdCallBack.onGroupNativeAdClose();
            }

            @Override
            public boolean onBannerAdClicked(String click_type, String adapter_name, boolean success, boolean isBidding) {
                groupNativeAdCallBack.onGroupNativeAdClicked(click_type, adapter_name, success, isBidding);
                return false;
            }

            @Override
            public void bannerAdExposure(AdExposureInfo info) {
                groupNativeAdCallBack.groupNativeAdExposure(info);
            }
        });
    }

    /**
     * The try/catch turns failures such as the Activity cast or a null config into log lines. In
     * those cases, and when the layout has no video, groupVideoAdCallBack is never called.
     */
    public void getGroupVideoAd(Context context, VideoAdCallBack groupVideoAdCallBack) {
        try {
            if (TextUtils.isEmpty(NTAdManager.getAppId())) {
                LogUtil.e("NTADSDK(Group)===>未初始化SDK");
                return;
            }
            // Only codes 1 to 3 include a video. For example, code 4 (image with text) only logs.
            if (displayType > 0 && displayType < 4) {
                // The VideoAdManager is not kept, so the lifecycle methods never reach it.
                new VideoAdManager().showVideoAd((Activity) context, String.valueOf(groupAdConfigBean.getFirst_ad_id()), groupVideoAdCallBack);
            } else {
                LogUtil.e("不展示视频的类型");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("激励视频加载失败");
        }
    }

    public BannerParam getBannerParam() {
        return mBannerParam;
    }

    public void setBannerParam(BannerParam mBannerParam) {
        this.mBannerParam = mBannerParam;
    }


    /**
     * Only the list reference is stored, and it is read when an image ad is created.
     */
    public void registerClickedViews(List<View> views) {
        this.clickViews = views;
    }

    /**
     * Forwards to the image manager only.
     */
    public void adPause() {
        if (mImagedManager != null) {
            mImagedManager.adPause();
        }
    }

    public void adResume() {
        if (mImagedManager != null) {
            mImagedManager.adResume();
        }
        if (mBannerAdManager != null) {
            mBannerAdManager.adResume();
        }
    }

    /**
     * Forwards to both managers but keeps the references, so a later adResume still reaches them.
     */
    public void adDestroy() {
        if (mImagedManager != null) {
            mImagedManager.adDestroy();
        }
        if (mBannerAdManager != null) {
            mBannerAdManager.adDestroy();
        }
    }
}
