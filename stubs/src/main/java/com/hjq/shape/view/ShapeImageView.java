// Replacement for ShapeView's ShapeImageView (com.hjq.shape): an AppCompatImageView (the app's layouts give it its shape as a background drawable).
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeImageView extends AppCompatImageView {

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
