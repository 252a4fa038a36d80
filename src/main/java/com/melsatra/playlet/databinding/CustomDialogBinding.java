/*
 * Turns the custom_dialog layout into typed references. inflate builds the view tree and hands its
 * root to bind, which finds the one required button and wraps it, together with the CardView root,
 * in a holder whose fields never change. Callers show getRoot as the dialog content and hook
 * btnDialogCustomOk.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class CustomDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnDialogCustomOk;

  private CustomDialogBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnDialogCustomOk) {
    this.rootView = rootView;
    this.btnDialogCustomOk = btnDialogCustomOk;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attachToRoot false, even when a parent is given. The parent
   * then only supplies layout parameters, and the returned view is the layout root rather than the
   * parent. Attaching is done by hand afterwards, and a true attachToParent with a null parent
   * throws NullPointerException in addView.
   */
  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_dialog_custom_ok;
      AppCompatButton btnDialogCustomOk = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogCustomOk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type throws
      // ClassCastException here.
      return new CustomDialogBinding((CardView) rootView, btnDialogCustomOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
