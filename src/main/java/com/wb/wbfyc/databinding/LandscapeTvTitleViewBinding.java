/*
 * Binds the landscape title layout, a ConstraintLayout root with one ImageView looked up by the ID
 * portraitTitleImage. Both inflate overloads create the view unattached and route it through bind.
 * bind throws if the image is absent and otherwise wraps the root and the image.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LandscapeTvTitleViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView portraitTitleImage;

  private LandscapeTvTitleViewBinding(ConstraintLayout rootView, ImageView portraitTitleImage) {
    this.rootView = rootView;
    this.portraitTitleImage = portraitTitleImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LandscapeTvTitleViewBinding bind(View view) {
    ImageView portraitTitleImage = ViewBindings.findChildViewById(view, R.id.portraitTitleImage);
    if (portraitTitleImage == null) {
      // The exception carries the resource name in package:type/entry form, so a layout missing
      // the image reports a name ending in "id/portraitTitleImage".
      String missingId = view.getResources().getResourceName(R.id.portraitTitleImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LandscapeTvTitleViewBinding((ConstraintLayout) view, portraitTitleImage);
  }

  public static LandscapeTvTitleViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LandscapeTvTitleViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the check below, so inflation itself never adds the view to the
    // parent.
    View root = inflater.inflate(R.layout.landscape_tv_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
