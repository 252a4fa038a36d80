/*
 * Loads one template-rendered feed ad from KsAdSDK for a banner slot and reports each stage to the
 * BannerManagerAdCallBack: load failure, price, success, the ready view, exposure, click and
 * dislike. showBannerAd starts an asynchronous load from the configured placement ID, and the SDK
 * answers through the FeedAdListener. The ad's view goes to the callback through onBannerAdShow
 * rather than into adContainer.
 */
package com.valmevik.ntadsdk.ad.ks.express;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BannerAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseBannerAd;
import com.valmevik.ntadsdk.itr.manager.BannerManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.BannerParam;
import com.valmevik.ntadsdk.utils.LogUtil;

import java.util.List;

public class KSBannerExpressAd extends BaseBannerAd {
    private final String TAG = "快手模板渲染Banner广告:";

    @Override
    public void adResume() {

    }

    @Override
    public void adDestroy() {

    }

    @Override
    public void showBannerAd(final Activity activity, boolean isInApp, BannerParam bannerParam, int index, final ViewGroup adContainer, String devCode, BannerAdConfigBean advertProviderBean, final BannerAdConfigBean.AdConfigsBean adConfigsBean, final BannerManagerAdCallBack bannerAdCallBack) {
        try {
            // The placement ID is trimmed and then parsed as a long, so " 123 " gives 123. A
            // non-numeric ID throws NumberFormatException, which the catch below reports as 93003.
            // adNum(1) requests a single ad.
            KsScene scene = new KsScene.Builder(Long.parseLong(adConfigsBean.getPlacementID().trim())).adNum(1).build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int i, String s) {
                    // SDK load errors pass their own code and message through unchanged, under the
                    // same 9300 prefix that all three failure paths in this class use.
                    bannerAdCallBack.onBannerAdError("9300", i, s, adConfigsBean);
                }

                @Override
                public void onFeedAdLoad(List<KsFeedAd> list) {
                    // Only the first ad is used. A null or empty list is reported as 93001 in the
                    // else branch.
                    if (list != null && list.size() > 0) {
                        final KsFeedAd ksFeedAd = list.get(0);
                        // ECPM is divided by 100 and sent as text, so 1500 becomes "15.0". Zero or
                        // a negative value sends an empty string. The price always goes out before
                        // onBannerAdSuccess.
                        if (ksFeedAd.getECPM() > 0) {
                            bannerAdCallBack.onBannerAdPreEcpm(String.valueOf(ksFeedAd.getECPM() / 100f));
                        } else {
                            bannerAdCallBack.onBannerAdPreEcpm("");
                        }
                        bannerAdCallBack.onBannerAdSuccess();
                        // Mutes the ad's video sound before its view is created.
                        ksFeedAd.setVideoSoundEnable(false);
                        @SuppressLint("InflateParams")
                        View view = View.inflate(activity, R.layout.nt_layout_ks_express_banner, null);
                        LinearLayout ll_ad = (LinearLayout) view.findViewById(R.id.ll_ad);
                        View expressView = ksFeedAd.getFeedView(activity);
                        // The callback receives the view before the interaction listener below is
                        // registered.
                        bannerAdCallBack.onBannerAdShow(expressView);
                        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                bannerAdCallBack.onBannerAdClicked("", "", false, false);
                            }

                            @Override
                            public void onAdShow() {
                                LogUtil.e(TAG + "广告展示成功");
                                bannerAdCallBack.onBannerAdExposure("");
                            }

                            @Override
                            public void onDislikeClicked() {
                                // A dislike is reported as a banner close.
                                bannerAdCallBack.onBannerAdClose();
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {

                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {

                            }
                        });
                    } else {
                        LogUtil.e(TAG + "广告数据为空");
                        bannerAdCallBack.onBannerAdError("9300", 93001, "广告数据为空", adConfigsBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            // Any exception thrown while building the scene or starting the load is reported as
            // 93003. The message passed along may be null.
            bannerAdCallBack.onBannerAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }
}
