package com.valmevik.ntadsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.manager.SplashAdManager;
import com.valmevik.ntadsdk.view.NTSkipView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The hot-launch splash: once the app's splash placement (1665, reShowTime 1 s) has shown, the app's return from the
 * background after more than that time opens NTAdHotLaunchSplashActivity, which shows the placement's splash and
 * closes when it ends. NTAdSDK.init registers the watch on the app's activities.
 */
public class NTAdHotLaunchSplashActivityTest extends AdSdkTestCase {

    @Test
    public void aReturnFromTheBackgroundShowsTheSplashAgain() throws Exception {
        startSdk("default");
        final boolean[] shown = new boolean[1];
        new SplashAdManager().showSplashAd("1665", activity, container, new NTSkipView(activity), 240, new SplashAdCallBack() {
            @Override
            public void onAdSuccess() {
                shown[0] = true;
            }

            @Override
            public boolean onAdClicked(String originid, String adType, boolean isTest, boolean isTestMode) {
                return false;
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
            }
        });
        await("the cold splash", () -> shown[0]);

        controller.pause().stop();
        Thread.sleep(1_100);
        controller.start();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NTAdHotLaunchSplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1665", intent.getStringExtra("adPlaceId"));
        Activity hot = Robolectric.buildActivity(NTAdHotLaunchSplashActivity.class, intent).setup().get();
        await("the hot splash's exposure report", () -> reports("show", "16651") == 2);
        await("the hot splash's end", hot::isFinishing);
    }
}
