/*
 * Mutable holder of what a caller supplies for an image ad: title and click text views, a logo
 * view, a custom container, a target width and height, and a user id. It stores references to the
 * caller's views rather than copies, so changes to those views show through the getters.
 */
package com.valmevik.ntadsdk.itr.param;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageParam {
    private TextView titleTextView;
    private ImageView logoView;
    private FrameLayout customAdContainer;
    /**
     * Width and height read 0 until set, and no unit or bound is checked.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Null until setNtAdUserId is called.
     */
    private String ntAdUserId;
    private TextView customClickView;

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public void setLogoView(ImageView logoView) {
        this.logoView = logoView;
    }

    public FrameLayout getCustomAdContainer() {
        return customAdContainer;
    }

    public void setCustomAdContainer(FrameLayout customAdContainer) {
        this.customAdContainer = customAdContainer;
    }

    public String getNtAdUserId() {
        return ntAdUserId;
    }

    public void setNtAdUserId(String ntAdUserId) {
        this.ntAdUserId = ntAdUserId;
    }

    public TextView getCustomClickView() {
        return customClickView;
    }

    public void setCustomClickView(TextView customClickView) {
        this.customClickView = customClickView;
    }
}
