/*
 * Binds the item_buy_vip_product layout to typed view fields. The inflate overloads inflate that
 * layout and pass its root to bind, which finds a Group, four text views and a plain view by id
 * and hands them to the private constructor. A missing view makes bind throw rather than return a
 * binding with a null field.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class ItemBuyVipProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  /**
   * Refers to the same root object as rootView, so mRoot and getRoot() give the same view.
   */
  @NonNull
  public final ConstraintLayout mRoot;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewRecommend;

  private ItemBuyVipProductBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ConstraintLayout mRoot, @NonNull TextView tvDiscount, @NonNull TextView tvPrice,
      @NonNull TextView tvRecommend, @NonNull TextView tvTitle, @NonNull View viewRecommend) {
    this.rootView = rootView;
    this.group = group;
    this.mRoot = mRoot;
    this.tvDiscount = tvDiscount;
    this.tvPrice = tvPrice;
    this.tvRecommend = tvRecommend;
    this.tvTitle = tvTitle;
    this.viewRecommend = viewRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyVipProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without container layout params, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyVipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value, and bind must receive that
    // root, not the parent.
    View root = inflater.inflate(R.layout.item_buy_vip_product, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyVipProductBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // A cast of the root itself, not a lookup; it throws ClassCastException if the layout root
      // is some other type.
      ConstraintLayout mRoot = (ConstraintLayout) rootView;

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRecommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewRecommend;
      View viewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommend == null) {
        break missingId;
      }

      // The root is passed twice, filling both rootView and mRoot.
      return new ItemBuyVipProductBinding((ConstraintLayout) rootView, group, mRoot, tvDiscount,
          tvPrice, tvRecommend, tvTitle, viewRecommend);
    }
    // Only reached via break, so id is the failing lookup. With group and tvDiscount present but
    // tvPrice absent, the message names R.id.tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
