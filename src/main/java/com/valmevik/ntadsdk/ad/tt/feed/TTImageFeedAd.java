package com.valmevik.ntadsdk.ad.tt.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.bean.ImageOptionsBean;
import com.valmevik.ntadsdk.itr.BaseImageAd;
import com.valmevik.ntadsdk.itr.manager.ImageManagerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.manager.AdUiManager;
import com.valmevik.ntadsdk.utils.LogUtil;
import com.valmevik.ntadsdk.utils.NTAdImageLoader;
import com.valmevik.ntadsdk.utils.ScreenUtils;
import com.valmevik.ntadsdk.view.CircleImageView;
import com.valmevik.ntadsdk.view.NTSkipImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 头条自渲染图片广告（可接视频流数据）
 */
public class TTImageFeedAd extends BaseImageAd {

    private final String TAG = "头条信息流自渲染图片广告(含视频):";
    /**
     * Caller-supplied click views from registerClickedViews. A null or empty list is replaced with
     * a fresh list, and the same list is later passed to the SDK as both the click views and the
     * creative-click views.
     */
    private List<View> mClickedViews;
    private View adLayout;
    private int width;
    private int height;
    /**
     * Animation interval handed to the image loader. It keeps 0.5 unless a configured creative is
     * chosen, and then it keeps the last chosen value on later calls.
     */
    private float interval = 0.5F;
    /**
     * The URL, title and description stay in fields because the display callback reads them after
     * the load finishes. The video branch reports the title and description left from an earlier
     * image load, or empty strings.
     */
    private String url = "";
    private String title = "";
    private String desc = "";

