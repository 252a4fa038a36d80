/*
 * Binds the fragment_like layout into a holder with three non-null public fields. The layout is a
 * FrameLayout root with a StatusLayout, a WrapRecyclerView and a SmartRefreshLayout. inflate
 * builds the tree, and bind resolves hl_status_like, rvLike and sm in that order, throwing on the
 * first missing id.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.melsatra.playlet.widget.StatusLayout;
import com.melsatra.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLikeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StatusLayout hlStatusLike;

  @NonNull
  public final WrapRecyclerView rvLike;

  @NonNull
  public final SmartRefreshLayout sm;

  /**
   * Private, so any instance comes from bind after all three lookups succeed, which keeps every
   * field non-null.
   */
  private FragmentLikeBinding(@NonNull FrameLayout rootView, @NonNull StatusLayout hlStatusLike,
      @NonNull WrapRecyclerView rvLike, @NonNull SmartRefreshLayout sm) {
    this.rootView = rootView;
    this.hlStatusLike = hlStatusLike;
    this.rvLike = rvLike;
    this.sm = sm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent, if any, only provides layout params.
    // Attaching is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_like, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.hl_status_like;
      StatusLayout hlStatusLike = ViewBindings.findChildViewById(rootView, id);
      if (hlStatusLike == null) {
        break missingId;
      }

      id = R.id.rvLike;
      WrapRecyclerView rvLike = ViewBindings.findChildViewById(rootView, id);
      if (rvLike == null) {
        break missingId;
      }

      // If both rvLike and sm are missing, the exception names rvLike, because it is checked first
      // and the break skips this lookup.
      id = R.id.sm;
      SmartRefreshLayout sm = ViewBindings.findChildViewById(rootView, id);
      if (sm == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. A different root type throws ClassCastException here.
      return new FragmentLikeBinding((FrameLayout) rootView, hlStatusLike, rvLike, sm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
