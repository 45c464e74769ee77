/*
 * Holds the root of the fragment_tv_settings_terms layout. The layout has no bound children, so
 * the instance carries only the ConstraintLayout returned by getRoot.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentTvSettingsTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentTvSettingsTermsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvSettingsTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvSettingsTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind. When attachToParent is
    // true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_tv_settings_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvSettingsTermsBinding bind(@NonNull View rootView) {
    // Null is rejected with a NullPointerException whose message is rootView. A non-null root of
    // another type fails at the ConstraintLayout cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentTvSettingsTermsBinding((ConstraintLayout) rootView);
  }
}
