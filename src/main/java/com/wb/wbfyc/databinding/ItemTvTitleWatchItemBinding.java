/*
 * Binds the watch item layout, a ConstraintLayout root with ten children: text for name, episode
 * number, synopsis, runtime and more info; images for thumbnail, expired and mfaLock; a progress
 * bar; and the app's DownloadButton. bind resolves them in alphabetical field order and throws
 * NullPointerException naming the first ID it cannot find, so one missing view hides any later
 * ones. Both inflate overloads inflate the layout detached, attach it only if asked, and always
 * pass it to bind, so a returned binding never holds a null field.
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

public final class ItemTvTitleWatchItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView displayName;

  /**
   * Typed as the app's DownloadButton, so the assignment from findChildViewById's generic result
   * fails with ClassCastException if the layout puts a different view class under this ID.
   */
  public final DownloadButton download;

  public final TextView episodeNumber;

  public final ImageView expired;

  public final ImageView mfaLock;

  public final TextView moreInfo;

  public final ProgressBar progressBar;

  public final TextView runtime;

  public final TextView synopsis;

  public final ImageView thumbnail;

  /**
   * Arguments arrive in the same alphabetical order in which bind looks them up. Adding a child
   * view means adding a parameter, a field assignment, and a lookup with its null check.
   */
  private ItemTvTitleWatchItemBinding(ConstraintLayout rootView, TextView displayName,
      DownloadButton download, TextView episodeNumber, ImageView expired, ImageView mfaLock,
      TextView moreInfo, ProgressBar progressBar, TextView runtime, TextView synopsis,
      ImageView thumbnail) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.download = download;
    this.episodeNumber = episodeNumber;
    this.expired = expired;
    this.mfaLock = mfaLock;
    this.moreInfo = moreInfo;
    this.progressBar = progressBar;
    this.runtime = runtime;
    this.synopsis = synopsis;
    this.thumbnail = thumbnail;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTvTitleWatchItemBinding bind(View view) {
    // Each lookup below follows the same pattern: search beneath the root, and on null turn the ID
    // into its resource name for the message. For example, a missing mfaLock yields "Missing
    // required view with ID: " plus a name ending in "id/mfaLock".
    TextView displayName = ViewBindings.findChildViewById(view, R.id.displayName);
    if (displayName == null) {
      String missingId = view.getResources().getResourceName(R.id.displayName);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    DownloadButton download = ViewBindings.findChildViewById(view, R.id.download);
    if (download == null) {
      String missingId = view.getResources().getResourceName(R.id.download);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView episodeNumber = ViewBindings.findChildViewById(view, R.id.episodeNumber);
    if (episodeNumber == null) {
      String missingId = view.getResources().getResourceName(R.id.episodeNumber);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView expired = ViewBindings.findChildViewById(view, R.id.expired);
    if (expired == null) {
      String missingId = view.getResources().getResourceName(R.id.expired);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView mfaLock = ViewBindings.findChildViewById(view, R.id.mfaLock);
    if (mfaLock == null) {
      String missingId = view.getResources().getResourceName(R.id.mfaLock);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView moreInfo = ViewBindings.findChildViewById(view, R.id.moreInfo);
    if (moreInfo == null) {
      String missingId = view.getResources().getResourceName(R.id.moreInfo);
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
    TextView synopsis = ViewBindings.findChildViewById(view, R.id.synopsis);
    if (synopsis == null) {
      String missingId = view.getResources().getResourceName(R.id.synopsis);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ImageView thumbnail = ViewBindings.findChildViewById(view, R.id.thumbnail);
    if (thumbnail == null) {
      String missingId = view.getResources().getResourceName(R.id.thumbnail);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when all ten lookups succeed; the root cast assumes the layout's top element is
    // a ConstraintLayout.
    return new ItemTvTitleWatchItemBinding((ConstraintLayout) view, displayName, download,
        episodeNumber, expired, mfaLock, moreInfo, progressBar, runtime, synopsis, thumbnail);
  }

  /**
   * The one-argument form passes a null parent, so inflation has no parent from which to build the
   * root's layout parameters.
   */
  public static ItemTvTitleWatchItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTvTitleWatchItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so attachment happens once, below,
    // and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.item_tv_title_watch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
