/*
 * Wraps the item_title_episodes_synopsis_separator layout, whose root is a plain View with no
 * bound children. inflate creates the layout and bind wraps any non-null view without a cast or
 * lookup.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.brainiac.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTitleEpisodesSynopsisSeparatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemTitleEpisodesSynopsisSeparatorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only supplies layout params, and it must be
    // non-null if attachToParent is true, or the addView below throws.
    View root = inflater.inflate(R.layout.item_title_episodes_synopsis_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisSeparatorBinding bind(@NonNull View rootView) {
    // A null root is reported by parameter name in a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // With no lookups, a non-null view is the only requirement for building the binding.
    return new ItemTitleEpisodesSynopsisSeparatorBinding(rootView);
  }
}
