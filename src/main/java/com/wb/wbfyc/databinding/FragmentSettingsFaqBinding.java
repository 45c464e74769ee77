/*
 * Turns the fragment_settings_faq layout into typed view references: inflate builds the layout and
 * passes its root to bind, which finds each required child by id and hands them to the private
 * constructor. The root must be a FrameLayout, and it doubles as swipeRefresh.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsFaqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  /**
   * This is not a child lookup: bind casts the root itself, so this is the same object as
   * rootView.
   */
  @NonNull
  public final FrameLayout swipeRefresh;

  private FragmentSettingsFaqBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull FrameLayout swipeRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsFaqBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      FrameLayout swipeRefresh = (FrameLayout) rootView;

      return new FragmentSettingsFaqBinding((FrameLayout) rootView, recyclerView, searchView,
          swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If searchView is absent, id still holds R.id.searchView, and the message ends in its
    // resource name, id/searchView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
