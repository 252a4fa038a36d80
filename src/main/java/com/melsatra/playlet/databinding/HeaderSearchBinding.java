/*
 * Binds the header_search layout into one holder. The layout is a ConstraintLayout root with a
 * Group, four ImageViews, a RecyclerView and two TextViews. inflate builds the tree and passes it
 * to bind, which checks the eight ids in a fixed order. bind throws on the first missing one, so
 * every public field of a returned binding is set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class HeaderSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies visibility to the views it
   * references. Which views those are is set in the layout, not in this class.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivFire;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivSearch;

  /**
   * This class sets no adapter or layout manager on the RecyclerView. The caller must supply both
   * before it can show items.
   */
  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvHot;

  /**
   * Private, so bind is the only path to an instance, and it calls this only after all eight views
   * were found.
   */
  private HeaderSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView ivDelete, @NonNull ImageView ivFire, @NonNull ImageView ivHot,
      @NonNull ImageView ivSearch, @NonNull RecyclerView rvHistory, @NonNull TextView tvHistory,
      @NonNull TextView tvHot) {
    this.rootView = rootView;
    this.group = group;
    this.ivDelete = ivDelete;
    this.ivFire = ivFire;
    this.ivHot = ivHot;
    this.ivSearch = ivSearch;
    this.rvHistory = rvHistory;
    this.tvHistory = tvHistory;
    this.tvHot = tvHot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only contributes layout params. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.header_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSearchBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // group is checked first. When several ids are missing, the message names group, and no
      // later lookup runs.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivFire;
      ImageView ivFire = ViewBindings.findChildViewById(rootView, id);
      if (ivFire == null) {
        break missingId;
      }

      id = R.id.ivHot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tvHot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new HeaderSearchBinding((ConstraintLayout) rootView, group, ivDelete, ivFire, ivHot,
          ivSearch, rvHistory, tvHistory, tvHot);
    }
    // Reached only through a break, with id still set to the lookup that failed, which
    // getResourceName turns into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
