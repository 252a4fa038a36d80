/*
 * Binds the wait_dialog layout, a CardView root holding one SmartTextView, tvWaitMessage, to final
 * fields. Both inflate overloads end in bind, which requires tvWaitMessage beneath the root.
 * Otherwise bind throws a NullPointerException naming its id.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;
import com.melsatra.widget.view.SmartTextView;

/**
 * ViewBinding for {@code com.melsatra.playlet.R.layout.wait_dialog}.
 *
 */
@SuppressWarnings("all")
public final class WaitDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SmartTextView tvWaitMessage;

  private WaitDialogBinding(@NonNull CardView rootView, @NonNull SmartTextView tvWaitMessage) {
    this.rootView = rootView;
    this.tvWaitMessage = tvWaitMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. An attachToParent of true adds the root afterwards and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.wait_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_wait_message;
      // The search excludes rootView itself, so the message view must be a descendant of the
      // CardView.
      SmartTextView tvWaitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitMessage == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new WaitDialogBinding((CardView) rootView, tvWaitMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
