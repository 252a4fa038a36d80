package com.valmevik.ntadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.ScreenAdCallBack;
import com.valmevik.ntadsdk.itr.SplashAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.manager.ImageAdManager;
import com.valmevik.ntadsdk.manager.ScreenAdManager;
import com.valmevik.ntadsdk.manager.SplashAdManager;
import com.valmevik.ntadsdk.manager.VideoAdManager;
import com.valmevik.ntadsdk.view.NTSkipView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.AdStandIns;

/**
 * The adapters the dispatchers create, one of each family, reached through the managers' public calls with the
 * placements of stubserver/adsdk.json that select them: 1680 a Pangle reward video (adType 42), 1681 a GDT bidding
 * full-screen interstitial (217), 1682 a KS bidding splash (183), 1683 a TopOn bidding feed image (257).
 */
public class AdapterDispatchTest extends AdSdkTestCase {
    private NTAdConfig config;
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        AdStandIns.reset();
        config = new NTAdConfig.Builder()
                .appName("playlet")
                .appVersion("1.0.0")
                .appId("YOUR_NT_APP_ID")
                .appChannel("default")
                .TTAppKey("YOUR_TT_APP_KEY", false)
                .GDTAppKey("YOUR_GDT_APP_KEY")
                .build();
        NTAdSDK.init(RuntimeEnvironment.getApplication(), config, null);
        await("Pangle and GDT ready", () -> NTAdManager.getTTIsReady() && NTAdManager.getGDTIsReady());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void aPangleRewardVideoPlaysToItsReward() throws Exception {
        new VideoAdManager().showVideoAd(activity, "1680", new VideoAdCallBack() {
            @Override
            public void onVideoAdSuccess() {
                events.add("success");
            }

            @Override
            public void videoAdExposure(AdExposureInfo info) {
                events.add("exposure " + info.getAdPlacementId());
            }

            @Override
            public void onVideoAdComplete() {
                events.add("complete");
            }

            @Override
            public void onRewardVerify() {
                events.add("reward");
            }

            @Override
            public void onVideoAdClose() {
                events.add("close");
            }

            @Override
            public void onVideoAdError(String s) {
                events.add("error " + s);
            }

            @Override
            public void onVideoAdClicked() {
            }

            @Override
            public void onVideoAdSkip() {
            }
        });

        await("the video's close", () -> events.contains("close"));
        assertEquals(Arrays.asList("success", "exposure tt-reward-1680", "complete", "reward", "close"), events);
    }

    @Test
    public void aGdtBiddingFullScreenShowsAtItsNetworkPrice() throws Exception {
        AdStandIns.setPrice("gdt-fullscreen-1681", 1250);

        new ScreenAdManager().showScreenAd(activity, "1681", new ScreenAdCallBack() {
            @Override
            public void onScreenAdShow() {
                events.add("show");
            }

            @Override
            public void screenAdExposure(AdExposureInfo info) {
                events.add("exposure " + info.getAdSource() + " " + info.getRealPrice());
            }

            @Override
            public void onScreenAdError(String message) {
                events.add("error " + message);
            }

            @Override
            public boolean onScreenAdClicked(String originid, String adTitle, boolean isTest, boolean isTestMode) {
                return false;
            }

            @Override
            public void onScreenAdClose() {
                events.add("close");
            }
        });

        await("the interstitial's close", () -> events.contains("close"));
        assertTrue(events.toString(), events.contains("exposure gdt 12.5"));
    }

    @Test
    public void aKsBiddingSplashShowsAndDismissesOnItsTimer() throws Exception {
        config.setKsReady(true);
        NTSkipView skipView = new NTSkipView(activity);

        new SplashAdManager().showSplashAd("1682", activity, container, skipView, 0, new SplashAdCallBack() {
            @Override
            public void onAdSuccess() {
                events.add("success");
            }

            @Override
            public void splashAdExposure(AdExposureInfo info) {
                events.add("exposure " + info.getAdSource());
            }

            @Override
            public void onAdError(String msg) {
                events.add("error " + msg);
            }

            @Override
            public boolean onAdClicked(String originid, String adType, boolean isTest, boolean isTestMode) {
                return false;
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
            }
        });

        await("the splash's exposure", () -> events.contains("exposure ks"));
        assertEquals(View.GONE, skipView.getVisibility());
        assertTrue(container.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("success", "exposure ks", "dismissed"), events);
    }

    @Test
    public void aTopOnBiddingFeedImageShowsItsMaterial() throws Exception {
        config.setTopOnReady(true);

        new ImageAdManager().showImageAd(activity, "1683", container, null, new ImageAdCallBack() {
            @Override
            public void onImageAdShow(View view, AdInfoBean adInfoBean) {
                events.add("show");
            }

            @Override
            public void onImageAdError(String s) {
                events.add("error " + s);
            }

            @Override
            public boolean onImageAdClicked(String advertiserId, String activityUid, boolean isTest, boolean advertiserIsTestMode) {
                return false;
            }

            @Override
            public void onImageAdClose() {
            }

            @Override
            public void imageAdExposure(AdExposureInfo info) {
                events.add("exposure " + info.getAdPlacementId());
            }
        });

        await("the image's show and exposure", () -> events.size() == 2);
        assertTrue(events.toString(), events.contains("show") && events.contains("exposure topon-image-1683"));
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof ATNativeAdView);
    }
}
