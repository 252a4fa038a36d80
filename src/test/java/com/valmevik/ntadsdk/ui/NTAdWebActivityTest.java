package com.valmevik.ntadsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.R;
import com.valmevik.ntadsdk.itr.ScreenAdCallBack;
import com.valmevik.ntadsdk.manager.ScreenAdManager;
import com.valmevik.ntadsdk.view.NTInterstitialAdViewNoWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.AdStandIns;

/**
 * A landing page: the in-house API interstitial of placement 1666 (shown once GDT and GroMore have no ad), tapped,
 * opens NTAdWebActivity on the ad's landing page.
 */
public class NTAdWebActivityTest extends AdSdkTestCase {

    @Test
    public void aTappedAdOpensItsLandingPage() throws Exception {
        AdStandIns.setNoFill("gdt-screen-1666");
        AdStandIns.setNoFill("gm-screen-1666");
        startSdk("default");
        final boolean[] shown = new boolean[1];
        new ScreenAdManager().showScreenAd(activity, "1666", new ScreenAdCallBack() {
            @Override
            public void onScreenAdShow() {
                shown[0] = true;
            }

            @Override
            public boolean onScreenAdClicked(String originid, String adTitle, boolean isTest, boolean isTestMode) {
                return false;
            }

            @Override
            public void onScreenAdClose() {
            }
        });
        await("the API interstitial", () -> shown[0]);
        ViewGroup content = activity.findViewById(android.R.id.content);
        NTInterstitialAdViewNoWeb frame = (NTInterstitialAdViewNoWeb) content.getChildAt(content.getChildCount() - 1);
        await("the ad's image", () -> frame.getScreenAdContainer().getChildCount() > 0);

        frame.getScreenAdContainer().getChildAt(0).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NTAdWebActivity.class.getName(), intent.getComponent().getClassName());
        NTAdWebActivity page = Robolectric.buildActivity(NTAdWebActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.wv_ad_web);
        assertEquals(base + "adsdk/landing", shadowOf(webView).getLastLoadedUrl());
    }
}
