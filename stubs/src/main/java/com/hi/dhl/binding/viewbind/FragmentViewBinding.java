// Replacement for hi-dhl Binding's FragmentViewBinding (com.hi.dhl.binding): a property delegate that binds a fragment's view.
package com.hi.dhl.binding.viewbind;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public class FragmentViewBinding<T extends ViewBinding> implements ReadOnlyProperty<Fragment, T> {

    private final Method mBind;
    private T mBinding;

    public FragmentViewBinding(Class<T> bindingClass, Fragment fragment) {
        try {
            mBind = bindingClass.getMethod("bind", View.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(bindingClass + " has no bind(View)", e);
        }
    }

    /** The binding of the fragment's current view, made again when the fragment has a new view. */
    @Override
    @SuppressWarnings("unchecked")
    public T getValue(Fragment thisRef, KProperty<?> property) {
        View view = thisRef.requireView();
        if (mBinding == null || mBinding.getRoot() != view) {
            try {
                mBinding = (T) mBind.invoke(null, view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return mBinding;
    }
}
