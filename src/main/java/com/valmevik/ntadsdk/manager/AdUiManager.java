package com.valmevik.ntadsdk.manager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.BidingAdConfigsBean;
import com.valmevik.ntadsdk.bean.ImageAdConfigBean;
import com.valmevik.ntadsdk.itr.param.ImageParam;
import com.valmevik.ntadsdk.utils.ScreenUtils;

import java.util.List;

/**
 * 原生广告界面的公共设置：引导按钮、角标、引导动画、广点通视频参数。
 * The guide settings come from the placement's config, or from the bidding ad's copy of them when
 * the config is null.
 */
public class AdUiManager {

    /**
     * 广点通视频参数：静音自动播放；引导真实跳转时视频可点击操作
     */
    public static VideoOption setGdtVideoOption(boolean enableUserControl) {
        return new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false)
                .setEnableUserControl(enableUserControl)
                .setNeedCoverImage(true)
                .build();
    }

    /**
     * 引导按钮：guideIsReal 为 1 时只有按钮（guideStyle 0 隐藏，1~3 对应按钮样式）算点击，否则隐藏按钮、整个容器算点击。
     * A click view the host set in the ImageParam counts as a click too.
     */
    public static void setImageAdGuideVisible(ImageAdConfigBean config, BidingAdConfigsBean biddingConfig, ImageParam imageParam,
                                              List<View> clickedViews, TextView guideView, ViewGroup adContainer) {
        int guideIsReal = config != null ? config.getGuideIsReal() : biddingConfig.getGuideIsReal_in();
        int guideStyle = config != null ? config.getGuideStyle() : biddingConfig.getGuideStyle_in();
        if (guideIsReal == 1) {
            clickedViews.add(guideView);
            if (guideStyle == 0) {
                guideView.setVisibility(View.GONE);
            } else if (guideStyle >= 1 && guideStyle <= 3) {
                guideView.setVisibility(View.VISIBLE);
                guideView.setBackgroundResource(guideStyle == 1 ? R.drawable.nt_ad_btn_bg01
                        : guideStyle == 2 ? R.drawable.nt_ad_btn_bg02 : R.drawable.nt_ad_btn_bg03);
            }
        } else {
            guideView.setVisibility(View.GONE);
            clickedViews.add(adContainer);
        }
        if (imageParam != null && imageParam.getCustomClickView() != null) {
            clickedViews.add(imageParam.getCustomClickView());
        }
    }

    /**
     * 角标：ad_tag_close 为 0 时显示广告平台的角标（logoUrl 不为空时显示该图片），宿主设置了 logoView 时显示在宿主的控件上
     */
    public static void setImageLogoResource(ImageAdConfigBean config, String logoUrl, String sdk, ImageView signView, ImageParam imageParam) {
        if (config.getAd_tag_close() != 0) {
            return;
        }
        ImageView target = signView;
        if (imageParam != null && imageParam.getLogoView() != null) {
            target = imageParam.getLogoView();
            signView.setVisibility(View.GONE);
        } else {
            signView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            Glide.with(target).load(logoUrl).into(target);
            return;
        }
        switch (sdk) {
            case "ks":
                target.setImageResource(R.drawable.nt_ad_icon_ks);
                break;
            case "gdt":
                target.setImageResource(R.drawable.nt_ad_icon_gdt);
                break;
            case "baidu":
                target.setImageResource(R.drawable.nt_ad_icon_baidu);
                break;
            case "kd":
                target.setImageResource(R.drawable.nt_ad_icon_kd);
                break;
            case "csj":
                target.setImageResource(R.drawable.nt_ad_icon_tt_sign);
                break;
            default:
                target.setImageResource(R.drawable.nt_ad_icon_sign);
                break;
        }
    }

    /**
     * 引导动画：guideStyle 1~5 在广告底部叠加对应的点击引导（2、3、5 为动画）
     */
    public static void setGuideView(ImageAdConfigBean config, BidingAdConfigsBean biddingConfig, Context context, ViewGroup adContainer) {
        int guideStyle = config != null ? config.getGuideStyle() : biddingConfig.getGuideStyle_in();
        int[] guides = {R.drawable.nt_ad_splash_click, R.drawable.nt_ad_anim_splash_arrow, R.drawable.nt_ad_anim_splash_gesture,
                R.drawable.nt_ad_splash_click_4, R.drawable.nt_ad_anim_splash_jump};
        if (guideStyle < 1 || guideStyle > guides.length) {
            return;
        }
        ImageView guide = new ImageView(context);
        guide.setImageResource(guides[guideStyle - 1]);
        adContainer.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(context, 50), Gravity.BOTTOM));
        if (guide.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) guide.getDrawable()).start();
        }
    }
}
