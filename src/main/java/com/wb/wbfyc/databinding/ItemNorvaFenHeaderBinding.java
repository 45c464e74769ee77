/*
 * Inflates the item_title_synopsis_header layout, whose root is a single TextView, and exposes
 * that one view both as the root and as the header field.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemNorvaFenHeaderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView header;

  private ItemNorvaFenHeaderBinding(TextView rootView, TextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Null fails fast with a NullPointerException whose message is rootView; a root that is not a
   * TextView throws ClassCastException at the cast below.
   */
  public static ItemNorvaFenHeaderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView header = (TextView) rootView;

    return new ItemNorvaFenHeaderBinding((TextView) rootView, header);
  }

  public static ItemNorvaFenHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNorvaFenHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params; addView runs
    // only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_title_synopsis_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
