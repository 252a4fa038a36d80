package com.valmevik.ntadsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.view.NTSkipView;

import org.junit.Test;

import stubs.AdStandIns;

/**
 * The splash as the app's SplashActivity asks for it (placement 1665): the filtered ad and the next one after a
 * failure; with the bidding variant, the networks' prices against the next price group and the floor.
 * Bidding variant: GDT (2) and GroMore (211) bid in group 1, KD (260, price limit 5) is group 2; the floor is 6.
 */
public class SplashAdManagerTest extends AdSdkTestCase {
    private int shown;
    private int clicks;
    private String error;

    private void showSplash() {
        new SplashAdManager().showSplashAd("1665", activity, container, new NTSkipView(activity), 240, new SplashAdCallBack() {
            @Override
            public void onAdSuccess() {
                shown++;
            }

            @Override
            public void onAdError(String msg) {
                error = msg;
            }

            @Override
            public boolean onAdClicked(String originid, String adType, boolean isTest, boolean isTestMode) {
                clicks++;
                return false;
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
            }
        });
    }

    @Test
    public void theFilteredAdShows() throws Exception {
        startSdk("default");
        showSplash();

        await("the splash", () -> shown > 0);
        assertEquals("GDT's splash is in the container", 1, container.getChildCount());
        await("GDT's exposure report", () -> reported("show", "16651"));
    }

    @Test
    public void aFailedAdFallsBackToTheNextOne() throws Exception {
        AdStandIns.setNoFill("gdt-splash-1665");
        startSdk("default");
        showSplash();

        await("the splash", () -> shown > 0);
        await("GroMore's exposure report", () -> reported("show", "16652"));
        assertTrue("GDT's failure is reported", reported("load_fail", "16651"));
        assertNull("no error reaches the app", error);
    }

    @Test
    public void theHighestBidAboveTheNextGroupsLimitAndTheFloorWins() throws Exception {
        AdStandIns.setPrice("gdt-splash-1665", 800);
        AdStandIns.setPrice("gm-splash-1665", 900);
        startSdk("bidding");
        showSplash();

        await("the splash", () -> shown > 0);
        await("GroMore's exposure report", () -> reported("show", "16652"));
        assertFalse("GDT's lower bid is not shown", reported("show", "16651"));
        assertFalse("the next group is not asked", reported("request", "16653"));
    }

    @Test
    public void aBidUnderTheFloorLetsTheNextGroupBid() throws Exception {
        AdStandIns.setPrice("gdt-splash-1665", 550);
        startSdk("bidding");
        showSplash();

        await("the splash", () -> shown > 0);
        await("KD's exposure report", () -> reported("show", "16653"));
    }

    @Test
    public void aTapOnKDsSplashIsOneClick() throws Exception {
        AdStandIns.setPrice("gdt-splash-1665", 550);
        startSdk("bidding");
        showSplash();
        await("KD's exposure report", () -> reported("show", "16653"));
        await("KD's splash laid out", () -> touchable(container).getWidth() > 0);

        View ad = touchable(container);
        int[] at = new int[2];
        ad.getLocationInWindow(at);
        float x = at[0] + ad.getWidth() / 2f;
        float y = at[1] + ad.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, clicks);
    }

    /** The view under the container that KD's click handling listens on. */
    private static View touchable(View view) {
        if (shadowOf(view).getOnTouchListener() != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = touchable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
