/*
 * Wraps the item_settings_faq_loading layout, whose root is a ProgressBar, with no child fields.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemSettingsFaqLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private ItemSettingsFaqLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsFaqLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsFaqLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_faq_loading, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsFaqLoadingBinding bind(@NonNull View rootView) {
    // Explicit null check, since the annotation is not enforced at runtime; a null root fails with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ProgressBar throws ClassCastException here.
    return new ItemSettingsFaqLoadingBinding((ProgressBar) rootView);
  }
}
