/*
 * Wraps the fragment_tv_info layout, whose LinearLayout root holds two header text views and two
 * RecyclerViews. bind requires the four children in the order infoSubHeader, infoTabHeader,
 * recyclerView, recyclerView2, and throws with the resource name of the first missing one. It then
 * reuses the root as swipeRefresh, so getRoot and swipeRefresh return the same object.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView infoSubHeader;

  public final TextView infoTabHeader;

  public final RecyclerView recyclerView;

  public final RecyclerView recyclerView2;

  /**
   * Alias of rootView, set from the same reference in bind rather than by an id lookup.
   */
  public final LinearLayout swipeRefresh;

  private FragmentTvInfoBinding(LinearLayout rootView, TextView infoSubHeader, TextView infoTabHeader,
      RecyclerView recyclerView, RecyclerView recyclerView2, LinearLayout swipeRefresh) {
    this.rootView = rootView;
    this.infoSubHeader = infoSubHeader;
    this.infoTabHeader = infoTabHeader;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the returned view is this layout's own root, as bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_tv_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvInfoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.infoSubHeader;
      TextView infoSubHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoSubHeader == null) {
        break missingId;
      }

      id = R.id.infoTabHeader;
      TextView infoTabHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTabHeader == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // swipeRefresh is the root itself, cast to LinearLayout. A root of another type throws
      // ClassCastException here.
      LinearLayout swipeRefresh = (LinearLayout) rootView;

      return new FragmentTvInfoBinding((LinearLayout) rootView, infoSubHeader, infoTabHeader,
          recyclerView, recyclerView2, swipeRefresh);
    }
    // Example: with both headers and recyclerView present but recyclerView2 absent, id is
    // R.id.recyclerView2 when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
