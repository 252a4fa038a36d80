/*
 * Binds the item_choiceness_one layout to typed view fields. The inflate overloads inflate that
 * layout and pass its root to bind, which finds nine views by id and passes them with the root to
 * the private constructor; among them are a CardView, a Guideline, a ShapeTextView and a
 * LinearLayout. Each lookup's result type comes from the variable it is assigned to, so the layout
 * must declare each id with a compatible view class. A missing id makes bind throw
 * NullPointerException naming it.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.hjq.shape.view.ShapeTextView;

public final class ItemChoicenessOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final CardView dramaContainer;

  @NonNull
  public final ImageView iv;

  /**
   * A ConstraintLayout helper used for positioning, bound like any other child.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ShapeTextView tvLookNumber;

  /**
   * Declared as LinearLayout, so callers get a container view here, not a TextView.
   */
  @NonNull
  public final LinearLayout tvPlay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpDateNumber;

  private ItemChoicenessOneBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull CardView dramaContainer, @NonNull ImageView iv, @NonNull Guideline line,
      @NonNull TextView tvDesc, @NonNull ShapeTextView tvLookNumber, @NonNull LinearLayout tvPlay,
      @NonNull TextView tvTitle, @NonNull TextView tvUpDateNumber) {
    this.rootView = rootView;
    this.bg = bg;
    this.dramaContainer = dramaContainer;
    this.iv = iv;
    this.line = line;
    this.tvDesc = tvDesc;
    this.tvLookNumber = tvLookNumber;
    this.tvPlay = tvPlay;
    this.tvTitle = tvTitle;
    this.tvUpDateNumber = tvUpDateNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoicenessOneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoicenessOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.item_choiceness_one, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoicenessOneBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.dramaContainer;
      // findChildViewById is generic. A view with this id that is not a CardView therefore fails
      // with ClassCastException at this assignment rather than returning null.
      CardView dramaContainer = ViewBindings.findChildViewById(rootView, id);
      if (dramaContainer == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvLookNumber;
      ShapeTextView tvLookNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLookNumber == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      LinearLayout tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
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

      // The root cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ItemChoicenessOneBinding((ConstraintLayout) rootView, bg, dramaContainer, iv, line,
          tvDesc, tvLookNumber, tvPlay, tvTitle, tvUpDateNumber);
    }
    // id still names the lookup that broke out. If bg and dramaContainer exist but iv does not,
    // the message holds the resource name of R.id.iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
