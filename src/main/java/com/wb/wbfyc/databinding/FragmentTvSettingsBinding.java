/*
 * Binds the fragment_tv_settings layout, whose root is a LinearLayout, to a holder of twenty-two
 * child views: thirteen TextViews, seven LinearLayouts, one MaterialButton and one
 * ConstraintLayout. inflate builds the tree, and bind resolves every child by id in a fixed order
 * before calling the private constructor, so an instance exists only when all of them are present.
 * getRoot returns a LinearLayout, unlike the ConstraintLayout roots of the other bindings here. A
 * failed lookup stops binding with a NullPointerException naming the id.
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

import com.google.android.material.button.MaterialButton;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTvSettingsBinding implements ViewBinding {
  /**
   * This is the root LinearLayout. bind casts to it only after all twenty-two lookups, so a root
   * of another type throws ClassCastException once every child has been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountInfoText;

  @NonNull
  public final TextView androidVersion;

  @NonNull
  public final TextView appVersion;

  /**
   * This is a LinearLayout here, whereas FragmentTvLoginBinding binds its changeLocale id to a
   * TextView. Each binding casts to its own declared type, so each layout must keep the view type
   * its binding expects.
   */
  @NonNull
  public final LinearLayout changeLocale;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final LinearLayout contactLayout;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView deviceModel;

  @NonNull
  public final LinearLayout faqLayout;

  @NonNull
  public final TextView legalText;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final LinearLayout problemLayout;

  /**
   * Bound from the snake-case id right_container; the field name is its camel-case form, so an
   * error for this view shows right_container, not rightContainer.
   */
  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final TextView selectedLocale;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView userID;

  /**
   * The parameters follow the same order as the fields and as the lookups in bind, so adding a
   * view means updating all three places together.
   */
  private FragmentTvSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountInfoText, @NonNull TextView androidVersion,
      @NonNull TextView appVersion, @NonNull LinearLayout changeLocale,
      @NonNull LinearLayout clearCache, @NonNull LinearLayout contactLayout,
      @NonNull TextView copyright, @NonNull TextView deviceModel,
      @NonNull LinearLayout faqLayout, @NonNull TextView legalText,
      @NonNull MaterialButton logoutButton, @NonNull TextView optionText,
      @NonNull LinearLayout policyLayout, @NonNull LinearLayout problemLayout,
      @NonNull ConstraintLayout rightContainer, @NonNull TextView selectedLocale,
      @NonNull TextView supportText, @NonNull LinearLayout termsLayout,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView userID) {
    this.rootView = rootView;
    this.accountInfoText = accountInfoText;
    this.androidVersion = androidVersion;
    this.appVersion = appVersion;
    this.changeLocale = changeLocale;
    this.clearCache = clearCache;
    this.contactLayout = contactLayout;
    this.copyright = copyright;
    this.deviceModel = deviceModel;
    this.faqLayout = faqLayout;
    this.legalText = legalText;
    this.logoutButton = logoutButton;
    this.optionText = optionText;
    this.policyLayout = policyLayout;
    this.problemLayout = problemLayout;
    this.rightContainer = rightContainer;
    this.selectedLocale = selectedLocale;
    this.supportText = supportText;
    this.termsLayout = termsLayout;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.userID = userID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller attaches getRoot, and the root gets no layout parameters
    // built from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the return value the LinearLayout root that bind casts. If
    // attachToParent is true with a null parent, the call throws at addView.
    View root = inflater.inflate(R.layout.fragment_tv_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvSettingsBinding bind(@NonNull View rootView) {
    // Each required child that is missing breaks out to the exception below.
    int id;
    // Lookups run in the order of the fields, and id is overwritten before each one, so on a break
    // it holds the first absent id. For example, if a layout lacks only logoutButton, the first
    // ten lookups succeed, id becomes R.id.logoutButton, the null check breaks out, and the
    // message ends with that id's resource name.
    missingId: {
      id = R.id.accountInfoText;
      TextView accountInfoText = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoText == null) {
        break missingId;
      }

      id = R.id.androidVersion;
      TextView androidVersion = ViewBindings.findChildViewById(rootView, id);
      if (androidVersion == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.changeLocale;
      LinearLayout changeLocale = ViewBindings.findChildViewById(rootView, id);
      if (changeLocale == null) {
        break missingId;
      }

      id = R.id.clearCache;
      LinearLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      LinearLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.deviceModel;
      TextView deviceModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = R.id.faqLayout;
      LinearLayout faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.legalText;
      TextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      // This is the only MaterialButton in this binding; the variable's declared type decides the
      // cast applied to the view that is found.
      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.policyLayout;
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.problemLayout;
      LinearLayout problemLayout = ViewBindings.findChildViewById(rootView, id);
      if (problemLayout == null) {
        break missingId;
      }

      id = R.id.right_container;
      // This is typed as ConstraintLayout although the root is a LinearLayout. The lookup matches
      // by id alone, so a view with this id but another type fails the assignment with
      // ClassCastException.
      ConstraintLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.selectedLocale;
      TextView selectedLocale = ViewBindings.findChildViewById(rootView, id);
      if (selectedLocale == null) {
        break missingId;
      }

      id = R.id.supportText;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.userID;
      TextView userID = ViewBindings.findChildViewById(rootView, id);
      if (userID == null) {
        break missingId;
      }

      // This is reached only when all twenty-two lookups returned non-null views, which is what
      // lets every field be marked NonNull.
      return new FragmentTvSettingsBinding((LinearLayout) rootView, accountInfoText, androidVersion,
          appVersion, changeLocale, clearCache, contactLayout, copyright, deviceModel, faqLayout,
          legalText, logoutButton, optionText, policyLayout, problemLayout, rightContainer,
          selectedLocale, supportText, termsLayout, textView3, textView4, textView5, userID);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
