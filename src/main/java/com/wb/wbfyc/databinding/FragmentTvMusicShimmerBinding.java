/*
 * Binds the fragment_tv_music_shimmer layout, exposing a TextView and an ImageView under its
 * ConstraintLayout root. inflate produces the tree, and bind resolves both children by id,
 * runtimeLabel before thumbnail, storing them in final fields. When a child is missing, bind
 * throws a NullPointerException whose message carries that child's resource name.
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

public final class FragmentTvMusicShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView runtimeLabel;

  @NonNull
  public final ImageView thumbnail;

  private FragmentTvMusicShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView runtimeLabel, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.runtimeLabel = runtimeLabel;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvMusicShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // This uses no parent and does not attach, so the caller must add the returned getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvMusicShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_music_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvMusicShimmerBinding bind(@NonNull View rootView) {
    // Each required child that is missing breaks out to the exception below.
    int id;
    // If both children are absent, only runtimeLabel is reported, because the first failed lookup
    // breaks out before thumbnail is tried.
    missingId: {
      id = R.id.runtimeLabel;
      TextView runtimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (runtimeLabel == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after both lookups pass.
      return new FragmentTvMusicShimmerBinding((ConstraintLayout) rootView, runtimeLabel, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
