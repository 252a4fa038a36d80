// Replacement for TitleBar (com.hjq.bar): a bar with a left part (the style's icon), a centred title and a right part, each clickable.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private static ITitleBarStyle sDefaultStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public static void setDefaultStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    /** The layout may set the title with the attribute "title". */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        mLeftView = part(Gravity.START | Gravity.CENTER_VERTICAL);
        mTitleView = part(Gravity.CENTER);
        mRightView = part(Gravity.END | Gravity.CENTER_VERTICAL);
        if (sDefaultStyle != null) {
            if (getBackground() == null) {
                setBackground(sDefaultStyle.getBackground(context));
            }
            mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(sDefaultStyle.getLeftIcon(context), null, null, null);
            mTitleView.setTextColor(sDefaultStyle.getTitleColor(context));
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sDefaultStyle.getTitleSize(context));
        }
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("title".equals(attrs.getAttributeName(i))) {
                TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attrs.getAttributeNameResource(i)});
                setTitle(array.getText(0));
                array.recycle();
            }
        }
        mLeftView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(this);
            }
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTitleClick(this);
            }
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(this);
            }
        });
    }

    private TextView part(int gravity) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
