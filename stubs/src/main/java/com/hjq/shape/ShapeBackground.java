// Replacement for ShapeView's shape drawing (com.hjq.shape): the background a Shape view draws from its layout attributes.
package com.hjq.shape;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

public final class ShapeBackground {

    private ShapeBackground() {
    }

    /**
     * Gives the view a rounded-rectangle background when its layout sets any of these attributes (declared in the
     * app's res): shape_solidColor, shape_solidPressedColor, shape_solidSelectedColor (colours of the fill in each
     * state), shape_strokeColor, shape_strokeWidth, shape_radius (dimensions).
     */
    public static void apply(View view, AttributeSet attrs) {
        Integer solid = null;
        Integer pressed = null;
        Integer selected = null;
        int stroke = 0;
        int strokeWidth = 0;
        float radius = 0;
        boolean shaped = false;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (!name.startsWith("shape_")) {
                continue;
            }
            TypedArray array = view.getContext().obtainStyledAttributes(attrs, new int[]{attrs.getAttributeNameResource(i)});
            switch (name) {
                case "shape_solidColor":
                    solid = array.getColor(0, 0);
                    break;
                case "shape_solidPressedColor":
                    pressed = array.getColor(0, 0);
                    break;
                case "shape_solidSelectedColor":
                    selected = array.getColor(0, 0);
                    break;
                case "shape_strokeColor":
                    stroke = array.getColor(0, 0);
                    break;
                case "shape_strokeWidth":
                    strokeWidth = array.getDimensionPixelSize(0, 0);
                    break;
                case "shape_radius":
                    radius = array.getDimension(0, 0);
                    break;
                default:
                    array.recycle();
                    continue;
            }
            array.recycle();
            shaped = true;
        }
        if (!shaped) {
            return;
        }
        StateListDrawable background = new StateListDrawable();
        if (pressed != null) {
            background.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, stroke, strokeWidth, radius));
        }
        if (selected != null) {
            background.addState(new int[]{android.R.attr.state_selected}, shape(selected, stroke, strokeWidth, radius));
        }
        background.addState(new int[0], shape(solid == null ? 0 : solid, stroke, strokeWidth, radius));
        view.setBackground(background);
    }

    private static GradientDrawable shape(int color, int stroke, int strokeWidth, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, stroke);
        }
        return drawable;
    }
}
