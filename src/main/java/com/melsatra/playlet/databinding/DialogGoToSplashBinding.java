/*
 * Binds the dialog_go_to_splash layout into a holder: a CardView root plus one Guideline and four
 * TextViews, all required. inflate creates the view tree and gives its root to bind. bind searches
 * for the five ids in order and either builds the holder through the private constructor or
 * throws, naming the first id not found. Its field set and lookup order match the cancel-account
 * dialog one for one, yet the two layouts are bound and checked separately.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class DialogGoToSplashBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Must be present under its id even though callers may never touch it; without it bind throws
   * before any text view is returned.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  private DialogGoToSplashBinding(@NonNull CardView rootView, @NonNull Guideline line,
      @NonNull TextView tvContent, @NonNull TextView tvNo, @NonNull TextView tvTitle,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.line = line;
    this.tvContent = tvContent;
    this.tvNo = tvNo;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoToSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoToSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling the inflater with attachToRoot false means it returns the inflated root, not the
    // parent, which is the view bind casts to CardView. Attaching is then done explicitly, and
    // only a non-null parent can take the addView call.
    View root = inflater.inflate(R.layout.dialog_go_to_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoToSplashBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Only the first gap is reported. If line and tvContent are found but tvNo is not, id is left
    // at R.id.tvNo, the break skips the return, and the exception message names tvNo.
    missingId: {
      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // Reached only when all five views exist; a root that is not a CardView throws
      // ClassCastException here.
      return new DialogGoToSplashBinding((CardView) rootView, line, tvContent, tvNo, tvTitle,
          tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
