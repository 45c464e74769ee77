/*
 * Binds the fragment_tv_music layout to a holder that exposes a RecyclerView and a
 * ShimmerFrameLayout from the shimmer library under a ConstraintLayout root. inflate creates the
 * view tree and hands it to bind. bind finds both children by id in order, the list first and then
 * the shimmer container. The root cast happens only after both are found, and a missing child
 * raises a NullPointerException naming it.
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

public final class FragmentTvMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView musicRecycle;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerMusic;

  private FragmentTvMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView musicRecycle,
      @NonNull ShimmerFrameLayout shimmerViewContainerMusic) {
    this.rootView = rootView;
    this.musicRecycle = musicRecycle;
    this.shimmerViewContainerMusic = shimmerViewContainerMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind casts. Attaching is done
    // afterwards with addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tv_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvMusicBinding bind(@NonNull View rootView) {
    // Each required child that is missing breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.musicRecycle;
      RecyclerView musicRecycle = ViewBindings.findChildViewById(rootView, id);
      if (musicRecycle == null) {
        break missingId;
      }

      // The field name shimmerViewContainerMusic is the camel-case form of this snake-case id. A
      // missing container is reported under shimmer_view_container_music, not under the field
      // name.
      id = R.id.shimmer_view_container_music;
      ShimmerFrameLayout shimmerViewContainerMusic = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainerMusic == null) {
        break missingId;
      }

      return new FragmentTvMusicBinding((ConstraintLayout) rootView, musicRecycle,
          shimmerViewContainerMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
