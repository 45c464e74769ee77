/*
 * Binds the fragment_watch layout, a LinearLayout root holding one RecyclerView. inflate builds
 * the tree and hands it to bind, which requires that single child and throws with its resource
 * name if it is missing.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view under this ID is not a RecyclerView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView watchRecycle;

  private FragmentWatchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView watchRecycle) {
    this.rootView = rootView;
    this.watchRecycle = watchRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned root is the LinearLayout itself; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_watch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWatchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its ID can be reported.
    int id;
    missingId: {
      id = R.id.watchRecycle;
      RecyclerView watchRecycle = ViewBindings.findChildViewById(rootView, id);
      if (watchRecycle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentWatchBinding((LinearLayout) rootView, watchRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
