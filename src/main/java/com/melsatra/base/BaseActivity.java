package com.melsatra.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;

/**
 * Activity base: sets the layout, then runs initView and initData; reads the launching intent's
 * extras; posts delayed work that is dropped when the activity goes; wires clicks to onClick.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    public boolean getBoolean(String name) {
        return getIntent().getBooleanExtra(name, false);
    }

    @Nullable
    public String getString(String name) {
        return getIntent().getStringExtra(name);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <S extends Serializable> S getSerializable(String name) {
        return (S) getIntent().getSerializableExtra(name);
    }

    /** Runs the task on the main thread after the delay, unless this activity is destroyed first. */
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + Math.max(delayMillis, 0));
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /** Sends clicks on the views with these ids to onClick. */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {}

    @Override
    protected void onDestroy() {
        HANDLER.removeCallbacksAndMessages(this);
        super.onDestroy();
    }
}
