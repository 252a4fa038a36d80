package com.valmevik.ntadsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.itr.ImageAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;
import com.valmevik.ntadsdk.itr.param.ImageParam;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

import stubs.AdStandIns;

/**
 * The native image ad as the app's unlock dialog asks for it (placement 1668), in the dialog's container. Default
 * variant: GroMore's feed ad (213) has the greatest weight. Bidding variant: GDT (13) and GroMore bid in group 1 under
 * a 3 s group time, KD (267, price limit 5) is group 2 with the default time of 3 s. Variants "ks" (KS's native image,
 * 151), "topon" (TopOn's feed, 257, with a configured creative) and "broken" (GroMore with a creative that is not on the
 * server).
 */
public class ImageAdManagerTest extends AdSdkTestCase {
    private boolean shown;
    private AdExposureInfo exposure;
    private volatile boolean creativeAsked;
    private volatile long kdAsked;
    private volatile boolean kdAnswered;

    private void showImage() {
        ImageAdManager manager = new ImageAdManager();
        ImageParam imageParam = new ImageParam();
        imageParam.setViewWidth(284);
        manager.setImageParam(imageParam);
        manager.showImageAd(activity, "1668", container, null, new ImageAdCallBack() {
            @Override
            public void onImageAdShow(View view, AdInfoBean adInfoBean) {
                shown = true;
            }

            @Override
            public boolean onImageAdClicked(String advertiserId, String activityUid, boolean isTest, boolean advertiserIsTestMode) {
                return false;
            }

            @Override
            public void onImageAdClose() {
            }

            @Override
            public void imageAdExposure(AdExposureInfo adExposureInfo) {
                exposure = adExposureInfo;
            }
        });
    }

    @Test
    public void anImageAdShowsInItsContainer() throws Exception {
        AdStandIns.setPrice("gm-image-1668", 1250);
        startSdk("default");
        showImage();

        await("the image ad", () -> shown);
        assertTrue("the ad is in the container", container.getChildCount() > 0);
        await("GroMore's exposure report", () -> reported("show", "16681"));
        assertEquals("GroMore's price", "12.5", exposure.getRealPrice());
    }

    @Test
    public void aKsImageReportsItsOwnPriceAndTheLimit() throws Exception {
        AdStandIns.setPrice("1668005", 1250);
        startSdk("ks");
        sdkConfig.setKsReady(true);
        showImage();

        await("KS's exposure", () -> exposure != null);
        assertEquals("1250", exposure.getRealPrice());
        assertEquals("5", exposure.getLimitPrice());
    }

    @Test
    public void aConfiguredCreativeIsTheImageShown() throws Exception {
        byte[] png;
        try (InputStream in = new URL(base + "adsdk/ad.png").openStream()) {
            png = in.readAllBytes();
        }
        server.route("adsdk/ad.png", call -> {
            creativeAsked = true;
            call.send(200, "image/png", png);
        });
        startSdk("topon");
        sdkConfig.setTopOnReady(true);
        showImage();

        await("the image ad", () -> shown);
        assertTrue("the configured creative was loaded", creativeAsked);
    }

    @Test
    public void anImageThatDoesNotLoadIsAFailureNotAShow() throws Exception {
        startSdk("broken");
        showImage();

        await("GroMore's failure report", () -> reported("load_fail", "16681"));
        assertFalse("shown", shown);
    }

    @Test
    public void aPriceGroupThatDoesNotAnswerInItsTimeIsPassedOver() throws Exception {
        AdStandIns.setPrice("gdt-native-1668", 200);
        // KD, asked after GDT's bid under its limit, answers only long after its group's time.
        server.route("c/req", call -> {
            kdAsked = SystemClock.uptimeMillis();
            try {
                Thread.sleep(10_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            kdAnswered = true;
            call.send(200, "application/json", "{}".getBytes());
        });
        startSdk("bidding");
        showImage();

        await("the image ad", () -> shown);
        assertTrue("KD was asked", kdAsked > 0);
        long waited = SystemClock.uptimeMillis() - kdAsked;
        assertTrue("shown when KD's group time is over, not when KD answers: " + waited, waited >= 2_500 && !kdAnswered);
        assertTrue("GDT's ad is in the container", container.getChildCount() > 0);
    }
}
