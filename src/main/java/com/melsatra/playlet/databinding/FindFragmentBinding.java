/*
 * Binds the find_fragment layout into one holder. The layout is a LinearLayout root with two
 * Lottie animation views, a CountdownView, two AppCompatImageViews, two ImageViews and a
 * SwitchButton. inflate builds the view tree and passes it to bind, which resolves the eight ids
 * in a fixed order. bind either returns a binding with every field set or throws, naming the first
 * missing id. The fields are final, so a binding made for one view tree cannot be pointed at
 * another; to use a new root, call bind again.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melsatra.playlet.R;
import com.melsatra.widget.view.CountdownView;
import com.melsatra.widget.view.SwitchButton;

public final class FindFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView avGood;

  @NonNull
  public final LottieAnimationView avZhuiJu;

  @NonNull
  public final CountdownView cvFindCountdown;

  @NonNull
  public final AppCompatImageView ivFindCircle;

  @NonNull
  public final AppCompatImageView ivFindCorner;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageView ivZhuiju;

  @NonNull
  public final SwitchButton sbFindSwitch;

  /**
   * Private, so bind is the sole creator, and bind reaches this call only after all eight lookups
   * return non-null. That is what the NonNull annotations on the public fields rely on.
   */
  private FindFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView avGood, @NonNull LottieAnimationView avZhuiJu,
      @NonNull CountdownView cvFindCountdown, @NonNull AppCompatImageView ivFindCircle,
      @NonNull AppCompatImageView ivFindCorner, @NonNull ImageView ivGood,
      @NonNull ImageView ivZhuiju, @NonNull SwitchButton sbFindSwitch) {
    this.rootView = rootView;
    this.avGood = avGood;
    this.avZhuiJu = avZhuiJu;
    this.cvFindCountdown = cvFindCountdown;
    this.ivFindCircle = ivFindCircle;
    this.ivFindCorner = ivFindCorner;
    this.ivGood = ivGood;
    this.ivZhuiju = ivZhuiju;
    this.sbFindSwitch = sbFindSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here. When attachToParent is true, the root is added by the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.find_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindFragmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups follow the order of the fields. The first null skips all remaining searches and
      // jumps to the throw.
      id = R.id.avGood;
      LottieAnimationView avGood = ViewBindings.findChildViewById(rootView, id);
      if (avGood == null) {
        break missingId;
      }

      id = R.id.avZhuiJu;
      LottieAnimationView avZhuiJu = ViewBindings.findChildViewById(rootView, id);
      if (avZhuiJu == null) {
        break missingId;
      }

      // Ids in this layout mix styles: some are camelCase like avGood, others snake_case like
      // cv_find_countdown. To trace a field back to the XML, go by the R.id constant used here
      // rather than by the field name.
      id = R.id.cv_find_countdown;
      // The generic result is cast to CountdownView on assignment. A view of another type under
      // this id throws ClassCastException instead of the missing-view exception.
      CountdownView cvFindCountdown = ViewBindings.findChildViewById(rootView, id);
      if (cvFindCountdown == null) {
        break missingId;
      }

      id = R.id.iv_find_circle;
      AppCompatImageView ivFindCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivFindCircle == null) {
        break missingId;
      }

      id = R.id.iv_find_corner;
      AppCompatImageView ivFindCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivFindCorner == null) {
        break missingId;
      }

      id = R.id.ivGood;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.ivZhuiju;
      ImageView ivZhuiju = ViewBindings.findChildViewById(rootView, id);
      if (ivZhuiju == null) {
        break missingId;
      }

      id = R.id.sb_find_switch;
      SwitchButton sbFindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbFindSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every child
      // was found.
      return new FindFragmentBinding((LinearLayout) rootView, avGood, avZhuiJu, cvFindCountdown,
          ivFindCircle, ivFindCorner, ivGood, ivZhuiju, sbFindSwitch);
    }
    // After a break, id still holds the failed lookup. For example, if iv_find_corner is absent,
    // the message names that entry, even though ivGood and later ids were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
