/*
 * Binds the item_title_feature_itemplaceholder layout, a ConstraintLayout root with runtime and
 * runtimeLabel texts and a thumbnail image. bind resolves the three children by id, runtime first,
 * and throws a NullPointerException with the missing id's resource name at the first miss; inflate
 * feeds the new view through bind. Unlike ItemTitleFeatureItemBinding it has no displayName,
 * download, expired or progress views.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTitleFeatureItemplaceholderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView runtime;

  public final TextView runtimeLabel;

  public final ImageView thumbnail;

  private ItemTitleFeatureItemplaceholderBinding(ConstraintLayout rootView, TextView runtime,
      TextView runtimeLabel, ImageView thumbnail) {
    this.rootView = rootView;
    this.runtime = runtime;
    this.runtimeLabel = runtimeLabel;
    this.thumbnail = thumbnail;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTitleFeatureItemplaceholderBinding bind(View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Checks run runtime, runtimeLabel, thumbnail; with only thumbnail present the error names
    // runtime.
    missingId: {
      id = R.id.runtime;
      TextView runtime = ViewBindings.findChildViewById(rootView, id);
      if (runtime == null) {
        break missingId;
      }

      id = R.id.runtimeLabel;
      TextView runtimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (runtimeLabel == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root cast is the last step and throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemTitleFeatureItemplaceholderBinding((ConstraintLayout) rootView, runtime,
          runtimeLabel, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemTitleFeatureItemplaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleFeatureItemplaceholderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true adds it to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_title_feature_itemplaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
