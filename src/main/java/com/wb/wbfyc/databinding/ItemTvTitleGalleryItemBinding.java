/*
 * Binds the gallery item layout: a ConstraintLayout root with an image and a comment text view.
 * bind looks up galleryImage, then imageComment, beneath the root and throws on the first missing
 * one. The root itself is not matched, since the lookup starts at its children. Both inflate
 * overloads inflate unattached and end in bind.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTvTitleGalleryItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView galleryImage;

  public final TextView imageComment;

  private ItemTvTitleGalleryItemBinding(ConstraintLayout rootView, ImageView galleryImage,
      TextView imageComment) {
    this.rootView = rootView;
    this.galleryImage = galleryImage;
    this.imageComment = imageComment;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTvTitleGalleryItemBinding bind(View view) {
    ImageView galleryImage = ViewBindings.findChildViewById(view, R.id.galleryImage);
    if (galleryImage == null) {
      String missingId = view.getResources().getResourceName(R.id.galleryImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView imageComment = ViewBindings.findChildViewById(view, R.id.imageComment);
    if (imageComment == null) {
      String missingId = view.getResources().getResourceName(R.id.imageComment);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only when both lookups return non-null views; the root cast requires the layout's
    // top element to be a ConstraintLayout.
    return new ItemTvTitleGalleryItemBinding((ConstraintLayout) view, galleryImage, imageComment);
  }

  public static ItemTvTitleGalleryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTvTitleGalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tv_title_gallery_item, parent, false);
    // attachToParent true needs a non-null parent. The one-argument inflate passes a null parent
    // with false, so its view is returned detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
