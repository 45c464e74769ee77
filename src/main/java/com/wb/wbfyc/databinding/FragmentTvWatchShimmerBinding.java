/*
 * Binds the fragment_tv_watch_shimmer layout, a ConstraintLayout root whose children are one
 * ImageView and three views typed only as View. Callers get the tree from inflate or pass their
 * own to bind. bind checks the four IDs in order and either builds the binding or throws naming
 * the first ID it could not find.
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

public final class FragmentTvWatchShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * discription, displayName and time are plain View, so any widget type carrying those IDs is
   * accepted; only thumbnail must be an ImageView.
   */
  @NonNull
  public final View discription;

  @NonNull
  public final View displayName;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final View time;

  /**
   * Reached only through bind, after all four lookups succeeded.
   */
  private FragmentTvWatchShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View discription, @NonNull View displayName, @NonNull ImageView thumbnail,
      @NonNull View time) {
    this.rootView = rootView;
    this.discription = discription;
    this.displayName = displayName;
    this.thumbnail = thumbnail;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvWatchShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvWatchShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned root stays the inflated ConstraintLayout; the parent is
    // used for layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tv_watch_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvWatchShimmerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its ID can be reported.
    int id;
    // The lookup order is discription, displayName, thumbnail, time; if thumbnail and time are
    // both missing, id holds R.id.thumbnail when the block exits.
    missingId: {
      id = R.id.discription;
      View discription = ViewBindings.findChildViewById(rootView, id);
      if (discription == null) {
        break missingId;
      }

      id = R.id.displayName;
      View displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.time;
      View time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new FragmentTvWatchShimmerBinding((ConstraintLayout) rootView, discription,
          displayName, thumbnail, time);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
