// Stand-in for the TopOn (AnyThink) SDK: a banner view showing the AdStandIns placeholder.
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.AdStandIns;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private ATAdInfo loaded;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIns.post(() -> {
            if (!AdStandIns.fills(placementId)) {
                listener.onBannerFailed(new AdError("204", "no fill"));
                return;
            }
            ATAdInfo info = new ATAdInfo(placementId);
            loaded = info;
            listener.onBannerLoaded();
            View view = AdStandIns.placeholder(getContext());
            view.setOnClickListener(v -> {
                listener.onBannerClicked(info);
                listener.onBannerClose(info);
            });
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onBannerShow(info);
        });
    }

    public List<ATAdInfo> checkValidAdCaches() {
        return loaded == null ? Collections.emptyList() : Collections.singletonList(loaded);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded);
    }

    public void destroy() {
        removeAllViews();
        loaded = null;
    }
}
