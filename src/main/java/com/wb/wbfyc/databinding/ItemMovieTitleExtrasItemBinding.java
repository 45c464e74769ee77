/*
 * Binds an extras row from item_movie_title_extras_item, exposing its name, download button,
 * progress bar, runtime and thumbnail views. inflate builds the tree and passes the root to bind.
 * bind resolves the five children in field order and stops at the first absent one. The download
 * field has the project's DownloadButton type, so its lookup requires that class, not just any
 * view.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;
import com.wb.wbfyc.view.DownloadButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMovieTitleExtrasItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final DownloadButton download;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView runtime;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Private; instances come only from bind, after every child is confirmed present.
   */
  private ItemMovieTitleExtrasItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView displayName, @NonNull DownloadButton download,
      @NonNull ProgressBar progressBar, @NonNull TextView runtime, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.download = download;
    this.progressBar = progressBar;
    this.runtime = runtime;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieTitleExtrasItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieTitleExtrasItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_movie_title_extras_item, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieTitleExtrasItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking here skips the return. Because id is reassigned before each search, a tree missing
    // both runtime and thumbnail reports runtime, the earlier one.
    missingId: {
      id = R.id.displayName;
      TextView displayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.download;
      // If the view with this ID is not a DownloadButton, the cast throws ClassCastException
      // instead of reaching the missing-ID path.
      DownloadButton download = (DownloadButton) ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.runtime;
      TextView runtime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (runtime == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new ItemMovieTitleExtrasItemBinding((ConstraintLayout) rootView, displayName, download,
          progressBar, runtime, thumbnail);
    }
    // The resource name, not the raw integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
