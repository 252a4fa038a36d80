/*
 * Binds the view_like layout, a ConstraintLayout root holding a LottieAnimationView avGood, an
 * ImageView ivGood and a TextView tvGoodNumber, to final fields. Both inflate overloads end in
 * bind, which resolves the three children by id. It returns an instance only if every one is
 * found, otherwise throwing NullPointerException with the missing resource name.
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

/**
 * ViewBinding for {@code com.melsatra.playlet.R.layout.view_like}.
 *
 */
@SuppressWarnings("all")
public final class ViewLikeBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. The public fields are views found beneath it by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView avGood;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final TextView tvGoodNumber;

  private ViewLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView avGood, @NonNull ImageView ivGood,
      @NonNull TextView tvGoodNumber) {
    this.rootView = rootView;
    this.avGood = avGood;
    this.ivGood = ivGood;
    this.tvGoodNumber = tvGoodNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the inflater from returning parent instead of the new root. The
    // root is added by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLikeBinding bind(@NonNull View rootView) {
    int id;
    // On break, id holds the id that failed, and getResourceName turns it into the message text.
    // With avGood present but ivGood missing, the error names ivGood.
    missingId: {
      id = R.id.avGood;
      LottieAnimationView avGood = ViewBindings.findChildViewById(rootView, id);
      if (avGood == null) {
        break missingId;
      }

      id = R.id.ivGood;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.tvGoodNumber;
      TextView tvGoodNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodNumber == null) {
        break missingId;
      }

      return new ViewLikeBinding((ConstraintLayout) rootView, avGood, ivGood, tvGoodNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
