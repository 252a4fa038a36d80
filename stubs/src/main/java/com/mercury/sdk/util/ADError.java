// Stand-in for the Mercury (Bayes) ad SDK: a load error.
package com.mercury.sdk.util;

public final class ADError {
    public final int code;
    public final String msg;

    public ADError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
