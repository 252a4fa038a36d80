// Stand-in for the Baidu Mobads SDK: feed loads that fill as AdStandIns sets.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import stubs.AdStandIns;

public final class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(adPlaceId)) {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse(adPlaceId)));
            } else {
                listener.onNoAd(204, "no fill");
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String msg);

        void onNoAd(int code, String msg);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
