/*
 * Wraps the item_title_h3_text layout, a single TextView that is both the root and the h3Tag
 * field.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTitleH3TextBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView h3Tag;

  private ItemTitleH3TextBinding(TextView rootView, TextView h3Tag) {
    this.rootView = rootView;
    this.h3Tag = h3Tag;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Null is rejected with a NullPointerException naming rootView; any non-TextView root fails the
   * cast with ClassCastException.
   */
  public static ItemTitleH3TextBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // h3Tag and rootView are one object, so either reference reaches the same view.
    TextView h3Tag = (TextView) rootView;

    return new ItemTitleH3TextBinding((TextView) rootView, h3Tag);
  }

  public static ItemTitleH3TextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleH3TextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false; the addView below attaches only on request and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.item_title_h3_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
