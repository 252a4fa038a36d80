/*
 * Binds the activity_on_trial layout, whose ConstraintLayout root must contain one
 * WrapRecyclerView with id rv. inflate builds the tree and passes the root to bind. bind returns a
 * holder exposing rv and the root, or throws a NullPointerException naming rv when it is absent.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.melsatra.widget.layout.WrapRecyclerView;

public final class ActivityOnTrialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WrapRecyclerView rv;

  private ActivityOnTrialBinding(@NonNull ConstraintLayout rootView,
      @NonNull WrapRecyclerView rv) {
    this.rootView = rootView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true requires a non-null parent, because attaching is done by
    // addView rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_on_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnTrialBinding bind(@NonNull View rootView) {
    // With a single child, the resource name is resolved inside the failed check, so the block
    // exits with the message text already set.
    String missingId;
    missingId: {
      WrapRecyclerView rv = ViewBindings.findChildViewById(rootView, R.id.rv);
      if (rv == null) {
        missingId = rootView.getResources().getResourceName(R.id.rv);
        break missingId;
      }
      return new ActivityOnTrialBinding((ConstraintLayout) rootView, rv);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
