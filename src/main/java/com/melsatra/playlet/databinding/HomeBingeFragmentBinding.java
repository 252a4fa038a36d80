/*
 * Binds the home_binge_fragment layout into one holder. The layout is a ConstraintLayout root with
 * a StatusLayout, a WrapRecyclerView and a SmartRefreshLayout. bind resolves hl_status_other,
 * rvMyBinge and sm in that order and throws on the first missing id. The root itself is exposed
 * twice: through getRoot and as the public mRootView field.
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

public final class HomeBingeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusLayout hlStatusOther;

  /**
   * Same object that getRoot returns. bind takes it from a cast of the root, not from a lookup, so
   * the two references cannot differ.
   */
  @NonNull
  public final ConstraintLayout mRootView;

  @NonNull
  public final WrapRecyclerView rvMyBinge;

  @NonNull
  public final SmartRefreshLayout sm;

  private HomeBingeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusLayout hlStatusOther, @NonNull ConstraintLayout mRootView,
      @NonNull WrapRecyclerView rvMyBinge, @NonNull SmartRefreshLayout sm) {
    this.rootView = rootView;
    this.hlStatusOther = hlStatusOther;
    this.mRootView = mRootView;
    this.rvMyBinge = rvMyBinge;
    this.sm = sm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBingeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBingeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. If attachToParent is true, the explicit addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_binge_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBingeFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.hl_status_other;
      StatusLayout hlStatusOther = ViewBindings.findChildViewById(rootView, id);
      if (hlStatusOther == null) {
        break missingId;
      }

      // mRootView is not searched for; it is the root cast to ConstraintLayout. The cast runs only
      // after hl_status_other is found, so a missing hl_status_other is reported before a wrong
      // root type would be.
      ConstraintLayout mRootView = (ConstraintLayout) rootView;

      id = R.id.rvMyBinge;
      WrapRecyclerView rvMyBinge = ViewBindings.findChildViewById(rootView, id);
      if (rvMyBinge == null) {
        break missingId;
      }

      // If both rvMyBinge and sm are missing, the message names rvMyBinge, because the break skips
      // this lookup.
      id = R.id.sm;
      SmartRefreshLayout sm = ViewBindings.findChildViewById(rootView, id);
      if (sm == null) {
        break missingId;
      }

      // The same root is cast again for the private rootView field, so getRoot and mRootView hold
      // one object.
      return new HomeBingeFragmentBinding((ConstraintLayout) rootView, hlStatusOther, mRootView,
          rvMyBinge, sm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
