package com.valmevik.ntadsdk.manager;

import static org.junit.Assert.assertEquals;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;

import org.junit.Test;

/**
 * The reward video as the app's episode unlock asks for it (placement 1667), through to the reward. Default variant:
 * GDT's reward video (75) has the greatest weight.
 */
public class VideoAdManagerTest extends AdSdkTestCase {

    private final StringBuilder events = new StringBuilder();

    private void play() throws InterruptedException {
        new VideoAdManager().showVideoAd(activity, "1667", new VideoAdCallBack() {
            @Override
            public void onVideoAdSuccess() {
                events.append("loaded ");
            }

            @Override
            public void onVideoAdComplete() {
                events.append("complete ");
            }

            @Override
            public void onVideoAdClose() {
                events.append("close");
            }

            @Override
            public void onVideoAdClicked() {
            }

            @Override
            public void onVideoAdSkip() {
            }

            @Override
            public void onRewardVerify() {
                events.append("reward ");
            }
        });

        await("the video's close", () -> events.toString().endsWith("close"));
    }

    @Test
    public void aRewardVideoPlaysThroughToItsReward() throws Exception {
        startSdk("default");
        play();
        assertEquals("loaded complete reward close", events.toString());
        await("GDT's reward report", () -> reported("reward_verify", "16671"));
    }

    @Test
    public void aNetworkThatIsNotReadyGivesWayToTheNextAdOnce() throws Exception {
        startSdk("default");
        sdkConfig.setGdtReady(false);
        play();
        assertEquals("loaded complete reward close", events.toString());
        await("GroMore's reward report", () -> reported("reward_verify", "16672"));
        assertEquals(1, reports("reward_verify", "16672"));
    }
}
