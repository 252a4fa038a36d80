package com.valmevik.ntadsdk.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;

import org.junit.Test;

import stubs.AdStandIns;

/**
 * A banner (placement 1669) in its container. Default variant: GDT's self-rendered banner (13) has the greatest weight.
 * Bidding variant: GDT and GroMore (209) bid in group 1, KD (263) is group 2; the floor is 1. "ks" variant: KS's
 * self-rendered banner (152) bids alone.
 */
public class BannerAdManagerTest extends AdSdkTestCase {

    private final View[] shown = new View[1];
    private AdExposureInfo exposure;

    private void show() {
        new BannerAdManager().showBannerAd(activity, "1669", container, new BannerAdCallBack() {
            @Override
            public void onBannerAdShow(View view) {
                // The host puts the banner into its container, as with the bidding banners.
                shown[0] = view;
                container.addView(view);
            }

            @Override
            public boolean onBannerAdClicked(String originid, String adTitle, boolean isTest, boolean isTestMode) {
                return false;
            }

            @Override
            public void onBannerAdClose() {
            }

            @Override
            public void bannerAdExposure(AdExposureInfo adExposureInfo) {
                exposure = adExposureInfo;
            }
        });
    }

    @Test
    public void aBannerShowsInItsContainer() throws Exception {
        startSdk("default");
        show();
        await("the banner", () -> shown[0] != null);
        await("GDT's exposure report", () -> reported("show", "16691"));
    }

    @Test
    public void aBiddingBannerShowsInAContainerNotYetLaidOut() throws Exception {
        AdStandIns.setPrice("gdt-banner-1669", 50);
        AdStandIns.setPrice("gm-banner-1669", 50);
        startSdk("bidding");
        container = new FrameLayout(activity);
        show();
        await("the banner", () -> shown[0] != null);
        await("KD's exposure report", () -> reported("show", "16694"));
    }

    @Test
    public void aKsBiddingBannerIsExposedUnderKs() throws Exception {
        AdStandIns.setPrice("1669005", 200);
        startSdk("ks");
        sdkConfig.setKsReady(true);
        show();

        await("KS's exposure", () -> exposure != null);
        assertEquals("ks", exposure.getAdSource());
    }
}
