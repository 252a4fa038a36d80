// Replacement for ShapeView's ShapeLinearLayout (com.hjq.shape): a LinearLayout (the app's layouts give it its shape as a background drawable).
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
