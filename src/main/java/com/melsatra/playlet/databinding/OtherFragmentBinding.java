/*
 * Inflates the other_fragment layout, or wraps an existing view of it, and keeps typed references
 * to its ConstraintLayout root and three children: a StatusLayout, a WrapRecyclerView and a
 * SmartRefreshLayout. inflate adds the root to the parent when asked and then calls bind. bind
 * requires all three ids and then builds the instance through the private constructor.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.melsatra.playlet.widget.StatusLayout;
import com.melsatra.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Only bind creates instances, so the three child fields are non-null on every instance.
 */
public final class OtherFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusLayout hlStatusOther;

  @NonNull
  public final WrapRecyclerView rv;

  @NonNull
  public final SmartRefreshLayout sm;

  private OtherFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusLayout hlStatusOther, @NonNull WrapRecyclerView rv,
      @NonNull SmartRefreshLayout sm) {
    this.rootView = rootView;
    this.hlStatusOther = hlStatusOther;
    this.rv = rv;
    this.sm = sm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. The view is added by hand below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.other_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants in the order hl_status_other, rv, sm. If, say, rv is absent,
   * id keeps R.id.rv and sm is not searched.
   */
  @NonNull
  public static OtherFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.hl_status_other;
      StatusLayout hlStatusOther = ViewBindings.findChildViewById(rootView, id);
      if (hlStatusOther == null) {
        break missingId;
      }

      id = R.id.rv;
      WrapRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sm;
      SmartRefreshLayout sm = ViewBindings.findChildViewById(rootView, id);
      if (sm == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other class throws ClassCastException
      // here.
      return new OtherFragmentBinding((ConstraintLayout) rootView, hlStatusOther, rv, sm);
    }
    // id names whichever lookup broke out of the block, so the message ends with that entry, e.g.
    // id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
