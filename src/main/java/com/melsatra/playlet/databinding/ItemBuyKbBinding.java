/*
 * Binds the item_buy_kb layout to typed view fields. The inflate overloads inflate that layout and
 * pass its root to bind, which looks up a Group, six text views and two plain views by id and
 * hands them to the private constructor. The root is stored twice, as the private rootView
 * returned by getRoot and as the public mRoot. A missing view makes bind throw
 * NullPointerException naming it, so no binding is built with a null field.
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

public final class ItemBuyKbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  /**
   * Same object as rootView; bind casts the root itself into it rather than searching for it by
   * id.
   */
  @NonNull
  public final ConstraintLayout mRoot;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvGive;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final View view;

  @NonNull
  public final View viewRecommend;

  private ItemBuyKbBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ConstraintLayout mRoot, @NonNull TextView tv, @NonNull TextView tv1,
      @NonNull TextView tvGive, @NonNull TextView tvNumber, @NonNull TextView tvPrice,
      @NonNull TextView tvRecommend, @NonNull View view, @NonNull View viewRecommend) {
    this.rootView = rootView;
    this.group = group;
    this.mRoot = mRoot;
    this.tv = tv;
    this.tv1 = tv1;
    this.tvGive = tvGive;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
    this.tvRecommend = tvRecommend;
    this.view = view;
    this.viewRecommend = viewRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyKbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyKbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, and
    // bind needs that root. Attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.item_buy_kb, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyKbBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // Runs after the group check, so a layout missing group throws NullPointerException before
      // this cast is reached. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout mRoot = (ConstraintLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvGive;
      TextView tvGive = ViewBindings.findChildViewById(rootView, id);
      if (tvGive == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewRecommend;
      View viewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (viewRecommend == null) {
        break missingId;
      }

      return new ItemBuyKbBinding((ConstraintLayout) rootView, group, mRoot, tv, tv1, tvGive,
          tvNumber, tvPrice, tvRecommend, view, viewRecommend);
    }
    // id still holds the lookup that failed, and its resource name goes into the message. For
    // example, it is R.id.tvPrice if every view before tvPrice was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
