// Stand-in for the Kuaishou ad SDK: loads that fill as AdStandIns sets, on the main looper.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import stubs.AdStandIns;

public final class KsLoadManager {
    private static final int NO_FILL = 204;

    KsLoadManager() {
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        load(scene, listener::onError, () -> listener.onFeedAdLoad(one(new KsFeedAd(scene.unitId))));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        loadFeedAd(scene, listener);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        load(scene, listener::onError, () -> listener.onNativeAdLoad(one(new KsNativeAd(scene.unitId))));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        load(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.unitId));
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        load(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(one(new KsInterstitialAd(scene.unitId)));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> ads = one(new KsFullScreenVideoAd(scene.unitId));
        load(scene, listener::onError, () -> {
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> ads = one(new KsRewardVideoAd(scene.unitId));
        load(scene, listener::onError, () -> {
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    private static <T> List<T> one(T ad) {
        return Collections.singletonList(ad);
    }

    private static void load(KsScene scene, ErrorListener error, Runnable loaded) {
        AdStandIns.post(() -> {
            if (AdStandIns.fills(scene.unitId)) {
                loaded.run();
            } else {
                error.onError(NO_FILL, "no fill");
            }
        });
    }

    private interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
