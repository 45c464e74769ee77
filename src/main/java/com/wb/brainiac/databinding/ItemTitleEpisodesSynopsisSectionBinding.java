/*
 * Wraps the item_title_episodes_synopsis_section layout, whose root is a single TextView. inflate
 * creates the layout and passes it to bind, which checks for null, casts it to TextView and uses
 * that one view as both the root and sectionName.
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

public final class ItemTitleEpisodesSynopsisSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as rootView, because bind passes the one TextView for both.
   */
  @NonNull
  public final TextView sectionName;

  private ItemTitleEpisodesSynopsisSectionBinding(@NonNull TextView rootView,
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
  public static ItemTitleEpisodesSynopsisSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only provides layout params, and if attachToParent is
    // true it must not be null for the addView call.
    View root = inflater.inflate(R.layout.item_title_episodes_synopsis_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleEpisodesSynopsisSectionBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at runtime. This check throws, naming the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView makes this cast throw ClassCastException.
    TextView rootView_ = (TextView) rootView;
    // Passing the one view twice makes getRoot() and sectionName return the same TextView.
    return new ItemTitleEpisodesSynopsisSectionBinding(rootView_, rootView_);
  }
}
