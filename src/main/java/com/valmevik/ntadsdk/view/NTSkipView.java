package com.valmevik.ntadsdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跳过/关闭按钮（文字）
 * While it does not accept the action (the mistake-click rate drew against it), it leaves the tap
 * to the ad view beneath, so the tap counts as a click on the ad.
 */
public class NTSkipView extends AppCompatTextView {
    private boolean isAcceptAction = true;

    public NTSkipView(Context context) {
        super(context);
    }

    public NTSkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getIsAcceptAction() {
        return isAcceptAction;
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
