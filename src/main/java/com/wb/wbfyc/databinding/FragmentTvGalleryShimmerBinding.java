/*
 * Wraps the fragment_tv_gallery_shimmer layout with typed references to its gallery image and an
 * image-comment view. bind checks galleryImage first and imageComment second. It returns the
 * holder only when both are present and otherwise throws with the resource name of the first
 * missing id.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvGalleryShimmerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView galleryImage;

  /**
   * Kept as a plain View, so bind casts nothing for it and accepts any view class with this id.
   */
  public final View imageComment;

  private FragmentTvGalleryShimmerBinding(ConstraintLayout rootView, ImageView galleryImage,
      View imageComment) {
    this.rootView = rootView;
    this.galleryImage = galleryImage;
    this.imageComment = imageComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvGalleryShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvGalleryShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_gallery_shimmer, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvGalleryShimmerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.galleryImage;
      ImageView galleryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (galleryImage == null) {
        break missingId;
      }

      id = R.id.imageComment;
      View imageComment = ViewBindings.findChildViewById(rootView, id);
      if (imageComment == null) {
        break missingId;
      }

      // Only the root is cast here. A root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentTvGalleryShimmerBinding((ConstraintLayout) rootView, galleryImage,
          imageComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
