package com.valmevik.ntadsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmevik.ntadsdk.utils.ScreenAdCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AdStandIns;
import stubs.ServerSetting;
import stubs.server.ReplacementServer;

/**
 * The ad SDK started as the app starts it (sdk/ZtAdSdk) against the replacement server and the networks' stand-ins;
 * the channel picks the placements' configuration ("default", or "bidding" for the bidding variants).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class AdSdkTestCase {
    protected ReplacementServer server;
    protected String base;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected FrameLayout container;
    /** The configuration startSdk started the SDK with; its ready flags are the ones the managers read. */
    protected NTAdConfig sdkConfig;

    @Before
    public void startServer() throws Exception {
        // The clock moves only by await's steps, not by Robolectric's own frames.
        ShadowChoreographer.setPaused(true);
        server = new ReplacementServer();
        base = server.start(0);
        System.setProperty(ServerSetting.PROPERTY, base);
        // The preloaded interstitial of an earlier test would be shown from the cache.
        ScreenAdCache.INSTANCE.removeAd("1666");
    }

    @After
    public void stopServer() {
        AdStandIns.reset();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** Starts the SDK with the app's keys and this channel, and an activity with an empty container. */
    protected void startSdk(String channel) throws InterruptedException {
        final boolean[] started = {false};
        sdkConfig = new NTAdConfig.Builder()
                .appName("playlet")
                .appVersion("1.0.0")
                .appId("YOUR_NT_APP_ID")
                .appChannel(channel)
                .TTAppKey("YOUR_TT_APP_KEY", true)
                .GDTAppKey("YOUR_GDT_APP_KEY")
                .isDebug(false, "", 0)
                .isAdTest(false)
                .build();
        NTAdSDK.init(RuntimeEnvironment.getApplication(), sdkConfig, new NTAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
                started[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        await("the SDK's start", () -> started[0]);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Runs the main looper until the condition holds (10 s of its clock at most), in steps of its clock each followed by
     * as much real time: the clock never runs ahead of real time, so the SDK's timeouts leave the network's answers
     * (on other threads) at least the time they give.
     */
    protected static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, SystemClock.uptimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Whether the server holds a report of this event for this ad. */
    protected boolean reported(String event, String adId) {
        return reports(event, adId) > 0;
    }

    /** How many reports of this event for this ad the server holds. */
    protected int reports(String event, String adId) {
        int count = 0;
        for (JsonObject report : reports()) {
            if (event.equals(report.get("event").getAsString()) && report.has("ad_id")
                    && adId.equals(report.get("ad_id").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** The reports the server holds. */
    protected List<JsonObject> reports() {
        try (InputStream in = new URL(base + "adsdk/reports").openStream()) {
            List<JsonObject> reports = new ArrayList<>();
            for (JsonElement element : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                reports.add(element.getAsJsonObject());
            }
            return reports;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
