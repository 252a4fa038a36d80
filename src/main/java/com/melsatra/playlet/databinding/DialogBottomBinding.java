/*
 * Binds the dialog_bottom layout. Its ConstraintLayout root holds a nested ConstraintLayout, two
 * RecyclerViews, two TextViews, an ImageView and a plain View, seven required views in all.
 * inflate produces the tree and passes its root to bind. bind fetches the views in field order and
 * returns a holder only when all seven exist; otherwise it throws, naming the first missing id.
 * The holder is immutable, so any change to the layout's ids must be mirrored in the fields, the
 * constructor and bind together.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class DialogBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Another ConstraintLayout, distinct from rootView; bind finds it by id beneath the root, while
   * rootView is the outer view passed in.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RecyclerView rvNumber;

  @NonNull
  public final RecyclerView rvNumberDetail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpNumber;

  /**
   * Declared as plain View, so its id is accepted whatever class the layout gives it, and callers
   * get only View methods.
   */
  @NonNull
  public final View view;

  private DialogBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iv,
      @NonNull RecyclerView rvNumber, @NonNull RecyclerView rvNumberDetail,
      @NonNull TextView tvTitle, @NonNull TextView tvUpNumber, @NonNull View view) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iv = iv;
    this.rvNumber = rvNumber;
    this.rvNumberDetail = rvNumberDetail;
    this.tvTitle = tvTitle;
    this.tvUpNumber = tvUpNumber;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts. With true,
    // the parent would come back instead. addView attaches the root only when attachToParent is
    // set, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run contentLayout, iv, rvNumber, rvNumberDetail, tvTitle, tvUpNumber, view. If the
    // first four are found and tvTitle is missing, id holds R.id.tvTitle at the break, the last
    // two are never searched, and the exception names tvTitle.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.rvNumber;
      RecyclerView rvNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvNumber == null) {
        break missingId;
      }

      id = R.id.rvNumberDetail;
      RecyclerView rvNumberDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvNumberDetail == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only with all seven views found; the cast requires the root itself to be a
      // ConstraintLayout.
      return new DialogBottomBinding((ConstraintLayout) rootView, contentLayout, iv, rvNumber,
          rvNumberDetail, tvTitle, tvUpNumber, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
