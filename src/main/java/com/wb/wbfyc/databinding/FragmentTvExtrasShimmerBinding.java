/*
 * Wraps the fragment_tv_extras_shimmer layout in a holder with typed references to its
 * display-name and runtime text views and its thumbnail image. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order and either builds the holder or throws, naming
 * the first id it could not find.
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

public final class FragmentTvExtrasShimmerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView displayName;

  public final TextView runtime;

  public final ImageView thumbnail;

  private FragmentTvExtrasShimmerBinding(ConstraintLayout rootView, TextView displayName,
      TextView runtime, ImageView thumbnail) {
    this.rootView = rootView;
    this.displayName = displayName;
    this.runtime = runtime;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvExtrasShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvExtrasShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the view layout params from
    // the parent while still returning the layout's own root, which bind needs. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.fragment_tv_extras_shimmer, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvExtrasShimmerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.displayName;
      TextView displayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.runtime;
      TextView runtime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (runtime == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new FragmentTvExtrasShimmerBinding((ConstraintLayout) rootView, displayName, runtime,
          thumbnail);
    }
    // Reached only by a break. If, say, runtime is absent, id still holds R.id.runtime, and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
