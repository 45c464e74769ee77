/*
 * Wraps the portrait title layout so callers reach its single ImageView through a typed field
 * instead of looking it up each time. Both inflate overloads end in bind, which searches the
 * inflated tree for the image by id. If the image is found, bind returns a holder of the root
 * ConstraintLayout and that image, whose fields are final. If it is absent, bind throws rather
 * than returning a partly filled binding.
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

public final class PortraitTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView portraitTitleImage;

  private PortraitTitleViewBinding(@NonNull ConstraintLayout rootView,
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
  public static PortraitTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortraitTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false here, so parent only supplies layout parameters. The add happens
    // below only when asked, which means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.portrait_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortraitTitleViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the child that failed.
    missingId: {
      id = R.id.portraitTitleImage;
      ImageView portraitTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage == null) {
        break missingId;
      }

      // The cast makes a root of any type other than ConstraintLayout fail with
      // ClassCastException, even when the image was found.
      return new PortraitTitleViewBinding((ConstraintLayout) rootView, portraitTitleImage);
    }
    // Reached only through the break. getResourceName turns the numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
