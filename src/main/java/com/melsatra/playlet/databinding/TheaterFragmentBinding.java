/*
 * Holds typed references to the seven named views of the theater_fragment layout under its
 * ConstraintLayout root: ivSearch, ivTopBg and view as ImageViews, tvSearch as a TextView, rvTab
 * as a RecyclerView, plus a Space and a NestedViewPager. inflate builds the tree from the layout
 * and forwards it to bind, and bind can also wrap a view produced elsewhere. bind resolves the ids
 * one by one and constructs the binding only when none is missing, so every public field is set.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.melsatra.widget.layout.NestedViewPager;

public final class TheaterFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final ImageView view;

  @NonNull
  public final NestedViewPager vpPager;

  private TheaterFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSearch,
      @NonNull ImageView ivTopBg, @NonNull RecyclerView rvTab, @NonNull Space space,
      @NonNull TextView tvSearch, @NonNull ImageView view, @NonNull NestedViewPager vpPager) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.ivTopBg = ivTopBg;
    this.rvTab = rvTab;
    this.space = space;
    this.tvSearch = tvSearch;
    this.view = view;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheaterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from the
    // parent. The manual addView below then attaches only when asked.
    View root = inflater.inflate(R.layout.theater_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Ids are checked in a fixed order, ivSearch first and vpPager last, and the first null ends
    // the block. For example, if rvTab and vpPager are both absent, id still holds R.id.rvTab
    // after the break, so only rvTab is reported.
    missingId: {
      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.rvTab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.vpPager;
      // findChildViewById returns its result as the declared type. A view with this id that is not
      // a NestedViewPager therefore throws a ClassCastException here rather than being reported as
      // missing.
      NestedViewPager vpPager = ViewBindings.findChildViewById(rootView, id);
      if (vpPager == null) {
        break missingId;
      }

      return new TheaterFragmentBinding((ConstraintLayout) rootView, ivSearch, ivTopBg, rvTab,
          space, tvSearch, view, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
