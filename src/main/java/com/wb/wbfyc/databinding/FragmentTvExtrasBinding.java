/*
 * Binds the fragment_tv_extras layout: inflate creates it, and bind requires a RecyclerView and a
 * shimmer container under a ConstraintLayout root before building the instance. If either child is
 * missing, bind throws instead of returning a partial binding.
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

public final class FragmentTvExtrasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView extraRecycle;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerExtras;

  private FragmentTvExtrasBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView extraRecycle, @NonNull ShimmerFrameLayout shimmerViewContainerExtras) {
    this.rootView = rootView;
    this.extraRecycle = extraRecycle;
    this.shimmerViewContainerExtras = shimmerViewContainerExtras;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvExtrasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvExtrasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The root is attached solely by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tv_extras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvExtrasBinding bind(@NonNull View rootView) {
    int id;
    // extraRecycle is checked before the shimmer, so if both are absent only extraRecycle appears
    // in the message.
    missingId: {
      id = R.id.extraRecycle;
      RecyclerView extraRecycle = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (extraRecycle == null) {
        break missingId;
      }

      // The resource id keeps its underscores, shimmer_view_container_extras, and that is the name
      // an error message would show.
      id = R.id.shimmer_view_container_extras;
      ShimmerFrameLayout shimmerViewContainerExtras =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainerExtras == null) {
        break missingId;
      }

      return new FragmentTvExtrasBinding((ConstraintLayout) rootView, extraRecycle,
          shimmerViewContainerExtras);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
