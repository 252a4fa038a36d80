// Stand-in for the TopOn (AnyThink) SDK: download-confirm info (the stand-in never asks for a confirm).
package com.anythink.core.api;

public final class ATNetworkConfirmInfo {
    private ATNetworkConfirmInfo() {
    }
}
