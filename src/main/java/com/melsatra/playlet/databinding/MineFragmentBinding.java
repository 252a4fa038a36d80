/*
 * Inflates the mine_fragment layout, or wraps a view already inflated from it, and keeps typed
 * references to its root LinearLayout and eighteen AppCompatButton children. Both inflate
 * overloads end in bind. bind finds every child by id in a fixed order and hands the results to
 * the private constructor, and the instance does not change after that. A caller either inflates a
 * new tree or calls bind on a tree it already has, then reads the public fields instead of calling
 * findViewById again.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class MineFragmentBinding implements ViewBinding {
  /**
   * getRoot exposes this field. It is the same view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnMineAbout;

  @NonNull
  public final AppCompatButton btnMineBrowser;

  @NonNull
  public final AppCompatButton btnMineChange;

  @NonNull
  public final AppCompatButton btnMineCrash;

  @NonNull
  public final AppCompatButton btnMineDialog;

  @NonNull
  public final AppCompatButton btnMineForget;

  @NonNull
  public final AppCompatButton btnMineGuide;

  @NonNull
  public final AppCompatButton btnMineHint;

  @NonNull
  public final AppCompatButton btnMineImagePreview;

  @NonNull
  public final AppCompatButton btnMineImageSelect;

  @NonNull
  public final AppCompatButton btnMineLogin;

  @NonNull
  public final AppCompatButton btnMinePay;

  @NonNull
  public final AppCompatButton btnMinePersonal;

  @NonNull
  public final AppCompatButton btnMineRegister;

  @NonNull
  public final AppCompatButton btnMineReset;

  @NonNull
  public final AppCompatButton btnMineSetting;

  @NonNull
  public final AppCompatButton btnMineVideoPlay;

  @NonNull
  public final AppCompatButton btnMineVideoSelect;

  /**
   * Stores the references as given and does no lookup or check of its own. It relies on bind
   * having already rejected any null child.
   */
  private MineFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnMineAbout, @NonNull AppCompatButton btnMineBrowser,
      @NonNull AppCompatButton btnMineChange, @NonNull AppCompatButton btnMineCrash,
      @NonNull AppCompatButton btnMineDialog, @NonNull AppCompatButton btnMineForget,
      @NonNull AppCompatButton btnMineGuide, @NonNull AppCompatButton btnMineHint,
      @NonNull AppCompatButton btnMineImagePreview, @NonNull AppCompatButton btnMineImageSelect,
      @NonNull AppCompatButton btnMineLogin, @NonNull AppCompatButton btnMinePay,
      @NonNull AppCompatButton btnMinePersonal, @NonNull AppCompatButton btnMineRegister,
      @NonNull AppCompatButton btnMineReset, @NonNull AppCompatButton btnMineSetting,
      @NonNull AppCompatButton btnMineVideoPlay, @NonNull AppCompatButton btnMineVideoSelect) {
    this.rootView = rootView;
    this.btnMineAbout = btnMineAbout;
    this.btnMineBrowser = btnMineBrowser;
    this.btnMineChange = btnMineChange;
    this.btnMineCrash = btnMineCrash;
    this.btnMineDialog = btnMineDialog;
    this.btnMineForget = btnMineForget;
    this.btnMineGuide = btnMineGuide;
    this.btnMineHint = btnMineHint;
    this.btnMineImagePreview = btnMineImagePreview;
    this.btnMineImageSelect = btnMineImageSelect;
    this.btnMineLogin = btnMineLogin;
    this.btnMinePay = btnMinePay;
    this.btnMinePersonal = btnMinePersonal;
    this.btnMineRegister = btnMineRegister;
    this.btnMineReset = btnMineReset;
    this.btnMineSetting = btnMineSetting;
    this.btnMineVideoPlay = btnMineVideoPlay;
    this.btnMineVideoSelect = btnMineVideoSelect;
  }

  /**
   * For an instance made by inflate, this is the newly inflated layout root. It has a parent only
   * if attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout_* attributes have no
   * parent to build LayoutParams from, and the caller must add the returned view to a container
   * itself.
   */
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false, so it only supplies LayoutParams and the inflater does not
    // attach the view. Attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.mine_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so the root is already attached when its children are resolved. A
    // missing child still makes this call throw.
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree, or throws naming the first id that cannot be found.
   * Only rootView's descendants are searched, not rootView itself. If a view has the right id but
   * a different class, the typed assignment fails with ClassCastException.
   */
  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If btn_mine_about is present but
      // btn_mine_browser is not, the block exits with id holding R.id.btn_mine_browser, and the
      // later ids are never searched.
      id = R.id.btn_mine_about;
      AppCompatButton btnMineAbout = ViewBindings.findChildViewById(rootView, id);
      if (btnMineAbout == null) {
        break missingId;
      }

      id = R.id.btn_mine_browser;
      AppCompatButton btnMineBrowser = ViewBindings.findChildViewById(rootView, id);
      if (btnMineBrowser == null) {
        break missingId;
      }

      id = R.id.btn_mine_change;
      AppCompatButton btnMineChange = ViewBindings.findChildViewById(rootView, id);
      if (btnMineChange == null) {
        break missingId;
      }

      id = R.id.btn_mine_crash;
      AppCompatButton btnMineCrash = ViewBindings.findChildViewById(rootView, id);
      if (btnMineCrash == null) {
        break missingId;
      }

      id = R.id.btn_mine_dialog;
      AppCompatButton btnMineDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnMineDialog == null) {
        break missingId;
      }

      id = R.id.btn_mine_forget;
      AppCompatButton btnMineForget = ViewBindings.findChildViewById(rootView, id);
      if (btnMineForget == null) {
        break missingId;
      }

      id = R.id.btn_mine_guide;
      AppCompatButton btnMineGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnMineGuide == null) {
        break missingId;
      }

      id = R.id.btn_mine_hint;
      AppCompatButton btnMineHint = ViewBindings.findChildViewById(rootView, id);
      if (btnMineHint == null) {
        break missingId;
      }

      id = R.id.btn_mine_image_preview;
      AppCompatButton btnMineImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (btnMineImagePreview == null) {
        break missingId;
      }

      id = R.id.btn_mine_image_select;
      AppCompatButton btnMineImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnMineImageSelect == null) {
        break missingId;
      }

      id = R.id.btn_mine_login;
      AppCompatButton btnMineLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnMineLogin == null) {
        break missingId;
      }

      id = R.id.btn_mine_pay;
      AppCompatButton btnMinePay = ViewBindings.findChildViewById(rootView, id);
      if (btnMinePay == null) {
        break missingId;
      }

      id = R.id.btn_mine_personal;
      AppCompatButton btnMinePersonal = ViewBindings.findChildViewById(rootView, id);
      if (btnMinePersonal == null) {
        break missingId;
      }

      id = R.id.btn_mine_register;
      AppCompatButton btnMineRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnMineRegister == null) {
        break missingId;
      }

      id = R.id.btn_mine_reset;
      AppCompatButton btnMineReset = ViewBindings.findChildViewById(rootView, id);
      if (btnMineReset == null) {
        break missingId;
      }

      id = R.id.btn_mine_setting;
      AppCompatButton btnMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnMineSetting == null) {
        break missingId;
      }

      id = R.id.btn_mine_video_play;
      AppCompatButton btnMineVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnMineVideoPlay == null) {
        break missingId;
      }

      id = R.id.btn_mine_video_select;
      AppCompatButton btnMineVideoSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnMineVideoSelect == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast requires the root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new MineFragmentBinding((LinearLayout) rootView, btnMineAbout, btnMineBrowser,
          btnMineChange, btnMineCrash, btnMineDialog, btnMineForget, btnMineGuide, btnMineHint,
          btnMineImagePreview, btnMineImageSelect, btnMineLogin, btnMinePay, btnMinePersonal,
          btnMineRegister, btnMineReset, btnMineSetting, btnMineVideoPlay, btnMineVideoSelect);
    }
    // id still holds the value that caused the break. getResourceName turns it into the
    // package:id/entry form, e.g. ending in id/btn_mine_browser, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
