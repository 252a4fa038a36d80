package com.valmevik.ntadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.valmevik.ntadsdk.utils.SharePerfenceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad SDK's start as the app makes it (sdk/ZtAdSdk): the networks' stand-ins start, the switch configuration comes
 * from the SDK's server and is applied, and the init report reaches the server.
 */
public class NTAdSDKTest extends AdSdkTestCase {
    @Test
    public void initStartsTheNetworksAndAppliesTheSwitchConfiguration() throws Exception {
        startSdk("default");

        assertTrue(NTAdManager.getTTIsReady() && NTAdManager.getTTMSDKIsReady() && NTAdManager.getGDTIsReady());
        assertEquals("4.530.1400", NTAdManager.getGDTSdkVersion());
        await("the switch configuration", NTAdManager::getDirectDownload);
        await("the GDT install limits", () -> "30".equals(NTAdManager.getGdtInstallIntervalNum()));
        assertEquals("3", NTAdManager.getGdtInstallTotalNum());
        assertEquals("1", NTAdManager.getGdtInstallDayNum());
        assertEquals(0, SharePerfenceUtils.getInstance(RuntimeEnvironment.getApplication()).getNetPersonalizedRecommend());
    }

    @Test
    public void theAppsOptInOutlastsAnEarlierOptOut() throws Exception {
        SharePerfenceUtils prefs = SharePerfenceUtils.getInstance(RuntimeEnvironment.getApplication());
        NTAdManager.openPersonalizedRecommend(RuntimeEnvironment.getApplication(), false);
        NTAdManager.openPersonalizedRecommend(RuntimeEnvironment.getApplication(), true);
        startSdk("default");

        await("the server's personalisation value (0)", () -> prefs.getNetPersonalizedRecommend() == 0);
        assertEquals("the app's choice", 1, prefs.getProjectPersonalizedRecommend());
    }

    @Test
    public void theInitReportReachesTheServer() throws Exception {
        startSdk("default");

        await("the init report", () -> report("init_success") != null);
        JsonObject report = report("init_success");
        assertEquals("csj", report.get("sdk_name").getAsString());
        assertEquals("YOUR_NT_APP_ID", report.get("appkey").getAsString());
    }

    /** The last report of the event that the server stored, or null. */
    private JsonObject report(String event) {
        JsonObject found = null;
        for (JsonObject report : reports()) {
            if (event.equals(report.get("event").getAsString())) {
                found = report;
            }
        }
        return found;
    }
}
