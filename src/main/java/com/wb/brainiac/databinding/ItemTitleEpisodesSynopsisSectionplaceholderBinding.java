/*
 * Wraps the item_title_episodes_synopsis_sectionplaceholder layout, whose root is one TextView.
 * bind checks for null, casts the root, and stores that single view as both the root and
 * sectionName, with no child lookups.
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

public final class ItemTitleEpisodesSynopsisSectionplaceholderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as rootView, because bind uses the one TextView for both.
   */
  @NonNull
  public final TextView sectionName;

  private ItemTitleEpisodesSynopsisSectionplaceholderBinding(@NonNull TextView rootView,
      @NonNull TextView sectionName) {
    this.rootView = rootView;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisSectionplaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisSectionplaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the inflater does not attach; parent only shapes layout params, and addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_title_episodes_synopsis_sectionplaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisSectionplaceholderBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at runtime, so this explicit check throws a
    // NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView rootView_ = (TextView) rootView;
    // The cast above throws ClassCastException for a non-TextView root; after it, the same
    // TextView fills both constructor arguments.
    return new ItemTitleEpisodesSynopsisSectionplaceholderBinding(rootView_, rootView_);
  }
}
