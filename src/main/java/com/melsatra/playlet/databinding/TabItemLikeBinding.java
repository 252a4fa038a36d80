/*
 * Wraps the tab_item_like layout, whose root is a LinearLayout holding a ShapeTextView title and
 * an ImageView line, in an object with typed fields for those views. Both inflate methods end in
 * bind, which also accepts a view inflated elsewhere. bind looks each child up by id and calls the
 * private constructor only once every lookup has succeeded, so a built binding has no null fields.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.hjq.shape.view.ShapeTextView;

public final class TabItemLikeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeTextView tvTabDesignTitle;

  @NonNull
  public final ImageView vTabDesignLine;

  private TabItemLikeBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView tvTabDesignTitle, @NonNull ImageView vTabDesignLine) {
    this.rootView = rootView;
    this.tvTabDesignTitle = tvTabDesignTitle;
    this.vTabDesignLine = vTabDesignLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from it without
    // attaching. Attaching follows by hand, and asking for it with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.tab_item_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemLikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_tab_design_title;
      ShapeTextView tvTabDesignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabDesignTitle == null) {
        break missingId;
      }

      id = R.id.v_tab_design_line;
      ImageView vTabDesignLine = ViewBindings.findChildViewById(rootView, id);
      if (vTabDesignLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new TabItemLikeBinding((LinearLayout) rootView, tvTabDesignTitle, vTabDesignLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
