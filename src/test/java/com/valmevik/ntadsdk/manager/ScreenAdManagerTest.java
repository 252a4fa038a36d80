package com.valmevik.ntadsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.itr.ScreenAdCallBack;
import com.valmevik.ntadsdk.utils.ScreenAdCache;

import org.junit.Test;

/**
 * The interstitial as the app asks for it (placement 1666): preloaded on the splash, then shown from the cache on the
 * home page without a second request. Default variant: GDT's interstitial (62) has the greatest weight; "express"
 * variant: Pangle's template interstitial (146) alone.
 */
public class ScreenAdManagerTest extends AdSdkTestCase {

    @Test
    public void aPreloadedInterstitialShowsFromTheCache() throws Exception {
        startSdk("default");
        new ScreenAdManager().preLoadAd(activity, "1666");
        await("the preloaded interstitial", () -> ScreenAdCache.INSTANCE.getAd("1666") != null);
        await("GDT's load report", () -> reported("load_success", "16661"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("nothing shows while the ad waits in the cache", 1, content.getChildCount());

        final int[] events = new int[2];
        new ScreenAdManager().showScreenAd(activity, "1666", new ScreenAdCallBack() {
            @Override
            public void onScreenAdShow() {
                events[0]++;
            }

            @Override
            public boolean onScreenAdClicked(String originid, String adTitle, boolean isTest, boolean isTestMode) {
                return false;
            }

            @Override
            public void onScreenAdClose() {
                events[1]++;
            }
        });

        assertEquals("shown at once", 1, events[0]);
        await("the interstitial's close", () -> events[1] > 0);
        await("GDT's exposure report", () -> reported("show", "16661"));
        assertEquals("one request for both calls", 1, reports("request", "16661"));
        assertNull("the cached ad is used once", ScreenAdCache.INSTANCE.getAd("1666"));
    }

    @Test
    public void aTemplateInterstitialShowsOnceItLoads() throws Exception {
        startSdk("express");
        new ScreenAdManager().showScreenAd(activity, "1666", new ScreenAdCallBack() {
            @Override
            public void onScreenAdShow() {
            }

            @Override
            public boolean onScreenAdClicked(String originid, String adTitle, boolean isTest, boolean isTestMode) {
                return false;
            }

            @Override
            public void onScreenAdClose() {
            }
        });

        await("Pangle's exposure report", () -> reported("show", "16666"));
    }
}
