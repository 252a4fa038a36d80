// Replacement for the short-drama SDK: playback events of a drama widget.
package com.bytedance.sdk.djx.interfaces.listener;

import android.view.View;

import com.bytedance.sdk.djx.model.DJXDrama;

public interface IDJXDramaListener {
    void onPlay(DJXDrama drama);

    void onPause(DJXDrama drama);

    void onContinue(DJXDrama drama);

    /** The playing episode's position, in milliseconds. */
    void onProgress(long position);

    void onCompletion(DJXDrama drama);

    void onRequestFail(int code, String msg);

    /** A view the app lays over the episode, or null. */
    View createCustomView(DJXDrama drama);
}
