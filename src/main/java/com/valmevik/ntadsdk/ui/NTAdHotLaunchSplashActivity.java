package com.valmevik.ntadsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.manager.SplashAdManager;
import com.valmevik.ntadsdk.view.NTSkipView;

/**
 * 热启动开屏：应用从后台回到前台时由 NTAdManager.registerActivityLifecycle 打开，展示 extra "adPlaceId" 的开屏广告，
 * 广告结束或出错时关闭
 */
public class NTAdHotLaunchSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nt_activity_hot_launch_splash);
        final NTSkipView skipView = findViewById(R.id.sv_splash_skip);
        ViewGroup container = findViewById(R.id.fl_splash_container);
        new SplashAdManager().showSplashAd(getIntent().getStringExtra("adPlaceId"), this, container, skipView, 0, new SplashAdCallBack() {
            @Override
            public void onAdSuccess() {
            }

            @Override
            public void onAdError(String msg) {
                SplashAdCallBack.super.onAdError(msg);
                finish();
            }

            @Override
            public boolean onAdClicked(String originid, String adType, boolean isTest, boolean isTestMode) {
                return false;
            }

            @Override
            public void onAdDismissed() {
                finish();
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                skipView.setText("跳过 " + Math.round(millisUntilFinished / 1000f) + "s");
            }
        });
    }
}
