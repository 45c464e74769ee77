/*
 * Binds the home screen layout, a ConstraintLayout root holding a LoadingView, a message TextView,
 * a no-content LinearLayout, landscape and portrait RecyclerViews, a tile title, a tile
 * LinearLayout and a BlurView. bind looks these up one by one in that order and stops at the first
 * one missing, naming it in a NullPointerException. The root field is filled from the root itself,
 * not by lookup. Instances come from inflate, which always reaches bind, or from bind on a view
 * inflated elsewhere.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.wb.player.view.LoadingView;
import com.wb.wbfyc.R;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final RecyclerView recyclerViewLandscape;

  @NonNull
  public final RecyclerView recyclerViewPortrait;

  /**
   * Same instance as rootView, exposed as a public field; it is never looked up by ID.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tileTitle;

  @NonNull
  public final LinearLayout tilesLinear;

  @NonNull
  public final BlurView topBlurView;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingView, @NonNull TextView message,
      @NonNull LinearLayout noContentLayout, @NonNull RecyclerView recyclerViewLandscape,
      @NonNull RecyclerView recyclerViewPortrait, @NonNull ConstraintLayout root,
      @NonNull TextView tileTitle, @NonNull LinearLayout tilesLinear,
      @NonNull BlurView topBlurView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.message = message;
    this.noContentLayout = noContentLayout;
    this.recyclerViewLandscape = recyclerViewLandscape;
    this.recyclerViewPortrait = recyclerViewPortrait;
    this.root = root;
    this.tileTitle = tileTitle;
    this.tilesLinear = tilesLinear;
    this.topBlurView = topBlurView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the parent only contributes layout params; a null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so after a break it holds the ID of the first absent
      // view, which the code after the block reports.
      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.noContentLayout;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      // Both orientation lists are required here, so a layout lacking either one fails binding
      // rather than yielding a null field.
      id = R.id.recyclerViewLandscape;
      RecyclerView recyclerViewLandscape = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLandscape == null) {
        break missingId;
      }

      id = R.id.recyclerViewPortrait;
      RecyclerView recyclerViewPortrait = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPortrait == null) {
        break missingId;
      }

      // Taken from the root without a null check, since rootView is non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tileTitle;
      TextView tileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      id = R.id.tilesLinear;
      LinearLayout tilesLinear = ViewBindings.findChildViewById(rootView, id);
      if (tilesLinear == null) {
        break missingId;
      }

      // Example: if every other view is found but topBlurView is missing, the break leaves id as
      // R.id.topBlurView and the error names it.
      id = R.id.topBlurView;
      BlurView topBlurView = ViewBindings.findChildViewById(rootView, id);
      if (topBlurView == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, loadingView, message,
          noContentLayout, recyclerViewLandscape, recyclerViewPortrait, root, tileTitle,
          tilesLinear, topBlurView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
