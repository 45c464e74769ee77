/*
 * Binds the download quality settings layout. It exposes three parallel rows, tagged 1080, 540 and
 * 720 in the code, each with a container, a subtitle, a subsummary and a tick image, plus two
 * plain views named view and view2. Callers get an instance only from inflate or bind. inflate
 * just creates the tree and hands it to bind, where every child is looked up and checked. All
 * fields are final and set once in the private constructor, so an instance keeps the views of the
 * one tree it was bound to.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsDownloadQualityPreferenceBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the root to that type. A root of another type fails
   * there with ClassCastException before any child is searched.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind takes the root itself for this field, so it and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutParent;

  @NonNull
  public final ConstraintLayout quality1080;

  @NonNull
  public final ConstraintLayout quality540;

  @NonNull
  public final ConstraintLayout quality720;

  @NonNull
  public final TextView subsummary1080;

  @NonNull
  public final TextView subsummary540;

  @NonNull
  public final TextView subsummary720;

  @NonNull
  public final TextView subtitle1080;

  @NonNull
  public final TextView subtitle540;

  @NonNull
  public final TextView subtitle720;

  /**
   * The three tick images are plain fields. Nothing in this class shows or hides them, so marking
   * the chosen quality is left to the caller.
   */
  @NonNull
  public final ImageView tick1080;

  @NonNull
  public final ImageView tick540;

  @NonNull
  public final ImageView tick720;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, which has confirmed each argument is non-null
   * before calling.
   */
  private SettingsDownloadQualityPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutParent, @NonNull ConstraintLayout quality1080,
      @NonNull ConstraintLayout quality540, @NonNull ConstraintLayout quality720,
      @NonNull TextView subsummary1080, @NonNull TextView subsummary540,
      @NonNull TextView subsummary720, @NonNull TextView subtitle1080,
      @NonNull TextView subtitle540, @NonNull TextView subtitle720, @NonNull ImageView tick1080,
      @NonNull ImageView tick540, @NonNull ImageView tick720, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.constraintLayoutParent = constraintLayoutParent;
    this.quality1080 = quality1080;
    this.quality540 = quality540;
    this.quality720 = quality720;
    this.subsummary1080 = subsummary1080;
    this.subsummary540 = subsummary540;
    this.subsummary720 = subsummary720;
    this.subtitle1080 = subtitle1080;
    this.subtitle540 = subtitle540;
    this.subtitle720 = subtitle720;
    this.tick1080 = tick1080;
    this.tick540 = tick540;
    this.tick720 = tick720;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDownloadQualityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDownloadQualityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, is used only for layout parameters at this point. When attachToParent is
    // true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_download_quality_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDownloadQualityPreferenceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so it can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first missing child. Because id is set before
    // each search, it names that child when the break fires.
    missingId: {
      // The root itself is used for this field, so no search is done for it and it can never be
      // the id reported as missing.
      ConstraintLayout constraintLayoutParent = (ConstraintLayout) rootView;

      id = R.id.quality1080;
      ConstraintLayout quality1080 = ViewBindings.findChildViewById(rootView, id);
      if (quality1080 == null) {
        break missingId;
      }

      id = R.id.quality540;
      ConstraintLayout quality540 = ViewBindings.findChildViewById(rootView, id);
      if (quality540 == null) {
        break missingId;
      }

      id = R.id.quality720;
      ConstraintLayout quality720 = ViewBindings.findChildViewById(rootView, id);
      if (quality720 == null) {
        break missingId;
      }

      id = R.id.subsummary1080;
      TextView subsummary1080 = ViewBindings.findChildViewById(rootView, id);
      if (subsummary1080 == null) {
        break missingId;
      }

      id = R.id.subsummary540;
      TextView subsummary540 = ViewBindings.findChildViewById(rootView, id);
      if (subsummary540 == null) {
        break missingId;
      }

      id = R.id.subsummary720;
      TextView subsummary720 = ViewBindings.findChildViewById(rootView, id);
      if (subsummary720 == null) {
        break missingId;
      }

      id = R.id.subtitle1080;
      TextView subtitle1080 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1080 == null) {
        break missingId;
      }

      id = R.id.subtitle540;
      TextView subtitle540 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle540 == null) {
        break missingId;
      }

      id = R.id.subtitle720;
      TextView subtitle720 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle720 == null) {
        break missingId;
      }

      id = R.id.tick1080;
      ImageView tick1080 = ViewBindings.findChildViewById(rootView, id);
      if (tick1080 == null) {
        break missingId;
      }

      id = R.id.tick540;
      ImageView tick540 = ViewBindings.findChildViewById(rootView, id);
      if (tick540 == null) {
        break missingId;
      }

      id = R.id.tick720;
      ImageView tick720 = ViewBindings.findChildViewById(rootView, id);
      if (tick720 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root is cast again for the rootView
      // argument and is the same object passed as constraintLayoutParent.
      return new SettingsDownloadQualityPreferenceBinding((ConstraintLayout) rootView,
          constraintLayoutParent, quality1080, quality540, quality720, subsummary1080, subsummary540,
          subsummary720, subtitle1080, subtitle540, subtitle720, tick1080, tick540, tick720, view,
          view2);
    }
    // Example: if both tick540 and view2 are absent, the break fires at tick540, so the message
    // names tick540 and view2 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
