package com.valmevik.ntadsdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 关闭按钮（图片）
 * While it does not accept the action (the mistake-click rate drew against it), it leaves the tap
 * to the ad view beneath, so the tap counts as a click on the ad.
 */
public class NTSkipImageView extends AppCompatImageView {
    private boolean isAcceptAction = true;

    public NTSkipImageView(Context context) {
        super(context);
    }

    public NTSkipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsAcceptAction(boolean isAcceptAction) {
        this.isAcceptAction = isAcceptAction;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isAcceptAction && super.onTouchEvent(event);
    }
}
