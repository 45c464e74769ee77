/*
 * Wraps the item_title_synopsis_separator layout, whose root is kept as a plain View with no
 * fields, so a root of any view type binds.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemNorvaFenSeparatorBinding implements ViewBinding {
  private final View rootView;

  private ItemNorvaFenSeparatorBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Only null is rejected; there is no cast, so the root may be any View.
   */
  public static ItemNorvaFenSeparatorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNorvaFenSeparatorBinding(rootView);
  }

  public static ItemNorvaFenSeparatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNorvaFenSeparatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_title_synopsis_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
