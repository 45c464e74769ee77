/*
 * Binds the placeholder variant of the feature item: a ConstraintLayout root with runtime and
 * runtimeLabel text views and a thumbnail image. bind resolves runtime, runtimeLabel and thumbnail
 * in that order and throws NullPointerException naming the first missing ID. inflate never
 * attaches during inflation and always routes the new view through bind, so every returned binding
 * has all three children non-null.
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

public final class ItemTvTitleFeatureItemplaceholderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Shares the runtime and thumbnail IDs with the feature item binding, but this layout has no
   * display name or progress bar. Code that reads one binding cannot move to the other without
   * changing the fields it uses.
   */
  public final TextView runtime;

  public final TextView runtimeLabel;

  public final ImageView thumbnail;

  private ItemTvTitleFeatureItemplaceholderBinding(ConstraintLayout rootView, TextView runtime,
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

  public static ItemTvTitleFeatureItemplaceholderBinding bind(View view) {
    TextView runtime = ViewBindings.findChildViewById(view, R.id.runtime);
    if (runtime == null) {
      String missingId = view.getResources().getResourceName(R.id.runtime);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView runtimeLabel = ViewBindings.findChildViewById(view, R.id.runtimeLabel);
    if (runtimeLabel == null) {
      // The message reads "Missing required view with ID: " followed by the resource name in
      // package:type/entry form, e.g. ending in "id/runtimeLabel".
      String missingId = view.getResources().getResourceName(R.id.runtimeLabel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView thumbnail = ViewBindings.findChildViewById(view, R.id.thumbnail);
    if (thumbnail == null) {
      String missingId = view.getResources().getResourceName(R.id.thumbnail);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemTvTitleFeatureItemplaceholderBinding((ConstraintLayout) view, runtime,
        runtimeLabel, thumbnail);
  }

  public static ItemTvTitleFeatureItemplaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTvTitleFeatureItemplaceholderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tv_title_feature_itemplaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
