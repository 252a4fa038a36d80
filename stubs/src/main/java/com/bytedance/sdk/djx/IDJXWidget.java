// Replacement for the short-drama SDK: a drama player widget (detail or feed), shown through its Fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    /** Plays the given episode of the current drama (a locked one starts the unlock flow). */
    void setCurrentDramaIndex(int index);
}
