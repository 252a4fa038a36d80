// Stand-in for the OPPO (HeyTap) ad SDK: a template ad's view.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {
    View getAdView();

    void render();
}
