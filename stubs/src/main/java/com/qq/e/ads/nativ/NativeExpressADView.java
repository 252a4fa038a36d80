// Stand-in for Tencent GDT: a loaded template ad; render puts the placeholder in it and reports exposure, a click reports the click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import stubs.AdStandIns;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    public void render() {
        AdStandIns.post(() -> {
            View view = AdStandIns.placeholder(getContext());
            view.setOnClickListener(v -> listener.onADClicked(this));
            removeAllViews();
            addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listener.onRenderSuccess(this);
            AdStandIns.post(() -> listener.onADExposure(this));
        });
    }

    public int getECPM() {
        return AdStandIns.price(posId);
    }

    public void destroy() {
        removeAllViews();
    }
}
