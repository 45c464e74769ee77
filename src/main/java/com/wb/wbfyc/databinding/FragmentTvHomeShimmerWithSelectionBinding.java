/*
 * Wraps the fragment_tv_home_shimmer_with_selection layout, holding a LinearLayout and six
 * portrait-title placeholders typed as plain Views. bind resolves constraintLayout6 first, then
 * portraitTitleImage, then portraitTitleImage1 through portraitTitleImage5. It returns the holder
 * only after all seven lookups succeed. The first absent id stops the sequence and is named in a
 * NullPointerException.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvHomeShimmerWithSelectionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout because bind casts the view with id constraintLayout6 to that class. A
   * layout that declares that view as another type fails with ClassCastException.
   */
  public final LinearLayout constraintLayout6;

  /**
   * The six portrait fields share the type View, so bind applies no casts to them.
   */
  public final View portraitTitleImage;

  public final View portraitTitleImage1;

  public final View portraitTitleImage2;

  public final View portraitTitleImage3;

  public final View portraitTitleImage4;

  public final View portraitTitleImage5;

  /**
   * Six of the parameters share the type View, so only the argument order in bind ties each view
   * to its field. A swap would still compile.
   */
  private FragmentTvHomeShimmerWithSelectionBinding(ConstraintLayout rootView,
      LinearLayout constraintLayout6, View portraitTitleImage, View portraitTitleImage1,
      View portraitTitleImage2, View portraitTitleImage3, View portraitTitleImage4,
      View portraitTitleImage5) {
    this.rootView = rootView;
    this.constraintLayout6 = constraintLayout6;
    this.portraitTitleImage = portraitTitleImage;
    this.portraitTitleImage1 = portraitTitleImage1;
    this.portraitTitleImage2 = portraitTitleImage2;
    this.portraitTitleImage3 = portraitTitleImage3;
    this.portraitTitleImage4 = portraitTitleImage4;
    this.portraitTitleImage5 = portraitTitleImage5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvHomeShimmerWithSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params from a parent are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvHomeShimmerWithSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind gets this layout's own root. When parent is given,
    // it only provides layout params.
    View root = inflater.inflate(R.layout.fragment_tv_home_shimmer_with_selection, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvHomeShimmerWithSelectionBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.constraintLayout6;
      LinearLayout constraintLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.portraitTitleImage;
      View portraitTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage == null) {
        break missingId;
      }

      id = R.id.portraitTitleImage1;
      View portraitTitleImage1 = ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage1 == null) {
        break missingId;
      }

      id = R.id.portraitTitleImage2;
      View portraitTitleImage2 = ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage2 == null) {
        break missingId;
      }

      id = R.id.portraitTitleImage3;
      View portraitTitleImage3 = ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage3 == null) {
        break missingId;
      }

      id = R.id.portraitTitleImage4;
      View portraitTitleImage4 = ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage4 == null) {
        break missingId;
      }

      // Last lookup. If it succeeds, all seven required children are present.
      id = R.id.portraitTitleImage5;
      View portraitTitleImage5 = ViewBindings.findChildViewById(rootView, id);
      if (portraitTitleImage5 == null) {
        break missingId;
      }

      return new FragmentTvHomeShimmerWithSelectionBinding((ConstraintLayout) rootView,
          constraintLayout6, portraitTitleImage, portraitTitleImage1, portraitTitleImage2,
          portraitTitleImage3, portraitTitleImage4, portraitTitleImage5);
    }
    // For instance, a layout lacking portraitTitleImage3 passes the first four lookups and reports
    // R.id.portraitTitleImage3 by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
