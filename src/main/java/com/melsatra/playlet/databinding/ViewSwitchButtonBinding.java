/*
 * Binds the view_switch_button layout, a FrameLayout root with one ImageView, ivSwitch. inflate
 * hands the inflated root to bind, which looks up ivSwitch beneath the root. If ivSwitch is
 * absent, bind throws a NullPointerException naming the id.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

/**
 * ViewBinding for {@code com.melsatra.playlet.R.layout.view_switch_button}.
 *
 */
@SuppressWarnings("all")
public final class ViewSwitchButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSwitch;

  private ViewSwitchButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSwitch) {
    this.rootView = rootView;
    this.ivSwitch = ivSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's root. When attachToParent is true
    // the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.view_switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwitchButtonBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the labeled block can only break on ivSwitch.
    missingId: {
      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewSwitchButtonBinding((FrameLayout) rootView, ivSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
