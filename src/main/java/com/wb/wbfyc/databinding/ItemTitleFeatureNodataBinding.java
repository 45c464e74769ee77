/*
 * Wraps the item_title_feature_nodata layout, a single TextView root exposed both through getRoot
 * and as the message field.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;

public final class ItemTitleFeatureNodataBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView message;

  private ItemTitleFeatureNodataBinding(TextView rootView, TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Null throws NullPointerException with message rootView; a non-TextView root throws
   * ClassCastException at the cast.
   */
  public static ItemTitleFeatureNodataBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // message is the same object as the root, not a separate child.
    TextView message = (TextView) rootView;

    return new ItemTitleFeatureNodataBinding((TextView) rootView, message);
  }

  public static ItemTitleFeatureNodataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleFeatureNodataBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflate; addView runs only when attachToParent is true and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_title_feature_nodata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
