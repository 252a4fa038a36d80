package com.melsatra.umeng;

/**
 * Sharing through Umeng: the listener of a share's outcome.
 */
public final class UmengShare {

    public interface OnShareListener {

        void onSucceed(Platform platform);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }

    private UmengShare() {
    }
}
