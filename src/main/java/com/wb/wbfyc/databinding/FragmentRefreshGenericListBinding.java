/*
 * Binds the fragment_refresh_generic_list layout, a FrameLayout root holding a list, a
 * swipe-to-refresh container, a title and a BlurView from the blurview library. inflate builds the
 * tree and passes its root to bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first missing one. The root is exposed both through getRoot and
 * through the root field.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wb.wbfyc.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRefreshGenericListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerGenericList;

  /**
   * The same object as rootView, filled by a cast in bind.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView titleGenericList;

  @NonNull
  public final BlurView topBlurView;

  private FragmentRefreshGenericListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerGenericList, @NonNull FrameLayout root,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView titleGenericList,
      @NonNull BlurView topBlurView) {
    this.rootView = rootView;
    this.recyclerGenericList = recyclerGenericList;
    this.root = root;
    this.swipeContainer = swipeContainer;
    this.titleGenericList = titleGenericList;
    this.topBlurView = topBlurView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefreshGenericListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefreshGenericListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the layout root; when attachToParent is true the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_refresh_generic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefreshGenericListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookup order is recyclerGenericList, swipeContainer, titleGenericList, topBlurView, and id
    // always names the one being searched when a break happens.
    missingId: {
      id = R.id.recyclerGenericList;
      RecyclerView recyclerGenericList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGenericList == null) {
        break missingId;
      }

      // The cast runs after recyclerGenericList is found but before the other lookups, so a root
      // that is not a FrameLayout fails with ClassCastException before swipeContainer is checked.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.titleGenericList;
      TextView titleGenericList = ViewBindings.findChildViewById(rootView, id);
      if (titleGenericList == null) {
        break missingId;
      }

      id = R.id.topBlurView;
      BlurView topBlurView = ViewBindings.findChildViewById(rootView, id);
      if (topBlurView == null) {
        break missingId;
      }

      return new FragmentRefreshGenericListBinding((FrameLayout) rootView, recyclerGenericList,
          root, swipeContainer, titleGenericList, topBlurView);
    }
    // For example, if only topBlurView is missing, the first three lookups pass and the message
    // names the topBlurView resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
