// Stand-in for the Kuaishou ad SDK: a native ad's image, the AdStandIns placeholder image.
package com.kwad.sdk.api;

import stubs.AdStandIns;

public final class KsImage {
    KsImage() {
    }

    public String getImageUrl() {
        return AdStandIns.IMAGE_URL;
    }

    public int getWidth() {
        return AdStandIns.IMAGE_WIDTH;
    }

    public int getHeight() {
        return AdStandIns.IMAGE_HEIGHT;
    }

    public boolean isValid() {
        return true;
    }
}
