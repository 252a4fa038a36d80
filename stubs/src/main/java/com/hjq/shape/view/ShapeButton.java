// Replacement for ShapeView's ShapeButton (com.hjq.shape): an AppCompatButton (the app's layouts give it its shape as a background drawable).
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ShapeButton extends AppCompatButton {

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
