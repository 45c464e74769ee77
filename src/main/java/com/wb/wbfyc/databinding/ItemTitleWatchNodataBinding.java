/*
 * Wraps a layout whose root is a single TextView and gives typed access to it through a binding
 * object. Both inflate overloads inflate the layout detached and then pass the root to bind. bind
 * casts the root and stores the same object twice, as rootView and as message.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTitleWatchNodataBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView message;

  private ItemTitleWatchNodataBinding(TextView rootView, TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemTitleWatchNodataBinding bind(View view) {
    // Only a null view is rejected here; a view that is not a TextView fails at the cast below
    // with ClassCastException instead.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    TextView message = (TextView) view;
    return new ItemTitleWatchNodataBinding((TextView) view, message);
  }

  public static ItemTitleWatchNodataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleWatchNodataBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_title_watch_nodata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
