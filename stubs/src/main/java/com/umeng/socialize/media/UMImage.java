// Stand-in for Umeng share's image (com.umeng.socialize): an image resource to share, accepted and not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
