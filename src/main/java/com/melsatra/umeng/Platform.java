package com.melsatra.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The platforms the app signs in and shares with, and their Umeng share media.
 */
public enum Platform {

    WECHAT(SHARE_MEDIA.WEIXIN);

    private final SHARE_MEDIA mMedia;

    Platform(SHARE_MEDIA media) {
        mMedia = media;
    }

    SHARE_MEDIA getMedia() {
        return mMedia;
    }
}
