/*
 * Wraps the portrait TV title layout and exposes its one ImageView as a final field next to the
 * root ConstraintLayout. It looks up the same child id, portraitTitleImage, as the portrait title
 * binding but inflates a different layout. Either inflate overload creates the tree and passes it
 * to bind. bind resolves the image and builds the binding, or throws when the image is absent.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PortraitTvTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView portraitTitleImage;

  private PortraitTvTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView portraitTitleImage) {
    this.rootView = rootView;
    this.portraitTitleImage = portraitTitleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortraitTvTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortraitTvTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. It is added only when attachToParent is true,
    // and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.portrait_tv_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortraitTvTitleViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    // The labelled block lets a failed lookup skip the return and fall through to the error, with
    // id still set to the view that was missing.
    missingId: {
      id = R.id.portraitTitleImage;
      ImageView portraitTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Otherwise bind fails with
      // ClassCastException instead of the missing-view error.
      return new PortraitTvTitleViewBinding((ConstraintLayout) rootView, portraitTitleImage);
    }
    // Only the break reaches this point. The thrown type is NullPointerException, so callers
    // catching by type must catch that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
