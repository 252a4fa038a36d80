// Replacement for ToastUtils' toast style (com.hjq.toast): the view a toast shows and where it shows.
package com.hjq.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public interface IToastStyle<V extends View> {

    /** The toast's view: a TextView, or a layout holding one with the id android.R.id.message. */
    V createView(Context context);

    default int getGravity() {
        return Gravity.CENTER;
    }
}
