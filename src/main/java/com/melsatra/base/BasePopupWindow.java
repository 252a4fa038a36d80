package com.melsatra.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * PopupWindow base, described through {@link Builder}.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        private int mGravity;
        private int mAnimStyle = -1;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        /** Nothing shows a popup yet, so there is none to dismiss. */
        public void dismiss() {
        }

        /** Null: nothing shows a popup yet, so none is created. */
        public BasePopupWindow getPopupWindow() {
            return null;
        }

        public Context getContext() {
            return mContext;
        }

        public int getColor(@ColorRes int id) {
            return ContextCompat.getColor(mContext, id);
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }
    }
}
