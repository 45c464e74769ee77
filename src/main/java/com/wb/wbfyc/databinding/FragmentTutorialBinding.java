/*
 * Binds the fragment_tutorial layout: inflate builds the tree, and bind collects the close image,
 * a CircleIndicator and a ViewPager under a ConstraintLayout root. The indicator and the pager are
 * stored as separate fields, and this class does not connect them to each other.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.wb.wbfyc.R;

import me.relex.circleindicator.CircleIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ViewPager viewpager;

  private FragmentTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull CircleIndicator indicator, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.close = close;
    this.indicator = indicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only for layout params. A true attachToParent then adds the root
    // explicitly and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the code after the block can report which id failed.
    int id;
    // Three lookups run in the order close, indicator, viewpager, and the first null skips the
    // rest. For example, if indicator and viewpager are both absent, only indicator is named.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = (CircleIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with ClassCastException if the layout's root is
      // any other type.
      return new FragmentTutorialBinding((ConstraintLayout) rootView, close, indicator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
