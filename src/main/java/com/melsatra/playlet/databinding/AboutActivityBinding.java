/*
 * Typed holder for the views of the about_activity layout. inflate builds the view tree from
 * R.layout.about_activity and hands its root to bind. bind finds nine required children by id,
 * checks that each is present and passes them with the root to the private constructor. Callers
 * reach the views through the public final fields and the whole tree through getRoot. Any absent
 * child stops binding with a NullPointerException naming its id, so an instance exists only when
 * every field is filled.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class AboutActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to LinearLayout, so a layout with another root type
   * fails with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clLock;

  @NonNull
  public final ConstraintLayout clYouth;

  @NonNull
  public final FrameLayout cv1;

  @NonNull
  public final ImageView ivAbout;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final ImageView ivYouth;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final AppCompatTextView tvUserAgreement;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, after every child has been checked non-null.
   */
  private AboutActivityBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clLock,
      @NonNull ConstraintLayout clYouth, @NonNull FrameLayout cv1, @NonNull ImageView ivAbout,
      @NonNull AppCompatImageView ivLock, @NonNull ImageView ivYouth, @NonNull TextView tvEmail,
      @NonNull AppCompatTextView tvUserAgreement, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.clLock = clLock;
    this.clYouth = clYouth;
    this.cv1 = cv1;
    this.ivAbout = ivAbout;
    this.ivLock = ivLock;
    this.ivYouth = ivYouth;
    this.tvEmail = tvEmail;
    this.tvUserAgreement = tvUserAgreement;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no parent until the
   * caller adds it.
   */
  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done by addView below. Calling with
    // attachToParent true and a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.about_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported by its id.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding exactly the view that
    // was absent; reaching the return means all nine were found. Views are checked in field order,
    // so if both ivLock and tvEmail are missing, only ivLock is reported.
    missingId: {
      id = R.id.clLock;
      ConstraintLayout clLock = ViewBindings.findChildViewById(rootView, id);
      if (clLock == null) {
        break missingId;
      }

      id = R.id.clYouth;
      ConstraintLayout clYouth = ViewBindings.findChildViewById(rootView, id);
      if (clYouth == null) {
        break missingId;
      }

      id = R.id.cv1;
      FrameLayout cv1 = ViewBindings.findChildViewById(rootView, id);
      if (cv1 == null) {
        break missingId;
      }

      id = R.id.ivAbout;
      ImageView ivAbout = ViewBindings.findChildViewById(rootView, id);
      if (ivAbout == null) {
        break missingId;
      }

      id = R.id.ivLock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivYouth;
      ImageView ivYouth = ViewBindings.findChildViewById(rootView, id);
      if (ivYouth == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      AppCompatTextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new AboutActivityBinding((LinearLayout) rootView, clLock, clYouth, cv1, ivAbout,
          ivLock, ivYouth, tvEmail, tvUserAgreement, tvVersion);
    }
    // Reached only by a break. getResourceName turns the integer id into its resource name for the
    // message; a missing tvVersion yields "Missing required view with ID: " followed by that
    // entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
