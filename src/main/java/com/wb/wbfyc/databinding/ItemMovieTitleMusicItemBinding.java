/*
 * Binds a music row from item_movie_title_music_item, exposing its name, lock icon, progress bar
 * and thumbnail. inflate passes the new root to bind, which resolves the four children in field
 * order. The first absent one ends the lookup with a NullPointerException naming its ID, and only
 * a full set reaches the private constructor.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMovieTitleMusicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView mfaLock;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Private, so every instance has all four children non-null.
   */
  private ItemMovieTitleMusicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView displayName, @NonNull ImageView mfaLock,
      @NonNull ProgressBar progressBar, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.mfaLock = mfaLock;
    this.progressBar = progressBar;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieTitleMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieTitleMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but is not attached here, so the returned root stays the
    // layout's own.
    View root = inflater.inflate(R.layout.item_movie_title_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieTitleMusicItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return. If, say, mfaLock and thumbnail are both
    // absent, displayName succeeds, the mfaLock lookup breaks, and the message names mfaLock;
    // thumbnail is never searched.
    missingId: {
      id = R.id.displayName;
      TextView displayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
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

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for a root of another class.
      return new ItemMovieTitleMusicItemBinding((ConstraintLayout) rootView, displayName, mfaLock,
          progressBar, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
