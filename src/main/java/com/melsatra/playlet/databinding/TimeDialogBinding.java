/*
 * Binds the time_dialog layout, a LinearLayout root holding three RecyclerViews, to the fields
 * rvTimeHour, rvTimeMinute and rvTimeSecond. inflate produces the view tree and hands it to bind.
 * bind returns a binding only after all three lists are found by id.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class TimeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTimeHour;

  @NonNull
  public final RecyclerView rvTimeMinute;

  @NonNull
  public final RecyclerView rvTimeSecond;

  private TimeDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTimeHour,
      @NonNull RecyclerView rvTimeMinute, @NonNull RecyclerView rvTimeSecond) {
    this.rootView = rootView;
    this.rvTimeHour = rvTimeHour;
    this.rvTimeMinute = rvTimeMinute;
    this.rvTimeSecond = rvTimeSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the root to the parent after inflation. With a null parent, that
    // addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Trace: if rv_time_hour is found but rv_time_minute is not, id was last set to
    // R.id.rv_time_minute. The break then skips the rv_time_second lookup, and the exception names
    // rv_time_minute.
    missingId: {
      id = R.id.rv_time_hour;
      RecyclerView rvTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeHour == null) {
        break missingId;
      }

      id = R.id.rv_time_minute;
      RecyclerView rvTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeMinute == null) {
        break missingId;
      }

      id = R.id.rv_time_second;
      RecyclerView rvTimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeSecond == null) {
        break missingId;
      }

      // The three lists are stored as found; no adapter or layout manager is set on them here.
      return new TimeDialogBinding((LinearLayout) rootView, rvTimeHour, rvTimeMinute, rvTimeSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
