/*
 * Binds the title feature item layout, whose root is a FocusFixLayout holding a name, a runtime
 * text, a thumbnail and a progress bar. bind looks up each child beneath the root in a fixed
 * order: display name, progress bar, runtime, thumbnail. It throws on the first child that is
 * absent, so no binding is built on failure. Both inflate overloads feed the newly inflated root
 * into bind.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wb.wbfyc.R;
import com.wb.wbfyc.view.FocusFixLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTvTitleFeatureItemBinding implements ViewBinding {
  /**
   * Typed as the app's FocusFixLayout rather than a framework layout, so getRoot returns that
   * class, and bind's cast fails with ClassCastException if the layout root is anything else.
   */
  private final FocusFixLayout rootView;

  public final TextView displayName;

  public final ProgressBar progressBar;

  public final TextView runtime;

  public final ImageView thumbnail;

  private ItemTvTitleFeatureItemBinding(FocusFixLayout rootView, TextView displayName,
      ProgressBar progressBar, TextView runtime, ImageView thumbnail) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.progressBar = progressBar;
    this.runtime = runtime;
    this.thumbnail = thumbnail;
  }

  @Override
  public FocusFixLayout getRoot() {
    return rootView;
  }

  public static ItemTvTitleFeatureItemBinding bind(View view) {
    // findChildViewById returns null rather than throwing when no descendant carries the ID, which
    // is why each lookup is followed by an explicit null check.
    TextView displayName = ViewBindings.findChildViewById(view, R.id.displayName);
    if (displayName == null) {
      String missingId = view.getResources().getResourceName(R.id.displayName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
    if (progressBar == null) {
      String missingId = view.getResources().getResourceName(R.id.progressBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView runtime = ViewBindings.findChildViewById(view, R.id.runtime);
    if (runtime == null) {
      String missingId = view.getResources().getResourceName(R.id.runtime);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView thumbnail = ViewBindings.findChildViewById(view, R.id.thumbnail);
    if (thumbnail == null) {
      String missingId = view.getResources().getResourceName(R.id.thumbnail);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemTvTitleFeatureItemBinding((FocusFixLayout) view, displayName, progressBar, runtime, thumbnail);
  }

  public static ItemTvTitleFeatureItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTvTitleFeatureItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tv_title_feature_item, parent, false);
    // The view is added only when asked; the inflate call above never attaches it by itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
