/*
 * Binds the view_share layout, a ConstraintLayout root with a LottieAnimationView, an ImageView
 * and a TextView, to final fields. Callers inflate it, optionally into a parent, or bind an
 * existing root. bind requires avShare, ivShare and tvShare in that order and fails with a
 * NullPointerException naming the first one absent.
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
 * ViewBinding for {@code com.melsatra.playlet.R.layout.view_share}.
 *
 */
@SuppressWarnings("all")
public final class ViewShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView avShare;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvShare;

  private ViewShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView avShare, @NonNull ImageView ivShare,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.avShare = avShare;
    this.ivShare = ivShare;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView after inflation so bind always sees the new root. A true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.view_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup must succeed before the constructor runs. The block is left early only to
    // report a missing id.
    missingId: {
      id = R.id.avShare;
      LottieAnimationView avShare = ViewBindings.findChildViewById(rootView, id);
      if (avShare == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      return new ViewShareBinding((ConstraintLayout) rootView, avShare, ivShare, tvShare);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
