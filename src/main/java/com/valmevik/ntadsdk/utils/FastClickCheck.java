package com.valmevik.ntadsdk.utils;

import android.view.View;

/**
 * Guards an ad view against repeated taps: after a click it takes no further click for a second.
 */
public class FastClickCheck {
    private static final long INTERVAL = 1000;

    public static void check(final View view) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, INTERVAL);
    }
}
