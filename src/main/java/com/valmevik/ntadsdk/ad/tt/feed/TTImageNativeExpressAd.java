package com.valmevik.ntadsdk.ad.tt.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageOptionsBean;
import com.valmevik.ntadsdk.itr.BaseImageAd;
import com.valmevik.ntadsdk.itr.manager.ImageManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.List;
import java.util.Random;

/**
 * Template-rendered feed ad. The SDK builds the ad view, and this class wraps it in the custom
 * layout once rendering succeeds.
 */
public class TTImageNativeExpressAd extends BaseImageAd {
    private final String TAG = "头条信息流模板渲染Image广告:";
    private TTNativeExpressAd ttNativeExpressAd;
    private int width;
    private int height;
    /**
     * Guards destroy() so the SDK ad is released at most once.
     */
    private boolean isDestroy = false; //是否销毁

    @Override
    public void showImageAd(final Context context, final ImageAdConfigBean imageAdConfigBean, String from,
                            final ImageAdConfigBean.AdConfigsBean adConfigsBean, final ViewGroup adContainer,
                            final ImageOptionsBean optionsBean, final ImageParam imageParam,
                            final ImageManagerAdCallBack imageAdCallBack) {
        TTAdNative tTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        if (imageParam != null && imageParam.getViewWidth() > 0){
            width = ScreenUtils.dp2px(context, imageParam.getViewWidth());
        }else if (adConfigsBean.getWidth() > 0){ //获取配置的广告宽度 dp
            width = ScreenUtils.dp2px(context, adConfigsBean.getWidth());
        }else  if (adContainer.getWidth() > 0){ //获取父布局的宽度
            width = adContainer.getWidth();
        }else{ //默认宽度
            width = 360;
        }
        //根据宽度动态计算高度
        height = width * 9 / 16;
        // A requested height of 0 lets the SDK choose the height. The 16:9 height is applied only
        // later to the rendered view, for example 607 for a width of 1080.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfigsBean.getPlacementID())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, 0)
                .setAdCount(1)
                .build();
        tTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e(TAG+message);
                imageAdCallBack.onImageAdError("9300", code, message, adConfigsBean);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list != null && list.size() > 0){
                    imageAdCallBack.onAdSuccess();
                    ttNativeExpressAd = list.get(0);
                    // The listener is set before render() so that the render result reaches it.
                    ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            imageAdCallBack.onImageAdClicked("", "", false, false);
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            AdExposureInfo info = new AdExposureInfo();
                            info.setRealPrice("");
                            info.setLimitPrice(adConfigsBean.getPrice_limit());
                            info.setAveragePrice(adConfigsBean.getPrice_avg());
                            imageAdCallBack.onImageAdExposure(info);
                            imageAdCallBack.onAdPreEcpm("");
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            LogUtil.e(TAG+s+" code:"+i);
                            imageAdCallBack.onImageAdError("9300", i, s, adConfigsBean);
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            // A fresh layout is inflated for each successful render. The badge and
                            // close button rules match the self-rendered feed ad.
                            View adLayout = View.inflate(context, R.layout.nt_ad_layout_custom_image, null);
                            ImageView signView = adLayout.findViewById(R.id.iv_ad_sign);
                            NTSkipImageView closeView = adLayout.findViewById(R.id.iv_image_close);
                            FrameLayout rlAdContainer = adLayout.findViewById(R.id.rl_ad_container);
                            //显示角标
                            if (imageAdConfigBean.getAd_tag_close() == 0){
                                signView.setVisibility(View.VISIBLE);
                                signView.setImageResource(R.drawable.nt_ad_icon_tt_sign);
                                if(imageParam != null && imageParam.getLogoView() != null){
                                    imageParam.getLogoView().setImageResource(R.drawable.nt_ad_icon_tt_sign);
                                    signView.setVisibility(View.GONE);
                                }
                            }
                            //设置关闭按钮
                            if (imageAdConfigBean.getShowCloseButton() > 0){
                                closeView.setVisibility(View.VISIBLE);
                                closeView.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
                                closeView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        imageAdCallBack.onImageAdClose();
                                    }
                                });
                            }
                            // Forces the rendered view to width x height and ignores the size the
                            // SDK reports in v and v1.
                            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                            rlAdContainer.addView(view);
                            adContainer.addView(adLayout);
                            imageAdCallBack.onImageAdShow(view, new AdInfoBean("", "", 0));
                        }
                    });
                    ttNativeExpressAd.render();
                    // The context must be an Activity here, or the cast throws ClassCastException.
                    ttNativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int i, String s, boolean b) {
                            // A dislike choice is treated as a close and removes every view in
                            // adContainer, not only this ad.
                            imageAdCallBack.onImageAdClose();
                            adContainer.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                }else{
                    LogUtil.e(TAG+"没有广告");
                    imageAdCallBack.onImageAdError("9300", 93001, "没有广告", adConfigsBean);
                }
            }
        });
    }

    @Override
    public void registerClickedViews(List<View> mClickedViews) {

    }

    @Override
    public void adDestroy() {
        // Does nothing before an ad has loaded or after the first destroy.
        if (ttNativeExpressAd != null && !isDestroy){
            ttNativeExpressAd.destroy();
            isDestroy = true;
        }
    }

    @Override
    public void adPause() {

    }

    @Override
    public void adResume() {

    }
}
