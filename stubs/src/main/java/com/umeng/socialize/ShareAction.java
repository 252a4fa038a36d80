// Stand-in for Umeng share's share action (com.umeng.socialize): sharing is not rebuilt; it reports the outcome a test set on UMShareAPI, else cancel.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        Boolean outcome = UMShareAPI.shareOutcome(mWeb);
        if (mListener == null) {
            return;
        }
        mListener.onStart(mPlatform);
        UMShareAPI.post(() -> {
            if (outcome == null) {
                mListener.onCancel(mPlatform);
            } else if (outcome) {
                mListener.onResult(mPlatform);
            } else {
                mListener.onError(mPlatform, new IllegalStateException("share of " + (mWeb == null ? null : mWeb.getUrl()) + " failed"));
            }
        });
    }
}
