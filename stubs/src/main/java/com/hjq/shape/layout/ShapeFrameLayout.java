// Replacement for ShapeView's ShapeFrameLayout (com.hjq.shape): a FrameLayout (the app's layouts give it its shape as a background drawable).
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShapeFrameLayout extends FrameLayout {

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