    /**
     * Loads one feed ad for the placement and shows it inside nt_ad_layout_custom_image. Every
     * error report uses group code "9300".
     */
    @Override
    public void showImageAd(final Context context, final ImageAdConfigBean imageAdConfigBean, String from,
                            final ImageAdConfigBean.AdConfigsBean adConfigsBean, final ViewGroup adContainer,
                            final ImageOptionsBean optionsBean, final ImageParam imageParam,
                            final ImageManagerAdCallBack imageAdCallBack) {
        TTAdNative tTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Width is chosen in this order: caller view width in dp, then configured width in dp,
        // then the container's measured width in px, then 360 dp. The container width is 0 before
        // layout.
        if (imageParam != null && imageParam.getViewWidth() > 0){
            width = ScreenUtils.dp2px(context, imageParam.getViewWidth());
        }else if (adConfigsBean.getWidth() > 0){ //获取配置的广告宽度 dp
            width = ScreenUtils.dp2px(context, adConfigsBean.getWidth());
        }else  if (adContainer.getWidth() > 0){ //获取父布局的宽度
            width = adContainer.getWidth();
        }else{ //默认宽度
            width = ScreenUtils.dp2px(context, 360);
        }
        //根据宽度动态计算高度
        height = width * 9 / 16;
        // Height is width * 9 / 16 with integer truncation, so a width of 1080 gives 607. Only one
        // ad is requested, and only list.get(0) is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adConfigsBean.getPlacementID())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setAdCount(1)
                .build();
        tTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.e(TAG+s);
                imageAdCallBack.onImageAdError("9300", i, s, adConfigsBean);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list is reported as error 93001, the same as a missing image.
                if (list != null && list.size() > 0){
                    try {
                        // Success is reported before the layout is built, so an error or a show
                        // callback can still follow it.
                        imageAdCallBack.onAdSuccess();
                        TTFeedAd ad = list.get(0);
                        adLayout = View.inflate(context, R.layout.nt_ad_layout_custom_image,null);
                        final NTSkipImageView ivClose = adLayout.findViewById(R.id.iv_image_close);
                        TextView tvToDesc = adLayout.findViewById(R.id.iv_to_desc);
                        ImageView ivSign = adLayout.findViewById(R.id.iv_ad_sign);
                        FrameLayout rlAdContainer = adLayout.findViewById(R.id.rl_ad_container);
                        if (mClickedViews == null || mClickedViews.size() == 0){
                            mClickedViews = new ArrayList<>();
                        }
                        //设置图片广告引导
                        AdUiManager.setImageAdGuideVisible(imageAdConfigBean, null, imageParam, mClickedViews, tvToDesc, adContainer);
                        //显示角标
                        if (imageAdConfigBean.getAd_tag_close() == 0){
                            ivSign.setVisibility(View.VISIBLE);
                            ivSign.setImageResource(R.drawable.nt_ad_icon_tt_sign);
                            if(imageParam != null && imageParam.getLogoView() != null){
                                imageParam.getLogoView().setImageResource(R.drawable.nt_ad_icon_tt_sign);
                                ivSign.setVisibility(View.GONE);
                            }
                        }
                        //图片模式5、15为视频类型，其余按图片处理
                        if (ad.getImageMode() != 5 && ad.getImageMode() != 15){
                            LogUtil.e(TAG+"图片类型广告");
                            List<TTImage> imageList = ad.getImageList();
                            if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0).getImageUrl())){
                                final ImageView imageView = getImageView(context, adConfigsBean, width, height);
                                url = imageList.get(0).getImageUrl();
                                title = ad.getTitle();
                                desc = ad.getDescription();
                                // A configured creative, picked at random, replaces the SDK image
                                // only when its source URL is non-empty. For example, with 3
                                // entries nextInt(3) picks index 0, 1 or 2. The title and
                                // description are overridden only when the configured values are
                                // non-empty.
                                if (adConfigsBean.getAds() != null && adConfigsBean.getAds().size() > 0){
                                    int size = adConfigsBean.getAds().size();
                                    int i = new Random().nextInt(size);
                                    if (!TextUtils.isEmpty(adConfigsBean.getAds().get(i).getSourceURL())){
                                        url = adConfigsBean.getAds().get(i).getSourceURL();
                                        interval = adConfigsBean.getAds().get(i).getAnimationInterval();
                                        if (!TextUtils.isEmpty(adConfigsBean.getAds().get(i).getTitle())){
                                            title = adConfigsBean.getAds().get(i).getTitle();
                                        }
                                        if (!TextUtils.isEmpty(adConfigsBean.getAds().get(i).getDesc())){
                                            desc = adConfigsBean.getAds().get(i).getDesc();
                                        }
                                    }
                                }
                                // The layout is attached before the image loads, so it stays in
                                // the container even if the display fails.
                                rlAdContainer.removeAllViews();
                                rlAdContainer.addView(imageView);
                                adContainer.addView(adLayout);
                                NTAdImageLoader.displayImage(url, imageView, null, interval,
                                        context, new NTAdImageLoader.DisplayCallBack() {
                                    @Override
                                    public void disPlaySuccess() {
                                        // Show is reported only after the image has actually been
                                        // displayed.
                                        imageAdCallBack.onImageAdShow(adLayout, new AdInfoBean(title, desc, "csj"));
                                    }

                                    @Override
                                    public void disPlayFailed(String msg) {
                                        imageAdCallBack.onImageAdError("9300", 93001, msg, adConfigsBean);
                                    }
                                });
                            }else{
                                LogUtil.e(TAG+"没有图片资源");
                                imageAdCallBack.onImageAdError("9300", 93001, "没有图片资源", adConfigsBean);
                            }
                        }else{
                            LogUtil.e(TAG+"视频类型广告");
                            View adView = ad.getAdView();
                            if (adView != null){
                                CardView cardView = getCardView(context, adConfigsBean, adView, width, height);
                                rlAdContainer.removeAllViews();
                                rlAdContainer.addView(cardView);
                                adContainer.addView(adLayout);
                                imageAdCallBack.onImageAdShow(cardView, new AdInfoBean(title, desc, "gdt"));
                                ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                                    @Override
                                    public void onVideoLoad(TTFeedAd ttFeedAd) {

                                    }

                                    @Override
                                    public void onVideoError(int i, int i1) {
                                        imageAdCallBack.onImageAdError("9300", i, i1+"", adConfigsBean);
                                    }

                                    @Override
                                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {

                                    }

                                    @Override
                                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {

                                    }

                                    @Override
                                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {

                                    }

                                    @Override
                                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {

                                    }

                                    @Override
                                    public void onProgressUpdate(long l, long l1) {

                                    }
                                });
                                imageAdCallBack.onImageAdShow(adLayout, new AdInfoBean(ad.getTitle(), ad.getDescription(), "csj"));
                            }
                        }
                        //设置关闭按钮
                        if (imageAdConfigBean.getShowCloseButton() > 0){
                            ivClose.setVisibility(View.VISIBLE);
                            ivClose.setIsAcceptAction(new Random().nextInt(100) > adConfigsBean.getMistakeCTR());
                            ivClose.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    imageAdCallBack.onImageAdClose();
                                }
                            });
                        }
                        //设置广告引导
                        AdUiManager.setGuideView(imageAdConfigBean,null, context, rlAdContainer);
                        //注册点击与曝光回调
                        ad.registerViewForInteraction(adContainer, mClickedViews, mClickedViews, new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                            }

                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                // Only creative clicks are forwarded. Plain clicks are ignored.
                                imageAdCallBack.onImageAdClicked("", "", false, false);
                            }

                            @Override
                            public void onAdShow(TTNativeAd ttNativeAd) {
                                LogUtil.e("图片show");
                                // Exposure prices come from the placement config, not from the
                                // SDK.
                                AdExposureInfo info = new AdExposureInfo();
                                info.setRealPrice("");
                                info.setLimitPrice(adConfigsBean.getPrice_limit());
                                info.setAveragePrice(adConfigsBean.getPrice_avg());
                                imageAdCallBack.onImageAdExposure(info);
                                imageAdCallBack.onAdPreEcpm("");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG+e.getMessage());
                        imageAdCallBack.onImageAdError("9300", 93003, e.getMessage(), adConfigsBean);
                    }
                }else{
                    LogUtil.e("没有图片资源");
                    imageAdCallBack.onImageAdError("9300", 93001, "没有图片资源", adConfigsBean);
                }
            }
        });
    }

    /**
     * 将视频广告的view放入CardView
     */
    public CardView getCardView(Context context, ImageAdConfigBean.AdConfigsBean adsBean, View view, int width, int height){
        // Wraps the SDK video view. UI type 2 makes a square using the shorter side, with the
        // radius at half that side. For example, 1080x607 becomes 607x607 with a radius of 303.5.
        // Returns null if building the view fails.
        try {
            CardView cardView = new CardView(context);
            ViewGroup.LayoutParams cardLp = new ViewGroup.LayoutParams(width, height);
            if (adsBean.getUiType() == 2){//圆形样式
                cardLp.width = cardLp.height = Math.min(width, height);
                cardView.setLayoutParams(cardLp);
                cardView.setRadius(cardLp.width / 2f);
            }else{
                cardLp.width = width;
                cardLp.height = height;
                cardView.setLayoutParams(cardLp);
            }
            cardView.removeAllViews();
            cardView.addView(view);
            return cardView;
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * 根据配置的ui样式创建显示图片的容器
     */
    public ImageView getImageView(Context context, ImageAdConfigBean.AdConfigsBean adsBean, int width, int height){
        // UI type 2 gives a circular view sized to the shorter side. Otherwise FIT_XY stretches
        // the image to exactly width x height, so an image with a different aspect ratio gets
        // distorted.
        if (adsBean.getUiType() == 2){//圆形样式
            CircleImageView circleImageView = new CircleImageView(context);
            circleImageView.setVisibility(View.VISIBLE);
            int side = Math.min(width, height);
            ViewGroup.LayoutParams circleLayoutParams = new ViewGroup.LayoutParams(side, side);
            circleImageView.setLayoutParams(circleLayoutParams);
            return circleImageView;
        }else{
            ImageView ivNative = new ImageView(context);
            ivNative.setVisibility(View.VISIBLE);
            ivNative.setScaleType(ImageView.ScaleType.FIT_XY);
            ViewGroup.LayoutParams lpNative = new ViewGroup.LayoutParams(width, height);
            ivNative.setLayoutParams(lpNative);
            return ivNative;
        }
    }

    @Override
    public void registerClickedViews(List<View> mClickedViews) {
        // Stores the caller's list as given. It is only picked up when a later load succeeds, and
        // a non-empty list is reused rather than replaced.
        this.mClickedViews = mClickedViews;
    }

    @Override
    public void adDestroy() {

    }

    @Override
    public void adPause() {

    }

    @Override
    public void adResume() {

    }
}
