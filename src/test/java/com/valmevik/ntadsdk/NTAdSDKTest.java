package com.valmevik.ntadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.ServerSetting;
import stubs.server.ReplacementServer;

/**
 * The ad SDK's start as the app makes it (sdk/ZtAdSdk): the networks' stand-ins start, the switch configuration comes
 * from the SDK's server and is applied, and the init report reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NTAdSDKTest {
    private ReplacementServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer();
        base = server.start(0);
        System.setProperty(ServerSetting.PROPERTY, base);
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void init(final boolean[] succeeded) {
        NTAdSDK.init(RuntimeEnvironment.getApplication(), new NTAdConfig.Builder()
                .appName("playlet")
                .appVersion("1.0.0")
                .appId("YOUR_NT_APP_ID")
                .appChannel("default")
                .TTAppKey("YOUR_TT_APP_KEY", true)
                .GDTAppKey("YOUR_GDT_APP_KEY")
                .isDebug(false, "", 0)
                .isAdTest(false)
                .build(), new NTAdSDK.InitCallback() {
            @Override
            public void onSuccess() {
                succeeded[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Test
    public void initStartsTheNetworksAndAppliesTheSwitchConfiguration() throws Exception {
        boolean[] succeeded = {false};
        init(succeeded);

        await("the init callback", () -> succeeded[0]);
        assertTrue(NTAdManager.getTTIsReady() && NTAdManager.getTTMSDKIsReady() && NTAdManager.getGDTIsReady());
        assertEquals("4.530.1400", NTAdManager.getGDTSdkVersion());
        await("the switch configuration", NTAdManager::getDirectDownload);
        await("the GDT install limits", () -> "30".equals(NTAdManager.getGdtInstallIntervalNum()));
        assertEquals("3", NTAdManager.getGdtInstallTotalNum());
        assertEquals("1", NTAdManager.getGdtInstallDayNum());
        assertEquals(0, SharePerfenceUtils.getInstance(RuntimeEnvironment.getApplication()).getNetPersonalizedRecommend());
    }

    @Test
    public void theInitReportReachesTheServer() throws Exception {
        init(new boolean[1]);

        await("the init report", () -> report("init_success") != null);
        JsonObject report = report("init_success");
        assertEquals("csj", report.get("sdk_name").getAsString());
        assertEquals("YOUR_NT_APP_ID", report.get("appkey").getAsString());
    }

    /** The last report of the event that the server stored, or null. */
    private JsonObject report(String event) {
        try (InputStream in = new URL(base + "adsdk/reports").openStream()) {
            JsonArray reports = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            JsonObject found = null;
            for (JsonElement report : reports) {
                if (event.equals(report.getAsJsonObject().get("event").getAsString())) {
                    found = report.getAsJsonObject();
                }
            }
            return found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
