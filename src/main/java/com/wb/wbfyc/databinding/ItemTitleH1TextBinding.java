/*
 * Wraps the item_title_h1_text layout, a single TextView that is both the root and the h1Tag
 * field.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTitleH1TextBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView h1Tag;

  private ItemTitleH1TextBinding(TextView rootView, TextView h1Tag) {
    this.rootView = rootView;
    this.h1Tag = h1Tag;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * A null root throws NullPointerException with the message rootView; a root that is not a
   * TextView throws ClassCastException.
   */
  public static ItemTitleH1TextBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // h1Tag is the root itself, not a child found by id.
    TextView h1Tag = (TextView) rootView;

    return new ItemTitleH1TextBinding((TextView) rootView, h1Tag);
  }

  public static ItemTitleH1TextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleH1TextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_title_h1_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
