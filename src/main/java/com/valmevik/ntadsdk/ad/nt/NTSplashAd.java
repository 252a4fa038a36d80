/*
 * Shows the in-house splash ad, but only when both the click URL and the image URL are non-empty;
 * otherwise it reports error 93001. It builds either the inflated layout for uiType 2 or a
 * full-screen cropped ImageView, then loads the image. Only after the image loads does it add the
 * view, show the skip view, start a countdown that dismisses the ad when showTime runs out, and
 * send the exposure event. The timer field lets the skip click cancel the countdown.
 */
package com.valmevik.ntadsdk.ad.nt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.SplashAdConfigBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.BaseSplashAd;
import com.valmevik.ntadsdk.itr.manager.SplashManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.SplashParam;
import com.valmevik.ntadsdk.ui.NTAdWebActivity;
import com.valmevik.ntadsdk.utils.FastClickCheck;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.utils.UrlOpenUtil;
import com.valmevik.ntadsdk.view.NTSkipView;

import java.util.Random;

public class NTSplashAd extends BaseSplashAd {
    private final String TAG = "自家开屏广告";
    /**
     * Null until the image has loaded, which is why the skip handler checks it before cancelling.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void showSplashAd(final Activity activity, final String splashAdPlaceId, final ViewGroup adContainer,
                             final NTSkipView skipView, final SplashAdConfigBean.AdConfigsBean adConfigsBean, int fetchTime, final int showTime,
                             SplashParam splashParam, final SplashManagerAdCallBack splashAdCallBack) {

        if (!TextUtils.isEmpty(adConfigsBean.getClickedURL()) && !TextUtils.isEmpty(adConfigsBean.getImageURL())) {
            View adView = null;
            final ImageView imageAD;
            if (adConfigsBean.getUiType() == 2) {
                // Space reserved below the image, scaled from a 720px-wide design
                int height = ScreenUtils.getScreenWidth(activity) * 230 / 720;
                adView = View.inflate(activity, R.layout.nt_layout_custom_splash, null);
                imageAD = (ImageView) adView.findViewById(R.id.iv_splash_ad);
                int with = ScreenUtils.getScreenWidth(activity);
                // Image height from its fixed aspect ratio; cropped if it would not fit
                int resultheight = (int) (with * 1.4589372f);
                // On a 1080x1920 screen, 1920-345 = 1575 is not exceeded, so the full size is
                // kept. On 1080x1800, the limit of 1455 wins, so adView becomes 1080x1455 and the
                // image is cropped to fill it.
                if (resultheight > (ScreenUtils.getScreenHeight(activity) - height)) {
                    resultheight = ScreenUtils.getScreenHeight(activity) - height;
                    imageAD.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageAD.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    adView.setLayoutParams(new FrameLayout.LayoutParams(with, resultheight));
                } else {
                    imageAD.setLayoutParams(new FrameLayout.LayoutParams(with, resultheight));
                    adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                // Any uiType other than 2 uses a plain ImageView that fills the container and
                // crops.
                imageAD = new ImageView(activity);
                adView = imageAD;
                imageAD.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageAD.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            final View finalAdView = adView;
            NTAdImageLoader.displayImage(adConfigsBean.getImageURL(), imageAD, activity, new NTAdImageLoader.DisplayCallBack() {
                @Override
                public void disPlaySuccess() {
                    // The view joins the container only after the image loads, so a failed load
                    // adds nothing.
                    adContainer.addView(finalAdView);
                    splashAdCallBack.onAdSuccess();
                    skipView.setVisibility(View.VISIBLE);
                    // nextInt(100) gives 0 to 99, and the flag is true only when the draw is
                    // strictly greater. For example, mistakeCTR 10 gives true for 89 of 100 draws,
                    // and 99 or more never does.
                    skipView.setIsAcceptAction((new Random().nextInt(100) > adConfigsBean.getMistakeCTR()));
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling stops onFinish from calling onAdDismissed a second time.
                            splashAdCallBack.onAdDismissed();
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }
                    });
                    // The times are in milliseconds. A showTime of 5000 runs for 5050 ms, with
                    // ticks at about 5050, 4050 and so on remaining.
                    countDownTimer = new CountDownTimer(showTime + 50, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            splashAdCallBack.onAdTick(millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            splashAdCallBack.onAdDismissed();
                        }
                    };
                    countDownTimer.start();
                    splashAdCallBack.onSplashAdExposure("");
                    if (adConfigsBean.getShow_time() != 0) {
                        SharePerfenceUtils.getInstance(NTAdSDK.getAppContext()).addShowAdTime(adConfigsBean.getAdID());
                    }
                }

                @Override
                public void disPlayFailed(String message) {
                    LogUtil.e(TAG + message);
                    splashAdCallBack.onAdError("9300", 93001, message, adConfigsBean);
                }
            });
            // Attached before the image loads and covers the whole adView, which for uiType 2
            // includes the area below the image.
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FastClickCheck.check(v);
                    // The click is reported before the callback runs, so it is reported even when
                    // the callback handles it.
                    ReportUtils.reportAdClick("自家", "", "", adConfigsBean.getAdID(), splashAdPlaceId, "");
                    boolean handled = splashAdCallBack.onAdClicked("", UrlOpenUtil.getInstance().ntAdApple(activity, adConfigsBean.getClickedURL()), true, (adConfigsBean.getOpenURLInSystemBrowser() == 1));
                    if (!handled) {
                        if (TextUtils.isEmpty(adConfigsBean.getClickedURL())) {
                            activity.finish();
                        } else {
                            // As in the interstitial, a flag of 1 opens the raw URL through the
                            // system, and other values open NTAdWebActivity.
                            if (adConfigsBean.getOpenURLInSystemBrowser() == 1) {
                                Intent action = new Intent();
                                action.setAction("android.intent.action.VIEW");
                                action.setData(Uri.parse(adConfigsBean.getClickedURL()));
                                activity.startActivity(action);
                            } else {
                                Intent intent = new Intent(activity, NTAdWebActivity.class);
                                intent.putExtra("url", adConfigsBean.getClickedURL());
                                activity.startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            LogUtil.e(TAG + "没有广告");
            splashAdCallBack.onAdError("9300", 93001, "没有广告", adConfigsBean);
        }
    }
}
