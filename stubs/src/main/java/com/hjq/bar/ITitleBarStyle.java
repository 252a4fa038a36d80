// Replacement for TitleBar's style (com.hjq.bar): how every title bar looks unless a layout says otherwise.
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {

    Drawable getBackground(Context context);

    /** The icon of the left part (a back arrow). */
    Drawable getLeftIcon(Context context);

    int getTitleColor(Context context);

    /** The title's text size in pixels. */
    float getTitleSize(Context context);
}
