/*
 * Wraps the item_title_synopsis_message layout, a single TextView that serves as both the root and
 * the message field.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemNorvaFenMessageBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView message;

  private ItemNorvaFenMessageBinding(TextView rootView, TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Null is rejected up front; the cast then requires the root to be a TextView or throws
   * ClassCastException.
   */
  public static ItemNorvaFenMessageBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // message and rootView point at the same view, not at a child found by id.
    TextView message = (TextView) rootView;

    return new ItemNorvaFenMessageBinding((TextView) rootView, message);
  }

  public static ItemNorvaFenMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNorvaFenMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so a given parent only shapes the layout params; attaching happens
    // through addView when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_title_synopsis_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
