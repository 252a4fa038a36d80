package com.valmevik.ntadsdk.ad.gdt.templatead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.BaseScreenAd;
import com.valmevik.ntadsdk.itr.manager.ScreenManagerAdImageLoadCallBack;
import com.valmevik.ntadsdk.itr.param.ScreenParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;
import com.valmevik.ntadsdk.view.NTSkipView;

import java.util.List;
import java.util.Random;

/**
 * 广点通模版插屏广告：showScreenAd 加载原生模板广告，showScreen 渲染到插屏容器里
 */
public class GDTScreenTemplateAd extends BaseScreenAd {
    private final String TAG = "广点通模版插屏广告:";
    private NativeExpressADView nativeExpressADView;
    private ViewGroup adContainer;

    @Override
    public void showScreenAd(final Activity activity, String posid, ScreenAdConfigBean screenAdConfigBean, final ScreenAdConfigBean.AdConfigsBean adConfigsBean, ScreenParam screenParam, final ScreenManagerAdImageLoadCallBack screenAdImageLoadCallBack) {
        try {
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), adConfigsBean.getPlacementID(), new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.e(TAG + adError.getErrorMsg());
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", adError.getErrorCode(), adError.getErrorMsg(), adConfigsBean);
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if (list == null || list.size() == 0) {
                        LogUtil.e(TAG + "没有广告");
                        screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "没有广告", adConfigsBean);
                        return;
                    }
                    nativeExpressADView = list.get(0);
                    if (nativeExpressADView.getECPM() > 0) {
                        screenAdImageLoadCallBack.onScreenAdPreEcpm(String.valueOf(nativeExpressADView.getECPM() * 1.0f / 100));
                    } else {
                        screenAdImageLoadCallBack.onScreenAdPreEcpm("");
                    }
                    screenAdImageLoadCallBack.onScreenImageLoadSuccess();
                }

                @Override
                public void onRenderFail(NativeExpressADView view) {
                    LogUtil.e(TAG + "渲染失败");
                    screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93001, "渲染失败", adConfigsBean);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView view) {
                    LogUtil.e(TAG + "广告渲染成功");
                    if (adContainer == null) {
                        return;
                    }
                    View screenView = View.inflate(activity, R.layout.nt_layout_tt_native_screen, null);
                    LinearLayout llScreenImage = screenView.findViewById(R.id.ll_screen_image);
                    NTSkipView skipView = screenView.findViewById(R.id.tv_screen_close);
                    skipView.setVisibility(View.GONE);
                    llScreenImage.removeAllViews();
                    llScreenImage.addView(view);
                    adContainer.removeAllViews();
                    adContainer.addView(screenView);
                    skipView.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            screenAdImageLoadCallBack.onScreenClose();
                        }
                    });
                }

                @Override
                public void onADExposure(NativeExpressADView view) {
                    screenAdImageLoadCallBack.onScreenImageAdExposure("");
                }

                @Override
                public void onADClicked(NativeExpressADView view) {
                    screenAdImageLoadCallBack.onScreenClose();
                    screenAdImageLoadCallBack.onScreenImageClicked("", "", false, false);
                }

                @Override
                public void onADClosed(NativeExpressADView view) {
                    screenAdImageLoadCallBack.onScreenClose();
                }

                @Override
                public void onADLeftApplication(NativeExpressADView view) {

                }
            });
            nativeExpressAD.loadAD(1);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG + e.getMessage());
            screenAdImageLoadCallBack.onScreenImageLoadFailed("9300", 93003, e.getMessage(), adConfigsBean);
        }
    }

    @Override
    public void showScreen(Activity activity, NTInterstitialAdViewNoWeb interstitialAdView) {
        this.adContainer = interstitialAdView.getScreenAdContainer();
        nativeExpressADView.render();
    }

    @Override
    public void destroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }
}
