/*
 * Wraps the item_title_li_text layout, a single TextView that is both the root and the liTag
 * field.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTitleLiTextBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView liTag;

  private ItemTitleLiTextBinding(TextView rootView, TextView liTag) {
    this.rootView = rootView;
    this.liTag = liTag;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Null throws NullPointerException with message rootView; a root that is not a TextView throws
   * ClassCastException below.
   */
  public static ItemTitleLiTextBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // liTag is the root itself, not a child looked up by id.
    TextView liTag = (TextView) rootView;

    return new ItemTitleLiTextBinding((TextView) rootView, liTag);
  }

  public static ItemTitleLiTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleLiTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so a parent only supplies layout params; attaching happens via addView
    // when asked and needs parent non-null.
    View root = inflater.inflate(R.layout.item_title_li_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
