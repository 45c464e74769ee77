/*
 * Wraps a layout made of one TextView and nothing else, exposing it as both the root and message.
 * inflate creates the view unattached, adds it to the parent only if asked, and always finishes in
 * bind.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTvTitleExtraNodataBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView message;

  private ItemTvTitleExtraNodataBinding(TextView rootView, TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemTvTitleExtraNodataBinding bind(View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view passed in is not a TextView; no ID lookup
    // happens because the root is the message view.
    TextView message = (TextView) view;
    return new ItemTvTitleExtraNodataBinding((TextView) view, message);
  }

  public static ItemTvTitleExtraNodataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTvTitleExtraNodataBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tv_title_extra_nodata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
