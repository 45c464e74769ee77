/*
 * Binds the movie title activity layout, a CoordinatorLayout, to typed fields for header art,
 * metadata text, tabs, toolbar, blur view and a non-swiping pager. bind splits the children into
 * two groups: optional ones looked up without touching id and stored even when null, and required
 * ones whose id is recorded before the lookup, so that their absence aborts binding with a
 * NullPointerException naming them. The inflate overloads inflate the layout and hand its root to
 * bind, and the constructor only stores what bind found.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.wb.wbfyc.R;
import com.wb.wbfyc.view.NoSwipeViewPager;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMovieTitleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This and every other field marked Nullable is null whenever the inflated layout lacks that id,
   * so callers must null-check it before use.
   */
  @Nullable
  public final AppBarLayout appbar;

  @Nullable
  public final Barrier barrier;

  @Nullable
  public final Space barrierSpace;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView defaultTitleImage;

  @NonNull
  public final View divider;

  @Nullable
  public final ConstraintLayout metadataContainer;

  @Nullable
  public final Guideline middle;

  @NonNull
  public final ImageView rating;

  @NonNull
  public final TextView releaseDate;

  @Nullable
  public final View rightOverlay;

  /**
   * Refers to the same CoordinatorLayout instance as rootView, exposed as a public field because
   * rootView is private and only reachable through getRoot.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView runtime;

  @NonNull
  public final ImageView superBackgroundImage;

  @Nullable
  public final ConstraintLayout superHeader;

  @NonNull
  public final TextView superReadMoreButton;

  @NonNull
  public final ImageView superTitleDisplayNameArt;

  @NonNull
  public final TextView superNorvaFen;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BlurView topBlurView;

  @NonNull
  public final NoSwipeViewPager viewPager;

  /**
   * Private, so instances only come from bind, which has already confirmed that every NonNull
   * argument was found.
   */
  private ActivityMovieTitleBinding(@NonNull CoordinatorLayout rootView,
      @Nullable AppBarLayout appbar, @Nullable Barrier barrier, @Nullable Space barrierSpace,
      @Nullable CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView defaultTitleImage,
      @NonNull View divider, @Nullable ConstraintLayout metadataContainer,
      @Nullable Guideline middle, @NonNull ImageView rating, @NonNull TextView releaseDate,
      @Nullable View rightOverlay, @NonNull CoordinatorLayout root, @NonNull TextView runtime,
      @NonNull ImageView superBackgroundImage, @Nullable ConstraintLayout superHeader,
      @NonNull TextView superReadMoreButton, @NonNull ImageView superTitleDisplayNameArt,
      @NonNull TextView superNorvaFen, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull BlurView topBlurView, @NonNull NoSwipeViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.barrier = barrier;
    this.barrierSpace = barrierSpace;
    this.collapsingToolbar = collapsingToolbar;
    this.defaultTitleImage = defaultTitleImage;
    this.divider = divider;
    this.metadataContainer = metadataContainer;
    this.middle = middle;
    this.rating = rating;
    this.releaseDate = releaseDate;
    this.rightOverlay = rightOverlay;
    this.root = root;
    this.runtime = runtime;
    this.superBackgroundImage = superBackgroundImage;
    this.superHeader = superHeader;
    this.superReadMoreButton = superReadMoreButton;
    this.superTitleDisplayNameArt = superTitleDisplayNameArt;
    this.superNorvaFen = superNorvaFen;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.topBlurView = topBlurView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMovieTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout root is returned and the parent only
    // supplies layout params; attaching, which needs a non-null parent, happens next.
    View root = inflater.inflate(R.layout.activity_movie_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieTitleBinding bind(@NonNull View rootView) {
    // id holds the most recent required id; the optional lookups below pass R.id constants
    // directly, so they never change it.
    int id;
    missingId: {
      // Views that exist only in some layout variants may be null
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appbar);

      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrier);

      // Barrier and barrierSpace are optional as well; their absence neither fails binding nor
      // changes id.
      Space barrierSpace = (Space) ViewBindings.findChildViewById(rootView, R.id.barrier_space);

      CollapsingToolbarLayout collapsingToolbar =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, R.id.collapsingToolbar);

      // First required view; if it is absent, the message names defaultTitleImage even when later
      // required views are also missing, because checking stops at the first failure.
      id = R.id.defaultTitleImage;
      ImageView defaultTitleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (defaultTitleImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is needed because the field is typed as plain View, so any widget carrying this id
      // satisfies it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      ConstraintLayout metadataContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.metadataContainer);

      Guideline middle = (Guideline) ViewBindings.findChildViewById(rootView, R.id.middle);

      id = R.id.rating;
      ImageView rating = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.releaseDate;
      TextView releaseDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (releaseDate == null) {
        break missingId;
      }

      View rightOverlay = ViewBindings.findChildViewById(rootView, R.id.rightOverlay);

      // Reuses the root itself, so no lookup is needed and it can never be reported missing; the
      // cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.runtime;
      TextView runtime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (runtime == null) {
        break missingId;
      }

      id = R.id.superBackgroundImage;
      ImageView superBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (superBackgroundImage == null) {
        break missingId;
      }

      ConstraintLayout superHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.superHeader);

      id = R.id.superReadMoreButton;
      TextView superReadMoreButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (superReadMoreButton == null) {
        break missingId;
      }

      id = R.id.superTitleDisplayNameArt;
      ImageView superTitleDisplayNameArt = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (superTitleDisplayNameArt == null) {
        break missingId;
      }

      id = R.id.superNorvaFen;
      TextView superNorvaFen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (superNorvaFen == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBlurView;
      BlurView topBlurView = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (topBlurView == null) {
        break missingId;
      }

      // Last required check; control reaches the constructor call only when every required lookup
      // up to here has succeeded.
      id = R.id.viewPager;
      NoSwipeViewPager viewPager = (NoSwipeViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Optional views are passed through as found, possibly null, while each required one is
      // known to be non-null at this point.
      return new ActivityMovieTitleBinding((CoordinatorLayout) rootView, appbar, barrier,
          barrierSpace, collapsingToolbar, defaultTitleImage, divider, metadataContainer, middle,
          rating, releaseDate, rightOverlay, root, runtime, superBackgroundImage, superHeader,
          superReadMoreButton, superTitleDisplayNameArt, superNorvaFen, tabs, toolbar,
          topBlurView, viewPager);
    }
    // Reached only by a break out of the labeled block; getResourceName turns the saved numeric id
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
