/*
 * Wraps the fragment_tv_gallery layout, whose FrameLayout root holds a gallery RecyclerView and a
 * shimmer container. bind looks up the two children by id and then reuses the root itself as
 * swipeRefresh, so getRoot and swipeRefresh return the same object. A missing child makes bind
 * throw with that child's resource name.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvGalleryBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final RecyclerView galleryRecycler;

  public final ShimmerFrameLayout shimmerViewContainerGallery;

  /**
   * Same instance as rootView. It has no separate lookup, so it can never be the reported missing
   * view.
   */
  public final FrameLayout swipeRefresh;

  private FragmentTvGalleryBinding(FrameLayout rootView, RecyclerView galleryRecycler,
      ShimmerFrameLayout shimmerViewContainerGallery, FrameLayout swipeRefresh) {
    this.rootView = rootView;
    this.galleryRecycler = galleryRecycler;
    this.shimmerViewContainerGallery = shimmerViewContainerGallery;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always gets this layout's root.
    View root = inflater.inflate(R.layout.fragment_tv_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvGalleryBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.galleryRecycler;
      RecyclerView galleryRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container_gallery;
      // The view with this id must be a ShimmerFrameLayout from the shimmer library, or the cast
      // fails.
      ShimmerFrameLayout shimmerViewContainerGallery =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainerGallery == null) {
        break missingId;
      }

      // The root doubles as swipeRefresh, so no id check is needed for it. It is cast to
      // FrameLayout, just as the root is below.
      FrameLayout swipeRefresh = (FrameLayout) rootView;

      return new FragmentTvGalleryBinding((FrameLayout) rootView, galleryRecycler,
          shimmerViewContainerGallery, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
