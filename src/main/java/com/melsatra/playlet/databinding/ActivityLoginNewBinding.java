/*
 * Holds typed references to the ten required views of the activity_login_new layout under a
 * ConstraintLayout root; they include a ConstraintLayout Group, plain Views and TextViews. inflate
 * creates the view tree and passes its root to bind. bind looks up each child by id in declaration
 * order and builds the instance only after all ten lookups succeed. If any lookup returns null,
 * bind resolves that id to its resource name and throws a NullPointerException, so a half-filled
 * binding is never returned. getRoot gives back the root passed to bind.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class ActivityLoginNewBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to ConstraintLayout there; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is bound like any other view; it must exist under the root or bind
   * fails.
   */
  @NonNull
  public final Group groupTourist;

  @NonNull
  public final ImageView imgRuleCheck;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivSplashName;

  @NonNull
  public final LinearLayoutCompat llUserRule;

  @NonNull
  public final View touristView;

  @NonNull
  public final TextView tvTourist;

  @NonNull
  public final TextView tvUserRule;

  @NonNull
  public final TextView tvWx;

  @NonNull
  public final View wxView;

  /**
   * Only bind calls this, after checking that every argument is non-null.
   */
  private ActivityLoginNewBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupTourist,
      @NonNull ImageView imgRuleCheck, @NonNull ImageView iv, @NonNull ImageView ivSplashName,
      @NonNull LinearLayoutCompat llUserRule, @NonNull View touristView, @NonNull TextView tvTourist,
      @NonNull TextView tvUserRule, @NonNull TextView tvWx, @NonNull View wxView) {
    this.rootView = rootView;
    this.groupTourist = groupTourist;
    this.imgRuleCheck = imgRuleCheck;
    this.iv = iv;
    this.ivSplashName = ivSplashName;
    this.llUserRule = llUserRule;
    this.touristView = touristView;
    this.tvTourist = tvTourist;
    this.tvUserRule = tvUserRule;
    this.tvWx = tvWx;
    this.wxView = wxView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so no parent is involved.
   */
  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNewBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // id is reassigned before each lookup so that, on a break, it names the view that was missing.
    // If tvTourist and tvWx are both absent, the first failing check is tvTourist, and only it is
    // reported.
    missingId: {
      id = R.id.groupTourist;
      Group groupTourist = ViewBindings.findChildViewById(rootView, id);
      if (groupTourist == null) {
        break missingId;
      }

      id = R.id.img_rule_check;
      ImageView imgRuleCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgRuleCheck == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.iv_splash_name;
      ImageView ivSplashName = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashName == null) {
        break missingId;
      }

      id = R.id.llUserRule;
      LinearLayoutCompat llUserRule = ViewBindings.findChildViewById(rootView, id);
      if (llUserRule == null) {
        break missingId;
      }

      id = R.id.touristView;
      View touristView = ViewBindings.findChildViewById(rootView, id);
      if (touristView == null) {
        break missingId;
      }

      id = R.id.tvTourist;
      TextView tvTourist = ViewBindings.findChildViewById(rootView, id);
      if (tvTourist == null) {
        break missingId;
      }

      id = R.id.tv_user_rule;
      TextView tvUserRule = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRule == null) {
        break missingId;
      }

      id = R.id.tvWx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      id = R.id.wxView;
      View wxView = ViewBindings.findChildViewById(rootView, id);
      if (wxView == null) {
        break missingId;
      }

      return new ActivityLoginNewBinding((ConstraintLayout) rootView, groupTourist, imgRuleCheck,
          iv, ivSplashName, llUserRule, touristView, tvTourist, tvUserRule, tvWx, wxView);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
