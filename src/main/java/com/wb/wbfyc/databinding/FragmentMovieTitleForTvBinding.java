/*
 * Binds the fragment_movie_title_for_tv layout, a ConstraintLayout with images, text fields, tab
 * labels, layout helpers and a FrameLayout container, to typed fields. inflate builds the view
 * tree and passes its root to bind. bind looks up twenty children by id one after another and
 * casts the root once partway through the sequence. The first child that comes back null stops the
 * sequence and is named in a NullPointerException. A successful pass hands every reference to the
 * private constructor, and the binding then only stores them.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMovieTitleForTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and the Guideline in middle are ConstraintLayout helper views, but bind requires them
   * like any other child, so removing either from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Space barrierSpace;

  @NonNull
  public final ImageView defaultTitleImage;

  /**
   * Typed as a plain View, so any view class may carry this id; the same holds for rightOverlay.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView extraTab;

  @NonNull
  public final TextView featureTab;

  @NonNull
  public final TextView galleryTab;

  @NonNull
  public final TextView infoTab;

  @NonNull
  public final Guideline middle;

  @NonNull
  public final TextView musicTab;

  @NonNull
  public final ImageView rating;

  @NonNull
  public final TextView releaseDate;

  @NonNull
  public final View rightOverlay;

  /**
   * The same object as rootView: bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView runtime;

  @NonNull
  public final ImageView superBackgroundImage;

  @NonNull
  public final TextView superReadMoreButton;

  @NonNull
  public final ImageView superTitleDisplayNameArt;

  @NonNull
  public final TextView superNorvaFen;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final FrameLayout viewPager;

  /**
   * Private, so only bind creates instances, after all twenty lookups and the root cast have
   * succeeded.
   */
  private FragmentMovieTitleForTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Space barrierSpace, @NonNull ImageView defaultTitleImage,
      @NonNull View divider, @NonNull TextView extraTab, @NonNull TextView featureTab,
      @NonNull TextView galleryTab, @NonNull TextView infoTab, @NonNull Guideline middle,
      @NonNull TextView musicTab, @NonNull ImageView rating, @NonNull TextView releaseDate,
      @NonNull View rightOverlay, @NonNull ConstraintLayout root, @NonNull TextView runtime,
      @NonNull ImageView superBackgroundImage, @NonNull TextView superReadMoreButton,
      @NonNull ImageView superTitleDisplayNameArt, @NonNull TextView superNorvaFen,
      @NonNull LinearLayout tabs, @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrierSpace = barrierSpace;
    this.defaultTitleImage = defaultTitleImage;
    this.divider = divider;
    this.extraTab = extraTab;
    this.featureTab = featureTab;
    this.galleryTab = galleryTab;
    this.infoTab = infoTab;
    this.middle = middle;
    this.musicTab = musicTab;
    this.rating = rating;
    this.releaseDate = releaseDate;
    this.rightOverlay = rightOverlay;
    this.root = root;
    this.runtime = runtime;
    this.superBackgroundImage = superBackgroundImage;
    this.superReadMoreButton = superReadMoreButton;
    this.superTitleDisplayNameArt = superTitleDisplayNameArt;
    this.superNorvaFen = superNorvaFen;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMovieTitleForTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMovieTitleForTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not the parent, is returned; the parent still
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_movie_title_for_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMovieTitleForTvBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is set before every lookup, so when a lookup returns null the break leaves id naming
    // exactly that view; nothing after it is searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The resource name is barrier_space while the field is barrierSpace.
      id = R.id.barrier_space;
      Space barrierSpace = ViewBindings.findChildViewById(rootView, id);
      if (barrierSpace == null) {
        break missingId;
      }

      id = R.id.defaultTitleImage;
      ImageView defaultTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (defaultTitleImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.extraTab;
      TextView extraTab = ViewBindings.findChildViewById(rootView, id);
      if (extraTab == null) {
        break missingId;
      }

      id = R.id.featureTab;
      TextView featureTab = ViewBindings.findChildViewById(rootView, id);
      if (featureTab == null) {
        break missingId;
      }

      id = R.id.galleryTab;
      TextView galleryTab = ViewBindings.findChildViewById(rootView, id);
      if (galleryTab == null) {
        break missingId;
      }

      id = R.id.infoTab;
      TextView infoTab = ViewBindings.findChildViewById(rootView, id);
      if (infoTab == null) {
        break missingId;
      }

      id = R.id.middle;
      Guideline middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.musicTab;
      TextView musicTab = ViewBindings.findChildViewById(rootView, id);
      if (musicTab == null) {
        break missingId;
      }

      id = R.id.rating;
      ImageView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.releaseDate;
      TextView releaseDate = ViewBindings.findChildViewById(rootView, id);
      if (releaseDate == null) {
        break missingId;
      }

      id = R.id.rightOverlay;
      View rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      // The cast sits between the rightOverlay and runtime lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException only after the first thirteen lookups
      // pass, and runtime onward are never checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.runtime;
      TextView runtime = ViewBindings.findChildViewById(rootView, id);
      if (runtime == null) {
        break missingId;
      }

      id = R.id.superBackgroundImage;
      ImageView superBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (superBackgroundImage == null) {
        break missingId;
      }

      id = R.id.superReadMoreButton;
      TextView superReadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (superReadMoreButton == null) {
        break missingId;
      }

      id = R.id.superTitleDisplayNameArt;
      ImageView superTitleDisplayNameArt = ViewBindings.findChildViewById(rootView, id);
      if (superTitleDisplayNameArt == null) {
        break missingId;
      }

      id = R.id.superNorvaFen;
      TextView superNorvaFen = ViewBindings.findChildViewById(rootView, id);
      if (superNorvaFen == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and root and the first argument are
      // the same object.
      return new FragmentMovieTitleForTvBinding((ConstraintLayout) rootView, barrier, barrierSpace,
          defaultTitleImage, divider, extraTab, featureTab, galleryTab, infoTab, middle, musicTab,
          rating, releaseDate, rightOverlay, root, runtime, superBackgroundImage, superReadMoreButton,
          superTitleDisplayNameArt, superNorvaFen, tabs, viewPager);
    }
    // For example, if only tabs is absent, every lookup through superNorvaFen succeeds and id
    // holds R.id.tabs. The message then names that resource, and viewPager is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
