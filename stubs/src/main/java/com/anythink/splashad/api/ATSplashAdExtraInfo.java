// Stand-in for the TopOn (AnyThink) SDK: extra info of a splash dismissal.
package com.anythink.splashad.api;

public final class ATSplashAdExtraInfo {
    ATSplashAdExtraInfo() {
    }
}
