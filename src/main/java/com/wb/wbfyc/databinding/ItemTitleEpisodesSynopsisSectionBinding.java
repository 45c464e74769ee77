/*
 * Wraps a section-name row built from one TextView, so getRoot and sectionName return the same
 * view. The inflate overloads both route through bind; the one-argument form inflates with no
 * parent and does not attach the row.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

/**
 * Typed view of R.layout.item_title_episodes_synopsis_section: its root TextView is also sectionName.
 */
public final class ItemTitleEpisodesSynopsisSectionBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView sectionName;

  private ItemTitleEpisodesSynopsisSectionBinding(TextView rootView, TextView sectionName) {
    this.rootView = rootView;
    this.sectionName = sectionName;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemTitleEpisodesSynopsisSectionBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // sectionName and the root are one object; a root that is not a TextView fails this cast with
    // ClassCastException.
    return new ItemTitleEpisodesSynopsisSectionBinding((TextView) rootView, (TextView) rootView);
  }

  public static ItemTitleEpisodesSynopsisSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleEpisodesSynopsisSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the addView below, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_title_episodes_synopsis_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
