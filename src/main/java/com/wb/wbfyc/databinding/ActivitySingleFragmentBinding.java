/*
 * Binds the single fragment activity layout: a LinearLayoutCompat root, a FrameLayout fragment
 * container and an included toolbar wrapped in a FycToolbarBinding. The inflate overloads inflate
 * the layout and pass its root to bind. bind resolves the container, reuses the root as the public
 * root field and binds the included toolbar, throwing a NullPointerException that names the first
 * required id it cannot find.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySingleFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Same instance as rootView, offered as a public field alongside getRoot.
   */
  @NonNull
  public final LinearLayoutCompat root;

  /**
   * A nested binding built from the included toolbar view rather than the view itself.
   */
  @NonNull
  public final FycToolbarBinding toolbar;

  private ActivitySingleFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayoutCompat root,
      @NonNull FycToolbarBinding toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_single_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Taken from rootView itself, so it needs no lookup and cannot be reported missing.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only when the toolbar view was found, so FycToolbarBinding.bind always receives a
      // non-null view.
      FycToolbarBinding binToolbar = FycToolbarBinding.bind(toolbar);

      return new ActivitySingleFragmentBinding((LinearLayoutCompat) rootView, fragmentContainer,
          root, binToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
