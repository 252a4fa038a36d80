/*
 * Binds the item_choiceness_three layout to typed view fields. The inflate overloads inflate that
 * layout and pass its root to bind, which finds an image view, two ShapeTextViews and two
 * TextViews by id and hands them with the root to the private constructor. A missing view ends
 * bind with a NullPointerException that names it.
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

import com.melsatra.playlet.R;
import com.hjq.shape.view.ShapeTextView;

public final class ItemChoicenessThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ShapeTextView tvLookNumber;

  @NonNull
  public final ShapeTextView tvRecommend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpDateNumber;

  private ItemChoicenessThreeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ShapeTextView tvLookNumber, @NonNull ShapeTextView tvRecommend,
      @NonNull TextView tvTitle, @NonNull TextView tvUpDateNumber) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvLookNumber = tvLookNumber;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
    this.tvUpDateNumber = tvUpDateNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoicenessThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoicenessThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind requires; attaching
    // happens afterwards if asked for.
    View root = inflater.inflate(R.layout.item_choiceness_three, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoicenessThreeBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvLookNumber;
      // The ShapeTextView type comes from this variable, so a different view class under
      // tvLookNumber throws ClassCastException here.
      ShapeTextView tvLookNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLookNumber == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      ShapeTextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpDateNumber;
      TextView tvUpDateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUpDateNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemChoicenessThreeBinding((ConstraintLayout) rootView, ivBg, tvLookNumber,
          tvRecommend, tvTitle, tvUpDateNumber);
    }
    // id is the last lookup attempted, which is the one that failed. With ivBg found and
    // tvLookNumber missing, the message names R.id.tvLookNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
