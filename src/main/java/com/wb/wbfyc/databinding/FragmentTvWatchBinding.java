/*
 * Binds the fragment_tv_watch layout, a ConstraintLayout root holding a shimmer container and a
 * RecyclerView. inflate builds the tree and calls bind, which resolves both children by ID and
 * throws with the missing ID's name if either is absent.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvWatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ShimmerFrameLayout from the Facebook Shimmer library; if the view under this ID is
   * another type, bind throws ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerWithWatch;

  @NonNull
  public final RecyclerView watchRecycle;

  private FragmentTvWatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout shimmerViewContainerWithWatch,
      @NonNull RecyclerView watchRecycle) {
    this.rootView = rootView;
    this.shimmerViewContainerWithWatch = shimmerViewContainerWithWatch;
    this.watchRecycle = watchRecycle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and attaches by hand afterward, so the returned root is the
    // layout's own ConstraintLayout, not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tv_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvWatchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its ID can be reported.
    int id;
    // The shimmer container is checked first, so when both children are missing the message names
    // shimmer_view_container_with_watch.
    missingId: {
      id = R.id.shimmer_view_container_with_watch;
      ShimmerFrameLayout shimmerViewContainerWithWatch = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainerWithWatch == null) {
        break missingId;
      }

      id = R.id.watchRecycle;
      RecyclerView watchRecycle = ViewBindings.findChildViewById(rootView, id);
      if (watchRecycle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise it throws
      // ClassCastException after both lookups passed.
      return new FragmentTvWatchBinding((ConstraintLayout) rootView,
          shimmerViewContainerWithWatch, watchRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
