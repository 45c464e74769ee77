/*
 * Binds the fragment_tv_admin_home layout into typed fields: inflate creates the view tree, and
 * bind looks up five required children under a ConstraintLayout root. These are two images, a
 * shimmer container, a title and a nested ConstraintLayout. Every lookup must succeed before the
 * private constructor runs, so no field is null on a returned instance; the first missing id ends
 * binding with an exception.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvAdminHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerHome;

  @NonNull
  public final TextView titleGenericList;

  /**
   * This is found by id under the root, so it is a separate view from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout tvhomescreenadmin;

  private FragmentTvAdminHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull ImageView settingsIcon,
      @NonNull ShimmerFrameLayout shimmerViewContainerHome, @NonNull TextView titleGenericList,
      @NonNull ConstraintLayout tvhomescreenadmin) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.settingsIcon = settingsIcon;
    this.shimmerViewContainerHome = shimmerViewContainerHome;
    this.titleGenericList = titleGenericList;
    this.tvhomescreenadmin = tvhomescreenadmin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvAdminHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvAdminHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but the inflater does not attach the root. The addView below
    // attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tv_admin_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvAdminHomeBinding bind(@NonNull View rootView) {
    int id;
    // Five checks run in field order. Any null breaks out with id pointing at that view, so the
    // later views are not looked up.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      // The resource id uses the underscore name shimmer_view_container_home while the field is
      // camel case; the exception reports the resource name, not the field name.
      id = R.id.shimmer_view_container_home;
      ShimmerFrameLayout shimmerViewContainerHome =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainerHome == null) {
        break missingId;
      }

      id = R.id.titleGenericList;
      TextView titleGenericList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleGenericList == null) {
        break missingId;
      }

      id = R.id.tvhomescreenadmin;
      ConstraintLayout tvhomescreenadmin =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tvhomescreenadmin == null) {
        break missingId;
      }

      return new FragmentTvAdminHomeBinding((ConstraintLayout) rootView, imageView2, settingsIcon,
          shimmerViewContainerHome, titleGenericList, tvhomescreenadmin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if settingsIcon is absent, imageView2 was already found, id equals
    // R.id.settingsIcon, and the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
