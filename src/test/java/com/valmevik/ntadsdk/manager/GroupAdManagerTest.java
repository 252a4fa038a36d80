package com.valmevik.ntadsdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valmevik.ntadsdk.AdSdkTestCase;
import com.valmevik.ntadsdk.bean.AdInfoBean;
import com.valmevik.ntadsdk.itr.GroupAdCallBack;
import com.valmevik.ntadsdk.itr.GroupNativeAdCallBack;
import com.valmevik.ntadsdk.itr.VideoAdCallBack;
import com.valmevik.ntadsdk.itr.param.AdExposureInfo;

import org.junit.Test;

/**
 * A group (placement 1670: display type 2, the image ad of placement 1668 above the reward video of placement 1667):
 * its configuration, then its image in the container and its video through to the reward.
 */
public class GroupAdManagerTest extends AdSdkTestCase {

    @Test
    public void aGroupShowsItsImageAndItsVideo() throws Exception {
        startSdk("default");
        GroupAdManager manager = new GroupAdManager();
        final String[] group = new String[1];
        manager.showGroupAd("1670", new GroupAdCallBack() {
            @Override
            public void onGroupAdSuccess(int position, String msg) {
                group[0] = position + " " + msg;
            }

            @Override
            public void onGroupAdError(String msg) {
                group[0] = msg;
            }
        });
        await("the group's configuration", () -> group[0] != null);
        assertEquals("2 图上 视频下", group[0]);

        final View[] image = new View[1];
        manager.getGroupNativeAd(activity, container, new GroupNativeAdCallBack() {
            @Override
            public void onGroupNativeAdShow(View view, AdInfoBean netAdEntity) {
                image[0] = view;
            }

            @Override
            public boolean onGroupNativeAdClicked(String advertiserId, String activityUid, boolean isTest, boolean advertiserIsTestMode) {
                return false;
            }

            @Override
            public void onGroupNativeAdClose() {
            }

            @Override
            public void onGroupNativeAdError(String error) {
            }

            @Override
            public void groupNativeAdExposure(AdExposureInfo adExposureInfo) {
            }
        });
        await("the group's image", () -> image[0] != null);
        assertTrue("the image is in the container", container.getChildCount() > 0);

        final boolean[] rewarded = new boolean[1];
        manager.getGroupVideoAd(activity, new VideoAdCallBack() {
            @Override
            public void onVideoAdSuccess() {
            }

            @Override
            public void onVideoAdComplete() {
            }

            @Override
            public void onVideoAdClose() {
            }

            @Override
            public void onVideoAdClicked() {
            }

            @Override
            public void onVideoAdSkip() {
            }

            @Override
            public void onRewardVerify() {
                rewarded[0] = true;
            }
        });
        await("the group's video reward", () -> rewarded[0]);
    }
}
