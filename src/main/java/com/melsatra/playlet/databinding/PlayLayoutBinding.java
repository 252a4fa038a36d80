/*
 * Gives typed access to the views of the play_layout layout, so callers don't have to look each
 * one up. inflate builds the view tree and passes it to bind; bind can also be called on a tree
 * that already exists. bind finds each required child by id and throws if any is absent, so a
 * built instance never holds a null field. The root must be a ConstraintLayout, and the same
 * object is returned by getRoot and exposed as mRootView.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.melsatra.playlet.ui.widget.BingeView;
import com.melsatra.playlet.ui.widget.LikeView;
import com.melsatra.playlet.ui.widget.ShareView;

public final class PlayLayoutBinding implements ViewBinding {
  /**
   * Same object as mRootView; kept private and handed out only through getRoot as the ViewBinding
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BingeView bingeView;

  @NonNull
  public final ConstraintLayout clSelectedNumber;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LikeView likeView;

  @NonNull
  public final Group listViewGroup;

  /**
   * Not found by id: bind fills it with the root view itself, cast to ConstraintLayout, so it
   * always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final ShareView shareView;

  @NonNull
  public final View showAllView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvButtonTitle;

  @NonNull
  public final TextView tvButtonUpNumber;

  @NonNull
  public final TextView tvCurrentNumber;

  @NonNull
  public final TextView tvLookAll;

  @NonNull
  public final TextView tvLookNext;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpNumber;

  private PlayLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull BingeView bingeView,
      @NonNull ConstraintLayout clSelectedNumber, @NonNull ImageView iv,
      @NonNull LikeView likeView, @NonNull Group listViewGroup, @NonNull ConstraintLayout mRootView,
      @NonNull ShareView shareView, @NonNull View showAllView, @NonNull TextView tv,
      @NonNull TextView tv2, @NonNull TextView tvButtonTitle, @NonNull TextView tvButtonUpNumber,
      @NonNull TextView tvCurrentNumber, @NonNull TextView tvLookAll, @NonNull TextView tvLookNext,
      @NonNull TextView tvTitle, @NonNull TextView tvUpNumber) {
    this.rootView = rootView;
    this.bingeView = bingeView;
    this.clSelectedNumber = clSelectedNumber;
    this.iv = iv;
    this.likeView = likeView;
    this.listViewGroup = listViewGroup;
    this.mRootView = mRootView;
    this.shareView = shareView;
    this.showAllView = showAllView;
    this.tv = tv;
    this.tv2 = tv2;
    this.tvButtonTitle = tvButtonTitle;
    this.tvButtonUpNumber = tvButtonUpNumber;
    this.tvCurrentNumber = tvCurrentNumber;
    this.tvLookAll = tvLookAll;
    this.tvLookNext = tvLookNext;
    this.tvTitle = tvTitle;
    this.tvUpNumber = tvUpNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes get no LayoutParams from a container, and the
   * view stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static PlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root rather than the
    // parent, and the parent only supplies LayoutParams; attaching happens in the step below.
    View root = inflater.inflate(R.layout.play_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in field order, so when several views are missing the error names the earliest
    // one; for example, if both tvLookAll and tvTitle are absent, the message carries the
    // tvLookAll id.
    missingId: {
      id = R.id.bingeView;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when no child has the id.
      BingeView bingeView = ViewBindings.findChildViewById(rootView, id);
      if (bingeView == null) {
        break missingId;
      }

      id = R.id.clSelectedNumber;
      ConstraintLayout clSelectedNumber = ViewBindings.findChildViewById(rootView, id);
      if (clSelectedNumber == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.likeView;
      LikeView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.listViewGroup;
      Group listViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (listViewGroup == null) {
        break missingId;
      }

      // The root needs no lookup. This cast throws ClassCastException if the root is not a
      // ConstraintLayout, before the later ids are checked.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = R.id.shareView;
      ShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.showAllView;
      View showAllView = ViewBindings.findChildViewById(rootView, id);
      if (showAllView == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvButtonTitle;
      TextView tvButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonTitle == null) {
        break missingId;
      }

      id = R.id.tvButtonUpNumber;
      TextView tvButtonUpNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonUpNumber == null) {
        break missingId;
      }

      id = R.id.tvCurrentNumber;
      TextView tvCurrentNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentNumber == null) {
        break missingId;
      }

      id = R.id.tvLookAll;
      TextView tvLookAll = ViewBindings.findChildViewById(rootView, id);
      if (tvLookAll == null) {
        break missingId;
      }

      id = R.id.tvLookNext;
      TextView tvLookNext = ViewBindings.findChildViewById(rootView, id);
      if (tvLookNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUpNumber;
      TextView tvUpNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUpNumber == null) {
        break missingId;
      }

      // The root is passed twice: once as the private root and once as mRootView.
      return new PlayLayoutBinding((ConstraintLayout) rootView, bingeView, clSelectedNumber, iv,
          likeView, listViewGroup, mRootView, shareView, showAllView, tv, tv2, tvButtonTitle,
          tvButtonUpNumber, tvCurrentNumber, tvLookAll, tvLookNext, tvTitle, tvUpNumber);
    }
    // Reached only through a break, with id still holding the id of the lookup that failed;
    // getResourceName turns it into the package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
