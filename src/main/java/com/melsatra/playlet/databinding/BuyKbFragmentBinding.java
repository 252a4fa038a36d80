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

/**
 * Binding for buy_kb_fragment: a ConstraintLayout root with the K coin product grid (rv) and the
 * WeChat Pay and Alipay rows (row, label and check mark each), all required.
 */
public final class BuyKbFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAgreeAli;

  @NonNull
  public final ImageView ivAgreeWx;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvWx;

  @NonNull
  public final View viewAliPay;

  @NonNull
  public final View viewWxPay;

  private BuyKbFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAgreeAli,
      @NonNull ImageView ivAgreeWx, @NonNull RecyclerView rv, @NonNull TextView tvAli,
      @NonNull TextView tvWx, @NonNull View viewAliPay, @NonNull View viewWxPay) {
    this.rootView = rootView;
    this.ivAgreeAli = ivAgreeAli;
    this.ivAgreeWx = ivAgreeWx;
    this.rv = rv;
    this.tvAli = tvAli;
    this.tvWx = tvWx;
    this.viewAliPay = viewAliPay;
    this.viewWxPay = viewWxPay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyKbFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyKbFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buy_kb_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyKbFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAgreeAli;
      ImageView ivAgreeAli = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeAli == null) {
        break missingId;
      }

      id = R.id.ivAgreeWx;
      ImageView ivAgreeWx = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreeWx == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tvAli;
      TextView tvAli = ViewBindings.findChildViewById(rootView, id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tvWx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      id = R.id.viewAliPay;
      View viewAliPay = ViewBindings.findChildViewById(rootView, id);
      if (viewAliPay == null) {
        break missingId;
      }

      id = R.id.viewWxPay;
      View viewWxPay = ViewBindings.findChildViewById(rootView, id);
      if (viewWxPay == null) {
        break missingId;
      }

      return new BuyKbFragmentBinding((ConstraintLayout) rootView, ivAgreeAli, ivAgreeWx, rv, tvAli,
          tvWx, viewAliPay, viewWxPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
