package com.melsatra.playlet.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.melsatra.playlet.R;

/**
 * Shows a loading, empty or error state over the content: an icon or animation, a hint, a retry
 * button while a retry listener is set and a "go to" button while a go-to listener is set.
 */
public final class StatusLayout extends FrameLayout {

    private View mMainLayout;
    private LottieAnimationView mIconView;
    private TextView mTextView;
    private View mRetryView;
    private TextView mGotoView;
    private OnRetryListener mRetryListener;
    private OnGoToListener mGoToListener;

    public StatusLayout(@NonNull Context context) {
        this(context, null);
    }

    public StatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        initLayout();
        mMainLayout.setVisibility(VISIBLE);
    }

    public void hide() {
        if (mMainLayout != null) {
            mMainLayout.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        return mMainLayout != null && mMainLayout.getVisibility() == VISIBLE;
    }

    public void setIcon(Drawable drawable) {
        initLayout();
        mIconView.cancelAnimation();
        mIconView.setImageDrawable(drawable);
    }

    public void setAnimResource(@RawRes int id) {
        initLayout();
        mIconView.setAnimation(id);
        mIconView.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        mIconView.playAnimation();
    }

    public void setHint(CharSequence text) {
        initLayout();
        mTextView.setText(text);
    }

    public void setButtonHint(CharSequence text) {
        initLayout();
        mGotoView.setText(text);
    }

    /** A colour resource id for the background; null leaves no background. */
    public void setBgColor(Integer colorId) {
        initLayout();
        if (colorId == null) {
            mMainLayout.setBackground(null);
        } else {
            mMainLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        }
    }

    public void setOnRetryListener(OnRetryListener listener) {
        initLayout();
        mRetryListener = listener;
        mRetryView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    public void setOnGotoListener(OnGoToListener listener) {
        initLayout();
        mGoToListener = listener;
        mGotoView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    private void initLayout() {
        if (mMainLayout != null) {
            return;
        }
        mMainLayout = LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
        mIconView = mMainLayout.findViewById(R.id.iv_status_icon);
        mTextView = mMainLayout.findViewById(R.id.iv_status_text);
        mRetryView = mMainLayout.findViewById(R.id.iv_status_retry);
        mGotoView = mMainLayout.findViewById(R.id.iv_status_goto);
        mRetryView.setVisibility(GONE);
        mGotoView.setVisibility(GONE);
        mRetryView.setOnClickListener(v -> {
            if (mRetryListener != null) {
                mRetryListener.onRetry(this);
            }
        });
        mGotoView.setOnClickListener(v -> {
            if (mGoToListener != null) {
                mGoToListener.onGoTo(this);
            }
        });
        mMainLayout.setVisibility(GONE);
        addView(mMainLayout);
    }

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }

    public interface OnGoToListener {
        void onGoTo(StatusLayout layout);
    }
}
