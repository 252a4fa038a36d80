/*
 * Gives typed access to the seven required views of the activity_search layout under a
 * ConstraintLayout root: two ImageViews, a WrapRecyclerView, a RecyclerView, a SmartRefreshLayout,
 * a TextView and a ClearEditText. inflate builds the view tree and hands its root to bind. bind
 * checks the children in declaration order and only then constructs the holder. The first child
 * that cannot be found stops binding with a NullPointerException naming its id, so callers get
 * either every field filled or no binding at all.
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
import com.melsatra.widget.layout.WrapRecyclerView;
import com.melsatra.widget.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WrapRecyclerView rvHot;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final SmartRefreshLayout sm;

  @NonNull
  public final TextView tvSearch;

  /**
   * Typed as ClearEditText; if the view with id viewBg is another class, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ClearEditText viewBg;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView ivBack, @NonNull WrapRecyclerView rvHot, @NonNull RecyclerView rvSearch,
      @NonNull SmartRefreshLayout sm, @NonNull TextView tvSearch,
      @NonNull ClearEditText viewBg) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivBack = ivBack;
    this.rvHot = rvHot;
    this.rvSearch = rvSearch;
    this.sm = sm;
    this.tvSearch = tvSearch;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached until the caller adds it.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does. Calling with attachToParent true and a null
    // parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups follow field order from icon to viewBg. If rvHot and sm are both missing, id holds
    // rvHot at the break, and that is the one reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvHot;
      WrapRecyclerView rvHot = ViewBindings.findChildViewById(rootView, id);
      if (rvHot == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.sm;
      SmartRefreshLayout sm = ViewBindings.findChildViewById(rootView, id);
      if (sm == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.viewBg;
      ClearEditText viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the root is cast to ConstraintLayout.
      return new ActivitySearchBinding((ConstraintLayout) rootView, icon, ivBack, rvHot, rvSearch,
          sm, tvSearch, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
