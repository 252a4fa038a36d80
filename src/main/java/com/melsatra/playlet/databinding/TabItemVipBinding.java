/*
 * Binds the tab_item_vip layout, a RelativeLayout root with a single TextView title, to typed
 * fields. inflate creates the view tree and passes it to bind, which looks up the title by id and
 * either returns a binding or throws when the title is absent.
 */
package com.melsatra.playlet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melsatra.playlet.R;

public final class TabItemVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTabDesignTitle;

  private TabItemVipBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTabDesignTitle) {
    this.rootView = rootView;
    this.tvTabDesignTitle = tvTabDesignTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_item_vip, parent, false);
    // An attachToParent of true with a null parent throws a NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one lookup, a break here always reports tv_tab_design_title. The message carries
    // the full resource name, of the form package:id/entry, that getResourceName returns.
    missingId: {
      id = R.id.tv_tab_design_title;
      TextView tvTabDesignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabDesignTitle == null) {
        break missingId;
      }

      return new TabItemVipBinding((RelativeLayout) rootView, tvTabDesignTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
