package com.valmevik.ntadsdk.conctroller;

import com.kwad.sdk.api.KsCustomController;

/**
 * The Kuaishou SDK's privacy controller.
 */
public class KSUserDataObtainController extends KsCustomController {
    private static KSUserDataObtainController instance;

    public static synchronized KSUserDataObtainController getInstance() {
        if (instance == null) {
            instance = new KSUserDataObtainController();
        }
        return instance;
    }

    public KSUserDataObtainController setUserAgree(boolean userAgree) {
        return this;
    }
}
