package com.valmevik.ntadsdk.biddingad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.NTAdConfig;
import com.valmevik.ntadsdk.NTAdSDK;
import com.valmevik.ntadsdk.bean.ScreenAdConfigBean;
import com.valmevik.ntadsdk.itr.AdConfigCallBack;
import com.valmevik.ntadsdk.itr.ScreenAdCallBack;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A placement's configuration fetched from the SDK's server and parsed into its bean, as the screen and video managers
 * ask for it.
 */
public class AdConfigManagerTest extends AdSdkTestCase {
    private ScreenAdConfigBean config;
    private boolean bidding;
    private String error;

    private void fetchScreenConfig(String channel, String placeId) throws InterruptedException {
        NTAdSDK.init(RuntimeEnvironment.getApplication(), new NTAdConfig.Builder()
                .appVersion("1.0.0").appId("YOUR_NT_APP_ID").appChannel(channel).build(), null);
        AdConfigManager.getScreenAdConfig(placeId, new ScreenAdCallBack() {
            @Override
            public void onScreenAdShow() {
            }

            @Override
            public void onScreenAdError(String message) {
                error = message;
            }

            @Override
            public boolean onScreenAdClicked(String originid, String adTitle, boolean isTest, boolean isTestMode) {
                return false;
            }

            @Override
            public void onScreenAdClose() {
            }
        }, new AdConfigCallBack() {
            @Override
            public void getScreenAdConfigSucceed(ScreenAdConfigBean screenAdConfigBean, boolean isBidding, int code) {
                config = screenAdConfigBean;
                bidding = isBidding;
            }
        });
        await("the placement's configuration", () -> config != null || error != null);
    }

    @Test
    public void theInterstitialPlacementArrivesAsItsBean() throws Exception {
        fetchScreenConfig("default", "1666");

        assertFalse(bidding);
        assertEquals("req-1666", config.getRequestId());
        assertEquals(5, config.getAdConfigs().size());
        ScreenAdConfigBean.AdConfigsBean inHouse = config.getAdConfigs().get(4);
        assertEquals(4, inHouse.getAdType());
        assertEquals(base + "adsdk/ad.png", inHouse.getAds().get(0).getSourceURL());
    }

    @Test
    public void theBiddingChannelGetsTheBiddingVariant() throws Exception {
        fetchScreenConfig("bidding", "1666");

        assertTrue(bidding);
        assertEquals(1, config.getAdConfigs().get(0).getIs_bidding());
    }

    @Test
    public void anUnknownPlacementGoesToTheCallersError() throws Exception {
        fetchScreenConfig("default", "9999");

        assertNull(config);
        assertEquals("没有广告配置", error);
    }
}
