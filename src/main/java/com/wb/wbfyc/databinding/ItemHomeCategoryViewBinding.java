/*
 * Binds the item_home_category_view layout: a LinearLayout root with one required image child.
 * bind looks up tileCategoryImageView and either builds the binding or throws an exception naming
 * the missing ID.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeCategoryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tileCategoryImageView;

  private ItemHomeCategoryViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tileCategoryImageView) {
    this.rootView = rootView;
    this.tileCategoryImageView = tileCategoryImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params come from parent, while the root, not the parent, is
    // what bind receives.
    View root = inflater.inflate(R.layout.item_home_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup skip the return. id is set before the search, so the
    // error below reports R.id.tileCategoryImageView.
    missingId: {
      id = R.id.tileCategoryImageView;
      ImageView tileCategoryImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tileCategoryImageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemHomeCategoryViewBinding((LinearLayout) rootView, tileCategoryImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
