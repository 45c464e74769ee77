/*
 * Binds the terms activity layout, whose ConstraintLayout root holds accept and decline buttons, a
 * logo, the terms text, a NestedScrollView, privacy policy and terms of use text views, a divider
 * text and a FrameLayout progress view. All nine children are required. The inflate overloads
 * inflate the layout and hand its root to bind, which looks the children up in field order and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find. The constructor is private, so a binding always comes from bind with every field set.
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
import androidx.core.widget.NestedScrollView;

import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final TextView contentTerms;

  @NonNull
  public final Button decline;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final FrameLayout termsProgress;

  @NonNull
  public final TextView textDivider;

  /**
   * Only stores references; all checking has already happened in bind.
   */
  private ActivityTermsBinding(@NonNull ConstraintLayout rootView, @NonNull Button accept,
      @NonNull TextView contentTerms, @NonNull Button decline, @NonNull ImageView logo,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView privacyPolicy,
      @NonNull TextView termsOfUse, @NonNull FrameLayout termsProgress,
      @NonNull TextView textDivider) {
    this.rootView = rootView;
    this.accept = accept;
    this.contentTerms = contentTerms;
    this.decline = decline;
    this.logo = logo;
    this.nestedScrollView = nestedScrollView;
    this.privacyPolicy = privacyPolicy;
    this.termsOfUse = termsOfUse;
    this.termsProgress = termsProgress;
    this.textDivider = textDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when a break leaves the block it still holds the id
    // that failed; a layout lacking both decline and logo reports decline, and logo is never
    // searched.
    missingId: {
      id = R.id.accept;
      Button accept = (Button) ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.contentTerms;
      TextView contentTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTerms == null) {
        break missingId;
      }

      id = R.id.decline;
      Button decline = (Button) ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.termsProgress;
      // termsProgress is bound as a FrameLayout, so a view with this id of any other type fails
      // the cast with ClassCastException rather than the null check.
      FrameLayout termsProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsProgress == null) {
        break missingId;
      }

      id = R.id.textDivider;
      TextView textDivider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDivider == null) {
        break missingId;
      }

      // Every argument here has passed its null check; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityTermsBinding((ConstraintLayout) rootView, accept, contentTerms, decline,
          logo, nestedScrollView, privacyPolicy, termsOfUse, termsProgress, textDivider);
    }
    // getResourceName maps the saved id to its full resource name for the message; the exception
    // type is NullPointerException even though no null dereference occurred.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
