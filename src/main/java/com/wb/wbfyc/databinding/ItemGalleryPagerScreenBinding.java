/*
 * Binds a gallery pager page from the item_gallery_pager_screen layout, exposing its image and
 * title views. inflate builds the tree and passes its root to bind. bind looks up galleryImage,
 * then galleryTitle, and throws on the first one absent, so only a fully resolved tree reaches the
 * constructor.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGalleryPagerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView galleryImage;

  @NonNull
  public final TextView galleryTitle;

  private ItemGalleryPagerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView galleryImage, @NonNull TextView galleryTitle) {
    this.rootView = rootView;
    this.galleryImage = galleryImage;
    this.galleryTitle = galleryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryPagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryPagerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation but is attached separately, so the
    // binding always wraps the layout's root.
    View root = inflater.inflate(R.layout.item_gallery_pager_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryPagerScreenBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the error code, where id still holds the ID of the lookup
    // that failed; for example, it is R.id.galleryTitle when only the title is absent.
    missingId: {
      id = R.id.galleryImage;
      ImageView galleryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (galleryImage == null) {
        break missingId;
      }

      id = R.id.galleryTitle;
      TextView galleryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (galleryTitle == null) {
        break missingId;
      }

      return new ItemGalleryPagerScreenBinding((ConstraintLayout) rootView, galleryImage,
          galleryTitle);
    }
    // Resolves the ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
