/*
 * Mutable holder of what a caller supplies for a splash ad: title and description text views, a
 * logo view, a custom ad container, a view container, a layout resource id and a slogan height.
 * Views are held by reference, so this object keeps them reachable for as long as it lives.
 */
package com.valmevik.ntadsdk.itr.param;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashParam {
    private TextView titleTextView;
    private TextView descTextView;
    private ImageView logoView;
    /**
     * The two FrameLayout fields have separate setters, and nothing stops the same layout from
     * being passed to both.
     */
    private FrameLayout customAdContainer;
    private FrameLayout viewContainer;
    /**
     * layoutId and sloganHeight read 0 until set, and no check ties the layout to the views above.
     */
    private int layoutId;
    private int sloganHeight;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getSloganHeight() {
        return sloganHeight;
    }

    public void setSloganHeight(int sloganHeight) {
        this.sloganHeight = sloganHeight;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public TextView getDescTextView() {
        return descTextView;
    }

    public void setDescTextView(TextView descTextView) {
        this.descTextView = descTextView;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public void setLogoView(ImageView logoView) {
        this.logoView = logoView;
    }

    public FrameLayout getViewContainer() {
        return viewContainer;
    }

    public void setViewContainer(FrameLayout viewContainer) {
        this.viewContainer = viewContainer;
    }

    public FrameLayout getCustomAdContainer() {
        return customAdContainer;
    }

    public void setCustomAdContainer(FrameLayout customAdContainer) {
        this.customAdContainer = customAdContainer;
    }
}
