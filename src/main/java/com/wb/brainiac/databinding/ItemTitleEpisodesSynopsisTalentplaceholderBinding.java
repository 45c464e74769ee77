/*
 * Wraps the item_title_episodes_synopsis_talentplaceholder layout, whose root is a TextView.
 * Unlike the related talent binding, it keeps only the root and has no public field. bind checks
 * for null, casts the root and wraps it.
 */
package com.wb.brainiac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.brainiac.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTitleEpisodesSynopsisTalentplaceholderBinding implements ViewBinding {
  /**
   * Typed as TextView, so getRoot returns the cast view without another cast at the call site.
   */
  @NonNull
  private final TextView rootView;

  private ItemTitleEpisodesSynopsisTalentplaceholderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisTalentplaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisTalentplaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach; parent only shapes layout params, and addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_title_episodes_synopsis_talentplaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisTalentplaceholderBinding bind(@NonNull View rootView) {
    // A null root is reported by parameter name in a NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a TextView.
    TextView rootView_ = (TextView) rootView;
    // Only the root is stored, so callers reach the text through getRoot().
    return new ItemTitleEpisodesSynopsisTalentplaceholderBinding(rootView_);
  }
}
