/*
 * Binds the item_number_detail layout to typed view fields. The inflate overloads inflate that
 * layout and pass its root to bind, which finds a LottieAnimationView, two image views and a text
 * view by id and hands them with the root to the private constructor. Any missing view makes bind
 * throw NullPointerException naming it.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melsatra.playlet.R;

public final class ItemNumberDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView avPlay;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tv;

  private ItemNumberDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView avPlay, @NonNull ImageView ivLock, @NonNull ImageView ivPlay,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.avPlay = avPlay;
    this.ivLock = ivLock;
    this.ivPlay = ivPlay;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_number_detail, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberDetailBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avPlay;
      // The variable's type sets the cast, so a view with id avPlay that is not a
      // LottieAnimationView throws ClassCastException here.
      LottieAnimationView avPlay = ViewBindings.findChildViewById(rootView, id);
      if (avPlay == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ItemNumberDetailBinding((ConstraintLayout) rootView, avPlay, ivLock, ivPlay, tv);
    }
    // id holds the lookup that failed. With avPlay found and ivLock absent, the message names
    // R.id.ivLock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
