package com.valmevik.ntadsdk.conctroller;

import com.kwad.sdk.api.KsCustomController;

/**
 * The Kuaishou SDK's privacy controller, holding whether the user agreed to its use of device data.
 */
public class KSUserDataObtainController extends KsCustomController {
    private static KSUserDataObtainController instance;
    private boolean userAgree;

    public static synchronized KSUserDataObtainController getInstance() {
        if (instance == null) {
            instance = new KSUserDataObtainController();
        }
        return instance;
    }

    public KSUserDataObtainController setUserAgree(boolean userAgree) {
        this.userAgree = userAgree;
        return this;
    }
}
