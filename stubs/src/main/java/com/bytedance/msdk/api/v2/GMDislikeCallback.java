// Stand-in for GroMore: the dislike callback type; the stand-in keeps it and never asks.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
