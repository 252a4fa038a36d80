package com.melsatra.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melsatra.base.event.EventbusManager;

/**
 * Fragment base: inflates the layout, runs initView and initData once the view exists, and while
 * the view lives keeps the fragment registered with EventBus (EventbusManager registers only
 * objects that have @Subscribe methods).
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment {

    private A mActivity;

    /** True once initView and initData have run for the current view. */
    private boolean mLoading;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() <= 0) {
            return null;
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        mLoading = true;
        EventbusManager.INSTANCE.register(this);
    }

    @Override
    public void onDestroyView() {
        EventbusManager.INSTANCE.unregister(this);
        mLoading = false;
        super.onDestroyView();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /** Same as Fragment's; declared non-null because the callers only use it while attached. */
    @NonNull
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(@IdRes int id) {
        View view = getView();
        return view == null ? null : (V) view.findViewById(id);
    }

    @Nullable
    public String getString(String name) {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(name);
    }

    public int getInt(String name) {
        Bundle arguments = getArguments();
        return arguments == null ? 0 : arguments.getInt(name);
    }

    /** Finishes the activity that holds this fragment. */
    public void finish() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
