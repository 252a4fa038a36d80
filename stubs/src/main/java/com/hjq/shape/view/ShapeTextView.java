// Replacement for ShapeView's ShapeTextView (com.hjq.shape): an AppCompatTextView (the app's layouts give it its shape as a background drawable).
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
