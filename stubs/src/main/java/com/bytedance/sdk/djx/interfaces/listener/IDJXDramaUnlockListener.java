// Replacement for the short-drama SDK: the unlock flow of a locked episode, answered by the app.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

public interface IDJXDramaUnlockListener {
    /** The player reached a locked episode; the app confirms or cancels through the callback. */
    void onLockStart(DJXDrama drama, UnlockCallback callback);

    /** After a confirm: the app shows its reward ad and reports it through the callback. */
    void showCustomAd(DJXDrama drama, CustomAdCallback callback);

    /** The flow ended: unlocked, cancelled, unrewarded or left for another episode. */
    void onLockEnd();

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    interface CustomAdCallback {
        void onShow(String adId);

        void onRewardVerify(DJXRewardAdResult result);
    }
}
