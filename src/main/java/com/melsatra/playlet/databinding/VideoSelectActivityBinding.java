/*
 * Binds the video_select_activity layout, a LinearLayout root with a FloatActionButton, a
 * StatusLayout and a RecyclerView, to final fields. Both inflate overloads end in bind. bind looks
 * up each child by id in a fixed order and builds an instance only when all three are found, so a
 * returned binding never holds a null view.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.melsatra.playlet.widget.StatusLayout;
import com.melsatra.widget.view.FloatActionButton;

/**
 * ViewBinding for {@code com.melsatra.playlet.R.layout.video_select_activity}.
 *
 */
@SuppressWarnings("all")
public final class VideoSelectActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, so callers get the concrete root type without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatActionButton fabVideoSelectFloating;

  @NonNull
  public final StatusLayout hlVideoSelectHint;

  @NonNull
  public final RecyclerView rvVideoSelectList;

  private VideoSelectActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FloatActionButton fabVideoSelectFloating,
      @NonNull StatusLayout hlVideoSelectHint, @NonNull RecyclerView rvVideoSelectList) {
    this.rootView = rootView;
    this.fabVideoSelectFloating = fabVideoSelectFloating;
    this.hlVideoSelectHint = hlVideoSelectHint;
    this.rvVideoSelectList = rvVideoSelectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off even when attaching, then adds the root by hand, so bind gets the
    // layout's root and not the parent. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.video_select_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSelectActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still set to the missing view's id. If both the hint
    // and the list were missing, the message would name hl_video_select_hint, because it is
    // checked first.
    missingId: {
      id = R.id.fab_video_select_floating;
      FloatActionButton fabVideoSelectFloating = ViewBindings.findChildViewById(rootView, id);
      if (fabVideoSelectFloating == null) {
        break missingId;
      }

      id = R.id.hl_video_select_hint;
      StatusLayout hlVideoSelectHint = ViewBindings.findChildViewById(rootView, id);
      if (hlVideoSelectHint == null) {
        break missingId;
      }

      id = R.id.rv_video_select_list;
      RecyclerView rvVideoSelectList = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoSelectList == null) {
        break missingId;
      }

      return new VideoSelectActivityBinding((LinearLayout) rootView, fabVideoSelectFloating,
          hlVideoSelectHint, rvVideoSelectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
