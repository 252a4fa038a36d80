// Stand-in for the TopOn (AnyThink) SDK: the views a native ad registers; only the click views are used.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

public class ATNativePrepareExInfo {
    List<View> clickViews = Collections.emptyList();

    public void setClickViewList(List<View> views) {
        clickViews = views;
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
    }

    public void setAdLogoView(View view) {
    }

    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setMainImageView(View view) {
    }
}
