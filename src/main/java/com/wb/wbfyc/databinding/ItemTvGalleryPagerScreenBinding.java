/*
 * Binds the gallery pager screen layout: a ConstraintLayout root with an ImageView and a TextView,
 * both found by ID. bind checks the image first and the title second and throws on the first one
 * missing, so a layout lacking both reports only galleryImage. Both inflate overloads create the
 * view without attaching it and then pass it through bind.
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

public final class ItemTvGalleryPagerScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView galleryImage;

  public final TextView galleryTitle;

  private ItemTvGalleryPagerScreenBinding(ConstraintLayout rootView, ImageView galleryImage,
      TextView galleryTitle) {
    this.rootView = rootView;
    this.galleryImage = galleryImage;
    this.galleryTitle = galleryTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTvGalleryPagerScreenBinding bind(View view) {
    ImageView galleryImage = ViewBindings.findChildViewById(view, R.id.galleryImage);
    if (galleryImage == null) {
      String missingId = view.getResources().getResourceName(R.id.galleryImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView galleryTitle = ViewBindings.findChildViewById(view, R.id.galleryTitle);
    if (galleryTitle == null) {
      String missingId = view.getResources().getResourceName(R.id.galleryTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Reached only after both lookups succeed; the root cast assumes the layout's top element is a
    // ConstraintLayout.
    return new ItemTvGalleryPagerScreenBinding((ConstraintLayout) view, galleryImage, galleryTitle);
  }

  public static ItemTvGalleryPagerScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTvGalleryPagerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters. The
    // view is added by hand afterwards only when attachToParent is set, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_tv_gallery_pager_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
