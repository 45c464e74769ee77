/*
 * Holds typed references to the views of the fragment_login layout and builds them in one pass.
 * Either inflate overload inflates the layout and hands its root to bind, which looks up each
 * required child by id in a fixed order. At the first child that is missing, bind throws a
 * NullPointerException naming that child. Callers that already have the view tree can call bind
 * directly and skip inflation. Once built, the binding only holds references and does no further
 * lookups.
 */
package com.wb.wbfyc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.wb.wbfyc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same object as the public root field, since bind fills both from
   * one cast of the passed view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appVersionView;

  @NonNull
  public final TextView changeLocale;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final EditText editText;

  @NonNull
  public final MaterialButton envButton;

  @NonNull
  public final TextView fycUrlText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView infoLinks;

  @NonNull
  public final MaterialButton loginButton;

  /**
   * Not found by id lookup: bind casts the root itself to fill this field.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appVersionView, @NonNull TextView changeLocale, @NonNull TextView copyright,
      @NonNull EditText editText, @NonNull MaterialButton envButton, @NonNull TextView fycUrlText,
      @NonNull ImageView imageView, @NonNull TextView infoLinks, @NonNull MaterialButton loginButton,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.appVersionView = appVersionView;
    this.changeLocale = changeLocale;
    this.copyright = copyright;
    this.editText = editText;
    this.envButton = envButton;
    this.fycUrlText = fycUrlText;
    this.imageView = imageView;
    this.infoLinks = infoLinks;
    this.loginButton = loginButton;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the parent still supplies layout params
    // but inflate returns the layout root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.appVersionView;
      TextView appVersionView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionView == null) {
        break missingId;
      }

      id = R.id.changeLocale;
      TextView changeLocale = ViewBindings.findChildViewById(rootView, id);
      if (changeLocale == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.envButton;
      MaterialButton envButton = ViewBindings.findChildViewById(rootView, id);
      if (envButton == null) {
        break missingId;
      }

      id = R.id.fycUrlText;
      TextView fycUrlText = ViewBindings.findChildViewById(rootView, id);
      if (fycUrlText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.infoLinks;
      TextView infoLinks = ViewBindings.findChildViewById(rootView, id);
      if (infoLinks == null) {
        break missingId;
      }

      id = R.id.loginButton;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentLoginBinding((ConstraintLayout) rootView, appVersionView, changeLocale,
          copyright, editText, envButton, fycUrlText, imageView, infoLinks, loginButton, root);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
