/*
 * Inflates the my_fragment layout, or wraps an existing view of it, and keeps typed references to
 * its ConstraintLayout root and twenty-nine descendants. These include nested layouts, image and
 * text views, ShapeTextViews, and the ConstraintLayout helpers Group and Guideline. Both inflate
 * overloads pass the new root to bind. bind requires every listed id to be present with a matching
 * class and then calls the private constructor. The fields are final, so one instance describes
 * one view tree for its whole life.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.hjq.shape.view.ShapeTextView;

/**
 * Instances come only from bind, so each public field refers to a view that was found under the
 * root at bind time.
 */
public final class MyFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout child, separate from the private root of the same class.
   */
  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout clMyGood;

  @NonNull
  public final ConstraintLayout clService;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clXfjl;

  @NonNull
  public final FrameLayout cv1;

  @NonNull
  public final FrameLayout cv2;

  /**
   * Group is a ConstraintLayout helper, but it is a View with an id, so bind looks it up and
   * requires it like any other child.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView headFrame;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivKb;

  @NonNull
  public final ImageView ivLeft;

  /**
   * Typed as AppCompatImageView, unlike most neighbouring image fields. The view under this id
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivMyGood;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipIcon;

  @NonNull
  public final ImageView ivXfjl;

  /**
   * Guideline is also a View found by id; a layout without it fails bind just as a missing visible
   * view would.
   */
  @NonNull
  public final Guideline line;

  /**
   * Declared as ShapeTextView from the shape library. tvUpVip has the same class, while the other
   * tv fields are plain TextViews.
   */
  @NonNull
  public final ShapeTextView tvBuyKb;

  @NonNull
  public final TextView tvByVip;

  @NonNull
  public final TextView tvDueTime;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvKbNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvUpVip;

  /**
   * A Space child; the field is named view.
   */
  @NonNull
  public final Space view;

  /**
   * Many parameters share a class, such as the five ConstraintLayouts and the long run of
   * ImageViews. Swapping two of them compiles without error and quietly exchanges the fields, so
   * the argument order in bind must match this list exactly.
   */
  private MyFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cl,
      @NonNull ConstraintLayout clMyGood, @NonNull ConstraintLayout clService,
      @NonNull ConstraintLayout clSetting, @NonNull ConstraintLayout clXfjl,
      @NonNull FrameLayout cv1, @NonNull FrameLayout cv2, @NonNull Group group,
      @NonNull ImageView headFrame, @NonNull ImageView ivHead, @NonNull ImageView ivKb,
      @NonNull ImageView ivLeft, @NonNull AppCompatImageView ivMyGood, @NonNull ImageView ivRight,
      @NonNull ImageView ivService, @NonNull AppCompatImageView ivSetting,
      @NonNull ImageView ivTopBg, @NonNull ImageView ivVip, @NonNull ImageView ivVipIcon,
      @NonNull ImageView ivXfjl, @NonNull Guideline line, @NonNull ShapeTextView tvBuyKb,
      @NonNull TextView tvByVip, @NonNull TextView tvDueTime, @NonNull TextView tvId,
      @NonNull TextView tvKbNum, @NonNull TextView tvName, @NonNull ShapeTextView tvUpVip,
      @NonNull Space view) {
    this.rootView = rootView;
    this.cl = cl;
    this.clMyGood = clMyGood;
    this.clService = clService;
    this.clSetting = clSetting;
    this.clXfjl = clXfjl;
    this.cv1 = cv1;
    this.cv2 = cv2;
    this.group = group;
    this.headFrame = headFrame;
    this.ivHead = ivHead;
    this.ivKb = ivKb;
    this.ivLeft = ivLeft;
    this.ivMyGood = ivMyGood;
    this.ivRight = ivRight;
    this.ivService = ivService;
    this.ivSetting = ivSetting;
    this.ivTopBg = ivTopBg;
    this.ivVip = ivVip;
    this.ivVipIcon = ivVipIcon;
    this.ivXfjl = ivXfjl;
    this.line = line;
    this.tvBuyKb = tvBuyKb;
    this.tvByVip = tvByVip;
    this.tvDueTime = tvDueTime;
    this.tvId = tvId;
    this.tvKbNum = tvKbNum;
    this.tvName = tvName;
    this.tvUpVip = tvUpVip;
    this.view = view;
  }

  /**
   * Returns the root that bind received, whether it came from inflate or from a caller's own tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the caller gets a detached view. Its root layout_*
   * attributes are not turned into LayoutParams.
   */
  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is done separately on the next lines
    // so that bind always receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.my_fragment, parent, false);
    // Calling this with attachToParent true requires a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a failing lookup throws with the root already added
    // to the parent.
    return bind(root);
  }

  /**
   * Resolves all twenty-nine children among rootView's descendants and returns the binding, or
   * throws NullPointerException naming the first missing id. A view with the right id but the
   * wrong class throws ClassCastException at its assignment instead.
   */
  @NonNull
  public static MyFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in field order, so the first id missing in that order is the one reported. For
      // example, a layout that has every view before ivVip but lacks ivVip reports R.id.ivVip, and
      // tvName is never checked.
      id = R.id.cl;
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.clMyGood;
      ConstraintLayout clMyGood = ViewBindings.findChildViewById(rootView, id);
      if (clMyGood == null) {
        break missingId;
      }

      id = R.id.clService;
      ConstraintLayout clService = ViewBindings.findChildViewById(rootView, id);
      if (clService == null) {
        break missingId;
      }

      id = R.id.clSetting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.clXfjl;
      ConstraintLayout clXfjl = ViewBindings.findChildViewById(rootView, id);
      if (clXfjl == null) {
        break missingId;
      }

      id = R.id.cv1;
      FrameLayout cv1 = ViewBindings.findChildViewById(rootView, id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.cv2;
      FrameLayout cv2 = ViewBindings.findChildViewById(rootView, id);
      if (cv2 == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.headFrame;
      ImageView headFrame = ViewBindings.findChildViewById(rootView, id);
      if (headFrame == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivKb;
      ImageView ivKb = ViewBindings.findChildViewById(rootView, id);
      if (ivKb == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivMyGood;
      AppCompatImageView ivMyGood = ViewBindings.findChildViewById(rootView, id);
      if (ivMyGood == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivService;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ivVipIcon;
      ImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.ivXfjl;
      ImageView ivXfjl = ViewBindings.findChildViewById(rootView, id);
      if (ivXfjl == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvBuyKb;
      ShapeTextView tvBuyKb = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyKb == null) {
        break missingId;
      }

      id = R.id.tvByVip;
      TextView tvByVip = ViewBindings.findChildViewById(rootView, id);
      if (tvByVip == null) {
        break missingId;
      }

      id = R.id.tvDueTime;
      TextView tvDueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDueTime == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvKbNum;
      TextView tvKbNum = ViewBindings.findChildViewById(rootView, id);
      if (tvKbNum == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpVip;
      ShapeTextView tvUpVip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpVip == null) {
        break missingId;
      }

      id = R.id.view;
      Space view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MyFragmentBinding((ConstraintLayout) rootView, cl, clMyGood, clService, clSetting,
          clXfjl, cv1, cv2, group, headFrame, ivHead, ivKb, ivLeft, ivMyGood, ivRight, ivService,
          ivSetting, ivTopBg, ivVip, ivVipIcon, ivXfjl, line, tvBuyKb, tvByVip, tvDueTime, tvId,
          tvKbNum, tvName, tvUpVip, view);
    }
    // After a break, id holds the id that failed. getResourceName turns it into a package:id/entry
    // string, e.g. ending in id/ivVip, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
