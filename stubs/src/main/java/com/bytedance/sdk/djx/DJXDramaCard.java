// Replacement for the short-drama SDK: the card element, a plain view of one drama's title that shows whether it is muted.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.djx.model.DJXDrama;

final class DJXDramaCard implements IDJXElement {
    private final TextView view;
    private final DJXDrama drama;

    DJXDramaCard(Context context, DJXDrama drama, int width) {
        this.drama = drama;
        view = new TextView(context);
        view.setBackgroundColor(Color.DKGRAY);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        setMute(false);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setMute(boolean mute) {
        view.setText(drama.title + (mute ? "\n静音" : ""));
    }
}
