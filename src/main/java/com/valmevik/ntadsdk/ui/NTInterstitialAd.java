package com.valmevik.ntadsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.http.ReportUtils;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;
import com.valmevik.ntadsdk.utils.UrlOpenUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

/**
 * H5插屏广告：第一张素材的 sourceURL（html 页面）在插屏框里的网页中显示。页面加载完即展示并上报；页面里的跳转算一次点击，
 * 交给宿主回调，宿主不处理时打开落地页（clickeURL，没有则为跳转的链接）。事件经 NTAdSDK.screenAdCallBack 回调。
 */
public class NTInterstitialAd {
    private static final String TAG = "NTADSDK(Screen)===>H5插屏广告";
    private NTInterstitialAdViewNoWeb adView;
    private boolean shown;
    private boolean clicked;

    public NTInterstitialAd(Activity activity) {
    }

    public void loadScreenAd(final Activity activity, final String screenPlaceId, final ScreenAdConfigBean screenAdConfigBean,
                             final ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam, int loadType) {
        final ScreenAdConfigBean.AdConfigsBean.AdsBean creative = adConfigsBean.getAds().get(0);
        final String requestId = screenAdConfigBean.getRequestId();
        adView = new NTInterstitialAdViewNoWeb(activity, screenAdConfigBean, 0);
        adView.getScreenClose().setVisibility(View.VISIBLE);
        if (screenParam != null && !TextUtils.isEmpty(screenParam.getScreenBgColor())) {
            adView.getScreenParent().setBackground(new ColorDrawable(Color.parseColor(screenParam.getScreenBgColor())));
        }
        adView.setAlpha(0f);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (shown) {
                    return;
                }
                shown = true;
                adView.showImageAd();
                if (NTAdSDK.screenAdCallBack != null) {
                    NTAdSDK.screenAdCallBack.onScreenAdShow();
                    AdExposureInfo adExposureInfo = new AdExposureInfo();
                    adExposureInfo.setAdId(adConfigsBean.getAdID());
                    adExposureInfo.setAdType(adConfigsBean.getAdType());
                    adExposureInfo.setLimitPrice(adConfigsBean.getPrice_limit());
                    adExposureInfo.setAveragePrice(adConfigsBean.getPrice_avg());
                    NTAdSDK.screenAdCallBack.screenAdExposure(adExposureInfo);
                }
                SharePerfenceUtils.setIsOnceDay(activity, screenPlaceId, adConfigsBean.getAdID());
                ReportUtils.reportAdSuccess("自家", adConfigsBean.getAdID(), screenPlaceId, requestId);
                ReportUtils.reportAdShown("自家", "", "", adConfigsBean.getAdID(), screenPlaceId, adConfigsBean.getPrice_limit(), "", adConfigsBean.getPrice_avg(), requestId);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!clicked) {
                    ReportUtils.reportAdClick("自家", "", "", adConfigsBean.getAdID(), screenPlaceId, requestId);
                }
                clicked = true;
                String landing = TextUtils.isEmpty(creative.getClickeURL()) ? url : creative.getClickeURL();
                boolean handled = NTAdSDK.screenAdCallBack != null && NTAdSDK.screenAdCallBack.onScreenAdClicked(creative.getTitle(),
                        UrlOpenUtil.getInstance().ntAdApple(activity, landing), true, creative.getOpenURLInSystemBrowser() == 1);
                if (!handled) {
                    if (creative.getOpenURLInSystemBrowser() == 1) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(landing)));
                    } else {
                        UrlOpenUtil.getInstance().openLink(activity, landing, creative.getTitle());
                    }
                }
                dismiss();
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (shown || !request.isForMainFrame()) {
                    return;
                }
                shown = true;
                LogUtil.e(TAG + error.getDescription());
                if (NTAdSDK.screenAdCallBack != null) {
                    NTAdSDK.screenAdCallBack.onScreenAdError(String.valueOf(error.getDescription()));
                }
                ReportUtils.reportAdFailed("自家", adConfigsBean.getAdID(), screenPlaceId, "9300", "93001", String.valueOf(error.getDescription()), requestId);
                dismiss();
            }
        });
        adView.getScreenAdContainer().addView(webView, new FrameLayout.LayoutParams(
                creative.getWidth() > 0 ? ScreenUtils.dp2px(activity, creative.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT,
                creative.getHeight() > 0 ? ScreenUtils.dp2px(activity, creative.getHeight()) : ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView);
        ReportUtils.reportRequestThirdAd("自家", adConfigsBean.getAdID(), screenPlaceId, 0, System.currentTimeMillis() / 1000, loadType, requestId);
        webView.loadUrl(creative.getSourceURL());
    }

    public void dismiss() {
        if (adView != null) {
            adView.dismiss();
        }
    }
}
