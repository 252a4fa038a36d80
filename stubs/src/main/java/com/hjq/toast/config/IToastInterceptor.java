// Replacement for ToastUtils' interceptor (com.hjq.toast): sees each text before it shows and may stop it.
package com.hjq.toast.config;

public interface IToastInterceptor {

    /** Returns true to stop the toast. */
    boolean intercept(CharSequence text);
}
