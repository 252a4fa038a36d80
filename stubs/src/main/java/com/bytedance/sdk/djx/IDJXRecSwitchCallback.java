// Replacement for the short-drama SDK: the result of a personal-recommendation switch change.
package com.bytedance.sdk.djx;

public interface IDJXRecSwitchCallback {
    void onResult(boolean isSuccess, int code, String msg);
}
