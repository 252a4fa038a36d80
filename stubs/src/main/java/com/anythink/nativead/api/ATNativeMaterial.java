// Stand-in for the TopOn (AnyThink) SDK: a single-image native ad's content.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

import stubs.AdStandIns;

public final class ATNativeMaterial {
    private static final String IMAGE_TYPE = "2";
    private final String placementId;

    ATNativeMaterial(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "Placeholder ad";
    }

    public String getDescriptionText() {
        return "Stand-in ad of unit " + placementId;
    }

    public String getMainImageUrl() {
        return AdStandIns.IMAGE_URL;
    }

    public int getMainImageWidth() {
        return AdStandIns.IMAGE_WIDTH;
    }

    public int getMainImageHeight() {
        return AdStandIns.IMAGE_HEIGHT;
    }

    public String getAdType() {
        return IMAGE_TYPE;
    }

    public String getIconImageUrl() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    public View getAdMediaView() {
        return null;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }
}
