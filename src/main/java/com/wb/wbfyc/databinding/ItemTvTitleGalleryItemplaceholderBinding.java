/*
 * Binds the gallery placeholder layout, a ConstraintLayout root containing a ShimmerFrameLayout
 * from the Facebook Shimmer library. bind looks up the shimmer container by the ID
 * shimmer_view_container_feature and throws if it is absent. Nothing here starts or stops the
 * shimmer animation; that is left to whoever holds the binding.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTvTitleGalleryItemplaceholderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShimmerFrameLayout shimmerViewContainerFeature;

  private ItemTvTitleGalleryItemplaceholderBinding(ConstraintLayout rootView,
      ShimmerFrameLayout shimmerViewContainerFeature) {
    this.rootView = rootView;
    this.shimmerViewContainerFeature = shimmerViewContainerFeature;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTvTitleGalleryItemplaceholderBinding bind(View view) {
    // The XML ID uses underscores while the field is camel case; both the lookup and the error
    // message must use R.id.shimmer_view_container_feature.
    ShimmerFrameLayout shimmerViewContainerFeature = ViewBindings.findChildViewById(view, R.id.shimmer_view_container_feature);
    if (shimmerViewContainerFeature == null) {
      String missingId = view.getResources().getResourceName(R.id.shimmer_view_container_feature);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemTvTitleGalleryItemplaceholderBinding((ConstraintLayout) view,
        shimmerViewContainerFeature);
  }

  public static ItemTvTitleGalleryItemplaceholderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemTvTitleGalleryItemplaceholderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added only on request, so a null parent works unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_tv_title_gallery_itemplaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
