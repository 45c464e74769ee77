/*
 * Holds typed references to the views of the fragment_tv_title_for_tv layout, so callers read
 * fields instead of looking views up by ID. Either inflate overload builds the view tree and
 * passes it to bind, or a caller passes an already inflated tree straight to bind. bind resolves
 * every listed child and only then calls the private constructor, so a binding never exists with a
 * field missing. The header views come as two parallel sets prefixed normal and super, and nothing
 * here decides which one is shown. Every field is final, so a binding refers to one view tree for
 * its whole life.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class FragmentTvTitleForTvBinding implements ViewBinding {
  /**
   * The same object bind received, cast to CoordinatorLayout; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as plain View, so any widget type carrying the divider ID satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView extraTab;

  @NonNull
  public final TextView galleryTab;

  @NonNull
  public final TextView infoTab;

  @NonNull
  public final TextView musicTab;

  @NonNull
  public final ImageView normalBackgroundImage;

  @NonNull
  public final ConstraintLayout normalHeader;

  @NonNull
  public final TextView normalTitleDisplayName;

  @NonNull
  public final ImageView normalTitleImage;

  @NonNull
  public final TextView normalTitleRating;

  @NonNull
  public final TextView normalTitleReleaseDate;

  @NonNull
  public final TextView normalNorvaFen;

  @NonNull
  public final Button readMoreSynopsis;

  /**
   * Refers to the same CoordinatorLayout as rootView, because bind assigns the cast root instead
   * of searching for a child with this name.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ImageView superBackgroundImage;

  @NonNull
  public final ConstraintLayout superHeader;

  @NonNull
  public final TextView superTitleDisplayName;

  @NonNull
  public final ImageView superTitleDisplayNameArt;

  @NonNull
  public final TextView superTitleRating;

  @NonNull
  public final TextView superTitleReleaseDate;

  @NonNull
  public final TextView superNorvaFen;

  /**
   * Typed as FrameLayout, so if the view under the viewPager ID is some other type, bind throws
   * ClassCastException at its assignment.
   */
  @NonNull
  public final FrameLayout viewPager;

  @NonNull
  public final TextView watchTab;

  /**
   * Only stores references; all null checks happen in bind before this runs, which is what lets
   * every parameter be NonNull.
   */
  private FragmentTvTitleForTvBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View divider, @NonNull TextView extraTab, @NonNull TextView galleryTab,
      @NonNull TextView infoTab, @NonNull TextView musicTab, @NonNull ImageView normalBackgroundImage,
      @NonNull ConstraintLayout normalHeader, @NonNull TextView normalTitleDisplayName,
      @NonNull ImageView normalTitleImage, @NonNull TextView normalTitleRating,
      @NonNull TextView normalTitleReleaseDate, @NonNull TextView normalNorvaFen,
      @NonNull Button readMoreSynopsis, @NonNull CoordinatorLayout root,
      @NonNull ImageView superBackgroundImage, @NonNull ConstraintLayout superHeader,
      @NonNull TextView superTitleDisplayName, @NonNull ImageView superTitleDisplayNameArt,
      @NonNull TextView superTitleRating, @NonNull TextView superTitleReleaseDate,
      @NonNull TextView superNorvaFen, @NonNull FrameLayout viewPager,
      @NonNull TextView watchTab) {
    this.rootView = rootView;
    this.divider = divider;
    this.extraTab = extraTab;
    this.galleryTab = galleryTab;
    this.infoTab = infoTab;
    this.musicTab = musicTab;
    this.normalBackgroundImage = normalBackgroundImage;
    this.normalHeader = normalHeader;
    this.normalTitleDisplayName = normalTitleDisplayName;
    this.normalTitleImage = normalTitleImage;
    this.normalTitleRating = normalTitleRating;
    this.normalTitleReleaseDate = normalTitleReleaseDate;
    this.normalNorvaFen = normalNorvaFen;
    this.readMoreSynopsis = readMoreSynopsis;
    this.root = root;
    this.superBackgroundImage = superBackgroundImage;
    this.superHeader = superHeader;
    this.superTitleDisplayName = superTitleDisplayName;
    this.superTitleDisplayNameArt = superTitleDisplayNameArt;
    this.superTitleRating = superTitleRating;
    this.superTitleReleaseDate = superTitleReleaseDate;
    this.superNorvaFen = superNorvaFen;
    this.viewPager = viewPager;
    this.watchTab = watchTab;
  }

  /**
   * The top of the bound tree; every child field lies beneath this view, and this is the view to
   * place into a hierarchy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater gives the root no layout params from a container and attaches it
   * nowhere, so the caller adds it to a hierarchy later.
   */
  @NonNull
  public static FragmentTvTitleForTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvTitleForTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attach is
    // always false; attaching by hand below keeps the return value the inflated root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_tv_title_for_tv, parent, false);
    // attachToParent set to true needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and returns a binding only when every one is
   * found. Example: if the layout lacks infoTab, the checks for divider, extraTab and galleryTab
   * pass, the block exits with id holding R.id.infoTab, and the exception names that ID.
   */
  @NonNull
  public static FragmentTvTitleForTvBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child so its ID can be reported.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID that was not
      // found.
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

      id = R.id.musicTab;
      TextView musicTab = ViewBindings.findChildViewById(rootView, id);
      if (musicTab == null) {
        break missingId;
      }

      id = R.id.normalBackgroundImage;
      ImageView normalBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (normalBackgroundImage == null) {
        break missingId;
      }

      id = R.id.normalHeader;
      ConstraintLayout normalHeader = ViewBindings.findChildViewById(rootView, id);
      if (normalHeader == null) {
        break missingId;
      }

      id = R.id.normalTitleDisplayName;
      TextView normalTitleDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleDisplayName == null) {
        break missingId;
      }

      id = R.id.normalTitleImage;
      ImageView normalTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleImage == null) {
        break missingId;
      }

      id = R.id.normalTitleRating;
      TextView normalTitleRating = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleRating == null) {
        break missingId;
      }

      id = R.id.normalTitleReleaseDate;
      TextView normalTitleReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (normalTitleReleaseDate == null) {
        break missingId;
      }

      id = R.id.normalNorvaFen;
      TextView normalNorvaFen = ViewBindings.findChildViewById(rootView, id);
      if (normalNorvaFen == null) {
        break missingId;
      }

      id = R.id.readMoreSynopsis;
      Button readMoreSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (readMoreSynopsis == null) {
        break missingId;
      }

      // The root itself fills the root field, with no child lookup; if rootView is not a
      // CoordinatorLayout this cast throws ClassCastException even after the earlier children were
      // found.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.superBackgroundImage;
      ImageView superBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (superBackgroundImage == null) {
        break missingId;
      }

      id = R.id.superHeader;
      ConstraintLayout superHeader = ViewBindings.findChildViewById(rootView, id);
      if (superHeader == null) {
        break missingId;
      }

      id = R.id.superTitleDisplayName;
      TextView superTitleDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (superTitleDisplayName == null) {
        break missingId;
      }

      id = R.id.superTitleDisplayNameArt;
      ImageView superTitleDisplayNameArt = ViewBindings.findChildViewById(rootView, id);
      if (superTitleDisplayNameArt == null) {
        break missingId;
      }

      id = R.id.superTitleRating;
      TextView superTitleRating = ViewBindings.findChildViewById(rootView, id);
      if (superTitleRating == null) {
        break missingId;
      }

      id = R.id.superTitleReleaseDate;
      TextView superTitleReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (superTitleReleaseDate == null) {
        break missingId;
      }

      id = R.id.superNorvaFen;
      TextView superNorvaFen = ViewBindings.findChildViewById(rootView, id);
      if (superNorvaFen == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.watchTab;
      TextView watchTab = ViewBindings.findChildViewById(rootView, id);
      if (watchTab == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new FragmentTvTitleForTvBinding((CoordinatorLayout) rootView, divider, extraTab,
          galleryTab, infoTab, musicTab, normalBackgroundImage, normalHeader, normalTitleDisplayName,
          normalTitleImage, normalTitleRating, normalTitleReleaseDate, normalNorvaFen,
          readMoreSynopsis, root, superBackgroundImage, superHeader, superTitleDisplayName,
          superTitleDisplayNameArt, superTitleRating, superTitleReleaseDate, superNorvaFen,
          viewPager, watchTab);
    }
    // getResourceName yields the package:type/entry form, such as com.wb.wbfyc:id/infoTab, so the
    // message points at the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any listed ID fails this way on every bind, before a binding object can be
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
