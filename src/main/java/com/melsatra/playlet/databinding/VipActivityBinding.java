/*
 * Binds the vip_activity layout, a ConstraintLayout root with sixteen required children, to final
 * fields. The children are a ConstraintLayout, three image views, a LinearLayoutCompat, a
 * NestedViewPager, a RecyclerView, a Space, a TitleBar, four TextViews and three plain Views.
 * inflate reads the layout and passes its root to bind, which looks up every child by id in the
 * order of the fields. It builds an instance only if all sixteen are present. The first absent id
 * ends the lookup with a NullPointerException naming that resource, so a returned binding never
 * holds a null view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.melsatra.widget.layout.NestedViewPager;
import com.hjq.bar.TitleBar;

/**
 * ViewBinding for {@code com.melsatra.playlet.R.layout.vip_activity}.
 *
 */
@SuppressWarnings("all")
public final class VipActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout; bind casts rootView to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clClick;

  @NonNull
  public final ImageView imgRuleCheck;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final AppCompatImageView ivTopBg;

  @NonNull
  public final LinearLayoutCompat llUserRule;

  @NonNull
  public final NestedViewPager nvPager;

  @NonNull
  public final RecyclerView rvTab;

  @NonNull
  public final Space space1;

  @NonNull
  public final TitleBar tb;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserRule;

  /**
   * view, view2 and viewTopBg are typed as plain View, so any view class with those ids passes the
   * lookup without a cast failure.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewTopBg;

  /**
   * The constructor only stores the sixteen found views. It is private, so instances come only
   * from bind, after every lookup has succeeded.
   */
  private VipActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clClick, @NonNull ImageView imgRuleCheck,
      @NonNull ImageView ivHead, @NonNull AppCompatImageView ivTopBg,
      @NonNull LinearLayoutCompat llUserRule, @NonNull NestedViewPager nvPager,
      @NonNull RecyclerView rvTab, @NonNull Space space1, @NonNull TitleBar tb,
      @NonNull TextView tvBuy, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvUserRule, @NonNull View view, @NonNull View view2,
      @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.clClick = clClick;
    this.imgRuleCheck = imgRuleCheck;
    this.ivHead = ivHead;
    this.ivTopBg = ivTopBg;
    this.llUserRule = llUserRule;
    this.nvPager = nvPager;
    this.rvTab = rvTab;
    this.space1 = space1;
    this.tb = tb;
    this.tvBuy = tvBuy;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUserRule = tvUserRule;
    this.view = view;
    this.view2 = view2;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the inflater returns the layout root, not parent. When
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.vip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the sixteen lookups, so after a break it identifies exactly
    // the view that was not found. If the layout lacked both tvTime and view2, the message would
    // name tvTime, which is checked first.
    missingId: {
      id = R.id.clClick;
      ConstraintLayout clClick = ViewBindings.findChildViewById(rootView, id);
      if (clClick == null) {
        break missingId;
      }

      // Ids mix styles, such as img_rule_check here and clClick above. Each must match the
      // layout's id exactly, or the lookup returns null and bind fails.
      id = R.id.img_rule_check;
      ImageView imgRuleCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgRuleCheck == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.ll_user_rule;
      LinearLayoutCompat llUserRule = ViewBindings.findChildViewById(rootView, id);
      if (llUserRule == null) {
        break missingId;
      }

      id = R.id.nvPager;
      NestedViewPager nvPager = ViewBindings.findChildViewById(rootView, id);
      if (nvPager == null) {
        break missingId;
      }

      id = R.id.rvTab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.tb;
      // The typed assignment casts the lookup result. A view with id tb that is not a TitleBar
      // throws ClassCastException instead of reaching the error path.
      TitleBar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_rule;
      TextView tvUserRule = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRule == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewTopBg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      return new VipActivityBinding((ConstraintLayout) rootView, clClick, imgRuleCheck, ivHead,
          ivTopBg, llUserRule, nvPager, rvTab, space1, tb, tvBuy, tvName, tvTime, tvUserRule, view,
          view2, viewTopBg);
    }
    // getResourceName yields the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
