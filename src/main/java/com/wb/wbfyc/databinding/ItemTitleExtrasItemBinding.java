/*
 * Binds the item_title_extras_item layout: a ConstraintLayout root holding displayName and runtime
 * texts, a DownloadButton, a ProgressBar and a thumbnail image. inflate builds the view and hands
 * it to bind, which looks up each child by id in a fixed order and fails with the id's resource
 * name at the first one it cannot find. The fields are set once in the constructor, so a binding
 * stays tied to the views found at bind time.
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

public final class ItemTitleExtrasItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView displayName;

  public final DownloadButton download;

  public final ProgressBar progressBar;

  public final TextView runtime;

  public final ImageView thumbnail;

  private ItemTitleExtrasItemBinding(ConstraintLayout rootView, TextView displayName,
      DownloadButton download, ProgressBar progressBar, TextView runtime, ImageView thumbnail) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.download = download;
    this.progressBar = progressBar;
    this.runtime = runtime;
    this.thumbnail = thumbnail;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTitleExtrasItemBinding bind(View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Order decides the error: if both runtime and thumbnail are missing, id holds R.id.runtime at
    // the break, so only runtime is reported.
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

      // The root is cast to ConstraintLayout only after all five children are found; a root of
      // another type throws ClassCastException here.
      return new ItemTitleExtrasItemBinding((ConstraintLayout) rootView, displayName, download,
          progressBar, runtime, thumbnail);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemTitleExtrasItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTitleExtrasItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflate; attachToParent true adds the view via addView and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_title_extras_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
