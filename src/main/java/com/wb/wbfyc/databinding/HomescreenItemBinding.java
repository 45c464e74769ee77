/*
 * Binds the homescreen_item layout, a ConstraintLayout root holding a chevron image, a text view
 * and a plain view. inflate builds the tree, optionally adds it to a parent, then hands it to
 * bind. bind requires all three children and throws naming the first missing ID.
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

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomescreenItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeScreenItemChevron;

  @NonNull
  public final TextView homeScreenItemText;

  /**
   * Typed as plain View, so any widget carrying the ID view satisfies bind.
   */
  @NonNull
  public final View view;

  private HomescreenItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeScreenItemChevron, @NonNull TextView homeScreenItemText,
      @NonNull View view) {
    this.rootView = rootView;
    this.homeScreenItemChevron = homeScreenItemChevron;
    this.homeScreenItemText = homeScreenItemText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static HomescreenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomescreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for that
    // parent and still return the root itself.
    View root = inflater.inflate(R.layout.homescreen_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomescreenItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its ID can be reported.
    int id;
    // Checks run chevron, then text, then view, and only the first missing one is reported.
    missingId: {
      id = R.id.homeScreenItemChevron;
      ImageView homeScreenItemChevron = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenItemChevron == null) {
        break missingId;
      }

      id = R.id.homeScreenItemText;
      TextView homeScreenItemText = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenItemText == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here after
      // all lookups passed.
      return new HomescreenItemBinding((ConstraintLayout) rootView, homeScreenItemChevron,
          homeScreenItemText, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
