/*
 * Wraps a talent row whose only view, a TextView, is both the root and talentDisplayName. Either
 * inflate overload produces the row and passes it through bind; the one-argument form uses no
 * parent and never attaches the row.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

/**
 * Typed view of R.layout.item_title_episodes_synopsis_talent: its root TextView is also talentDisplayName.
 */
public final class ItemTitleEpisodesSynopsisTalentBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView talentDisplayName;

  private ItemTitleEpisodesSynopsisTalentBinding(TextView rootView, TextView talentDisplayName) {
    this.rootView = rootView;
    this.talentDisplayName = talentDisplayName;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemTitleEpisodesSynopsisTalentBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is cast to TextView for both fields; passing any other view type throws
    // ClassCastException here.
    return new ItemTitleEpisodesSynopsisTalentBinding((TextView) rootView, (TextView) rootView);
  }

  public static ItemTitleEpisodesSynopsisTalentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleEpisodesSynopsisTalentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false keeps the parent to layout params; addView below attaches the row only
    // when asked, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_title_episodes_synopsis_talent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
