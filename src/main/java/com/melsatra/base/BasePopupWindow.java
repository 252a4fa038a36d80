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
        private BasePopupWindow mPopupWindow;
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
            if (mPopupWindow != null) {
                mPopupWindow.setContentView(view);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            if (mPopupWindow != null) {
                mPopupWindow.setAnimationStyle(id);
            }
            return (B) this;
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }

        /** The popup once it has been created, null before. */
        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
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
