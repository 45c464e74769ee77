/*
 * Wraps a header row whose layout is one TextView, so the root and header are the same view. Both
 * inflate overloads build the row and pass it to bind; the one-argument overload uses no parent
 * and never attaches.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

/**
 * Typed view of R.layout.item_title_episodes_synopsis_header: its root TextView is also header.
 */
public final class ItemTitleEpisodesSynopsisHeaderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView header;

  private ItemTitleEpisodesSynopsisHeaderBinding(TextView rootView, TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemTitleEpisodesSynopsisHeaderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // One cast view fills both fields; a root that is not a TextView throws ClassCastException
    // here.
    return new ItemTitleEpisodesSynopsisHeaderBinding((TextView) rootView, (TextView) rootView);
  }

  public static ItemTitleEpisodesSynopsisHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleEpisodesSynopsisHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; the row is added below when attachToParent is
    // set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_title_episodes_synopsis_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
