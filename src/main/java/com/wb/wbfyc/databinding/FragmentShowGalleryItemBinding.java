/*
 * Maps the fragment_show_gallery_item layout to typed fields: inflate builds the tree, and bind
 * looks up the close image and the gallery ViewPager under a ConstraintLayout root. A missing view
 * stops binding with an exception that names it, so a returned instance always holds all three
 * views.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentShowGalleryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ViewPager galleryViewPager;

  private FragmentShowGalleryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ViewPager galleryViewPager) {
    this.rootView = rootView;
    this.close = close;
    this.galleryViewPager = galleryViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShowGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching waits for the explicit addView, so the same
    // bind path serves both cases.
    View root = inflater.inflate(R.layout.fragment_show_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go close, then galleryViewPager. The first null breaks out, so if both are gone only
    // close is reported.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.galleryViewPager;
      ViewPager galleryViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (galleryViewPager == null) {
        break missingId;
      }

      return new FragmentShowGalleryItemBinding((ConstraintLayout) rootView, close,
          galleryViewPager);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
