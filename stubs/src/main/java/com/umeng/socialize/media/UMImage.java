// Stand-in for Umeng share's image (com.umeng.socialize): an image resource to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final int mResId;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }
}
