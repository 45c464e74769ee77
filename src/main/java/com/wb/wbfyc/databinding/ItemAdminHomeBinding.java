/*
 * Binds the item_admin_home layout, whose root TextView is also the only bound view. bind does no
 * child lookups: it checks for null and casts the root, so getRoot and homeScreenItemText return
 * the same object.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemAdminHomeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView homeScreenItemText;

  private ItemAdminHomeBinding(@NonNull TextView rootView, @NonNull TextView homeScreenItemText) {
    this.rootView = rootView;
    this.homeScreenItemText = homeScreenItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_admin_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminHomeBinding bind(@NonNull View rootView) {
    // An explicit null check, because no lookup runs that would fail first; the message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView homeScreenItemText = (TextView) rootView;

    return new ItemAdminHomeBinding((TextView) rootView, homeScreenItemText);
  }
}
