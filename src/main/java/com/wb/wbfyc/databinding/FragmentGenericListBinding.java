/*
 * Binds the generic list layout: a FrameLayout root with an empty-data LinearLayout, a
 * DownloadButton and a RecyclerView, all required. bind finds them in the order emptyData,
 * emptyDataDownloadButton, recyclerGenericList, stops at the first one not found and reports its
 * resource name in a NullPointerException. Instances come only from inflate or bind.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;
import com.wb.wbfyc.view.DownloadButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGenericListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyData;

  /**
   * Typed as the app's DownloadButton, so the view with this ID must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DownloadButton emptyDataDownloadButton;

  @NonNull
  public final RecyclerView recyclerGenericList;

  private FragmentGenericListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyData, @NonNull DownloadButton emptyDataDownloadButton,
      @NonNull RecyclerView recyclerGenericList) {
    this.rootView = rootView;
    this.emptyData = emptyData;
    this.emptyDataDownloadButton = emptyDataDownloadButton;
    this.recyclerGenericList = recyclerGenericList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenericListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent still supplies layout params, and addView below
    // requires it to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_generic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyData;
      LinearLayout emptyData = ViewBindings.findChildViewById(rootView, id);
      if (emptyData == null) {
        break missingId;
      }

      // Example: with emptyData present and this button missing, id is left as
      // R.id.emptyDataDownloadButton and that name appears in the error.
      id = R.id.emptyDataDownloadButton;
      DownloadButton emptyDataDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataDownloadButton == null) {
        break missingId;
      }

      id = R.id.recyclerGenericList;
      RecyclerView recyclerGenericList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGenericList == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws.
      return new FragmentGenericListBinding((FrameLayout) rootView, emptyData,
          emptyDataDownloadButton, recyclerGenericList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
