/*
 * Binds the dialog_unlock layout into one holder of non-null fields: a CardView root, a
 * FrameLayout for ad content and three TextViews. inflate creates the tree and defers to bind.
 * bind checks the ids in the order adContainer, tvContent, tvNo, tvYes and throws on the first one
 * that is absent, so a returned binding never has an unset view.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class DialogUnlockBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  private DialogUnlockBinding(@NonNull CardView rootView, @NonNull FrameLayout adContainer,
      @NonNull TextView tvContent, @NonNull TextView tvNo, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_unlock, parent, false);
    // When attachToParent is true, parent must not be null, because the add goes through it. When
    // it is false, any parent given only shapes the root's layout params, since inflate was told
    // not to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Checking starts with adContainer. If several ids are missing, the message names
      // adContainer and the later lookups never run.
      id = R.id.adContainer;
      // findChildViewById is generic, so the result is cast to FrameLayout at this assignment. A
      // view of another type under this id throws ClassCastException here, not the missing-view
      // exception.
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The root is cast to CardView. A layout whose root is of another type throws
      // ClassCastException at this point.
      return new DialogUnlockBinding((CardView) rootView, adContainer, tvContent, tvNo, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
