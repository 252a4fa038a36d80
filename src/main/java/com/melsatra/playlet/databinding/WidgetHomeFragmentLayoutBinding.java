/*
 * Gives typed access to the views of the widget_home_fragment_layout resource. Either inflate
 * method builds the view tree and passes its root to bind. bind looks up the six required child
 * views by id, in field order, and throws a NullPointerException naming the first one not found.
 * The private constructor runs only after every lookup succeeded, so each public field of an
 * instance refers to a view that was present.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class WidgetHomeFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFallow;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout layoutFallow;

  @NonNull
  public final LinearLayout layoutGood;

  @NonNull
  public final LinearLayout layoutShare;

  private WidgetHomeFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFallow, @NonNull ImageView ivGood, @NonNull ImageView ivShare,
      @NonNull LinearLayout layoutFallow, @NonNull LinearLayout layoutGood,
      @NonNull LinearLayout layoutShare) {
    this.rootView = rootView;
    this.ivFallow = ivFallow;
    this.ivGood = ivGood;
    this.ivShare = ivShare;
    this.layoutFallow = layoutFallow;
    this.layoutGood = layoutGood;
    this.layoutShare = layoutShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, so bind always
    // receives that root.
    View root = inflater.inflate(R.layout.widget_home_fragment_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise this call throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHomeFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still set to that view's id, which skips the
    // return and falls through to the error below.
    missingId: {
      id = R.id.iv_fallow;
      ImageView ivFallow = ViewBindings.findChildViewById(rootView, id);
      if (ivFallow == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_fallow;
      LinearLayout layoutFallow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFallow == null) {
        break missingId;
      }

      id = R.id.layout_good;
      LinearLayout layoutGood = ViewBindings.findChildViewById(rootView, id);
      if (layoutGood == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new WidgetHomeFragmentLayoutBinding((LinearLayout) rootView, ivFallow, ivGood, ivShare,
          layoutFallow, layoutGood, layoutShare);
    }
    // For example, a missing iv_good puts its full resource name in the message; getResourceName
    // throws instead for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
