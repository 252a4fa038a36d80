// Stand-in for the OPPO (HeyTap) ad SDK: a template ad error.
package com.heytap.msp.mobad.api.params;

public final class NativeAdError {
    public final int code;
    public final String msg;

    public NativeAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
