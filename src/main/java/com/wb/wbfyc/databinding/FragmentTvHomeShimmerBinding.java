/*
 * Wraps the fragment_tv_home_shimmer layout, exposing six bottom-item placeholders as plain Views,
 * a LinearLayout and two ImageViews. bind looks up the nine children in a fixed order:
 * bottom_item_1 through bottom_item_6, then linearLayout2, then the two portrait images. It builds
 * the holder only when every child is found. The first null lookup ends the labelled block and the
 * thrown message names that id, so once one child is missing the later ones are never looked up.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvHomeShimmerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The six bottom items are typed as View, so their lookups carry no cast and accept any view
   * class.
   */
  public final View bottomItem1;

  public final View bottomItem2;

  public final View bottomItem3;

  public final View bottomItem4;

  public final View bottomItem5;

  public final View bottomItem6;

  public final LinearLayout linearLayout2;

  public final ImageView portraitTitleImage;

  public final ImageView portraitTitleImage1;

  /**
   * Parameters must stay in the order bind passes them. Several share the type View, so a swapped
   * pair would still compile.
   */
  private FragmentTvHomeShimmerBinding(ConstraintLayout rootView, View bottomItem1,
      View bottomItem2, View bottomItem3, View bottomItem4, View bottomItem5, View bottomItem6,
      LinearLayout linearLayout2, ImageView portraitTitleImage, ImageView portraitTitleImage1) {
    this.rootView = rootView;
    this.bottomItem1 = bottomItem1;
    this.bottomItem2 = bottomItem2;
    this.bottomItem3 = bottomItem3;
    this.bottomItem4 = bottomItem4;
    this.bottomItem5 = bottomItem5;
    this.bottomItem6 = bottomItem6;
    this.linearLayout2 = linearLayout2;
    this.portraitTitleImage = portraitTitleImage;
    this.portraitTitleImage1 = portraitTitleImage1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvHomeShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvHomeShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is this layout's root even when parent is given.
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_tv_home_shimmer, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvHomeShimmerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      // The snake_case resource ids fill camelCase fields, so bottom_item_1 goes to bottomItem1.
      id = R.id.bottom_item_1;
      View bottomItem1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomItem1 == null) {
        break missingId;
      }

      id = R.id.bottom_item_2;
      View bottomItem2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomItem2 == null) {
        break missingId;
      }

      id = R.id.bottom_item_3;
      View bottomItem3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomItem3 == null) {
        break missingId;
      }

      id = R.id.bottom_item_4;
      View bottomItem4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomItem4 == null) {
        break missingId;
      }

      id = R.id.bottom_item_5;
      View bottomItem5 = ViewBindings.findChildViewById(rootView, id);
      if (bottomItem5 == null) {
        break missingId;
      }

      id = R.id.bottom_item_6;
      View bottomItem6 = ViewBindings.findChildViewById(rootView, id);
      if (bottomItem6 == null) {
        break missingId;
      }

      // Typed lookups start here. A view with this id that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.portraitTitleImage;
      ImageView portraitTitleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage == null) {
        break missingId;
      }

      id = R.id.portraitTitleImage1;
      ImageView portraitTitleImage1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage1 == null) {
        break missingId;
      }

      return new FragmentTvHomeShimmerBinding((ConstraintLayout) rootView, bottomItem1, bottomItem2,
          bottomItem3, bottomItem4, bottomItem5, bottomItem6, linearLayout2, portraitTitleImage,
          portraitTitleImage1);
    }
    // Example: if bottom_item_4 is absent, three lookups pass, id is R.id.bottom_item_4, and the
    // message carries that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
