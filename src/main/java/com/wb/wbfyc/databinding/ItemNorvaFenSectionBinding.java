/*
 * Wraps the item_title_synopsis_section layout, whose root TextView is also exposed as
 * sectionName; inflate builds the view and bind validates it.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemNorvaFenSectionBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView sectionName;

  private ItemNorvaFenSectionBinding(TextView rootView, TextView sectionName) {
    this.rootView = rootView;
    this.sectionName = sectionName;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Null throws NullPointerException with message rootView; a root of any type other than TextView
   * throws ClassCastException.
   */
  public static ItemNorvaFenSectionBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sectionName is the root itself, not a child looked up by id.
    TextView sectionName = (TextView) rootView;

    return new ItemNorvaFenSectionBinding((TextView) rootView, sectionName);
  }

  public static ItemNorvaFenSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNorvaFenSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attachToParent true adds it to parent afterwards and then needs parent
    // non-null.
    View root = inflater.inflate(R.layout.item_title_synopsis_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
