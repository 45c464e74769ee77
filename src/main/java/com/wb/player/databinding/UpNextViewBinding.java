/*
 * Binds the views of the up_next_view layout to typed fields, so callers reach the progress
 * indicator, close button, images and texts without repeated lookups. A caller either hands an
 * already inflated root to bind, or lets inflate attach the layout to a parent and then bind that
 * parent. bind resolves every view before building the object, so a returned binding never holds a
 * null field, and a single missing id ends in an exception instead.
 */
package com.wb.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.wb.player.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpNextViewBinding implements ViewBinding {

  /**
   * This is the root given to bind; when the binding comes from inflate, it is the parent group
   * rather than a view created from the layout.
   */
  private final View rootView;

  public final CircularProgressIndicator circularProgress;

  public final ImageButton forceCloseButton;

  public final TextView textView;

  public final TextView upNextEpisode;

  public final ImageView upNextImage;

  public final ImageView upNextPlay;

  public final TextView upNextTitle;

  private UpNextViewBinding(View rootView,
      CircularProgressIndicator circularProgress,
      ImageButton forceCloseButton, TextView textView,
      TextView upNextEpisode, ImageView upNextImage,
      ImageView upNextPlay, TextView upNextTitle) {
    this.rootView = rootView;
    this.circularProgress = circularProgress;
    this.forceCloseButton = forceCloseButton;
    this.textView = textView;
    this.upNextEpisode = upNextEpisode;
    this.upNextImage = upNextImage;
    this.upNextPlay = upNextPlay;
    this.upNextTitle = upNextTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static UpNextViewBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the error
    // path with id still set to the failed lookup. For example, if upNextImage is absent, the
    // message names R.id.upNextImage and the two later lookups are never tried.
    missingId: {
      id = R.id.circularProgress;
      CircularProgressIndicator circularProgress =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.forceCloseButton;
      ImageButton forceCloseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (forceCloseButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.upNextEpisode;
      TextView upNextEpisode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upNextEpisode == null) {
        break missingId;
      }

      id = R.id.upNextImage;
      ImageView upNextImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (upNextImage == null) {
        break missingId;
      }

      id = R.id.upNextPlay;
      ImageView upNextPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (upNextPlay == null) {
        break missingId;
      }

      id = R.id.upNextTitle;
      TextView upNextTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upNextTitle == null) {
        break missingId;
      }

      return new UpNextViewBinding(rootView, circularProgress, forceCloseButton, textView,
          upNextEpisode, upNextImage, upNextPlay, upNextTitle);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UpNextViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The two-argument inflate attaches the layout's views directly under parent, so a parent is
    // required and bind must then search inside it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.up_next_view, parent);
    return bind(parent);
  }
}
