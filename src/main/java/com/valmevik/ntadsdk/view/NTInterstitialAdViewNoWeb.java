package com.valmevik.ntadsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;

/**
 * 插屏广告的展示框：半透明底、关闭按钮和广告容器（自渲染插屏把广告放进容器）
 * The close button shows when the placement's config asks for it (showCloseButton), on the side
 * close_position names; closeType 0 draws it white, 1 black, 2 transparent. A tap on it takes the
 * frame away and tells NTAdSDK.screenAdCallBack that the interstitial closed.
 */
public class NTInterstitialAdViewNoWeb extends FrameLayout {
    private final View screenParent;
    private final ImageView screenClose;
    private final ViewGroup screenAdContainer;

    public NTInterstitialAdViewNoWeb(Context context, ScreenAdConfigBean screenAdConfigBean, int closeType) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.nt_layout_interstitial_no_web, this, true);
        screenParent = findViewById(R.id.fl_screen_parent);
        screenClose = findViewById(R.id.iv_screen_close);
        screenAdContainer = findViewById(R.id.fl_screen_container);
        if (closeType == 0) {
            screenClose.setColorFilter(Color.WHITE);
        } else if (closeType == 1) {
            screenClose.setColorFilter(Color.BLACK);
        } else if (closeType == 2) {
            screenClose.setAlpha(0f);
        }
        if (screenAdConfigBean != null) {
            if (screenAdConfigBean.getShowCloseButton() > 0) {
                screenClose.setVisibility(View.VISIBLE);
            }
            if ("left".equals(screenAdConfigBean.getClose_position())) {
                ((LinearLayout.LayoutParams) screenClose.getLayoutParams()).gravity = Gravity.START;
            }
        }
        screenClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (NTAdSDK.screenAdCallBack != null) {
                    NTAdSDK.screenAdCallBack.onScreenAdClose();
                }
            }
        });
    }

    public ViewGroup getScreenAdContainer() {
        return screenAdContainer;
    }

    public View getScreenParent() {
        return screenParent;
    }

    public View getScreenClose() {
        return screenClose;
    }

    /**
     * Brings the frame in once the ad is in its container.
     */
    public void showImageAd() {
        setAlpha(1f);
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        setVisibility(View.GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
