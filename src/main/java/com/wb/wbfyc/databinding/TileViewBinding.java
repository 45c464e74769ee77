/*
 * Binds the tile layout by inflating it into the caller's parent and then treating that parent as
 * the root. The single ImageView is resolved by id and kept in a final field. bind can also be
 * called directly on any view whose subtree holds the image.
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

public final class TileViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView tileImageView;

  private TileViewBinding(@NonNull View rootView, @NonNull ImageView tileImageView) {
    this.rootView = rootView;
    this.tileImageView = tileImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TileViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check: a null parent throws NullPointerException with the message "parent" before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a parent attaches the new content to that parent. That is why
    // bind searches from parent afterwards.
    inflater.inflate(R.layout.tile_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TileViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    missingId: {
      // The search runs from the root passed in, so with inflate it covers the whole of the
      // caller's parent.
      id = R.id.tileImageView;
      ImageView tileImageView = ViewBindings.findChildViewById(rootView, id);
      if (tileImageView == null) {
        break missingId;
      }

      // The root is typed View, not a specific layout class, so no cast can fail here.
      return new TileViewBinding(rootView, tileImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
