// Replacement for the short-drama SDK: a card element showing one drama.
package com.bytedance.sdk.djx;

import android.view.View;

public interface IDJXElement {
    View getView();

    void setMute(boolean mute);
}
