package com.melsatra.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.melsatra.playlet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog base, built through {@link Builder}. Cancel listeners added to the builder are told with
 * the dialog when it is cancelled (back key, touch outside, or cancel()).
 */
public class BaseDialog extends AppCompatDialog implements DialogInterface.OnCancelListener {

    private final List<OnCancelListener> mCancelListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogTheme);
        super.setOnCancelListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        for (OnCancelListener listener : new ArrayList<>(mCancelListeners)) {
            listener.onCancel(this);
        }
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle = -1;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflated into a throwaway parent so that the layout's own width and height are kept.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        /** A style with window animations, such as AnimAction's; 0 shows the dialog without animation. */
        public B setAnimStyle(int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            mCancelListeners.add(listener);
            if (mDialog != null) {
                mDialog.mCancelListeners.add(listener);
            }
            return (B) this;
        }

        /** Creates the dialog on the first call and shows it. */
        public BaseDialog show() {
            if (mDialog == null) {
                mDialog = create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        /** The dialog once show() has created it, null before. */
        public BaseDialog getDialog() {
            return mDialog;
        }

        private BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("setContentView must be called before show");
            }
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            // in this order: Dialog makes itself cancelable when cancelling on touch outside is set
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setCancelable(mCancelable);
            dialog.mCancelListeners.addAll(mCancelListeners);
            Window window = dialog.getWindow();
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.width;
            attributes.height = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
            attributes.gravity = mGravity;
            window.setAttributes(attributes);
            if (mAnimStyle != -1) {
                window.setWindowAnimations(mAnimStyle);
            }
            if (mBackgroundDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView == null ? null : mContentView.findViewById(id);
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        /** Sends clicks on these views to onClick. */
        public void setOnClickListener(View... views) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onClick(@NonNull View view) {}
    }
}
