/*
 * Fetches one splash ad from an HTTP ad server and shows it in the caller's container.
 * showSplashAd builds a request bean that describes the site, a 640x960 banner impression, the
 * app, the device and the user, and posts it as JSON. It then parses the reply into an
 * RGResponseBean. After the creative image has loaded, it attaches the view, shows the skip view,
 * and starts a countdown timer that drives the tick and dismiss callbacks and reports the
 * impression URLs. A click on the view opens a deep link or the in-app web page and reports the
 * click URLs, and every failure path ends in onAdError on the manager callback.
 */
package com.valmevik.ntadsdk.ad.rg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.http.HttpUtils;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.http.ResponseCallBack;
import com.valmevik.ntadsdk.itr.BaseSplashAd;
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.ui.NTAdWebActivity;
import com.valmevik.ntadsdk.utils.DeviceUtil;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.MD5Tool;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.view.NTSkipView;

import java.util.Random;
import java.util.UUID;

/**
 * Keeps a geo value given at construction and the timer of the ad currently on screen, so the skip
 * handler can cancel that timer.
 */
public class RGSplashAd extends BaseSplashAd {

    private final String TAG = "软告开屏广告";
    /**
     * Assigned inside the image display-success callback and cancelled by the skip click.
     */
    private CountDownTimer countDownTimer;
    /**
     * Optional location that is copied into the device section of each request; when it is null
     * the request carries no geo.
     */
    private RGRequestBean.Device.Geo geo;

    public RGSplashAd(RGRequestBean.Device.Geo geo) {
        this.geo = geo;
    }

