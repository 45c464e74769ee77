/*
 * Wraps the item_title_episodes_synopsis_talent layout, whose root is a single TextView. bind
 * checks for null, casts the root to TextView, and stores that view as both the root and
 * talentDisplayName, so there are no child lookups.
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

public final class ItemTitleEpisodesSynopsisTalentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as rootView, since bind passes the one TextView for both arguments.
   */
  @NonNull
  public final TextView talentDisplayName;

  private ItemTitleEpisodesSynopsisTalentBinding(@NonNull TextView rootView,
      @NonNull TextView talentDisplayName) {
    this.rootView = rootView;
    this.talentDisplayName = talentDisplayName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisTalentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisTalentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached by the inflater; parent only gives layout params, and if
    // attachToParent is true it must not be null.
    View root = inflater.inflate(R.layout.item_title_episodes_synopsis_talent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisTalentBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at runtime, so this throws a
    // NullPointerException that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView rootView_ = (TextView) rootView;
    // A non-TextView root fails the cast with ClassCastException; otherwise getRoot() and
    // talentDisplayName return the same view.
    return new ItemTitleEpisodesSynopsisTalentBinding(rootView_, rootView_);
  }
}
