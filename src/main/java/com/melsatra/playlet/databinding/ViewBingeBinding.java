/*
 * Binds the view_binge layout, a ConstraintLayout root with a LottieAnimationView, an ImageView
 * and a TextView, to final fields. inflate passes the inflated root to bind, which requires all
 * three children, checked in the order avZhuiJu, ivZhuiju, tvZhuiJu. It throws
 * NullPointerException naming the first id not found.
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
 * ViewBinding for {@code com.melsatra.playlet.R.layout.view_binge}.
 *
 */
@SuppressWarnings("all")
public final class ViewBingeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView avZhuiJu;

  @NonNull
  public final ImageView ivZhuiju;

  @NonNull
  public final TextView tvZhuiJu;

  private ViewBingeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView avZhuiJu, @NonNull ImageView ivZhuiju,
      @NonNull TextView tvZhuiJu) {
    this.rootView = rootView;
    this.avZhuiJu = avZhuiJu;
    this.ivZhuiju = ivZhuiju;
    this.tvZhuiJu = tvZhuiJu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBingeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBingeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, not by the inflater, so the returned root is
    // always the layout's own. An attachToParent of true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_binge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBingeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avZhuiJu;
      // The lookup searches beneath rootView and not rootView itself, so an id set only on the
      // root is reported as missing.
      LottieAnimationView avZhuiJu = ViewBindings.findChildViewById(rootView, id);
      if (avZhuiJu == null) {
        break missingId;
      }

      id = R.id.ivZhuiju;
      ImageView ivZhuiju = ViewBindings.findChildViewById(rootView, id);
      if (ivZhuiju == null) {
        break missingId;
      }

      id = R.id.tvZhuiJu;
      TextView tvZhuiJu = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuiJu == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewBingeBinding((ConstraintLayout) rootView, avZhuiJu, ivZhuiju, tvZhuiJu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
