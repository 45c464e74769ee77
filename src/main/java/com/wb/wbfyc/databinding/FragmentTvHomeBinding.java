/*
 * Wraps the fragment_tv_home layout with typed access to seven children: a data layout, a
 * com.wb.player.view.LoadingView, a message text, a no-content layout, a settings icon, a shimmer
 * container and a tile title. inflate builds the tree, and bind resolves the seven children in
 * declaration order, stopping at the first one that is absent. Each lookup overwrites id before it
 * runs, so the exception names the view that failed and never one checked earlier.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.wb.player.view.LoadingView;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvHomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout dataLayout;

  public final LoadingView loadingView;

  public final TextView message;

  public final LinearLayout noContentLayout;

  public final ImageView settingsIcon;

  public final ShimmerFrameLayout shimmerViewContainerHomeselection;

  public final TextView tileTitle;

  private FragmentTvHomeBinding(ConstraintLayout rootView, ConstraintLayout dataLayout,
      LoadingView loadingView, TextView message, LinearLayout noContentLayout,
      ImageView settingsIcon, ShimmerFrameLayout shimmerViewContainerHomeselection,
      TextView tileTitle) {
    this.rootView = rootView;
    this.dataLayout = dataLayout;
    this.loadingView = loadingView;
    this.message = message;
    this.noContentLayout = noContentLayout;
    this.settingsIcon = settingsIcon;
    this.shimmerViewContainerHomeselection = shimmerViewContainerHomeselection;
    this.tileTitle = tileTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params and the inflater never attaches. The returned view is
    // therefore this layout's root, and bind can look up its children.
    View root = inflater.inflate(R.layout.fragment_tv_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvHomeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dataLayout;
      // If there is no view with this id under rootView, bind stops here and reports dataLayout.
      ConstraintLayout dataLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The view with this id must be a com.wb.player.view.LoadingView. Otherwise the cast throws
      // ClassCastException rather than the missing-view error.
      LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.noContentLayout;
      LinearLayout noContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container_homeselection;
      ShimmerFrameLayout shimmerViewContainerHomeselection =
          (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainerHomeselection == null) {
        break missingId;
      }

      // Last lookup. Reaching the constructor below means all seven children were found.
      id = R.id.tileTitle;
      TextView tileTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and any other root type throws ClassCastException.
      return new FragmentTvHomeBinding((ConstraintLayout) rootView, dataLayout, loadingView,
          message, noContentLayout, settingsIcon, shimmerViewContainerHomeselection, tileTitle);
    }
    // For example, with every view present except settingsIcon, the first four lookups pass and id
    // is R.id.settingsIcon when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
