/*
 * Binds the item_title_feature_item layout: a ConstraintLayout root with displayName and runtime
 * texts, a DownloadButton, an expired image, a ProgressBar and a thumbnail image. bind looks up
 * the six children by id in declaration order and stops at the first one missing, reporting it by
 * resource name; only when all six are found is the binding built. It holds the same children as
 * ItemTitleExtrasItemBinding plus expired.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;
import com.wb.wbfyc.view.DownloadButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTitleFeatureItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView displayName;

  public final DownloadButton download;

  public final ImageView expired;

  public final ProgressBar progressBar;

  public final TextView runtime;

  public final ImageView thumbnail;

  private ItemTitleFeatureItemBinding(ConstraintLayout rootView, TextView displayName,
      DownloadButton download, ImageView expired, ProgressBar progressBar, TextView runtime,
      ImageView thumbnail) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.download = download;
    this.expired = expired;
    this.progressBar = progressBar;
    this.runtime = runtime;
    this.thumbnail = thumbnail;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTitleFeatureItemBinding bind(View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Example: a layout with every view but expired and runtime stops at the expired check, since
    // it comes first, and runtime is never looked up.
    missingId: {
      id = R.id.displayName;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.download;
      DownloadButton download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.expired;
      ImageView expired = ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.runtime;
      TextView runtime = ViewBindings.findChildViewById(rootView, id);
      if (runtime == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root cast runs last, after all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemTitleFeatureItemBinding((ConstraintLayout) rootView, displayName, download,
          expired, progressBar, runtime, thumbnail);
    }
    // getResourceName yields the id's full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemTitleFeatureItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleFeatureItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the addView below does the attaching, only when asked; that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_title_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
