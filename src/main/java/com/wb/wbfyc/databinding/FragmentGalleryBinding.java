/*
 * Binds the gallery layout, a FrameLayout root holding a required RecyclerView. The swipeRefresh
 * field refers to the root itself rather than to a child, so getRoot and swipeRefresh both return
 * the same FrameLayout instance.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView galleryRecycler;

  /**
   * Same object as rootView; bind sets it from the root instead of finding it by ID.
   */
  @NonNull
  public final FrameLayout swipeRefresh;

  private FragmentGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView galleryRecycler, @NonNull FrameLayout swipeRefresh) {
    this.rootView = rootView;
    this.galleryRecycler = galleryRecycler;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.galleryRecycler;
      RecyclerView galleryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecycler == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view, so no missing-ID check applies to it;
      // the cast fails with ClassCastException if the root is not a FrameLayout.
      FrameLayout swipeRefresh = (FrameLayout) rootView;

      return new FragmentGalleryBinding((FrameLayout) rootView, galleryRecycler, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
