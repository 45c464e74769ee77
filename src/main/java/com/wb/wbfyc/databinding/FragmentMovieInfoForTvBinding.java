/*
 * Binds the fragment_movie_info_for_tv layout, whose root is a LinearLayout, to typed fields. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds four children by id
 * in a fixed order and throws a NullPointerException naming the first one missing. Afterwards the
 * root is exposed both through getRoot and through swipeRefresh.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMovieInfoForTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView infoScroll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final LinearLayout recyclerviewLinear;

  /**
   * Not a looked-up child: bind sets it to the root LinearLayout, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout swipeRefresh;

  private FragmentMovieInfoForTvBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView infoScroll, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerView2, @NonNull LinearLayout recyclerviewLinear,
      @NonNull LinearLayout swipeRefresh) {
    this.rootView = rootView;
    this.infoScroll = infoScroll;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.recyclerviewLinear = recyclerviewLinear;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieInfoForTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieInfoForTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root while parent still supplies its layout
    // params; attaching happens below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_movie_info_for_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieInfoForTvBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is set before each lookup so the error path can report it. The order infoScroll,
    // recyclerView, recyclerView2, recyclerview_Linear decides which id is named when several are
    // absent.
    missingId: {
      id = R.id.infoScroll;
      NestedScrollView infoScroll = ViewBindings.findChildViewById(rootView, id);
      if (infoScroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // The resource name keeps its underscore while the field drops it.
      id = R.id.recyclerview_Linear;
      LinearLayout recyclerviewLinear = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewLinear == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all four
      // lookups have passed.
      LinearLayout swipeRefresh = (LinearLayout) rootView;

      return new FragmentMovieInfoForTvBinding((LinearLayout) rootView, infoScroll, recyclerView,
          recyclerView2, recyclerviewLinear, swipeRefresh);
    }
    // Only a break reaches this line, and the message carries the full resource name of the id
    // that was being searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
