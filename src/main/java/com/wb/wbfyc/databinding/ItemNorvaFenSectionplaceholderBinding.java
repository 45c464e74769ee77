/*
 * Binds the item_title_synopsis_sectionplaceholder layout, a TextView root that is also exposed as
 * sectionName, the same shape as ItemNorvaFenSectionBinding.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemNorvaFenSectionplaceholderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView sectionName;

  private ItemNorvaFenSectionplaceholderBinding(TextView rootView, TextView sectionName) {
    this.rootView = rootView;
    this.sectionName = sectionName;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Null throws NullPointerException with message rootView before any cast is tried.
   */
  public static ItemNorvaFenSectionplaceholderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException unless the root is a TextView; sectionName then
    // shares that same object with rootView.
    TextView sectionName = (TextView) rootView;

    return new ItemNorvaFenSectionplaceholderBinding((TextView) rootView, sectionName);
  }

  public static ItemNorvaFenSectionplaceholderBinding inflate(LayoutInflater inflater) {
    // No parent means no layout params taken from one and nothing attached.
    return inflate(inflater, null, false);
  }

  public static ItemNorvaFenSectionplaceholderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below attaches only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_title_synopsis_sectionplaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
