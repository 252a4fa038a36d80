// Replacement for the short-drama SDK: the app's answer to an unlock request (the drama, how many episodes, or cancel).
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    public final long dramaId;
    /** How many episodes one reward unlocks, from the locked one on. */
    public final int lockSet;
    /** True when the app cancels the unlock instead of confirming it. */
    public final boolean cancelUnlock;

    /** The method and the custom-ad flag are taken as given: this replacement unlocks through the app's own ad only. */
    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean isCustomAd) {
        this(dramaId, lockSet, method, isCustomAd, null, false);
    }

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean isCustomAd, String msg,
                              boolean cancelUnlock) {
        this.dramaId = dramaId;
        this.lockSet = lockSet;
        this.cancelUnlock = cancelUnlock;
    }
}
