/*
 * Binds the tile category layout into a parent given by the caller. The layout is inflated
 * straight into that parent, and the parent then serves as the binding's root, which holds one
 * ImageView. There is no parentless inflate, so the layout can only be used this way through this
 * class.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TileCategoryViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView tileCategoryImageView;

  private TileCategoryViewBinding(@NonNull View rootView,
      @NonNull ImageView tileCategoryImageView) {
    this.rootView = rootView;
    this.tileCategoryImageView = tileCategoryImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TileCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to it. bind is
    // therefore given parent, not the returned view.
    inflater.inflate(R.layout.tile_category_view, parent);
    // The root stored in the binding is the caller's parent, so getRoot returns that parent and
    // not a view created by this class.
    return bind(parent);
  }

  @NonNull
  public static TileCategoryViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.tileCategoryImageView;
      ImageView tileCategoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (tileCategoryImageView == null) {
        break missingId;
      }

      return new TileCategoryViewBinding(rootView, tileCategoryImageView);
    }
    // Reached only when the image lookup breaks out. The message names the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
