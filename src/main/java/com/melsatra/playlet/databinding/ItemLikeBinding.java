/*
 * Binds the item_like layout to typed view fields. The inflate overloads inflate that layout and
 * pass its root to bind, which finds two image views, a Guideline and a text view by id and hands
 * them with the root to the private constructor. A missing view makes bind throw
 * NullPointerException naming it.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class ItemLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView tvDramaNumber;

  private ItemLikeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView ivLike, @NonNull Guideline line, @NonNull TextView tvDramaNumber) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivLike = ivLike;
    this.line = line;
    this.tvDramaNumber = tvDramaNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root comes back detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; attaching is done below.
    View root = inflater.inflate(R.layout.item_like, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLikeBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvDramaNumber;
      TextView tvDramaNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaNumber == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ItemLikeBinding((ConstraintLayout) rootView, iv, ivLike, line, tvDramaNumber);
    }
    // id keeps the failing lookup. If iv and ivLike exist but line does not, the message holds the
    // resource name of R.id.line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
