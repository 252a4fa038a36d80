/*
 * Gives typed access to the four required children of the activity_like_list layout: appbar,
 * ivBack, rv_like_tab and vp_lick_pager, under a ConstraintLayout root. inflate builds the tree
 * and forwards its root to bind. bind finds each child by id in that order and, once all four are
 * present, hands them to the private constructor. A missing child aborts binding with a
 * NullPointerException whose message carries the resource name of the first id not found.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.melsatra.widget.layout.NestedViewPager;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityLikeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvLikeTab;

  @NonNull
  public final NestedViewPager vpLickPager;

  /**
   * Private; bind is the only caller, so each public field is non-null once an instance exists.
   */
  private ActivityLikeListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvLikeTab,
      @NonNull NestedViewPager vpLickPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivBack = ivBack;
    this.rvLikeTab = rvLikeTab;
    this.vpLickPager = vpLickPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLikeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView call below, never by the inflater. Calling with
    // attachToParent true and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_like_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLikeListBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_like_tab;
      RecyclerView rvLikeTab = ViewBindings.findChildViewById(rootView, id);
      if (rvLikeTab == null) {
        break missingId;
      }

      // Last lookup. If vp_lick_pager is absent, id still names it, and the code after the block
      // turns that into the error message.
      id = R.id.vp_lick_pager;
      NestedViewPager vpLickPager = ViewBindings.findChildViewById(rootView, id);
      if (vpLickPager == null) {
        break missingId;
      }

      return new ActivityLikeListBinding((ConstraintLayout) rootView, appbar, ivBack, rvLikeTab,
          vpLickPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
