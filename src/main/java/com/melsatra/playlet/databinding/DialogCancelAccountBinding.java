/*
 * Binds the dialog_cancel_account layout: a CardView root with a Guideline and four TextViews for
 * a title, content and yes/no choices. inflate creates the tree and hands its root to bind. bind
 * looks up all five by id in a fixed order and returns an immutable holder, or throws with the
 * name of the first id it could not find. Callers reach the views through the public fields and
 * the card through getRoot.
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

public final class DialogCancelAccountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A constraint helper, yet bind still requires it. Removing it from the layout or renaming its
   * id makes every bind fail even though no text view is affected.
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

  private DialogCancelAccountBinding(@NonNull CardView rootView, @NonNull Guideline line,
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
  public static DialogCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attachToRoot false keeps the return value the
    // layout root that bind needs. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_cancel_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelAccountBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookup order is line, tvContent, tvNo, tvTitle, tvYes. For example, if tvNo is absent, the
    // break leaves id at R.id.tvNo, tvTitle and tvYes are never looked up, and the message names
    // tvNo.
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

      // The cast requires the root to be a CardView; any other root type throws
      // ClassCastException.
      return new DialogCancelAccountBinding((CardView) rootView, line, tvContent, tvNo, tvTitle,
          tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