    /**
     * Returns before any ad is shown, because the outcome arrives later through
     * splashManagerAdCallBack. skipTime gives the countdown length in milliseconds.
     */
    @Override
    public void showSplashAd(Activity activity, String splashAdPlaceId, ViewGroup container, NTSkipView skipView, SplashAdConfigBean.AdConfigsBean adConfigsBean, int fetchTime, int skipTime,  SplashParam splashParam, SplashManagerAdCallBack splashManagerAdCallBack) {
        // An exception while building or sending the request is reported as error 93003, which
        // keeps it apart from the 93001 used for failures on the response side.
        try {
            RGRequestBean rgRequestBean = new RGRequestBean();
            // The request id and the impression id are both fresh random UUIDs on each call, so
            // separate calls never share an id.
            rgRequestBean.setId(UUID.randomUUID().toString());
            rgRequestBean.setVersion("1.8.3");

            RGRequestBean.Site site = new RGRequestBean.Site();
            site.setId(adConfigsBean.getAppKey());
            site.setName("新晴天气");
            rgRequestBean.setSite(site);

            RGRequestBean.Impression impression = new RGRequestBean.Impression();
            impression.setId(UUID.randomUUID().toString());
            // The placement from the ad config becomes the impression tag, which identifies the
            // slot the server is asked to fill.
            impression.setTagid(adConfigsBean.getPlacementID());

            RGRequestBean.Impression.Banner banner = new RGRequestBean.Impression.Banner();
            banner.setW(640);
            banner.setH(960);
            banner.setPos(7);
            impression.setBanner(banner);

            rgRequestBean.setImp(impression);
            RGRequestBean.App app = new RGRequestBean.App();
            app.setId(activity.getPackageName());
            rgRequestBean.setApp(app);

            RGRequestBean.Device device = new RGRequestBean.Device();

            // The Android ID is sent only as an MD5 digest; when it is empty, the id is set to an
            // empty string instead of hashing an empty value.
            if (!TextUtils.isEmpty(DeviceUtil.getAndroidID(NTAdSDK.getAppContext())) ) {
                device.setId(MD5Tool.encode(DeviceUtil.getAndroidID(NTAdSDK.getAppContext())));
            } else {
                device.setId("");
            }
            // dpid always gets the raw value from getDeviceId, whatever the API level.
            device.setDpid(DeviceUtil.getDeviceId(NTAdSDK.getAppContext()));
            // On API 29 and above, that same raw value goes into oaid and imei is left unset;
            // below 29 it is MD5-hashed into imei, or imei is set to an empty string when the
            // value is blank.
            if (Build.VERSION.SDK_INT >= 29) {
                device.setOaid(DeviceUtil.getDeviceId(NTAdSDK.getAppContext()));
            } else {
                if (!TextUtils.isEmpty(DeviceUtil.getDeviceId(NTAdSDK.getAppContext()))) {
                    device.setImei(MD5Tool.encode(DeviceUtil.getDeviceId(NTAdSDK.getAppContext())));
                } else {
                    device.setImei("");
                }
            }
            device.setUa(DeviceUtil.getUserAgent());
            device.setIp(DeviceUtil.getLocalIpAddress());
            device.setMake(DeviceUtil.getDeviceBrand());
            device.setModel(DeviceUtil.getDeviceModel());
            device.setOs("android");
            // osv carries the numeric API level as a string, for example "30", not a release name.
            device.setOsv(Build.VERSION.SDK_INT + "");
            device.setConnectiontype(DeviceUtil.getNetworkType(NTAdSDK.getAppContext()));
            device.setDevicetype(3);
            device.setScreenwidth(ScreenUtils.getScreenWidth(NTAdSDK.getAppContext()));
            device.setScreenheight(ScreenUtils.getScreenHeight(NTAdSDK.getAppContext()));

            if (geo != null) {
                device.setGeo(geo);
            }

            rgRequestBean.setDevice(device);
            RGRequestBean.User user = new RGRequestBean.User();
            // The user id reuses the device id unhashed.
            user.setId(DeviceUtil.getDeviceId(NTAdSDK.getAppContext()));
            rgRequestBean.setUser(user);

            // Posts with a 5000 ms timeout; the callback receives either the response body or an
            // error string, and both kinds of failure end as code 93001.
            HttpUtils.postJsonRequest(stubs.ServerSetting.url("http://uat1.bfsspadserver.8le8le.com/common/adrequest"), JSON.toJSONString(rgRequestBean), 5000, false, new ResponseCallBack() {
                @Override
                public void onSucess(String json) {
                    // An empty body means no ad was returned, and it is handled like a parse
                    // failure.
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            // The view is inflated before parsing, so if parsing or any later step
                            // throws, the catch below reports no ad and the view is never
                            // attached.
                            final View splashAdView = View.inflate(activity, R.layout.nt_layout_ks_native_splash, null);

                            ImageView ivSplashAdRecommend = splashAdView.findViewById(R.id.iv_splash_ad_recommend);
                            ImageView ivSplashAdStar = splashAdView.findViewById(R.id.iv_splash_ad_star);
                            ImageView ivSplashAdImage = splashAdView.findViewById(R.id.iv_splash_ad_image);
                            TextView tvSplashAdTitle = splashAdView.findViewById(R.id.tv_splash_ad_title);
                            TextView tvSplashAdConfirm = splashAdView.findViewById(R.id.tv_splash_ad_confirm);


                            RGResponseBean rgResponseBean = JSON.parseObject(json, RGResponseBean.class);
                            if (rgResponseBean != null) {
                                splashAdView.setBackgroundResource(R.drawable.nt_ad_splash_ad_bg01);
                                ivSplashAdRecommend.setImageResource(R.drawable.nt_ad_splash_recommend01);
                                ivSplashAdStar.setImageResource(R.drawable.nt_ad_splash_star01);
                                tvSplashAdTitle.setTextColor(NTAdSDK.getAppContext().getResources().getColor(R.color.nt_color_D07053));
                                tvSplashAdConfirm.setBackgroundResource(R.drawable.nt_ad_splash_confirm_bg01);

                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivSplashAdImage.getLayoutParams();
                                int adImageWidth = rgResponseBean.getWidth();
                                int adImageHeight = rgResponseBean.getHeight();
                                // Fits the creative into a 300 dp box while keeping its aspect
                                // ratio: the longer side becomes 300 dp and the other side is
                                // scaled with integer division. For example, a 640x960 image with
                                // 300 dp at 900 px gets height 900 and width 900*640/960 = 600; a
                                // square image takes this first branch.
                                if (adImageWidth <= adImageHeight) {
                                    layoutParams.height = ScreenUtils.dp2px(activity, 300);
                                    layoutParams.width = layoutParams.height * adImageWidth / adImageHeight;
                                } else {
                                    layoutParams.width = ScreenUtils.dp2px(activity, 300);
                                    layoutParams.height = layoutParams.width * adImageHeight / adImageWidth;
                                }
                                ivSplashAdImage.setLayoutParams(layoutParams);

                                // The success work waits for the image: onAdSuccess, attaching the
                                // view and starting the timer happen only here, so a failed image
                                // load reports 93001 and the view is never attached.
                                NTAdImageLoader.displayImage(rgResponseBean.getImg().getSrc(), ivSplashAdImage, activity, new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {
                                        splashManagerAdCallBack.onAdSuccess();
                                        container.addView(splashAdView);
                                        skipView.setVisibility(View.VISIBLE);
                                        // nextInt(100) returns 0 to 99, so action is accepted only
                                        // when the draw is above getMistakeCTR. A value of 20
                                        // accepts 79 of the 100 possible draws, and a value of 99
                                        // or more never accepts.
                                        skipView.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
                                        skipView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Skipping dismisses at once and cancels the timer,
                                                // so onFinish cannot send a second dismiss.
                                                splashManagerAdCallBack.onAdDismissed();
                                                if (countDownTimer != null) {
                                                    countDownTimer.cancel();
                                                }
                                            }
                                        });
                                        // Runs for skipTime plus 50 ms and ticks every 1000 ms;
                                        // with skipTime 5000 the first tick reports about 5050 ms
                                        // left, then roughly one tick per second until onFinish
                                        // dismisses.
                                        countDownTimer = new CountDownTimer(skipTime + 50, 1000) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                splashManagerAdCallBack.onAdTick(millisUntilFinished);
                                            }

                                            @Override
                                            public void onFinish() {
                                                splashManagerAdCallBack.onAdDismissed();
                                            }
                                        };
                                        countDownTimer.start();
                                        // Exposure is signalled with an empty id, then each pv URL
                                        // from the response is reported one by one; a null or
                                        // empty pv list reports nothing.
                                        splashManagerAdCallBack.onSplashAdExposure("");
                                        if (rgResponseBean.getPv() != null && rgResponseBean.getPv().size() > 0) {
                                            for (RGResponseBean.PvBean pvBean : rgResponseBean.getPv()) {
                                                LogUtil.e("软告展示上报链接：" + pvBean.getUrl());
                                                ReportUtils.reportApiAdSuccess(pvBean.getUrl());
                                            }
                                        }

                                        // A nonzero show_time means shows are counted, so each
                                        // display records one show for this ad ID through
                                        // SharePerfenceUtils.
                                        if (adConfigsBean.getShow_time() != 0) {
                                            SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).addShowAdTime(adConfigsBean.getAdID());
                                        }
                                    }

                                    @Override
                                    public void disPlayFailed(String error) {
                                        LogUtil.e("软告开屏广告" + error);
                                        splashManagerAdCallBack.onAdError("9300", 93001, error, adConfigsBean);
                                    }
                                });

                                // Registered before the image finishes loading, but the user can
                                // only reach the view once it is attached on display success.
                                splashAdView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tries the deep link first with ACTION_VIEW. If starting
                                        // it throws, for example when no app handles the URI, or
                                        // if dplurl is empty, the target URL opens in
                                        // NTAdWebActivity under the extra key "url".
                                        if (!TextUtils.isEmpty(rgResponseBean.getDplurl())) {
                                            try {
                                                Uri uri = Uri.parse(rgResponseBean.getDplurl());
                                                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                activity.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Intent intent = new Intent(activity, NTAdWebActivity.class);
                                                intent.putExtra("url", rgResponseBean.getTarget());
                                                activity.startActivity(intent);
                                            }
                                        } else {
                                            Intent intent = new Intent(activity, NTAdWebActivity.class);
                                            intent.putExtra("url", rgResponseBean.getTarget());
                                            activity.startActivity(intent);
                                        }
                                        // The click callback and the click-URL reports run
                                        // whichever page was opened.
                                        splashManagerAdCallBack.onAdClicked("", "", false, false);
                                        if (rgResponseBean.getClick() != null && rgResponseBean.getClick().size() > 0) {
                                            for (RGResponseBean.ClickBean clickBean : rgResponseBean.getClick()) {
                                                LogUtil.e("软告点击上报链接：" + clickBean.getUrl());
                                                ReportUtils.reportApiAdSuccess(clickBean.getUrl());
                                            }
                                        }
                                    }
                                });
                            } else {
                                LogUtil.e("软告开屏广告没有广告");
                                splashManagerAdCallBack.onAdError("9300", 93001, "没有广告", adConfigsBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("软告开屏广告没有广告" + e.getMessage());
                            splashManagerAdCallBack.onAdError("9300", 93001, "没有广告", adConfigsBean);
                        }
                    } else {
                        LogUtil.e("软告开屏广告没有广告");
                        splashManagerAdCallBack.onAdError("9300", 93001, "没有广告", adConfigsBean);
                    }
                }

                @Override
                public void onError(String e) {
                    LogUtil.e("软告开屏广告" + e);
                    splashManagerAdCallBack.onAdError("9300", 93001, e, adConfigsBean);
                }
            });
        } catch (Exception e) {
            LogUtil.e("软告开屏广告" + e.getMessage());
            splashManagerAdCallBack.onAdError("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }
}
