/*
 * Gives typed access to the views of the widget_status_layout resource, whose root is a
 * NestedLinearLayout. inflate builds the tree and hands its root to bind, which looks up four
 * child views by id and throws a NullPointerException naming the first one absent. The
 * layoutStatus field is not looked up: it is the root itself, so it and getRoot return the same
 * object.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melsatra.playlet.R;
import com.melsatra.widget.layout.NestedLinearLayout;
import com.melsatra.widget.view.SmartTextView;
import com.hjq.shape.view.ShapeButton;

public final class WidgetStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedLinearLayout rootView;

  @NonNull
  public final Button ivStatusGoto;

  @NonNull
  public final LottieAnimationView ivStatusIcon;

  @NonNull
  public final ShapeButton ivStatusRetry;

  @NonNull
  public final SmartTextView ivStatusText;

  /**
   * Holds the same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final NestedLinearLayout layoutStatus;

  private WidgetStatusLayoutBinding(@NonNull NestedLinearLayout rootView,
      @NonNull Button ivStatusGoto, @NonNull LottieAnimationView ivStatusIcon,
      @NonNull ShapeButton ivStatusRetry, @NonNull SmartTextView ivStatusText,
      @NonNull NestedLinearLayout layoutStatus) {
    this.rootView = rootView;
    this.ivStatusGoto = ivStatusGoto;
    this.ivStatusIcon = ivStatusIcon;
    this.ivStatusRetry = ivStatusRetry;
    this.ivStatusText = ivStatusText;
    this.layoutStatus = layoutStatus;
  }

  @Override
  @NonNull
  public NestedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attaching happens on the next step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStatusLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // A null lookup breaks here with id naming that view, which skips the return and reaches the
    // error below.
    missingId: {
      id = R.id.iv_status_goto;
      Button ivStatusGoto = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusGoto == null) {
        break missingId;
      }

      id = R.id.iv_status_icon;
      LottieAnimationView ivStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusIcon == null) {
        break missingId;
      }

      id = R.id.iv_status_retry;
      ShapeButton ivStatusRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusRetry == null) {
        break missingId;
      }

      id = R.id.iv_status_text;
      SmartTextView ivStatusText = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusText == null) {
        break missingId;
      }

      // No lookup or null check is done for the root; if it is not a NestedLinearLayout, this cast
      // throws ClassCastException before the constructor runs.
      NestedLinearLayout layoutStatus = (NestedLinearLayout) rootView;

      return new WidgetStatusLayoutBinding((NestedLinearLayout) rootView, ivStatusGoto, ivStatusIcon,
          ivStatusRetry, ivStatusText, layoutStatus);
    }
    // Reports the failed id by its resource name; for example, a missing retry button gives
    // iv_status_retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
