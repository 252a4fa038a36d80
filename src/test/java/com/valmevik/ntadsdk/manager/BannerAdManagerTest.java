package com.valmevik.ntadsdk.manager;

import android.view.View;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.itr.BannerAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;

import org.junit.Test;

/**
 * A banner (placement 1669) in its container. Default variant: GDT's self-rendered banner (13) has the greatest weight.
 */
public class BannerAdManagerTest extends AdSdkTestCase {

    @Test
    public void aBannerShowsInItsContainer() throws Exception {
        startSdk("default");
        final View[] shown = new View[1];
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
            }
        });

        await("the banner", () -> shown[0] != null);
        await("GDT's exposure report", () -> reported("show", "16691"));
    }
}
