/*
 * Wraps one inflated download-row view tree and exposes its twelve child views as final fields, so
 * callers reach them without repeated lookups. Either inflate method builds the tree from the
 * item_download_view layout and hands the root to bind. bind finds each child by ID and checks it
 * is present before the private constructor runs. The fields are final, so the binding never
 * re-queries the tree, and views replaced later are not reflected.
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

public final class ItemDownloadViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so callers get the root already typed as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView assetTag;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final DownloadButton download;

  @NonNull
  public final ImageView expired;

  @NonNull
  public final TextView fileQuality;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView licenseRemaining;

  @NonNull
  public final ImageView mfaLock;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView runtime;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView videoDisplayName;

  /**
   * Private, so bind is the only way to create an instance, and every field is already checked
   * non-null.
   */
  private ItemDownloadViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView assetTag,
      @NonNull TextView displayName, @NonNull DownloadButton download,
      @NonNull ImageView expired, @NonNull TextView fileQuality, @NonNull TextView fileSize,
      @NonNull TextView licenseRemaining, @NonNull ImageView mfaLock,
      @NonNull ProgressBar progressBar, @NonNull TextView runtime, @NonNull ImageView thumbnail,
      @NonNull TextView videoDisplayName) {
    this.rootView = rootView;
    this.assetTag = assetTag;
    this.displayName = displayName;
    this.download = download;
    this.expired = expired;
    this.fileQuality = fileQuality;
    this.fileSize = fileSize;
    this.licenseRemaining = licenseRemaining;
    this.mfaLock = mfaLock;
    this.progressBar = progressBar;
    this.runtime = runtime;
    this.thumbnail = thumbnail;
    this.videoDisplayName = videoDisplayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until someone
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build layout params for the parent's
    // type. Attachment, if wanted, happens next by hand, so the returned root is always the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_download_view, parent, false);
    if (attachToParent) {
      // With attachToParent true the caller must pass a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it names the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error below.
    // Lookups run in field order, so only the first absent view is reported; for example, if just
    // fileSize is absent, the five lookups before it succeed, id holds R.id.fileSize, and the
    // exception names that ID.
    missingId: {
      id = R.id.assetTag;
      // Searches the root's children for the ID. A view with the ID but a different class fails
      // the cast with ClassCastException rather than returning null.
      TextView assetTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (assetTag == null) {
        break missingId;
      }

      id = R.id.displayName;
      TextView displayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.download;
      DownloadButton download = (DownloadButton) ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.expired;
      ImageView expired = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      id = R.id.fileQuality;
      TextView fileQuality = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileQuality == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.licenseRemaining;
      TextView licenseRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (licenseRemaining == null) {
        break missingId;
      }

      id = R.id.mfaLock;
      ImageView mfaLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mfaLock == null) {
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

      id = R.id.videoDisplayName;
      TextView videoDisplayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoDisplayName == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the bound view is not a
      // ConstraintLayout, even when every child was found.
      return new ItemDownloadViewBinding((ConstraintLayout) rootView, assetTag, displayName,
          download, expired, fileQuality, fileSize, licenseRemaining, mfaLock, progressBar,
          runtime, thumbnail, videoDisplayName);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
