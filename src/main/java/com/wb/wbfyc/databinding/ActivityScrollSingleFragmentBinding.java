/*
 * Binds the scrolling single fragment layout, a NestedScrollView holding a FrameLayout fragment
 * container and an included bar. bind finds both by id, then wraps the bar's view in a
 * ToolbarBinding, so the singleBar field is a nested binding rather than a view. The inflate
 * overloads route through bind, and any absent required id ends in a NullPointerException naming
 * it.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScrollSingleFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Holds the nested binding built from the included bar's view, not the view itself.
   */
  @NonNull
  public final ToolbarBinding singleBar;

  private ActivityScrollSingleFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ToolbarBinding singleBar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.singleBar = singleBar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrollSingleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrollSingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scroll_single_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrollSingleFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.singleBar;
      // Looked up as a plain View because it is only used as the root from which the included
      // layout is bound.
      View singleBar = ViewBindings.findChildViewById(rootView, id);
      if (singleBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so ToolbarBinding.bind is always given a view that
      // was found.
      ToolbarBinding binSingleBar = ToolbarBinding.bind(singleBar);

      return new ActivityScrollSingleFragmentBinding((NestedScrollView) rootView, fragmentContainer,
          binSingleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
