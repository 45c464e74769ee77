/*
 * Binds the fragment_tv_admin_home_shimmer layout: inflate loads it, and bind finds the single
 * required TextView, then wraps it with the ConstraintLayout root. The root is also exposed as
 * mainLayout, so the two fields are one view.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvAdminHomeShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView homeScreenItemText;

  /**
   * Same view as rootView, set by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  private FragmentTvAdminHomeShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homeScreenItemText, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.homeScreenItemText = homeScreenItemText;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvAdminHomeShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvAdminHomeShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attaching is deferred to the addView below, which runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tv_admin_home_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvAdminHomeShimmerBinding bind(@NonNull View rootView) {
    int id;
    // Only homeScreenItemText is looked up. If it is absent, the block is left and the exception
    // names it.
    missingId: {
      id = R.id.homeScreenItemText;
      TextView homeScreenItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (homeScreenItemText == null) {
        break missingId;
      }

      // There is no lookup here, so mainLayout can never trigger the missing-view exception; a
      // root that is not a ConstraintLayout fails the cast instead.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new FragmentTvAdminHomeShimmerBinding((ConstraintLayout) rootView, homeScreenItemText,
          mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
