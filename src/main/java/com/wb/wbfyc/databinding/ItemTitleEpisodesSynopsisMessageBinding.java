/*
 * Wraps a message row made of a single TextView, which serves as both the root and message. Each
 * inflate overload ends in bind; the short one inflates without a parent and leaves the row
 * unattached.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

/**
 * Typed view of R.layout.item_title_episodes_synopsis_message: its root TextView is also message.
 */
public final class ItemTitleEpisodesSynopsisMessageBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView message;

  private ItemTitleEpisodesSynopsisMessageBinding(TextView rootView, TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemTitleEpisodesSynopsisMessageBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both fields get the same view, cast once per field; a root of any other type throws
    // ClassCastException.
    return new ItemTitleEpisodesSynopsisMessageBinding((TextView) rootView, (TextView) rootView);
  }

  public static ItemTitleEpisodesSynopsisMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleEpisodesSynopsisMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater from attaching; the parent, if given, only sets layout params, and
    // it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_title_episodes_synopsis_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
